package com.zalremex.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalremex.R;
import com.zalremex.utils.DialogUtils;
import com.zalremex.utils.ImageLoaderUtil;

import java.util.List;

/**
 * 预览待发布的图片，可删除当前这张（extras: image_urls, image_index, type 1 = 本地文件）
 */
public class PublishShuoShuoImagePagerActivity extends BaseActivity {

	/**
	 * Static, so it outlives any one instance and stays set until the next
	 * registerImagePagerCallback call replaces it.
	 */
	static ImagePagerCallback callback;
	ViewPager viewPager;
	TextView indicatorText;
	/**
	 * Taken from "image_index", 0 when the extra is absent.
	 */
	int currentIndex;
	private List<String> urls;

	public interface ImagePagerCallback {
		void removeImage(int index);
	}

	public static void registerImagePagerCallback(ImagePagerCallback imagePagerCallback) {
		callback = imagePagerCallback;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		urls = (List<String>) getIntent().getSerializableExtra("image_urls");
		currentIndex = getIntent().getIntExtra("image_index", 0);
		// Worked out once for all pages: type 1 means the list holds local paths that need the
		// file scheme, and any other value uses the strings as given.
		final String prefix = getIntent().getIntExtra("type", 0) == 1 ? "file://" : "";
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		indicatorText = (TextView) findViewById(R.id.indicator);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				// Reads urls on every call, so the count follows the list once the adapter is
				// notified of a change.
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page's key object is its ImageView itself, as returned by instantiateItem.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(PublishShuoShuoImagePagerActivity.this);
				// A fresh ImageView per page, with default_avatar as the drawable passed to the
				// loader.
				ImageLoaderUtil.displayImage(prefix + urls.get(position), image, R.drawable.default_avatar);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		PublishShuoShuoPageChangeListener pageListener = new PublishShuoShuoPageChangeListener(this);
		viewPager.addOnPageChangeListener(pageListener);
		viewPager.setCurrentItem(currentIndex);
		// Called directly so the starting page is handled even when setCurrentItem fires no page
		// change, as when the index is already 0.
		pageListener.onPageSelected(currentIndex);
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_publish_shuoshuo_image_pager;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finishThisActivity();
			break;
		case R.id.btn_delete:
			// The confirm listener gets this activity, so it can act on the current page.
			DialogUtils.createConfirmDialog(this, "要删除这张图片吗？", "删除", "取消",
					new PublishShuoShuoConfirmListener(this)).showDialog();
			break;
		}
	}

	@Override
	protected boolean toggleOverridePendingTransition() {
		return false;
	}

	@Override
	protected TransitionMode getOverridePendingTransitionMode() {
		return null;
	}
}
