/*
 * Fetches another user's profile as seen by the current user. The caller sets user_id, calls
 * getUserInfo, then reads the result from getUser.
 */
package com.zalremex.data;

import com.google.gson.Gson;
import com.zalremex.data.result.ApiRequest;
import com.zalremex.data.result.Result;
import com.zalremex.data.result.StringResult;
import com.zalremex.model.ResultCode;
import com.zalremex.model.ResultStatus;
import com.zalremex.parser.StringResultParser;
import com.zalremex.utils.UserUtils;
import java.util.HashMap;

/**
 * A user's profile as the current user sees it (guanZhu: whether they follow them).
 */
public class UserInfo {
    private int user_id;
    /**
     * Null until getUserInfo succeeds. After that it is a fresh User parsed from the reply, and it
     * is left as is on failure.
     */
    private User user;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    private static final String GET_USER_INFO_API = "getUserInfo.do";

    /**
     * Loads user user_id: sends user_id and my_user_id (the current user); the reply holds
     * {"user":{...}} with the counts, charm and guanZhu.
     */
    public ResultCode getUserInfo() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", user_id);
        // my_user_id comes from UserUtils.getUserId(), so the reply describes user_id from the
        // current user's side.
        params.put("my_user_id", UserUtils.getUserId());
        Result<?> res = ApiRequest.request(GET_USER_INFO_API, params, new StringResultParser("user"));
        if (res.getStatus() == ResultStatus.SUCC) {
            // Unlike User.requestUser, the parsed User is kept whole here and nothing is passed to
            // UserUtils.saveUser.
            user = new Gson().fromJson(((StringResult) res).getStr(), User.class);
            return ResultCode.NONE;
        }
        return res.getErr();
    }

}
