/*
 * Models the follow relation between two users, with one request to follow and one to unfollow;
 * each returns ResultCode.NONE on success or the request's error code. addGuanZhu takes the
 * follower from UserUtils, while cancleGuanZhu sends the stored user_id. So setUser_id must be
 * called before unfollowing.
 */
package com.zalremex.data;

import com.zalremex.data.result.ApiRequest;
import com.zalremex.data.result.Result;
import com.zalremex.model.ResultCode;
import com.zalremex.model.ResultStatus;
import com.zalremex.parser.SimpleResultParser;
import com.zalremex.utils.UserUtils;

import java.util.HashMap;

/**
 * 关注: user_id follows guanzhu_user_id.
 */
public class GuanZhu {
    /**
     * Stays 0 until setUser_id is called; only cancleGuanZhu sends it.
     */
    private int user_id;
    private int guanzhu_user_id;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setGuanzhu_user_id(int guanzhu_user_id) {
        this.guanzhu_user_id = guanzhu_user_id;
    }

    private static final String ADD_GUANZHU_API = "addGuanZhu.do";
    private static final String CANCEL_GUANZHU_API = "cancelGuanZhu.do";

    /** 关注 by the current user; the followed user's chat id is sent as guanzhu_user_chat_id (for the notice). */
    public ResultCode addGuanZhu(String guanzhu_user_chat_id) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", UserUtils.getUserId());
        params.put("guanzhu_user_id", guanzhu_user_id);
        // Passed straight through from the argument; a null value becomes a map entry whose
        // handling is left to ApiRequest.
        params.put("guanzhu_user_chat_id", guanzhu_user_chat_id);
        Result<?> res = ApiRequest.request(ADD_GUANZHU_API, params, new SimpleResultParser());
        return res.getStatus() == ResultStatus.SUCC ? ResultCode.NONE : res.getErr();
    }

    /** 取消关注. */
    public ResultCode cancleGuanZhu() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", user_id);
        params.put("guanzhu_user_id", guanzhu_user_id);
        Result<?> res = ApiRequest.request(CANCEL_GUANZHU_API, params, new SimpleResultParser());
        return res.getStatus() == ResultStatus.SUCC ? ResultCode.NONE : res.getErr();
    }

}
