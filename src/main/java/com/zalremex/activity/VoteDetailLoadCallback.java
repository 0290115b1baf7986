/*
 * Fills the vote detail adapter with the loaded vote list on ResultCode.NONE; the progress dialog
 * is dismissed for every result.
 */
package com.zalremex.activity;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class VoteDetailLoadCallback extends NoOpConsumer<ResultCode> {
    final VoteDetailActivity owner;

    VoteDetailLoadCallback(VoteDetailActivity activity) {
        owner = activity;
    }

    @Override
    public void onResult(ResultCode result) {
        owner.dismissDialog();//隐藏加载进度框
        if (result == ResultCode.NONE) {//判断条件，获取列表数据
            // pkVotes is replaced by the new list rather than added to, so each successful load
            // shows only the latest list.
            owner.pkVotes = owner.pkVoteList.getVoteLists();
            owner.voteAdapter.setItems(owner.pkVotes);
        }
    }
}
