/*
 * Holds the praise list of one xiuyixiu post and loads one page of it. A caller sets xiuyixiu_id
 * and then calls getPraiseByXiuYiXiuId with a page number. The parser builds a new
 * XiuYiXiuPraisesList from the reply, and on success its praises replace this object's list. On
 * failure the error code is returned and the old list stays.
 */
package com.zalremex.data;

import com.zalremex.model.ResultCode;
import com.zalremex.model.ResultStatus;
import com.zalremex.parser.XiuYiXiuPraisesParser;
import com.zalremex.data.result.ApiRequest;
import com.zalremex.data.result.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XiuYiXiuPraisesList {
    private static final String GET_XIUYIXIU_PRIASES_BY_XIUYIXIU_ID_API = "getPraiseListByXiuYiXiuId.do";// 通过秀一秀id获取点赞列表

    private int xiuyixiu_id;
    /**
     * Starts empty, so getPraises returns an empty list rather than null before the first fetch;
     * each successful fetch replaces it with the fetched page only.
     */
    private List<XiuChangPraise> praises = new ArrayList<XiuChangPraise>();

    public List<XiuChangPraise> getPraises() {
        return praises;
    }

    public void setPraises(List<XiuChangPraise> praises) {
        this.praises = praises;
    }

    public int getXiuyixiu_id() {
        return xiuyixiu_id;
    }

    public void setXiuyixiu_id(int xiuyixiu_id) {
        this.xiuyixiu_id = xiuyixiu_id;
    }

    //--------------------  getPraiseByXiuYiXiuId --------------------
    public ResultCode getPraiseByXiuYiXiuId(int page) {
        ResultCode err;
        XiuYiXiuPraisesParser parser = new XiuYiXiuPraisesParser();
        Map<String, Object> params = new HashMap<String, Object>();
        // The stored xiuyixiu_id is read at call time, so it must be set beforehand or 0 is sent.
        params.put("xiuyixiu_id", this.xiuyixiu_id);
        params.put("page", page);
        Result<?> result = ApiRequest.request(GET_XIUYIXIU_PRIASES_BY_XIUYIXIU_ID_API, params, parser);
        // On success the data is cast to XiuYiXiuPraisesList, so the parser must produce that
        // type. On failure praises is left as it was and the error code from the result is
        // returned.
        if (result.getStatus() == ResultStatus.SUCC) {
            XiuYiXiuPraisesList fetched = (XiuYiXiuPraisesList) result.getData();
            praises = fetched.getPraises();
            err = ResultCode.NONE;
        } else {
            err = result.getErr();
        }
        return err;
    }

    //--------------------  getPraiseByXiuYiXiuId End--------------------
}
