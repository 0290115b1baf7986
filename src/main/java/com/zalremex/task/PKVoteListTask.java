/*
 * Runs getPKPictureVoteUserListByPKIdAndPictureID on the first given PKVoteList off the main
 * thread, returning its ResultCode.
 */
package com.zalremex.task;

import com.zalremex.data.PKVoteList;
import com.zalremex.model.ResultCode;

public class PKVoteListTask extends CallbackAsyncTask<PKVoteList, Integer, ResultCode> {

    @Override
    protected ResultCode doInBackground(PKVoteList... params) {
        return params[0].getPKPictureVoteUserListByPKIdAndPictureID();
    }
}
