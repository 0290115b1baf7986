/*
 * One message in a tuliao conversation, holding its ids, text, time and sender, plus a call that
 * sends it to the server. sendToLiao posts tuliao_id, content and user_id, so those must be set
 * before calling it. tuliao_chat_id, time and user are not sent; they only carry data.
 */
package com.zalremex.data;

import com.zalremex.model.ResultCode;
import com.zalremex.model.ResultStatus;
import com.zalremex.parser.SimpleResultParser;
import com.zalremex.data.result.ApiRequest;
import com.zalremex.data.result.Result;

import java.util.HashMap;

public class TuLiao {
    private static final String SEND_TOLIAO_API = "sentTuLiao.do";

    private int tuliao_id;
    private int tuliao_chat_id;
    /**
     * Empty strings by default, so a message sent without setting content posts "" rather than
     * null.
     */
    private String content = "";
    private String time = "";
    private int user_id;
    /**
     * Sender details for display; not part of the send request.
     */
    private User user;

    public int getTuliao_id() {
        return tuliao_id;
    }

    public void setTuliao_id(int tuliao_id) {
        this.tuliao_id = tuliao_id;
    }

    public int getTuliao_chat_id() {
        return tuliao_chat_id;
    }

    public void setTuliao_chat_id(int tuliao_chat_id) {
        this.tuliao_chat_id = tuliao_chat_id;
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

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    //--------------------  sendToLiao --------------------
    public ResultCode sendToLiao() {
        ResultCode err;
        SimpleResultParser parser = new SimpleResultParser();

        HashMap<String, Object> params = new HashMap<String, Object>();
        // Ids are sent as ints, so an id that was never set goes out as 0.
        params.put("tuliao_id", tuliao_id);
        params.put("content", content);
        params.put("user_id", user_id);
        Result<?> result = ApiRequest.request(SEND_TOLIAO_API, params, parser);
        // Only the status matters here: success maps to ResultCode.NONE, and any data the parser
        // builds from the reply is ignored.
        if (result.getStatus() == ResultStatus.SUCC) {
            err = ResultCode.NONE;
        } else {
            err = result.getErr();
        }
        return err;
    }
    //--------------------  sendToLiao End--------------------
}
