/*
 * Loads one page of tuliao messages for a given tuliao_id and keeps that page. The id and page are
 * passed to the call rather than stored on the object. The parser turns the reply into another
 * TuLiaoList, and on success its list replaces this one's.
 */
package com.zalremex.data;

import com.zalremex.model.ResultCode;
import com.zalremex.model.ResultStatus;
import com.zalremex.parser.TuLiaoListParser;
import com.zalremex.data.result.ApiRequest;
import com.zalremex.data.result.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TuLiaoList {
    private static final String GET_TULIAO_LIST_API = "getTuLiaoByTuLiaoId.do";// 通过tuliao_id获取tuliao列表

    /**
     * Empty until a fetch succeeds. Each fetch replaces the list rather than appending, so a
     * caller paging through messages must collect the pages itself.
     */
    private List<TuLiao> tuLiaos = new ArrayList<TuLiao>();

    public List<TuLiao> getTuLiaos() {
        return tuLiaos;
    }

    public void setTuLiaos(List<TuLiao> tuLiaos) {
        this.tuLiaos = tuLiaos;
    }

    //--------------------  getTuLiaoByTuLiaoId --------------------
    public ResultCode getTuLiaoByTuLiaoId(int page, int tuliao_id) {
        ResultCode err;
        TuLiaoListParser parser = new TuLiaoListParser();

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("page", page);
        params.put("tuliao_id", tuliao_id);
        Result<?> result = ApiRequest.request(GET_TULIAO_LIST_API, params, parser);
        // On failure tuLiaos is left unchanged and the result's error code is returned. On success
        // the data is cast to TuLiaoList, so the parser must build one.
        if (result.getStatus() == ResultStatus.SUCC) {
            TuLiaoList fetched = (TuLiaoList) result.getData();
            this.tuLiaos = fetched.getTuLiaos();
            err = ResultCode.NONE;
        } else {
            err = result.getErr();
        }
        return err;
    }
    //--------------------  getTuLiaoByTuLiaoId End--------------------
}
