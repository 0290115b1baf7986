/*
 * Lets the current user pick one of their own pictures to start a new PK as the first participant.
 * The grid is filled by LoadPictureListTask and paged by loadMore through LoadMorePictureTask when
 * the scroll listener asks. A picture click leads to showPkConfirm, and its listener can call
 * onPictureChosen. That builds a PK1 with the user's gender, and submitPk1 sends it to
 * SubmitPKTask alongside an empty PK2. No PK id or intent extras are involved, unlike the
 * second-participant screen that shares its layout.
 */
package com.zalremex.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import cn.finalteam.galleryfinal.GalleryFinal;

import com.zalremex.R;
import com.zalremex.activity.ActivityTransition.TransitionMode;
import com.zalremex.adapter.PictureGridAdapter;
import com.zalremex.data.PK1;
import com.zalremex.data.PK2;
import com.zalremex.data.PKData;
import com.zalremex.data.Picture;
import com.zalremex.data.PictureList;
import com.zalremex.popwindow.MenuPopwindow;
import com.zalremex.task.LoadMorePictureTask;
import com.zalremex.task.LoadPictureListTask;
import com.zalremex.task.SubmitPKTask;
import com.zalremex.utils.DialogUtils;
import com.zalremex.utils.UserUtils;
import com.zalremex.utils.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

public class SelectPKPictureActivity extends BaseActivity {

	GridViewWithHeaderAndFooter pictureGrid;
	PictureGridAdapter pictureAdapter;
	MenuPopwindow menuPopwindow;

	List<Picture> pictures=new ArrayList<Picture>();
	/**
	 * While true, loadMore starts no new page request.
	 */
	boolean loading=false;
	/**
	 * Shared request object for the first load and every later page. loadMore updates its
	 * publish_time cursor.
	 */
	PictureList pictureList=new PictureList();
	int pageSize=10;

	GalleryFinal.OnHanlderResultCallback galleryCallback=new SelectPKGalleryListener(this);
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initViews();
		this.initAdapter();
		
		this.showDialog();
		this.loadPictureList();
	}


	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_select_pkpicture;
	}


	private void initViews(){
		this.pictureGrid=(GridViewWithHeaderAndFooter)this.findViewById(R.id.gridView1);

		View footerView = LayoutInflater.from(this).inflate(
				R.layout.pulldown_footer, null);
		this.pictureGrid.addFooterView(footerView);
		this.pictureGrid.hideFooterView();
		this.bindListeners();
	}

	private void bindListeners(){

		this.pictureGrid.setOnItemClickListener(new SelectPKItemClickListener(this));
		this.pictureGrid.setOnScrollListener(new SelectPKScrollListener(this));
	}

	void showPkConfirm(int position){

		// The position is carried to SelectPKConfirmListener, which acts on the "是" choice.
		DialogUtils.showConfirmDialog(this,
				"是否选择该照片进行PK", "是", "否",new SelectPKConfirmListener(this, position)).show();

	}

	private void submitPk1(PK1 pk1){

		this.showDialog();
		SubmitPKTask task = new SubmitPKTask();
		task.setCallback(new SelectPKSendCallback(this));
		// PK2 is sent empty because a new PK has no second participant yet.
		PK2 pk2=new PK2();
		PKData data=new PKData();
		data.setPk1(pk1);
		data.setPk2(pk2);
		task.executeTask(data);

	}


	private void initAdapter(){
		// One empty Picture is added before the adapter is attached, so pictures is non-empty from
		// the start.
		this.pictures.add(new Picture());
		this.pictureAdapter=new PictureGridAdapter(this,this,this.pictures);
		this.pictureGrid.setAdapter(this.pictureAdapter);
	}

	private void loadPictureList(){
		LoadPictureListTask task=new LoadPictureListTask(UserUtils.getUserId());
		task.setCallback(new SelectPKLoadCallback(this));
		task.executeTask(this.pictureList);
	}


	final void loadMore(){
		if(this.loading)return;
		// Without at least one item there is no publish_time to page from.
		if(this.pictures.size()==0)return;
		this.loading=true;
		// Paging continues from the publish time of the last loaded item.
		this.pictureList.setPublish_time(this.pictures.get(this.pictures.size()-1).getPublish_time());
		// Footer indicates a page request is in flight.
		this.pictureGrid.showFooterView();
		LoadMorePictureTask task=new LoadMorePictureTask(UserUtils.getUserId());
		task.setCallback(new SelectPKPageCallback(this));
		task.executeTask(this.pictureList);
	}
	

	@Override
	public void onClick(View v) {
		this.finishThisActivity();
	}

	@Override
	protected boolean toggleOverridePendingTransition() {
		return true;
	}

	@Override
	protected TransitionMode getOverridePendingTransitionMode() {
		return TransitionMode.RIGHT;
	}
	
	final void onPictureChosen(int userId,String url){
		PK1 pk=new PK1();
		// Gender comes from the current user, while the id and picture come from the caller.
		pk.setPk1_user_gender(UserUtils.getUserGender());
		pk.setPk1_user_id(userId);
		pk.setPk1_user_picture(url);
		this.submitPk1(pk);
		
	}


}
