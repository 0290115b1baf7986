/*
 * Calls addFlowerOrder on the first FlowerOrder parameter in the background; its ResultCode then
 * goes to the base class for toast and callback.
 */
package com.zalremex.task;

import com.zalremex.data.FlowerOrder;
import com.zalremex.model.ResultCode;

public class AddFlowerOrderTask extends CallbackAsyncTask<FlowerOrder, Integer, ResultCode> {

    private FlowerOrder flowerOrder;

    @Override
    protected ResultCode doInBackground(FlowerOrder... params) {
        flowerOrder = params[0];
        return flowerOrder.addFlowerOrder();
    }
}
