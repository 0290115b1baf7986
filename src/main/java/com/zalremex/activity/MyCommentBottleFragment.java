/*
 * Loads the bottles a user commented on, one page per request, starting the first time the
 * fragment becomes visible. page starts at 0 and is increased before each request, so the first
 * load asks for page 1 and each loadMore asks for the next. Each request gets a fresh result
 * object that is handed both to the task and to MyCommentBottleLoadCallback.
 */
package com.zalremex.activity;

import android.os.Bundle;
import android.view.View;

import com.zalremex.data.PiaoLiuBottleList;
import com.zalremex.data.PiaoLiuPing;
import com.zalremex.task.CommentBottlesByUserTask;
import com.zalremex.utils.BottleDialogHelper;

import java.util.ArrayList;
import java.util.List;

public class MyCommentBottleFragment extends MyBottleBaseFragment {
	
	List<PiaoLiuPing> comments = new ArrayList<PiaoLiuPing>();
	int page = 0;
	
	public static MyCommentBottleFragment newInstance(int userId){
		MyCommentBottleFragment fragment = new MyCommentBottleFragment();
		Bundle args = new Bundle();
		args.putSerializable("user_id", userId);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	protected void onVisibleToUser() {
		super.onVisibleToUser();
		// The id is read from the arguments each time the page becomes visible, so loadMore always
		// uses a set userId.
		userId = getArguments().getInt("user_id");
		// hasLoaded limits the initial request to the first time the page is shown; later visits
		// keep what was loaded.
		if (!hasLoaded){
			showLoading();
			loadComments(++page);
			hasLoaded = true;
		}
	}
	
	private void loadComments(int pageIndex){
		PiaoLiuBottleList bottles = new PiaoLiuBottleList();
		CommentBottlesByUserTask task = new CommentBottlesByUserTask(pageIndex, userId);
		task.setCallback(new MyCommentBottleLoadCallback(this, bottles));
		task.executeTask(bottles);		
	}

	@Override
	public void onItemClick(View view, int position) {
		// The position is moved down by one before indexing comments, so position 1 opens the
		// first entry.
		BottleDialogHelper.show(getFragmentManager(), comments.get(position - 1));
	}

	@Override
	public void loadMore() {
		loadComments(++page);
	}
	
}
