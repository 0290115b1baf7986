/*
 * Holds the comments of one picture and loads one page of them from the server. A caller sets
 * picture_id first and then calls getPictureCommentByPictureID. The request sends that id together
 * with the page number, and the parser turns the reply into a new PictureCommentsList. On success
 * that object's list replaces this one's, and on failure the error code is returned and the list
 * is left alone.
 */
package com.zalremex.data;

import com.zalremex.model.ResultCode;
import com.zalremex.model.ResultStatus;
import com.zalremex.parser.PictureCommentsParser;
import com.zalremex.data.result.ApiRequest;
import com.zalremex.data.result.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PictureCommentsList {
    private static final String GET_PICTURE_COMMENT_BY_PICTURE_ID_API = "getCommentByPictureID.do";// 通过图片ID获取图片评论

    private int picture_id;
    /**
     * Starts as an empty list, so getLists returns an empty list rather than null before the first
     * fetch. Each successful fetch replaces the list instead of appending to it, so only the
     * latest page is held.
     */
    private List<Comment> lists = new ArrayList<Comment>();

    public int getPicture_id() {
        return picture_id;
    }

    public void setPicture_id(int picture_id) {
        this.picture_id = picture_id;
    }

    public List<Comment> getLists() {
        return lists;
    }

    public void setLists(List<Comment> lists) {
        this.lists = lists;
    }

    //--------------------  getPictureCommentByPictureID --------------------
    public ResultCode getPictureCommentByPictureID(int page) {
        ResultCode err;
        PictureCommentsParser parser = new PictureCommentsParser();
        Map<String, Object> params = new HashMap<String, Object>();
        // The id sent is whatever picture_id holds at call time, which is 0 if the setter was
        // never called.
        params.put("picture_id", this.picture_id);
        params.put("page", page);
        Result<?> result = ApiRequest.request(GET_PICTURE_COMMENT_BY_PICTURE_ID_API, params, parser);
        // On failure lists keeps its previous contents and the result's error code is returned. On
        // success the result's data is cast to this class, so the parser must produce a
        // PictureCommentsList.
        if (result.getStatus() == ResultStatus.SUCC) {
            PictureCommentsList fetched = (PictureCommentsList) result.getData();
            lists = fetched.getLists();
            err = ResultCode.NONE;
        } else {
            err = result.getErr();
        }
        return err;
    }

    //--------------------  getPictureCommentByPictureID End--------------------
}
