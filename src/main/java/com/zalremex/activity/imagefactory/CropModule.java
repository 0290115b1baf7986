/*
 * Decodes an image file scaled to a requested size, shows it in a crop view and wraps it in a
 * rotator that turns it in 90-degree steps and hands back the edited bitmap. A bitmap must be
 * loaded before rotate has any effect and before getBitmap is called.
 */
package com.zalremex.activity.imagefactory;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.zalremex.R;
import com.zalremex.utils.ImageUtil;
import com.zalremex.view.CropImageView;
import com.zalremex.view.ImageRotator;

/**
 * 图片编辑的模块
 * 
 */
public class CropModule extends ImageFactoryModule {

	public static final int MODE_PRIMARY = 0;
	public static final int MODE_SECONDARY = 1;
	// 当前编辑的图片
	private String imagePath;
	// 裁剪控件
	CropImageView cropView;
	// 图片
	private Bitmap bitmap;
	private ImageRotator editor;

	public CropModule(ImageFactoryActivity activity, View parent) {
		super(activity, parent);
	}

	@Override
	public void initViews() {
		// Runs from the base constructor, before this class's field initializers, so handler is
		// still unset here.
		this.cropView = (CropImageView) findView(R.id.imagefactory_crop_civ_display);
		
	}

	@Override
	public void initData() {
	}
	
	public void loadBitmap(String imagePath, int width, int height) {
		this.imagePath = imagePath;
		this.bitmap = ImageUtil.decodeSampledFile(this.imagePath, width, height);
		// If decoding fails nothing is shown and any earlier rotator is kept.
		if(bitmap != null) {
			showBitmap(bitmap);
		}
	}
	Handler handler = new CropHandler(this);
	
	private void showBitmap(final Bitmap bitmap) {
		this.cropView.clear();
		this.cropView.setImageBitmap(bitmap);
		this.cropView.setBitmap(bitmap, true);
		this.editor = new ImageRotator(this.context, this.cropView, handler);
		
		this.editor.setBitmap(bitmap);
	}

	public void rotate() {
		if(this.editor != null) {
			this.editor.rotate(90.0F);
		}
	}
	
	public Bitmap getBitmap(){
		return this.editor.getBitmap();
	}
	
}
