/*
 * Loads one page of comments for a bottle. A caller sets bottle_id, then calls
 * getBottleCommentByBottleID with a page number. On success piaoLiuBottleComments is replaced by
 * the list the parser built; on failure it is left as it was and the error code is returned.
 */
package com.zalremex.data;

import com.zalremex.model.ResultCode;
import com.zalremex.model.ResultStatus;
import com.zalremex.parser.PiaoLiuCommentsParser;
import com.zalremex.data.result.ApiRequest;
import com.zalremex.data.result.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PiaoLiuBottleCommentsList {
	private static final String GET_BOTTLE_COMMENT_BY_PICTURE_ID_API = "getCommentByBottleID.do";

	private int bottle_id;

	private List<PiaoLiuBottleComment> piaoLiuBottleComments = new ArrayList<PiaoLiuBottleComment>();

	public int getBottle_id() {
		return bottle_id;
	}

	public void setBottle_id(int bottle_id) {
		this.bottle_id = bottle_id;
	}

	public List<PiaoLiuBottleComment> getPiaoLiuBottleComments() {
		return piaoLiuBottleComments;
	}

	public void setPiaoLiuBottleComments(
			List<PiaoLiuBottleComment> piaoLiuBottleComments) {
		this.piaoLiuBottleComments = piaoLiuBottleComments;
	}

	public ResultCode getBottleCommentByBottleID(int page) {
		PiaoLiuCommentsParser parser = new PiaoLiuCommentsParser();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("bottle_id", bottle_id);
		params.put("page", page);

		Result<?> res = ApiRequest.request(GET_BOTTLE_COMMENT_BY_PICTURE_ID_API,
				params, parser);
		ResultCode code;
		if (res.getStatus() == ResultStatus.SUCC) {
			// Each call replaces the list rather than adding to it, so a caller that shows several
			// pages has to keep the earlier pages itself.
			piaoLiuBottleComments = ((PiaoLiuBottleCommentsList)res.getData()).getPiaoLiuBottleComments();
			code = ResultCode.NONE;
		} else {
			code = res.getErr();
		}
		return code;
	}
}
