/*
 * Holds one score record (picture, score and scoring user) and sends a score for picture_id on
 * behalf of the current user.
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
 * 图片打分: one user's score (0-100) of a picture.
 */
public class PictureScore {
    private int picture_id;
    private int picture_score;
    private User user;

    public int getPicture_id() {
        return picture_id;
    }

    public void setPicture_id(int picture_id) {
        this.picture_id = picture_id;
    }

    public int getPicture_score() {
        return picture_score;
    }

    public void setPicture_score(int picture_score) {
        this.picture_score = picture_score;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    private static final String SEND_SCORE_API = "sendScore.do";

    /**
     * 打分: the current user (user_id) gives picture_id the score picture_score.
     */
    public ResultCode sendScore() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("picture_id", picture_id);
        // The scorer is always the id from UserUtils.getUserId(). The user field is neither read
        // nor sent by this request.
        params.put("user_id", UserUtils.getUserId());
        params.put("picture_score", picture_score);
        Result<?> res = ApiRequest.request(SEND_SCORE_API, params, new SimpleResultParser());
        // Only success or an error code comes back. No Picture object's average_score or
        // score_number is updated by this call, and this object's fields stay as they were.
        return res.getStatus() == ResultStatus.SUCC ? ResultCode.NONE : res.getErr();
    }

}
