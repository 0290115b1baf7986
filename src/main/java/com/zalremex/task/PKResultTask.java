/*
 * Fills the first given PKResultList through getPKResultList off the main thread and returns its
 * ResultCode.
 */
package com.zalremex.task;

import com.zalremex.data.PKResultList;
import com.zalremex.model.ResultCode;

public class PKResultTask extends CallbackAsyncTask<PKResultList, Integer, ResultCode> {

    @Override
    protected ResultCode doInBackground(PKResultList... params) {
        return params[0].getPKResultList();
    }
}
