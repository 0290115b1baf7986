/*
 * Lets the user pick one photo through GalleryFinal, add a text and publish both as a Picture. A
 * tap on the image opens the single-picture gallery. Its success callback stores the chosen path
 * in imagePath and previews it. The publish button refuses while imagePath is still empty.
 * Otherwise it shows the progress dialog and hands a new Picture to PublishPictureTask. The task's
 * result reaches PublishPictureResultCallback together with that same Picture.
 */
package com.zalremex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalremex.R;
import com.zalremex.applation.MyApplation;
import com.zalremex.data.Picture;
import com.zalremex.popwindow.MenuPopwindow;
import com.zalremex.task.PublishPictureTask;
import com.zalremex.utils.ImageLoaderUtil;
import com.zalremex.utils.ToastUtil;
import com.zalremex.utils.UserUtils;

import java.util.List;

import cn.finalteam.galleryfinal.GalleryFinal;

/**
 * Publishes one of my pictures: tap the image to pick a photo, add a text, then publish.
 */
public class PublicshPictureActivity extends BaseActivity implements GalleryFinal.OnHanlderResultCallback {

    MenuPopwindow menuPopwindow;
    /**
     * Empty until a photo is picked; the publish click tests for exactly the empty string, so
     * setting it back to "" blocks publishing again.
     */
    String imagePath = "";
    private ImageView image;
    private EditText contentEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        image = (ImageView) findViewById(R.id.img);
        contentEdit = (EditText) findViewById(R.id.edit_content);
        image.setOnClickListener(this);
        findViewById(R.id.btn_publish).setOnClickListener(this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_publish_picture;
    }

    @Override
    public void onHanlderSuccess(int requestCode, List<cn.finalteam.galleryfinal.model.PhotoInfo> resultList) {
        // Only the first photo is used; a null or empty list keeps the earlier choice and its
        // preview.
        if (resultList != null && resultList.size() > 0) {
            imagePath = resultList.get(0).getPhotoPath();
            ImageLoaderUtil.displayImage("file://" + imagePath, image, R.drawable.picture_default_head);
        }
    }

    @Override
    public void onHanlderFailure(int requestCode, String errorMsg) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.img:
            // 1001 is the request code handed back to onHanlderSuccess, which does not check it.
            GalleryFinal.openGallerySingle(1001, MyApplation.getGalleryConfig(), this);
            break;
        case R.id.btn_publish:
            // Publishing needs a photo; without one a toast asks the user to choose one first.
            if ("".equals(imagePath)) {
                ToastUtil.showToast("请先选择一张照片");
                return;
            }
            showDialog();
            Picture picture = new Picture();
            picture.setPublisher_id(UserUtils.getUserId());
            // The trimmed text may be empty; only the photo is required.
            picture.setContent(contentEdit.getText().toString().trim());
            picture.setPicture_image_url(imagePath);
            PublishPictureTask task = new PublishPictureTask();
            task.setCallback(new PublishPictureResultCallback(this, picture));
            task.executeTask(picture);
            break;
        default:
            break;
        }
    }

    /** The published picture goes back to the screen that opened this one. */
    final void onPicturePublished(Picture picture) {
        dismissDialog();
        // Picture travels as an Intent extra under "picture", so the caller reads it from the
        // result data after RESULT_OK.
        setResult(RESULT_OK, new Intent().putExtra("picture", picture));
    }

    final void notifyPicturePublished(Picture picture) {
        ToastUtil.showToast("发布成功");
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected ActivityTransition.TransitionMode getOverridePendingTransitionMode() {
        return ActivityTransition.TransitionMode.RIGHT;
    }
}
