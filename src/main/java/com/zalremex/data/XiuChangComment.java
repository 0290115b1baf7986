/*
 * Models a comment on a post and sends new comments. Every value except the post owner's id is
 * taken from this object's fields.
 */
package com.zalremex.data;

import com.zalremex.data.result.ApiRequest;
import com.zalremex.data.result.Result;
import com.zalremex.model.ResultCode;
import com.zalremex.model.ResultStatus;
import com.zalremex.parser.SimpleResultParser;
import java.io.Serializable;
import java.util.HashMap;

/**
 * 秀一秀评论.
 */
public class XiuChangComment implements Serializable {
    private int xiuyixiu_id;
    private int publisher_id;
    private String comment_content = "";
    private String comment_time = "";
    /**
     * Empty when the comment replies to no one, with reply_someone_id left at 0. Both are still
     * sent in that state.
     */
    private String reply_someone_name = "";
    private int reply_someone_id;
    /**
     * Not sent. publisher_id alone identifies the commenter in the request.
     */
    private User user;

    public int getXiuyixiu_id() {
        return xiuyixiu_id;
    }

    public void setXiuyixiu_id(int xiuyixiu_id) {
        this.xiuyixiu_id = xiuyixiu_id;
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

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    private static final String ADD_COMMENT_API = "addXiuYiXiuComment.do";
    /**
     * 评论: publisher_id comments on post xiuyixiu_id (replying to reply_someone_id when set); its publisher is told.
     */
    public ResultCode sendComment(int xiuyixiu_publisher_id) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("xiuyixiu_id", xiuyixiu_id);
        params.put("publisher_id", publisher_id);
        params.put("comment_content", comment_content);
        params.put("reply_someone_name", reply_someone_name);
        params.put("reply_someone_id", reply_someone_id);
        // xiuyixiu_publisher_id is a call argument, not a field, so it is passed on every call. It
        // is separate from publisher_id, which names the commenter.
        params.put("xiuyixiu_publisher_id", xiuyixiu_publisher_id);
        Result<?> res = ApiRequest.request(ADD_COMMENT_API, params, new SimpleResultParser());
        // The reply carries no comment data, so comment_time and user are not filled in by this
        // call.
        return res.getStatus() == ResultStatus.SUCC ? ResultCode.NONE : res.getErr();
    }

}
