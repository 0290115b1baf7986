/*
 * Shows the flowers received by the user whose id comes from the intent. The header first shows
 * the count passed in, and PublishFlowerTask then loads the FlowerOrder records for that receiver
 * into flowerOrders, which the adapter shares. recomputeFlowerCount rebuilds the header from those
 * records. A send button opens SendFlowerActivity for the same user and is hidden when viewing
 * one's own record.
 */
package com.zalremex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalremex.R;
import com.zalremex.activity.ActivityTransition.TransitionMode;
import com.zalremex.adapter.FlowerOrderAdapter;
import com.zalremex.data.FlowerOrder;
import com.zalremex.task.PublishFlowerTask;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class ReciveFlowerDetailActivity extends BaseActivity {

	private ListView flowerListView;
	private TextView flowerCountText;

	FlowerOrderAdapter flowerAdapter;

	private Button sendFlowerButton;

	List<FlowerOrder> flowerOrders = new ArrayList<FlowerOrder>();

	private int receivedFlowerCount;

	int userId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent it = this.getIntent();
		// Both extras default to 0 when absent.
		this.receivedFlowerCount = it.getIntExtra("receive_flower_count", 0);
		this.userId = it.getIntExtra("user_id", 0);

		this.initViews();
		this.loadFlowerOrders();

	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_recive_flower_detail;
	}

	private void initViews() {

		this.sendFlowerButton = (Button) this.findViewById(R.id.btn_send_flower);
		
		// INVISIBLE rather than GONE keeps the button's layout space when viewing one's own
		// flowers.
		if(this.userId == UserUtils.getUserId()){
			this.sendFlowerButton.setVisibility(View.INVISIBLE);
		}
		
		this.flowerCountText = (TextView) this.findViewById(R.id.txt_flower_count);

		this.flowerCountText.setText("共收到 " + this.receivedFlowerCount + " 朵鲜花");
		
		this.flowerListView = (ListView) this.findViewById(R.id.listView1);
		// The adapter receives the same list instance, so filling flowerOrders and notifying the
		// adapter updates the rows.
		this.flowerAdapter = new FlowerOrderAdapter(this, this, this.flowerOrders);
		this.flowerListView.setAdapter(this.flowerAdapter);
		
		this.bindListeners();

	}
	
	private void bindListeners(){
		this.sendFlowerButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent it = new Intent(ReciveFlowerDetailActivity.this, SendFlowerActivity.class);
				it.putExtra("receive_flower_user_id", ReciveFlowerDetailActivity.this.userId);
				ReciveFlowerDetailActivity.this.startActivity(it);
				CommonUtil.doNothing(ReciveFlowerDetailActivity.this);
				
			}
		});
		
		this.flowerListView.setOnItemClickListener(new ReciveFlowerDetailItemClickListener(this));
	}

	private void loadFlowerOrders() {
		 this.showDialog();
		PublishFlowerTask task = new PublishFlowerTask();
		FlowerOrder order = new FlowerOrder();
		// The callback holds the same order object, so setting the receiver id on the next line
		// still reaches it before the task runs.
		task.setCallback(new ReciveFlowerDetailOrdersCallback(this, order));
		order.setReceive_flower_user_id(this.userId);
		task.executeTask(order);
   }

	/**
	 * Replaces the intent-supplied count with the sum of the loaded orders. For example, orders of
	 * 3 and 5 flowers give "共收到 8 朵鲜花".
	 */
	final void recomputeFlowerCount() {
		this.receivedFlowerCount = 0;
		for (FlowerOrder order : this.flowerOrders) {
			this.receivedFlowerCount += order.getFlower_count();
		}
		this.flowerCountText.setText("共收到 " + this.receivedFlowerCount + " 朵鲜花");
	}

	@Override
	protected boolean toggleOverridePendingTransition() {
		return true;
	}

	@Override
	protected TransitionMode getOverridePendingTransitionMode() {
		return TransitionMode.RIGHT;
	}

}
