/*
 * Fetches pages of Picture objects for the feed, for one user's pictures, for load-more paging and
 * for two ranking lists. All of them go through one private request that posts user_id and the
 * current publish_time cursor. request never updates publish_time, so moving the cursor, for
 * example to the last picture's time before a load-more, is the caller's job. Each success
 * replaces pictureList with the new page, so appending pages is also left to the caller.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 图片列表, ten at a time, newest first. publish_time is the paging cursor: a refresh gets the
 * pictures newer than it ("0" or "" = the newest page), a load-more the ones older than it. Replies
 * hold {"pictures":[picture...]}; on success pictureList is replaced by that page.
 */
public class PictureList {
    private String publish_time = "";
    private List<Picture> pictureList = new ArrayList<Picture>();

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public List<Picture> getPictureList() {
        return pictureList;
    }

    private static final String GET_PICTURE_LIST_API = "getPictureList.do";
    private static final String LOAD_MORE_PICTURE_LIST_API = "loadMorePictureList.do";
    private static final String BOY_BANG_API = "getBoyBangPictureList.do";
    private static final String GIRL_BANG_API = "getGirlBangPictureList.do";

    /** Newest pictures of all users. */
    public ResultCode refreshPictureList() {
        return request(GET_PICTURE_LIST_API, 0);
    }

    /** Newest pictures of one user. */
    public ResultCode getPictureListByUserId(int user_id) {
        return request(GET_PICTURE_LIST_API, user_id);
    }

    public ResultCode loadMorePictureList() {
        return request(LOAD_MORE_PICTURE_LIST_API, 0);
    }

    public ResultCode loadMorePictureListByUserId(int user_id) {
        return request(LOAD_MORE_PICTURE_LIST_API, user_id);
    }

    /** 男神榜: the best scored pictures of male users. */
    public ResultCode getBoyBangPictureList() {
        return request(BOY_BANG_API, 0);
    }

    /** 女神榜: the best scored pictures of female users. */
    public ResultCode getGirlBangPictureList() {
        return request(GIRL_BANG_API, 0);
    }

    /** user_id 0 means all users. */
    private ResultCode request(String api, int user_id) {
        // Both keys are always sent. The ranking lists pass user_id 0 and still carry whatever
        // cursor is in publish_time.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", user_id);
        params.put("publish_time", publish_time);
        Result<?> res = ApiRequest.request(api, params, new StringResultParser("pictures"));
        if (res.getStatus() == ResultStatus.SUCC) {
            // The "pictures" array arrives as JSON text, and Gson maps it to List<Picture> through
            // the TypeToken. On failure pictureList keeps its previous page.
            pictureList = new Gson().fromJson(((StringResult) res).getStr(), new TypeToken<List<Picture>>() {
            }.getType());
            return ResultCode.NONE;
        }
        return res.getErr();
    }

}
