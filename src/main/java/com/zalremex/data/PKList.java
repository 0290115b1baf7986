/*
 * Loads pages of PKs for the list screens. Every public method forwards to request with an
 * endpoint, an optional user id and a page number, and request sends the current pk_time along
 * with them. StringResultParser("pks") returns the pks array as JSON text, which Gson turns into
 * PKData objects. pk_time is never advanced here, so to page by cursor the caller must set it
 * before each load, for example from the last item's getPk_time.
 */
package com.zalremex.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalremex.data.result.ApiRequest;
import com.zalremex.data.result.Result;
import com.zalremex.data.result.StringResult;
import com.zalremex.model.ResultCode;
import com.zalremex.model.ResultStatus;
import com.zalremex.parser.StringResultParser;
import com.zalremex.utils.UserUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * PK列表, ten at a time, newest first. pk_time is the paging cursor ("0" = the newest page, else the
 * PKs older than it); the *ByUserID(user, page) lists page by number (page 1 first). Requests also send
 * user_id (the current user, for is_voted). Replies hold {"pks":[pk...]}; on success mlists is
 * replaced by that page and load_more_count is its size.
 */
public class PKList {
    private String pk_time = "0";
    /**
     * Equals the size of the last page loaded, for example 4 after a page of four PKs; it is not a
     * running total.
     */
    private int load_more_count;
    /**
     * Replaced, not appended: each load drops the previous page, so callers that show a growing
     * list must keep their own copy.
     */
    private List<PKData> mlists = new ArrayList<PKData>();

    public String getPk_time() {
        return pk_time;
    }

    public void setPk_time(String pk_time) {
        this.pk_time = pk_time;
    }

    public int getLoad_more_count() {
        return load_more_count;
    }

    public List<PKData> getMlists() {
        return mlists;
    }

    private static final String FINISHED_API = "getPKFinishedList.do";
    private static final String ONGOING_API = "getPKIngList.do";
    private static final String WAITING_API = "getWaitPKList.do";
    private static final String FINISHED_BY_USER_API = "getPKFinishListByUserId.do";
    private static final String ONGOING_BY_USER_API = "getPKingListByUserId.do";

    /** Finished PKs (pk_time "0": the newest). */
    public ResultCode getPKFinishedList() {
        // Makes the same call as loadMorePKList; which page comes back depends only on pk_time, so
        // reset it to "0" to get the newest.
        return request(FINISHED_API, 0, 0);
    }

    /** Finished PKs older than pk_time. */
    public ResultCode loadMorePKList() {
        return request(FINISHED_API, 0, 0);
    }

    /** Ongoing PKs older than pk_time. */
    public ResultCode loadPKIngMorePKList() {
        return request(ONGOING_API, 0, 0);
    }

    /** PKs waiting for a second side, older than pk_time. */
    public ResultCode loadWaitPKMorePKList() {
        return request(WAITING_API, 0, 0);
    }

    /** A user's finished PKs older than pk_time. */
    public ResultCode loadMorePKListByUserID(int userId) {
        // Sends page 0, so this per-user list also pages by pk_time.
        return request(FINISHED_BY_USER_API, userId, 0);
    }

    public ResultCode getPKingListByUserID(int userId, int page) {
        return request(ONGOING_BY_USER_API, userId, page);
    }

    public ResultCode getPKFinishListByUserID(int userId, int page) {
        return request(FINISHED_BY_USER_API, userId, page);
    }

    /** page 0: page by pk_time instead. */
    private ResultCode request(String api, int pk_user_id, int page) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("pk_time", pk_time);
        params.put("page", page);
        // The general lists send 0 for pk_user_id.
        params.put("pk_user_id", pk_user_id);
        params.put("user_id", UserUtils.getUserId());
        Result<?> res = ApiRequest.request(api, params, new StringResultParser("pks"));
        if (res.getStatus() == ResultStatus.SUCC) {
            mlists = new Gson().fromJson(((StringResult) res).getStr(), new TypeToken<List<PKData>>() {
            }.getType());
            load_more_count = mlists.size();
            return ResultCode.NONE;
        }
        return res.getErr();
    }

}
