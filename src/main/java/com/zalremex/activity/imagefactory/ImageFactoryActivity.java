/*
 * Hosts a CropModule built on the imagefactory_root view. It loads the image named by the path
 * extra, lets the user rotate it, and on confirm writes the module's current bitmap as a JPEG file
 * in the app cache directory. The back button closes the screen without setting a result.
 */
package com.zalremex.activity.imagefactory;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.zalremex.R;
import com.zalremex.activity.BaseActivity;
import com.zalremex.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片裁剪、旋转：extras "path"、"type"；确定后返回 RESULT_OK 及新图片的 "path"
 */
public class ImageFactoryActivity extends BaseActivity {

	private CropModule cropModule;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cropModule = new CropModule(this, findViewById(R.id.imagefactory_root));
		String path = getIntent().getStringExtra("path");
		if (path != null) {
			// dm is inherited from BaseActivity; the screen's pixel width and height are passed to
			// loadBitmap as the target size.
			cropModule.loadBitmap(path, dm.widthPixels, dm.heightPixels);
		}
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_image_factory;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finishThisActivity();
			break;
		case R.id.btn_rotate:
			cropModule.rotate();
			break;
		case R.id.btn_ok:
			savePicture();
			break;
		}
	}

	private void savePicture() {
		// Without a path nothing was loaded, and a null bitmap means loading gave nothing. Both
		// cases stop here with the same toast and no file.
		if (getIntent().getStringExtra("path") == null || cropModule.getBitmap() == null) {
			ToastUtil.showToast("图片加载失败");
			return;
		}
		// The millisecond timestamp gives each save its own name, of the form crop_<millis>.jpg.
		File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			// JPEG quality 90 of 100; the bytes are written into the stream before it is closed.
			cropModule.getBitmap().compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			ToastUtil.showToast("图片保存失败");
			return;
		}
		// The result carries the absolute path of the newly written file, not the input path.
		setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
		finish();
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
