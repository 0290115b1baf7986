/*
 * Holds the list of PKResult entries from getPKResultList.do. getPKResultList sends no parameters
 * and has PkResultsParser build a PKResultList from the reply, then takes that object's list as
 * its own.
 */
package com.zalremex.data;

import com.zalremex.data.result.ApiRequest;
import com.zalremex.data.result.Result;
import com.zalremex.model.ResultCode;
import com.zalremex.model.ResultStatus;
import com.zalremex.parser.PkResultsParser;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * PK榜: users by wins, most first. Reply {"results":[{user, user_win_count, user_fail_count}]}.
 */
public class PKResultList {
    private List<PKResult> lists = new ArrayList<PKResult>();

    public List<PKResult> getLists() {
        return lists;
    }

    public void setLists(List<PKResult> lists) {
        this.lists = lists;
    }

    private static final String GET_PK_RESULTS_API = "getPKResultList.do";

    public ResultCode getPKResultList() {
        Result<?> res = ApiRequest.request(GET_PK_RESULTS_API, new HashMap<String, Object>(), new PkResultsParser());
        if (res.getStatus() == ResultStatus.SUCC) {
            // The parsed data is itself a PKResultList, so its list is taken by reference. On
            // failure lists keeps its earlier entries.
            lists = ((PKResultList) res.getData()).getLists();
            return ResultCode.NONE;
        }
        return res.getErr();
    }

}
