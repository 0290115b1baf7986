/*
 * Runs getReceiveFlowerOrders on the first given FlowerOrder off the main thread and returns its
 * ResultCode.
 */
package com.zalremex.task;

import com.zalremex.data.FlowerOrder;
import com.zalremex.model.ResultCode;

/**
 * Loads the flower orders a user received.
 */
public class PublishFlowerTask extends CallbackAsyncTask<FlowerOrder, Integer, ResultCode> {

    @Override
    protected ResultCode doInBackground(FlowerOrder... params) {
        return params[0].getReceiveFlowerOrders();
    }
}
