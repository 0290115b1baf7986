/*
 * Lets the user write a post made of text plus up to nine local images and send it. imagePaths
 * holds the chosen file paths and starts with one empty-string entry, which the grid shows as the
 * add-picture tile. ImageGridAdapter reads that list directly. onItemClick either opens the picker
 * popup (camera or album) or opens the image pager. The pager reports deletions back through
 * removeImage. On send, buildPublishData turns the non-empty paths into XiuChangImage objects, and
 * submitPublish hands the result to PublishXiuChangTask and closes the screen without waiting for
 * the result.
 */
package com.zalremex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.finalteam.galleryfinal.GalleryFinal;

import com.zalremex.R;
import com.zalremex.activity.ActivityTransition.TransitionMode;
import com.zalremex.activity.PublishShuoShuoImagePagerActivity.ImagePagerCallback;
import com.zalremex.applation.MyApplation;
import com.zalremex.chooseimage.RotatingImageViewAware;
import com.zalremex.data.XiuChang;
import com.zalremex.data.XiuChangImage;
import com.zalremex.popwindow.SelectPicPopwindowForTuLiao;
import com.zalremex.popwindow.SelectPicPopwindowForTuLiao.PopMenuListener;
import com.zalremex.task.PublishXiuChangTask;
import com.zalremex.utils.ImageLoaderUtil;
import com.zalremex.utils.ToastUtil;
import com.zalremex.utils.UserUtils;
import com.zalremex.view.ExpandGridView;
import com.zalremex.view.RoundAngleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublishXiuChangActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener, ImagePagerCallback,PopMenuListener {

	private Button sendButton;

	private EditText contentEditText;

	private ExpandGridView imageGrid;

	ImageGridAdapter imageAdapter;

	private XiuChang publishData;
	
	private SelectPicPopwindowForTuLiao picPopwindow;

	/**
	 * The grid and the click handler treat the last entry as the add tile, so 10 entries means
	 * nine real images.
	 */
	List<String> imagePaths = new ArrayList<String>();
	
	/**
	 * The camera request and the album request both deliver their results through this one
	 * callback.
	 */
	private GalleryFinal.OnHanlderResultCallback galleryCallback=new PublishXiuChangGalleryListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initViews();
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.publish_shuoshuo_activity;
	}

	private void initViews() {

		this.sendButton = (Button) this.findViewById(R.id.btnUpload);
		this.contentEditText = (EditText) this.findViewById(R.id.txt_content);
		// 最后一项为空字符串，作为“添加图片”按钮
		this.imagePaths.add("");
		this.imageGrid = (ExpandGridView) this.findViewById(R.id.imgGridview);
		this.imageAdapter = new ImageGridAdapter();
		this.imageGrid.setAdapter(this.imageAdapter);

		this.bindListeners();

	}

	private void bindListeners() {
		this.imageGrid.setOnItemClickListener(this);
		this.sendButton.setOnClickListener(this);
	}
	
	/**
	 * Skips the empty add-tile entry, so paths ["a.jpg", "b.jpg", ""] become two XiuChangImage
	 * objects. The post is stamped with the current user's id from UserUtils.
	 */
	private void buildPublishData(String content){
		
		this.publishData=new XiuChang();
		
		List<XiuChangImage> list=new ArrayList<XiuChangImage>();
		for(String path: this.imagePaths){
			if(!"".equals(path)){
				XiuChangImage image=new XiuChangImage();
				image.setImg_url(path);
				list.add(image);
			}
		}
		
		this.publishData.setImages(list);
		this.publishData.setContent(content);
		this.publishData.setPublisher_id(UserUtils.getUserId());

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.back:
			this.finishThisActivity();
			break;

		case R.id.btnUpload:
			
			String content=this.contentEditText.getText().toString().trim();
			// Size 1 means only the add tile is present. With no images and blank trimmed text,
			// nothing is sent and the button stays enabled.
			if(this.imagePaths.size()==1&&content.length()==0){
				return;
			}
			// Disabled before building and submitting so that a second tap cannot queue a
			// duplicate publish.
			this.sendButton.setEnabled(false);
			this.buildPublishData(content);
			this.submitPublish();
			break;

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The last grid position is always the add tile here, because the adapter renders the list
		// in order.
		if (position == this.imagePaths.size() - 1) {
			
			// Ten entries are nine images plus the add tile, so the picker is refused and only a
			// toast appears.
			if(this.imagePaths.size() == 10){
				ToastUtil.showToast("一次最多允许发布9张图片", Toast.LENGTH_SHORT);
			}
			else{
				this.picPopwindow=new SelectPicPopwindowForTuLiao(this, view);
				this.picPopwindow.setListener(this);
				this.picPopwindow.show();
			}
			
		}else{

			// The copy leaves out the trailing add tile, so the clicked position is a valid index
			// into the pager's list.
			List<String> images = new ArrayList<>();
			for (int i = 0; i < this.imagePaths.size() - 1; i++) {
				images.add(this.imagePaths.get(i));
			}
			Intent intent = new Intent(this, PublishShuoShuoImagePagerActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("image_urls", (Serializable) images);
			intent.putExtras(bundle);
			intent.putExtra("image_index", position);
			intent.putExtra("type", 1);
			this.startActivity(intent);
			// Registers this activity so that deletions made in the pager come back through
			// removeImage.
			PublishShuoShuoImagePagerActivity.registerImagePagerCallback(this);
			
		}
	}

	
	@Override
	public void onTakePhoto() {
		GalleryFinal.openCamera(1000, MyApplation.getGalleryConfig(), this.galleryCallback);
	}

	@Override
	public void onPickFromAlbum() {
		GalleryFinal.openGalleryMuti(1001, MyApplation.getGalleryConfig(), this.galleryCallback);
	}

	class ImageHolder {
		RoundAngleImageView imageView;
	}

	/**
	 * Its count includes the add tile. getItem and getItemId are placeholders because clicks are
	 * resolved by position against imagePaths.
	 */
	class ImageGridAdapter extends BaseAdapter {

		public ImageGridAdapter() {

		}

		@Override
		public int getCount() {
			return PublishXiuChangActivity.this.imagePaths.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewgroup) {
			ImageHolder holder;
			// Reuses recycled rows through the ImageHolder tag, so the layout is inflated once per
			// visible cell.
			if (view == null) {
				holder = new ImageHolder();
				view = LayoutInflater.from(PublishXiuChangActivity.this).inflate(
						R.layout.publish_shuoshuo_item, null);
				holder.imageView = (RoundAngleImageView) view
						.findViewById(R.id.img);
				view.setTag(holder);
			} else {
				holder = (ImageHolder) view.getTag();
			}

			if (position == this.getCount() - 1) {

				ImageLoaderUtil.displayImage("file://",
						new RotatingImageViewAware(holder.imageView, ""),
						R.drawable.add_pic);

			} else {
				String url = PublishXiuChangActivity.this.imagePaths.get(position);
				ImageLoaderUtil.displayImage("file://" + url,
						new RotatingImageViewAware(holder.imageView, url),
						R.drawable.default_avatar);

			}

			return view;
		}

	}

	@Override
	public void removeImage(int index) {
		// The pager's index lines up with imagePaths because the copy it received kept the same
		// order, minus the trailing tile.
		this.imagePaths.remove(index);
		this.imageAdapter.notifyDataSetChanged();
	}

	@Override
	protected boolean toggleOverridePendingTransition() {
		return true;
	}

	@Override
	protected TransitionMode getOverridePendingTransitionMode() {
		return TransitionMode.RIGHT;
	}

	private void submitPublish() {
		PublishXiuChangTask publish = new PublishXiuChangTask();
		publish.setCallback(new PublishXiuChangResultCallback(this));
		publish.executeTask(this.publishData);
		// The activity closes right after the task starts, so any outcome is handled only by
		// PublishXiuChangResultCallback.
		this.finish();

	}

}
