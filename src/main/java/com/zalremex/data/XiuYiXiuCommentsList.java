/*
 * Holds the comments of one xiuyixiu post and loads one page of them. A caller sets xiuyixiu_id
 * and then calls getCommentByXiuYiXiuId with a page number. The parser builds a new
 * XiuYiXiuCommentsList from the reply, and on success its comments replace this object's list. On
 * failure the error code is returned and the existing comments stay.
 */
package com.zalremex.data;

import com.zalremex.model.ResultCode;
import com.zalremex.model.ResultStatus;
import com.zalremex.parser.XiuYiXiuCommentsParser;
import com.zalremex.data.result.ApiRequest;
import com.zalremex.data.result.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XiuYiXiuCommentsList {
    private static final String GET_PICTURE_COMMENT_BY_XIUYIXIU_ID_API = "getCommentByXiuYiXiuId.do";// 通过秀一秀ID获取评论

    private int xiuyixiu_id;
    /**
     * Starts empty so callers get an empty list rather than null before the first fetch. A
     * successful fetch swaps in the fetched list instead of adding to it.
     */
    private List<XiuChangComment> comments = new ArrayList<XiuChangComment>();

    public List<XiuChangComment> getComments() {
        return comments;
    }

    public void setComments(List<XiuChangComment> comments) {
        this.comments = comments;
    }

    public int getXiuyixiu_id() {
        return xiuyixiu_id;
    }

    public void setXiuyixiu_id(int xiuyixiu_id) {
        this.xiuyixiu_id = xiuyixiu_id;
    }

    //--------------------  getCommentByXiuYiXiuId --------------------
    public ResultCode getCommentByXiuYiXiuId(int page) {
        ResultCode err;
        XiuYiXiuCommentsParser parser = new XiuYiXiuCommentsParser();
        Map<String, Object> params = new HashMap<String, Object>();
        // Uses the id stored on this object, so setXiuyixiu_id must run first; otherwise 0 is
        // sent.
        params.put("xiuyixiu_id", this.xiuyixiu_id);
        params.put("page", page);
        Result<?> result = ApiRequest.request(GET_PICTURE_COMMENT_BY_XIUYIXIU_ID_API, params, parser);
        // On success the data is cast to XiuYiXiuCommentsList, so the parser must produce one. On
        // failure comments keeps its previous contents.
        if (result.getStatus() == ResultStatus.SUCC) {
            XiuYiXiuCommentsList fetched = (XiuYiXiuCommentsList) result.getData();
            comments = fetched.getComments();
            err = ResultCode.NONE;
        } else {
            err = result.getErr();
        }
        return err;
    }

    //--------------------  getCommentByXiuYiXiuId End--------------------
}
