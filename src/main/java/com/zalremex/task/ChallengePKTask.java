/*
 * Runs tiaoZhanPK on the PKData given to executeTask off the main thread and returns the resulting
 * ResultCode.
 */
package com.zalremex.task;

import com.zalremex.data.PKData;
import com.zalremex.model.ResultCode;

public class ChallengePKTask extends CallbackAsyncTask<PKData, Integer, ResultCode> {
    /*
    * PK
     */
    private PKData pkData;

    @Override
    protected ResultCode doInBackground(PKData... params) {
        pkData = params[0];
        return pkData.tiaoZhanPK();
    }
}
