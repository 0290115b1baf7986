/*
 * Holds one bottle's data and wraps the server calls that use it. throwBottle uploads the fields
 * and a picture file. laoBottle and getBottleByBottleId load a bottle and copy its fields into
 * this object. systemSendBottles and sendBottleMessage only report a ResultCode. Every method
 * builds its own parameter map and parser, and returns ResultCode.NONE on success or the request's
 * error code otherwise, so callers check the return value rather than the fields to tell whether a
 * load worked.
 */
package com.zalremex.data;

import com.zalremex.model.ResultCode;
import com.zalremex.model.ResultStatus;
import com.zalremex.parser.PiaoLiuPingParser;
import com.zalremex.parser.SimpleResultParser;
import com.zalremex.data.result.ApiRequest;
import com.zalremex.data.result.Result;
import com.zalremex.utils.BitmapUtils;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

public class PiaoLiuPing implements Serializable {
    private static final String ADD_BOTTLE_URL = "addBottle.do";
    private static final String SEND_BOTTLE_MESSAGE_URL = "sendBottleMessage.do";
    private static final String LAO_BOTTLE_URL = "laoBottle.do";
    private static final String GET_BOTTLE_BY_BOTTLEID_URL = "getBottleByBottleId.do";
    private static final String SYSTEM_SENDBOTTLES_URL = "systemSendBottles.do";


    private int bottle_id;
    /**
     * Width and height are never sent by throwBottle and never filled by the two load methods;
     * they change only through the setters.
     */
    private int picture_width;
    private int picture_height;
    private int bottleOrientation;// 扔瓶子时的瓶子图片的方向

    private String picture_url = "";
    private String content = "";
    private int publisher_id;
    private String publish_time = "";
    private String bottle_type = "";   //瓶子类型
    private int bottle_target;  //瓶子对象
    private User bottlePublisher;

    
    public int getPicture_height() {
        return picture_height;
    }

    public void setPicture_height(int picture_height) {
        this.picture_height = picture_height;
    }

    public int getPicture_width() {
        return picture_width;
    }

    public void setPicture_width(int picture_width) {
        this.picture_width = picture_width;
    }
    
	public int getBottleOrientation() {
		return bottleOrientation;
	}

	public void setBottleOrientation(int bottleOrientation) {
		this.bottleOrientation = bottleOrientation;
	}

	public int getBottle_id() {
        return bottle_id;
    }

    public void setBottle_id(int bottle_id) {
        this.bottle_id = bottle_id;
    }

    public String getPicture_url() {
        return picture_url;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPublisher_id() {
        return publisher_id;
    }

    public void setPublisher_id(int publisher_id) {
        this.publisher_id = publisher_id;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getBottle_type() {
        return bottle_type;
    }

    public void setBottle_type(String bottle_type) {
        this.bottle_type = bottle_type;
    }

    public int getBottle_target() {
        return bottle_target;
    }

    public void setBottle_target(int bottle_target) {
        this.bottle_target = bottle_target;
    }

    public User getBottlePublisher() {
        return bottlePublisher;
    }

    public void setBottlePublisher(User bottlePublisher) {
        this.bottlePublisher = bottlePublisher;
    }

    /**
     * 扔出去一个瓶子
     */
    public ResultCode throwBottle() {
        // getFile maps picture_url to the File that is measured and uploaded. When it is null or
        // does not exist, no size keys are added.
        File file = BitmapUtils.getFile(picture_url);
        ResultCode code;
        SimpleResultParser parser = new SimpleResultParser();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("publisher_id", publisher_id);
        params.put("content", content);
        params.put("bottle_type", bottle_type);
        params.put("bottle_target", bottle_target);
        // The size is read from the file itself, not from picture_width and picture_height. If
        // BitmapUtils.getImageSize gives null or an array whose length isn't 2, both keys are left
        // out and the bottle is sent without dimensions. Example: a returned {640, 480} sends
        // picture_width=640 and picture_height=480.
        if (file != null && file.exists()) {//拿到照片的长宽
            int[] size = BitmapUtils.getImageSize(file.getAbsolutePath());
            if (size != null && size.length == 2) {
                params.put("picture_width", size[0]);
                params.put("picture_height", size[1]);
            }
        }

        // bottle_id, picture_url and bottleOrientation are not in the request. The reply is read
        // by a SimpleResultParser, and no returned id is stored.
        Result<?> res = ApiRequest.requestWithFile(ADD_BOTTLE_URL, params, file, parser);
        // The upload's copy of the picture (BitmapUtils.getFile) is deleted after the request
        // whether it succeeded or not; the picture at picture_url stays.
        if (file != null && file.exists()) {
            file.delete();
        }
        if (res.getStatus() == ResultStatus.SUCC) {
            code = ResultCode.NONE;
        } else {
            code = res.getErr();
        }
        return code;
    }

    /**
     * 捞取一个瓶子
     */
    public ResultCode laoBottle() {
        // laoBottle sends an empty parameter map, so none of this object's fields are used as
        // input. On success they are overwritten with the bottle the parser returns.
        PiaoLiuPingParser parser = new PiaoLiuPingParser();
        HashMap<String, Object> params = new HashMap<String, Object>();
        ResultCode code;
        Result<?> res = ApiRequest.request(LAO_BOTTLE_URL, params, parser);
        if (res.getStatus() == ResultStatus.SUCC) {
            PiaoLiuPing bottle = ((PiaoLiuPing) res.getData());

            // Fields are copied one by one. picture_width, picture_height and bottleOrientation
            // are not copied and keep whatever values they had before. On failure no field
            // changes.
            bottle_id = bottle.getBottle_id();
            bottle_target = bottle.getBottle_target();
            bottle_type = bottle.getBottle_type();
            content = bottle.getContent();
            publish_time = bottle.getPublish_time();
            publisher_id = bottle.getPublisher_id();
            picture_url = bottle.getPicture_url();
            bottlePublisher = bottle.getBottlePublisher();

            code = ResultCode.NONE;
        } else {
            code = res.getErr();
        }
        return code;
    }
    
    /**
     * 
     * 获取某个瓶子的详细数据
     */
    public ResultCode getBottleByBottleId() {
        PiaoLiuPingParser parser = new PiaoLiuPingParser();
        HashMap<String, Object> params = new HashMap<String, Object>();
        ResultCode code;
        // bottle_id must be set before this call, as it is the only parameter sent. The loaded
        // bottle then overwrites it along with the other copied fields.
        params.put("bottle_id", bottle_id);
        Result<?> res = ApiRequest.request(GET_BOTTLE_BY_BOTTLEID_URL, params, parser);
        if (res.getStatus() == ResultStatus.SUCC) {
            PiaoLiuPing bottle = ((PiaoLiuPing) res.getData());
            // The same eight fields as in laoBottle are copied, so width, height and orientation
            // again keep their previous values.
            bottle_id = bottle.getBottle_id();
            bottle_target = bottle.getBottle_target();
            bottle_type = bottle.getBottle_type();
            content = bottle.getContent();
            publish_time = bottle.getPublish_time();
            publisher_id = bottle.getPublisher_id();
            picture_url = bottle.getPicture_url();
            bottlePublisher = bottle.getBottlePublisher();
            code = ResultCode.NONE;
        } else {
            code = res.getErr();
        }
        return code;
    }

    /**
     * 请求系统发送瓶子
     */
    public ResultCode systemSendBottles() {
        SimpleResultParser parser = new SimpleResultParser();
        HashMap<String, Object> params = new HashMap<String, Object>();
        ResultCode code;
        // Sends no parameters and reads nothing back beyond success or failure; this object's
        // fields are neither used nor changed.
        Result<?> res = ApiRequest.request(SYSTEM_SENDBOTTLES_URL, params, parser);
        if (res.getStatus() == ResultStatus.SUCC) {
            code = ResultCode.NONE;
        } else {
            code = res.getErr();
        }
        return code;
    }


    /**
     * 发送私瓶消息
     */
    public ResultCode sendBottleMessage() {
        SimpleResultParser parser = new SimpleResultParser();
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Only bottle_id goes into the request. content and the other fields are not sent, and
        // nothing is written back.
        params.put("bottle_id", bottle_id);
        ResultCode code;
        Result<?> res = ApiRequest.request(SEND_BOTTLE_MESSAGE_URL, params, parser);
        if (res.getStatus() == ResultStatus.SUCC) {
            code = ResultCode.NONE;
        } else {
            code = res.getErr();
        }
        return code;
    }

}
