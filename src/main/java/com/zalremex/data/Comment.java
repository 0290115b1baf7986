/*
 * Represents a picture comment that carries Gson-filled data and also posts itself to the server.
 * sendComment sends the current field values to addPictureComment.do and stores the returned id,
 * and delComment deletes by that id. Both return ResultCode.NONE on success or the Result's error
 * code otherwise. So sendComment must succeed, or comment_id must be set some other way, before
 * delComment can name the right comment.
 */
package com.zalremex.data;

import com.zalremex.data.result.ApiRequest;
import com.zalremex.data.result.Result;
import com.zalremex.data.result.StringResult;
import com.zalremex.model.ResultCode;
import com.zalremex.model.ResultStatus;
import com.zalremex.parser.StringResultParser;
import com.zalremex.parser.SimpleResultParser;
import java.io.Serializable;
import java.util.HashMap;

/**
 * 图片评论. Gson maps the reply's comment objects onto these fields.
 */
public class Comment implements Serializable {
    private int comment_id;
    private int picture_id;
    private int publisher_id;
    private String publisher_name = "";
    private String publisher_avatar = "";
    private String comment_content = "";
    private String comment_time = "";
    private String reply_someone_name = "";
    private int reply_someone_id;
    /**
     * The commenter's full User object, set apart from the flat publisher_name and
     * publisher_avatar fields, which have setters but no getters here.
     */
    private User user;

    public int getComment_id() {
        return comment_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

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

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public String getComment_time() {
        return comment_time;
    }

    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    public String getReply_someone_name() {
        return reply_someone_name;
    }

    public void setReply_someone_name(String reply_someone_name) {
        this.reply_someone_name = reply_someone_name;
    }

    public int getReply_someone_id() {
        return reply_someone_id;
    }

    public void setReply_someone_id(int reply_someone_id) {
        this.reply_someone_id = reply_someone_id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    private static final String ADD_COMMENT_API = "addPictureComment.do";

    /**
     * 评论图片: picture_id, publisher_id (the commenter), comment_content, reply_someone_name/id;
     * picture_publisher_id is told of it. On success comment_id holds the new id.
     */
    public ResultCode sendComment(int picture_publisher_id) {
        // The ints are boxed into the map as Integer; when the comment answers nobody,
        // reply_someone_id stays 0 and reply_someone_name stays empty, since those are the field
        // defaults.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("picture_id", picture_id);
        params.put("publisher_id", publisher_id);
        params.put("comment_content", comment_content);
        params.put("reply_someone_name", reply_someone_name);
        params.put("reply_someone_id", reply_someone_id);
        params.put("picture_publisher_id", picture_publisher_id);
        // StringResultParser("comment_id") hands back the reply's comment_id value as text, so a
        // success reply carrying id 57 gives a StringResult whose string is "57".
        Result<?> res = ApiRequest.request(ADD_COMMENT_API, params, new StringResultParser("comment_id"));
        if (res.getStatus() == ResultStatus.SUCC) {
            // Integer.valueOf parses that text, turning "57" into 57; text that is not a plain
            // integer throws NumberFormatException instead of producing an error code.
            comment_id = Integer.valueOf(((StringResult) res).getStr());
            return ResultCode.NONE;
        }
        // On any status other than SUCC, comment_id keeps its previous value.
        return res.getErr();
    }

    private static final String DEL_COMMENT_API = "delPictureComment.do";

    /** 删除评论: comment_id. */
    public ResultCode delComment() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Only comment_id is sent, so it must hold a server id from sendComment or from Gson
        // before this call; with the default 0 the request names comment 0.
        params.put("comment_id", comment_id);
        Result<?> res = ApiRequest.request(DEL_COMMENT_API, params, new SimpleResultParser());
        return res.getStatus() == ResultStatus.SUCC ? ResultCode.NONE : res.getErr();
    }

}
