/*
 * Loads pages of PictureScore records for one picture. The caller sets picture_id, then calls
 * getPictureScoreUsers with a page number. The page replaces lists, and load_more_count records
 * its size.
 */
package com.zalremex.data;

import com.zalremex.data.result.ApiRequest;
import com.zalremex.data.result.Result;
import com.zalremex.model.ResultCode;
import com.zalremex.model.ResultStatus;
import com.zalremex.parser.PictureScoreUsersParser;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Who scored a picture, a page at a time.
 */
public class PictureScoreUserList {
    private int picture_id;
    /**
     * Size of the last page fetched. It is 0 before any success and is left unchanged by a failed
     * call.
     */
    private int load_more_count;
    private List<PictureScore> lists = new ArrayList<PictureScore>();

    public int getPicture_id() {
        return picture_id;
    }

    public void setPicture_id(int picture_id) {
        this.picture_id = picture_id;
    }

    public int getLoad_more_count() {
        return load_more_count;
    }

    public List<PictureScore> getLists() {
        return lists;
    }

    public void setLists(List<PictureScore> lists) {
        this.lists = lists;
    }

    private static final String GET_SCORE_USERS_API = "getPictureScoreUsers.do";

    /**
     * One page (ten) of the users who scored picture_id. On success lists holds that page and
     * load_more_count its size.
     */
    public ResultCode getPictureScoreUsers(int page) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("picture_id", picture_id);
        // page is sent exactly as given. This class keeps no page counter, so the caller tracks
        // which page comes next.
        params.put("page", page);
        Result<?> res = ApiRequest.request(GET_SCORE_USERS_API, params, new PictureScoreUsersParser());
        if (res.getStatus() == ResultStatus.SUCC) {
            // PictureScoreUsersParser returns a PictureScoreUserList whose list is taken by
            // reference. Its picture_id is not read.
            lists = ((PictureScoreUserList) res.getData()).getLists();
            load_more_count = lists.size();
            return ResultCode.NONE;
        }
        return res.getErr();
    }

}
