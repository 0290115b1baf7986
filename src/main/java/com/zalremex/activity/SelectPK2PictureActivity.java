/*
 * Lets the current user pick one of their own pictures to take the second side of an existing PK,
 * identified by the pk_id and pk1_user_id extras. The grid is filled by LoadPictureListTask.
 * Scrolling calls loadMore, which pages further with LoadMorePictureTask. A picture click leads to
 * showPkConfirm, whose listener can call onPictureChosen. That builds a PK2, and submitPk2 sends
 * it with the PK id and first user's id to UpdatePK2PictureTask. All tasks report to SelectPK2*
 * callbacks that receive this activity.
 */
package com.zalremex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import cn.finalteam.galleryfinal.GalleryFinal;

import com.zalremex.R;
import com.zalremex.activity.ActivityTransition.TransitionMode;
import com.zalremex.adapter.PictureGridAdapter;
import com.zalremex.data.Face;
import com.zalremex.data.PK1;
import com.zalremex.data.PK2;
import com.zalremex.data.PKData;
import com.zalremex.data.Picture;
import com.zalremex.data.PictureList;
import com.zalremex.popwindow.MenuPopwindow;
import com.zalremex.task.DetectServerFaceTask;
import com.zalremex.task.LoadMorePictureTask;
import com.zalremex.task.LoadPictureListTask;
import com.zalremex.task.UpdatePK2PictureTask;
import com.zalremex.utils.DialogUtils;
import com.zalremex.utils.UserUtils;
import com.zalremex.utils.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

public class SelectPK2PictureActivity extends BaseActivity {

	GridViewWithHeaderAndFooter pictureGrid;
	PictureGridAdapter pictureAdapter;
	MenuPopwindow menuPopwindow;
	int pkId;
	private int pk1UserId;

	List<Picture> pictures=new ArrayList<Picture>();
	/**
	 * While true, loadMore starts no new page request.
	 */
	boolean loading=false;
	/**
	 * One request object is reused: the initial load and every page share it, and loadMore moves
	 * its publish_time cursor.
	 */
	PictureList pictureList=new PictureList();
	int pageSize=10;

	GalleryFinal.OnHanlderResultCallback galleryCallback=new SelectPK2GalleryListener(this);
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent it=this.getIntent();
		this.pkId=it.getIntExtra("pk_id", 0);
		// The fallback is the field's own current value, which is still 0 at this point.
		this.pk1UserId=it.getIntExtra("pk1_user_id", this.pk1UserId);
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

		this.pictureGrid.setOnItemClickListener(new SelectPK2ItemClickListener(this));
		this.pictureGrid.setOnScrollListener(new SelectPK2ScrollListener(this));
	}

	void showPkConfirm(final int position) {

		// The chosen grid position travels to SelectPK2ConfirmListener, which decides what happens
		// on "是".
		DialogUtils.showConfirmDialog(this,
				"是否选择该照片进行PK", "是", "否",new SelectPK2ConfirmListener(this, position)).show();

	}

	private void detectFace(int position) {
		showDialog();
		String url=this.pictures.get(position).getPicture_image_url();
		Face face=new Face();
		DetectServerFaceTask task=new DetectServerFaceTask(url);
		task.setCallback(new SelectPK2FaceCallback(this, position));
		task.executeTask(face);
		
	}


	void submitPk2(PK2 pk2){
		this.showDialog();
		// The update is authorised with the current user's token.
		UpdatePK2PictureTask task = new UpdatePK2PictureTask(UserUtils.getUserToken());
		task.setCallback(new SelectPK2AddCallback(this, pk2));
		PK1 pk1=new PK1();
		// Only the first user's id is set on PK1. The server is given the PK id to locate the
		// rest.
		pk1.setPk1_user_id(this.pk1UserId);
		PKData data=new PKData();
		data.setPk1(pk1);
		data.setPk2(pk2);
		data.setPk_id(this.pkId);
		task.executeTask(data);

	}


	private void initAdapter(){
		// One empty Picture is added before the adapter is attached, so pictures is never empty
		// once the grid exists.
		this.pictures.add(new Picture());
		this.pictureAdapter=new PictureGridAdapter(this,this,this.pictures);
		this.pictureGrid.setAdapter(this.pictureAdapter);
	}

	private void loadPictureList(){
		LoadPictureListTask task=new LoadPictureListTask(UserUtils.getUserId());
		task.setCallback(new SelectPK2LoadCallback(this));
		task.executeTask(this.pictureList);
	}


	final void loadMore(){
		if(this.loading)return;
		// Empty guard: without at least one item there is no publish_time to page from.
		if(this.pictures.size()==0)return;
		this.loading=true;
		// The cursor becomes the publish time of the last loaded item, so the next page continues
		// after it.
		this.pictureList.setPublish_time(this.pictures.get(this.pictures.size()-1).getPublish_time());
		// The footer stays visible while the page request is in flight.
		this.pictureGrid.showFooterView();
		LoadMorePictureTask task=new LoadMorePictureTask(UserUtils.getUserId());
		task.setCallback(new SelectPK2PageCallback(this));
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
	
	/**
	 * Wraps the chosen user id and picture URL into a PK2 and submits it at once.
	 */
	final void onPictureChosen(int userId,String url){
		PK2 pk2=new PK2();
		pk2.setPk2_user_id(userId);
		pk2.setPk2_user_picture(url);
		this.submitPk2(pk2);
		
	}


}
