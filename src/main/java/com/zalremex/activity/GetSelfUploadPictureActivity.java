/*
 * Shows the current user's own pictures in a grid and pages through them. onCreate reads the mode
 * from the "flag" extra, sets up the grid with a hidden footer, attaches the adapter over the
 * shared pictures list, shows a dialog and starts the first load. The listener classes, created
 * with this activity, receive clicks, scrolling and task results and call back into loadMore and
 * showUploadPrompt. loadMore sends the publish time of the last picture in the request and uses
 * the loading flag to keep two load-more requests from overlapping.
 */
package com.zalremex.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.zalremex.R;
import com.zalremex.adapter.PictureGridAdapter;
import com.zalremex.data.Picture;
import com.zalremex.data.PictureList;
import com.zalremex.task.LoadMorePictureTask;
import com.zalremex.task.LoadPictureListTask;
import com.zalremex.utils.DialogUtils;
import com.zalremex.utils.GridViewWithHeaderAndFooter;
import com.zalremex.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class GetSelfUploadPictureActivity extends BaseActivity{
	GridViewWithHeaderAndFooter gridView;
	PictureGridAdapter adapter;
	List<Picture> pictures = new ArrayList<Picture>();
	/**
	 * loadMore refuses to start while this is true and sets it when a request goes out.
	 */
	boolean loading = false;
	/**
	 * One request object serves both the first load and every load-more; loadMore overwrites its
	 * publish time before each request.
	 */
	PictureList pictureList = new PictureList();
	int pageSize = 10;
	int mode;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mode = getIntent().getIntExtra("flag", -1);
		initViews();
		setupAdapter();
		showDialog();
		loadPictures();
	}
	
	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_select_pkpicture;
	}
	
	private void initViews(){
		// Only mode 1 changes the toolbar title; a missing extra gives -1 and keeps the default
		// title.
		if (mode == 1){
			mToolbar.setTitle("选择要寻缘的照片");
		}
		gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.gridView1);
		View footer = LayoutInflater.from(this).inflate(R.layout.pulldown_footer, null);
		gridView.addFooterView(footer);
		// The footer is added once but stays hidden until loadMore shows it while a page is
		// loading.
		gridView.hideFooterView();
		bindListeners();
	}
	
	private void bindListeners(){
		
		gridView.setOnItemClickListener(new SelfPictureItemClickListener(this));
		gridView.setOnScrollListener(new SelfPictureScrollListener(this));
	}
	
	private void setupAdapter(){
		adapter = new PictureGridAdapter(this, this, pictures);
		gridView.setAdapter(adapter);
	}
	
	@Override
	public void onClick(View v) {
		finishThisActivity();
	}
	
	private void loadPictures(){
		LoadPictureListTask task = new LoadPictureListTask(UserUtils.getUserId());
		task.setCallback(new SelfPictureLoadCallback(this));
		task.executeTask(pictureList);
	}
	
	final void showUploadPrompt(){
		DialogUtils
		.createDialogWithTitle(
				this,
				"提示",
				"先上传一张照片再来寻缘吧",
				"上传照片", null,
				new SelfUploadPublishListener(this))
				.show();
	}
	
	@Override
	protected boolean toggleOverridePendingTransition() {
	    return true;
	}
	@Override
	protected ActivityTransition.TransitionMode getOverridePendingTransitionMode() {
	    return ActivityTransition.TransitionMode.RIGHT;
	}
	
	final void loadMore(){
		// With no pictures there is no last publish time to page from, so a load-more before the
		// first page arrives does nothing.
		if (loading || pictures.size() == 0)
			return;
		loading = true;
		// The oldest shown item is the cursor. With 10 pictures loaded, the request carries the
		// publish time of pictures.get(9).
		pictureList.setPublish_time(pictures.get(pictures.size() - 1).getPublish_time());
		gridView.showFooterView();
		LoadMorePictureTask task = new LoadMorePictureTask(UserUtils.getUserId());
		task.setCallback(new SelfPictureLoadMoreCallback(this));
		task.executeTask(pictureList);
	}
}
