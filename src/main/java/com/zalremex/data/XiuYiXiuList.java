/*
 * Loads one page of xiuyixiu posts into a single shared list through two overloads. One pages a
 * publisher's posts by publisher id against the by-user endpoint. The other pages by a time value
 * against the time-ordered endpoint. Both send the request with a XiuYiXiuListParser, cast the
 * result to XiuYiXiuList and, on success, replace xiuyixiulists with its list.
 */
package com.zalremex.data;

import com.zalremex.model.ResultCode;
import com.zalremex.model.ResultStatus;
import com.zalremex.parser.XiuYiXiuListParser;
import com.zalremex.data.result.ApiRequest;
import com.zalremex.data.result.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XiuYiXiuList {
    private static final String GET_XIUYIXIU_LIST_API = "getXiuYiXiuList.do";// 获取秀一秀列表（时间）
    private static final String GET_XIUYIXIU_LIST_BY_USERID = "getXiuYiXiuListByUserID.do";// 获取秀一秀列表（根据用户ID）

    /**
     * Shared by both overloads, so the contents come from whichever call last succeeded; a failed
     * call leaves them as they were.
     */
    private List<XiuChang> xiuyixiulists = new ArrayList<XiuChang>();// 秀一秀数据列表

    public List<XiuChang> getXiuyixiulists() {
        return xiuyixiulists;
    }

    public void setXiuyixiulists(List<XiuChang> xiuyixiulists) {
        this.xiuyixiulists = xiuyixiulists;
    }

    //--------------------  getXiuYiXiuList --------------------
    public ResultCode getXiuYiXiuList(int page, int publisher_id) {
        // This overload sends publisher_id with the page and uses the by-user endpoint, so it
        // returns only that publisher's posts.
        ResultCode err;
        XiuYiXiuListParser parser = new XiuYiXiuListParser();

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("page", page);
        params.put("publisher_id", publisher_id);
        Result<?> result = ApiRequest.request(GET_XIUYIXIU_LIST_BY_USERID, params, parser);
        // On failure the list is untouched and the result's error code is returned.
        if (result.getStatus() == ResultStatus.SUCC) {
            XiuYiXiuList fetched = (XiuYiXiuList) result.getData();
            xiuyixiulists = fetched.getXiuyixiulists();
            err = ResultCode.NONE;
        } else {
            err = result.getErr();
        }
        return err;
    }

    //--------------------  getXiuYiXiuList End--------------------
    public ResultCode getXiuYiXiuList(int page, String time) {
        // This overload sends the time string unchanged with the page and uses the time-based
        // endpoint instead of the by-user one.
        ResultCode err;
        XiuYiXiuListParser parser = new XiuYiXiuListParser();

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("page", page);
        params.put("time", time);
        Result<?> result = ApiRequest.request(GET_XIUYIXIU_LIST_API, params, parser);
        // Same handling as the publisher overload: success replaces xiuyixiulists and returns
        // ResultCode.NONE, and failure returns the result's error code.
        if (result.getStatus() == ResultStatus.SUCC) {
            XiuYiXiuList fetched = (XiuYiXiuList) result.getData();
            xiuyixiulists = fetched.getXiuyixiulists();
            err = ResultCode.NONE;
        } else {
            err = result.getErr();
        }
        return err;
    }


}
