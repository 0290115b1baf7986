/*
 * Models one picture and carries the requests that act on it: publishing a local image file,
 * moving its publish time, reloading it by id, deleting it and scoring it. Each request reads
 * picture_id, or the local path in picture_image_url, from this object, so the caller must set
 * those first. On success the reply's values are written back into the same object. Every method
 * returns ResultCode.NONE on success or the failed Result's error code, and on failure no field is
 * changed.
 */
package com.zalremex.data;

import com.google.gson.Gson;
import com.zalremex.data.result.ApiRequest;
import com.zalremex.data.result.Result;
import com.zalremex.data.result.StringResult;
import com.zalremex.model.ResultCode;
import com.zalremex.model.ResultStatus;
import com.zalremex.parser.SimpleResultParser;
import com.zalremex.parser.StringResultParser;
import com.zalremex.utils.BitmapUtils;
import com.zalremex.utils.UserUtils;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 颜值图片. Gson maps the reply's picture objects onto these fields.
 */
public class Picture implements Serializable {
    /**
     * Set from the reply by publishPicture and sent by every other request here. It is 0 until
     * set.
     */
    private int picture_id;
    private int publisher_id;
    private String publisher_name = "";
    private String publisher_avatar = "";
    private String publish_time = "";
    private String content = "";
    private String picture_image_url = "";
    private int picture_width;
    private int picture_height;
    private int average_score;
    private int score_number;
    private boolean is_play_score;
    private List<Comment> comments = new ArrayList<Comment>();
    private User user;

    public int getPicture_id() {
        return picture_id;
    }

    public void setPicture_id(int picture_id) {
        this.picture_id = picture_id;
    }

    public int getPublisher_id() {
        return publisher_id;
    }

    public void setPublisher_id(int publisher_id) {
        this.publisher_id = publisher_id;
    }

    public void setPublisher_name(String publisher_name) {
        this.publisher_name = publisher_name;
    }

    public void setPublisher_avatar(String publisher_avatar) {
        this.publisher_avatar = publisher_avatar;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicture_image_url() {
        return picture_image_url;
    }

    public void setPicture_image_url(String picture_image_url) {
        this.picture_image_url = picture_image_url;
    }

    public int getPicture_width() {
        return picture_width;
    }

    public void setPicture_width(int picture_width) {
        this.picture_width = picture_width;
    }

    public int getPicture_height() {
        return picture_height;
    }

    public void setPicture_height(int picture_height) {
        this.picture_height = picture_height;
    }

    public int getAverage_score() {
        return average_score;
    }

    public void setAverage_score(int average_score) {
        this.average_score = average_score;
    }

    public int getScore_number() {
        return score_number;
    }

    public void setScore_number(int score_number) {
        this.score_number = score_number;
    }

    public void setIs_play_score(boolean is_play_score) {
        this.is_play_score = is_play_score;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    private static final String PUBLISH_PICTURE_API = "publishPicture.do";
    private static final String UPDATE_PUBLISH_TIME_API = "updatePicturePublishTime.do";
    private static final String DEL_PICTURE_API = "delPicture.do";
    private static final String PLAY_HIGH_SCORE_API = "playHighScore.do";
    private static final String PLAY_LOW_SCORE_API = "playLowScore.do";
    private static final String SYSTEM_PLAY_SCORE_API = "systemPlayScore.do";

    /**
     * 发布图片: picture_image_url is the local file, sent as the file part with publisher_id and
     * content. On success picture_id and picture_image_url hold the served picture.
     */
    public ResultCode publishPicture() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("publisher_id", publisher_id);
        params.put("content", content);
        // BitmapUtils.getFile is given picture_image_url before that field is overwritten below,
        // so it must still hold the local path when this runs. The reply's "picture" value arrives
        // as raw JSON text.
        Result<?> res = ApiRequest.requestWithFile(PUBLISH_PICTURE_API, params,
                BitmapUtils.getFile(picture_image_url), new StringResultParser("picture"));
        if (res.getStatus() == ResultStatus.SUCC) {
            // Only the id, URL and publish time are taken from the parsed copy. content and
            // publisher_id keep the values that were sent.
            Picture picture = new Gson().fromJson(((StringResult) res).getStr(), Picture.class);
            picture_id = picture.picture_id;
            picture_image_url = picture.picture_image_url;
            publish_time = picture.publish_time;
            return ResultCode.NONE;
        }
        return res.getErr();
    }

    /**
     * 置顶: the picture's publish time becomes now (the new time comes back as publish_time).
     */
    public ResultCode updatePicturePublishTime() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("picture_id", picture_id);
        // StringResultParser("publish_time") makes getStr() return just that reply value, which
        // becomes publish_time unchanged.
        Result<?> res = ApiRequest.request(UPDATE_PUBLISH_TIME_API, params, new StringResultParser("publish_time"));
        if (res.getStatus() == ResultStatus.SUCC) {
            publish_time = ((StringResult) res).getStr();
            return ResultCode.NONE;
        }
        return res.getErr();
    }

    /** 获取图片: the picture picture_id with its comments and publisher (PictureParser). */
    public ResultCode getPictureById() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("picture_id", picture_id);
        // PictureParser hands back a whole Picture as data, not JSON text, so no Gson step is
        // needed here.
        Result<?> res = ApiRequest.request("getPictureByPictureID.do", params, new com.zalremex.parser.PictureParser());
        if (res.getStatus() != ResultStatus.SUCC) {
            return res.getErr();
        }
        // The parsed Picture is copied field by field instead of replacing this object, so callers
        // holding this reference see the update. picture_width, picture_height, publisher_name,
        // publisher_avatar and is_play_score are not copied and keep their earlier values.
        Picture p = (Picture) res.getData();
        publisher_id = p.publisher_id;
        publish_time = p.publish_time;
        content = p.content;
        picture_image_url = p.picture_image_url;
        average_score = p.average_score;
        score_number = p.score_number;
        // comments and user are shared with the parsed object, not copied element by element.
        comments = p.comments;
        user = p.user;
        return ResultCode.NONE;
    }

    /**
     * Sends picture_id and the current user id to delPicture.do. No local field is cleared, even
     * on success.
     */
    public ResultCode delPicture() {
        return request(DEL_PICTURE_API);
    }

    /** The current user gives the picture a high score. */
    public ResultCode playHighScore() {
        // average_score and score_number are not refreshed by any of the score calls;
        // getPictureById reloads them.
        return request(PLAY_HIGH_SCORE_API);
    }

    /** The current user gives the picture a low score. */
    public ResultCode playLowScore() {
        return request(PLAY_LOW_SCORE_API);
    }

    /** The system scores the picture. */
    public ResultCode systemPlayScore() {
        return request(SYSTEM_PLAY_SCORE_API);
    }

    /** Sends picture_id and the current user's id (user_id) to api. */
    private ResultCode request(String api) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Every action call sends picture_id together with UserUtils.getUserId().
        // SimpleResultParser carries no data, so only the status and error code are used.
        params.put("picture_id", picture_id);
        params.put("user_id", UserUtils.getUserId());
        Result<?> res = ApiRequest.request(api, params, new SimpleResultParser());
        return res.getStatus() == ResultStatus.SUCC ? ResultCode.NONE : res.getErr();
    }

}
