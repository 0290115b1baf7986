/*
 * Holds one comment on a bottle and posts it. A caller fills bottle_id, comment_content and the
 * reply fields, then calls sendComment with the bottle publisher's id. On success the id the
 * server assigns is stored in comment_id. publisher_id, comment_time and commenter are never sent;
 * they are only filled from outside through the setters.
 */
package com.zalremex.data;

import com.zalremex.model.ResultCode;
import com.zalremex.model.ResultStatus;
import com.zalremex.parser.StringResultParser;
import com.zalremex.data.result.ApiRequest;
import com.zalremex.data.result.Result;
import com.zalremex.data.result.StringResult;

import java.io.Serializable;
import java.util.HashMap;

public class PiaoLiuBottleComment implements Serializable {
	private final String COMMENT_API = "addPiaoLiuBottleComment.do";
	private int comment_id;

	private int bottle_id;

	private int publisher_id;

	private String comment_content = "";

	private String comment_time = "";

	/**
	 * The reply fields default to "" and 0 and are sent as they are, so a plain comment still
	 * carries both keys.
	 */
	private String reply_someone_name = "";

	private int reply_someone_id = 0;

	private User commenter;

	public int getComment_id() {
		return comment_id;
	}

	public void setComment_id(int comment_id) {
		this.comment_id = comment_id;
	}

	public int getBottle_id() {
		return bottle_id;
	}

	public void setBottle_id(int bottle_id) {
		this.bottle_id = bottle_id;
	}

	public int getPublisher_id() {
		return publisher_id;
	}

	public void setPublisher_id(int publisher_id) {
		this.publisher_id = publisher_id;
	}

	public String getComment_content() {
		return comment_content;
	}

	public void setComment_content(String comment_content) {
		this.comment_content = comment_content;
	}

	public String getComment_time() {
		return comment_time;
	}

	public void setComment_time(String comment_time) {
		this.comment_time = comment_time;
	}

	public String getReply_someone_name() {
		return reply_someone_name;
	}

	public void setReply_someone_name(String reply_someone_name) {
		this.reply_someone_name = reply_someone_name;
	}

	public int getReply_someone_id() {
		return reply_someone_id;
	}

	public void setReply_someone_id(int reply_someone_id) {
		this.reply_someone_id = reply_someone_id;
	}

	public User getCommenter() {
		return commenter;
	}

	public void setCommenter(User commenter) {
		this.commenter = commenter;
	}

	public ResultCode sendComment(int bottle_publisher_id) {
		// The parser is told to pull the value named comment_id out of the response. On success
		// the result itself is cast to StringResult and read with getStr, not through getData.
		StringResultParser parser = new StringResultParser("comment_id");
		HashMap<String, Object> params = new HashMap<>();
		params.put("comment_content", comment_content);
		params.put("bottle_id", bottle_id);
		params.put("reply_someone_name", reply_someone_name);
		params.put("reply_someone_id", reply_someone_id);
		params.put("bottle_publisher_id", bottle_publisher_id);
		ResultCode code;
		Result<?> res = ApiRequest.request(COMMENT_API, params, parser);
		if (res.getStatus() == ResultStatus.SUCC) {
			// The string is parsed with Integer.valueOf and unboxed into the int field. A
			// non-numeric or null string throws NumberFormatException here instead of producing an
			// error code.
			comment_id = Integer.valueOf(((StringResult) res).getStr());
			code = ResultCode.NONE;
		} else {
			code = res.getErr();
		}
		return code;
	}
}
