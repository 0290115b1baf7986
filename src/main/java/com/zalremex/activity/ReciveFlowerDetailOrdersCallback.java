/*
 * Result consumer for loading flower orders. It always dismisses the dialog. On ResultCode.NONE it
 * appends the orders from the held FlowerOrder, refreshes the adapter and recomputes the flower
 * count.
 */
package com.zalremex.activity;

import com.zalremex.data.FlowerOrder;
import com.zalremex.model.ResultCode;
import com.zalremex.interfaces.NoOpConsumer;

class ReciveFlowerDetailOrdersCallback extends NoOpConsumer<ResultCode> {
	
	private ReciveFlowerDetailActivity activity;
	private FlowerOrder order;

	public ReciveFlowerDetailOrdersCallback(ReciveFlowerDetailActivity activity,
			FlowerOrder order) {
		super();
		this.activity = activity;
		this.order = order;
	}

	@Override
	public void onResult(ResultCode result) {
		activity.dismissDialog();
		if(result == ResultCode.NONE) {
			// Appends rather than replaces, so earlier orders stay in the list, and the count is
			// recomputed only after the new orders are in.
			activity.flowerOrders.addAll(order.getFlowerOrders());
			activity.flowerAdapter.notifyDataSetChanged();
			activity.recomputeFlowerCount();
		}
	}

}
