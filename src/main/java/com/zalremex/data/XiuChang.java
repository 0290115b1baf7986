/*
 * Models one post with text and attached images and publishes it in two stages. First each image
 * in images is uploaded on its own, then one publish request carries the content and a JSON list
 * of the uploaded images. The upload stage rewrites each XiuChangImage's img_url from local path
 * to the server's value as it goes. Any failed upload stops the whole publish with that error code
 * before the post is sent.
 */
package com.zalremex.data;

import com.zalremex.data.result.ApiRequest;
import com.zalremex.data.result.Result;
import com.zalremex.data.result.StringResult;
import com.zalremex.model.ResultCode;
import com.zalremex.model.ResultStatus;
import com.zalremex.parser.SimpleResultParser;
import com.zalremex.parser.StringResultParser;
import com.zalremex.utils.BitmapUtils;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 秀一秀动态: text and up to nine pictures.
 */
public class XiuChang implements Serializable {
    private int xiuyixiu_id;
    private int publisher_id;
    private String content = "";
    private String time = "";
    private User user;
    private List<XiuChangImage> images = new ArrayList<XiuChangImage>();
    private int comment_count;
    private int praise_count;
    private boolean selfPraise;

    public int getXiuyixiu_id() {
        return xiuyixiu_id;
    }

    public void setXiuyixiu_id(int xiuyixiu_id) {
        this.xiuyixiu_id = xiuyixiu_id;
    }

    public int getPublisher_id() {
        return publisher_id;
    }

    public void setPublisher_id(int publisher_id) {
        this.publisher_id = publisher_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<XiuChangImage> getImages() {
        return images;
    }

    public void setImages(List<XiuChangImage> images) {
        this.images = images;
    }

    public int getComment_count() {
        return comment_count;
    }

    public int getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public boolean isSelfPraise() {
        return selfPraise;
    }

    public void setSelfPraise(boolean selfPraise) {
        this.selfPraise = selfPraise;
    }

    private static final String UPLOAD_IMAGE_API = "uploadXiuYiXiuImage.do";
    private static final String PUBLISH_API = "publishXiuYiXiu.do";

    /**
     * 发布: each image's img_url is a local file; each is uploaded first (file part, reply
     * {"img_url":"..."}), then publisher_id, content and images (JSON text [{img_url, img_width,
     * img_height}]) are sent.
     */
    public ResultCode publishXiuYiXiu() {
        // Collects one entry per successfully uploaded image, in the same order as images.
        JSONArray array = new JSONArray();
        try {
            for (XiuChangImage image : images) {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("publisher_id", publisher_id);
                // The size is read from the local file before the upload, because img_url is
                // overwritten with the served value right after. A null size is sent as 0 by 0.
                int[] size = BitmapUtils.getImageSize(image.getImg_url());
                Result<?> res = ApiRequest.requestWithFile(UPLOAD_IMAGE_API, params,
                        BitmapUtils.getFile(image.getImg_url()), new StringResultParser("img_url"));
                if (res.getStatus() != ResultStatus.SUCC) {
                    // Images uploaded before the failure keep their new served img_url, and the
                    // post itself is not published.
                    return res.getErr();
                }
                image.setImg_url(((StringResult) res).getStr());
                JSONObject img = new JSONObject();
                img.put("img_url", image.getImg_url());
                img.put("img_width", size == null ? 0 : size[0]);
                img.put("img_height", size == null ? 0 : size[1]);
                array.put(img);
            }
        } catch (JSONException e) {
            // org.json's put can throw JSONException. It is turned into ResultCode.INVALID and
            // nothing is published, although earlier uploads have already been sent.
            return ResultCode.INVALID;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("publisher_id", publisher_id);
        params.put("content", content);
        // images goes as one JSON text parameter, e.g.
        // [{"img_url":"...","img_width":640,"img_height":480}] for a single picture. With no
        // images it is [] and the post is still sent.
        params.put("images", array.toString());
        Result<?> res = ApiRequest.request(PUBLISH_API, params, new SimpleResultParser());
        return res.getStatus() == ResultStatus.SUCC ? ResultCode.NONE : res.getErr();
    }

}
