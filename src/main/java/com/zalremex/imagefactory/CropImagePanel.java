/*
 * Decodes an image file at a sampled size, shows it in a crop view, and lets it be rotated in 90
 * degree steps. loadBitmap must succeed before rotate or getBitmap does anything useful, because
 * it creates the rotator. The rotator gets the panel's handler, and getBitmap returns the
 * rotator's current bitmap.
 */
package com.zalremex.imagefactory;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalremex.activity.imagefactory.ImageFactoryActivity;

import com.zalremex.R;
import com.zalremex.utils.ImageUtil;
import com.zalremex.view.CropImageView;
import com.zalremex.view.ImageRotator;

public class CropImagePanel extends BaseImageFactoryPanel {

    public static final int MODE_CROP = 0;
    public static final int MODE_ROTATE = 1;

    private CropImageView cropView;

    private ImageRotator rotator;

    private Bitmap bitmap;

    private String filePath;

    public CropImagePanel(ImageFactoryActivity activity, View rootView) {
        super(activity, rootView);
    }

    @Override
    public void initViews() {
        cropView = (CropImageView) findView(R.id.imagefactory_crop_civ_display);
    }

    @Override
    public void initData() {

    }

    /**
     * This handler is passed to the rotator. A message with what 0 carries a Bitmap that replaces
     * the crop view's image, and other codes are ignored.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message m) {
            switch (m.what) {
                case 0:
                    cropView.setImageBitmap((Bitmap) m.obj, true);
                    break;
            }
        }
    };

    /**
     * 载入Bitmap，并初始化CropImageView(CropView)
     *
     * @param filePath
     * @param finalWidth
     * @param finalHeight
     */
    public void loadBitmap(String filePath,
                           int finalWidth, int finalHeight) {
        this.filePath = filePath;
        // The file is decoded sampled toward finalWidth by finalHeight. A null result leaves the
        // crop view and rotator as they were.
        bitmap = ImageUtil.decodeSampledFile(this.filePath,
                finalWidth, finalHeight);

        if (bitmap != null)
            showBitmap(bitmap);

    }

    private void showBitmap(Bitmap bitmap) {
        // The view is cleared before it gets the new bitmap.
        cropView.clear();
        cropView.setImageBitmap(bitmap);
        cropView.setBitmap(bitmap, true);

        // Each loaded image gets a fresh rotator bound to the same crop view and handler.
        rotator = new ImageRotator(context, cropView, handler);
        rotator.setBitmap(bitmap);
    }

    /**
     * Does nothing until an image has been loaded.
     */
    public void rotate() {
        if (rotator != null)
            rotator.rotate(90.0F);
    }

    /**
     * Requires an earlier successful loadBitmap, since the rotator is created there.
     */
    public Bitmap getBitmap() {
        return rotator.getBitmap();
    }
}
