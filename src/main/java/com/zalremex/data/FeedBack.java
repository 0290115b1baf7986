/*
 * Posts feedback text from the current user: addFeedBack pairs UserUtils.getUserId() with
 * feedback_content and returns ResultCode.NONE on success or the request's error code.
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
 * 意见反馈.
 */
public class FeedBack {
    /**
     * Starts empty, so calling addFeedBack without setFeedback_content sends an empty message.
     */
    private String feedback_content = "";

    public void setFeedback_content(String feedback_content) {
        this.feedback_content = feedback_content;
    }

    private static final String ADD_FEEDBACK_API = "addFeedBack.do";
    /**
     * Sends the current user's feedback.
     */
    public ResultCode addFeedBack() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The sender is looked up when the call is made, not stored, so it follows whoever is
        // logged in at that moment.
        params.put("user_id", UserUtils.getUserId());
        params.put("feedback_content", feedback_content);
        Result<?> res = ApiRequest.request(ADD_FEEDBACK_API, params, new SimpleResultParser());
        return res.getStatus() == ResultStatus.SUCC ? ResultCode.NONE : res.getErr();
    }

}
