/*
 * Shows the bottles thrown by one user, loading page one the first time the fragment becomes
 * visible and a further page on each load-more. Each request gets a fresh list and a callback that
 * appends results to bottles or decrements page on failure, so page tracks the last page that
 * loaded.
 */
package com.zalremex.activity.imagefactory;

import android.os.Bundle;
import android.view.View;

import com.zalremex.activity.MyBottleBaseFragment;
import com.zalremex.data.PiaoLiuBottleList;
import com.zalremex.data.PiaoLiuPing;
import com.zalremex.task.BottlesByUserTask;
import com.zalremex.utils.BottleDialogHelper;

import java.util.ArrayList;
import java.util.List;

public class MyThrowBottleFragment extends MyBottleBaseFragment {

	List<PiaoLiuPing> bottles = new ArrayList<PiaoLiuPing>();
	int page = 1;
	public static MyThrowBottleFragment newInstance(int user_id) {
	    MyThrowBottleFragment fragment = new MyThrowBottleFragment();
	    Bundle args = new Bundle();
	    args.putSerializable("user_id", user_id);
	    fragment.setArguments(args);
	    return fragment;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	protected void onVisibleToUser() {
		super.onVisibleToUser();
		// hasLoaded keeps the first load from repeating on later visibility changes.
		if(!this.hasLoaded){
			userId = getArguments().getInt("user_id");
			showLoading();
			loadBottles(page);
			this.hasLoaded = true;
		}
	}
	
	private void loadBottles(int page) {
		PiaoLiuBottleList bottleList = new PiaoLiuBottleList();
		BottlesByUserTask task = new BottlesByUserTask(page, this.userId);
		task.setCallback(new BottleListCallback(this, bottleList));
		task.executeTask(new PiaoLiuBottleList[]{bottleList});
	}

	@Override
	public void onItemClick(View view, int position) {
		// Click positions are offset by one from bottles, so position 1 opens the first bottle.
		BottleDialogHelper.show(getFragmentManager(),
				this.bottles.get(position-1));
		
	}

	@Override
	public void loadMore() {
		loadBottles(++page);
	}
}
