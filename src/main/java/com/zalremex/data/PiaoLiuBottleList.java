/*
 * Loads pages of bottles tied to a user from two endpoints: one for the user's own bottles and one
 * for bottles the user commented on. Both send the same page and request_user_id parameters and
 * use the same parser. Both write into the one bottles field, so whichever call succeeded last
 * decides its contents.
 */
package com.zalremex.data;

import android.util.Log;

import com.zalremex.model.ResultCode;
import com.zalremex.model.ResultStatus;
import com.zalremex.parser.PiaoLiuBottleParser;
import com.zalremex.data.result.ApiRequest;
import com.zalremex.data.result.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PiaoLiuBottleList {
	private static final String GET_BOTTLES_BY_USER_ID_URL = "getBottlesByUserId.do";
	private static final String GET_COMMENT_BOTTLES_BY_USER_ID_URL = "getCommentBottlesByUserId.do";

	private List<PiaoLiuPing> bottles = new ArrayList<PiaoLiuPing>();

	public List<PiaoLiuPing> getBottles() {
		return bottles;
	}

	public void setBottles(List<PiaoLiuPing> bottles) {
		this.bottles = bottles;
	}

    public ResultCode getBottlesByUserId(int page, int request_user_id) {
		PiaoLiuBottleParser parser = new PiaoLiuBottleParser();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("page", page);
		params.put("request_user_id", request_user_id);
		Result<?> res = ApiRequest.request(GET_BOTTLES_BY_USER_ID_URL, params,
				parser);
		ResultCode code;
		if (res.getStatus() == ResultStatus.SUCC) {
			// The parsed PiaoLiuBottleList only carries the data; its list replaces this one.
			// Paging therefore does not accumulate, and a failure keeps the old list.
			bottles = ((PiaoLiuBottleList)res.getData()).getBottles();
			code = ResultCode.NONE;
		} else {
			code = res.getErr();
		}
		return code;
	}
	
    public ResultCode getCommentBottlesByUserId(int page, int request_user_id) {
		PiaoLiuBottleParser parser = new PiaoLiuBottleParser();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("page", page);
		params.put("request_user_id", request_user_id);
		// Logs the user id at info level before the request; it has no effect on the result.
		Log.i("request_user_id---", "" + request_user_id);
		Result<?> res = ApiRequest.request(GET_COMMENT_BOTTLES_BY_USER_ID_URL, params,
				parser);
		ResultCode code;
		if (res.getStatus() == ResultStatus.SUCC) {
			bottles = ((PiaoLiuBottleList)res.getData()).getBottles();
			code = ResultCode.NONE;
		} else {
			code = res.getErr();
		}
		return code;
	}

}
