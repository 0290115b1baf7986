/*
 * Fetches one user's follow lists. Both public methods share request, which sends guanzhu_user_id
 * under the key user_id; the two differ only in endpoint. GuanZhuUsersParser returns another
 * GuanZhuUserList whose lists replaces this one. On failure the old list is kept and the error
 * code is returned.
 */
package com.zalremex.data;

import com.zalremex.data.result.ApiRequest;
import com.zalremex.data.result.Result;
import com.zalremex.model.ResultCode;
import com.zalremex.model.ResultStatus;
import com.zalremex.parser.GuanZhuUsersParser;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 关注列表 of the user guanzhu_user_id (sent as user_id). Reply {"users":[{user_id, user_name,
 * user_avatar, user_address, user_gender}]}; on success lists is replaced.
 */
public class GuanZhuUserList {
    /**
     * Must be set before either fetch; otherwise the default 0 is sent.
     */
    private int guanzhu_user_id;
    private List<User> lists = new ArrayList<User>();

    public void setGuanzhu_user_id(int guanzhu_user_id) {
        this.guanzhu_user_id = guanzhu_user_id;
    }

    public List<User> getLists() {
        return lists;
    }

    public void setLists(List<User> lists) {
        this.lists = lists;
    }

    private static final String GUANZHU_USERS_API = "getGuanZhuUsers.do";
    private static final String MY_GUANZHU_USERS_API = "getMyGuanZhuUsers.do";

    /** The users who follow guanzhu_user_id. */
    public ResultCode getGuanZhuListUsers() {
        return request(GUANZHU_USERS_API);
    }

    /** The users guanzhu_user_id follows. */
    public ResultCode getMyGuanZhuListUsers() {
        return request(MY_GUANZHU_USERS_API);
    }

    private ResultCode request(String api) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", guanzhu_user_id);
        Result<?> res = ApiRequest.request(api, params, new GuanZhuUsersParser());
        if (res.getStatus() == ResultStatus.SUCC) {
            // The cast relies on GuanZhuUsersParser producing a GuanZhuUserList holder; the list
            // reference is taken over, not copied element by element.
            lists = ((GuanZhuUserList) res.getData()).getLists();
            return ResultCode.NONE;
        }
        return res.getErr();
    }

}
