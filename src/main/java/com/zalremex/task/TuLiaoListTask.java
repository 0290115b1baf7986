/*
 * Passes the page and tuliao id fixed at construction to getTuLiaoByTuLiaoId on the first given
 * TuLiaoList, returning its ResultCode.
 */
package com.zalremex.task;

import com.zalremex.data.TuLiaoList;
import com.zalremex.model.ResultCode;

public class TuLiaoListTask extends CallbackAsyncTask<TuLiaoList, Integer, ResultCode> {
    private int page;
    private int tuliaoId;

    public TuLiaoListTask(int page, int tuliaoId) {
        this.page = page;
        this.tuliaoId = tuliaoId;
    }

    @Override
    protected ResultCode doInBackground(TuLiaoList... params) {
        return params[0].getTuLiaoByTuLiaoId(page, tuliaoId);
    }
}
