package com.zalremex.task;

import com.zalremex.data.PKData;
import com.zalremex.model.ResultCode;

public class SubmitPKTask extends CallbackAsyncTask<PKData, Integer, ResultCode> {
    /*
    * PK
     */
    private PKData pkData;

    @Override
    protected ResultCode doInBackground(PKData... params) {
        pkData = params[0];
        if (pkData.getPk1().getPk1_user_picture().startsWith("http://")) {
            return pkData.addPK();
        } else {
            return pkData.addPKByLoaclPicture();
        }
    }
}
