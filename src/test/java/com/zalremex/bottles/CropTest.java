package com.zalremex.bottles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zalremex.AppTestBase;
import com.zalremex.R;
import com.zalremex.activity.imagefactory.ImageFactoryActivity;
import com.zalremex.utils.ImageUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** C18: a picture is turned a quarter, cropped to the frame and handed back as a new file. */
public class CropTest extends AppTestBase {

    /** Where the crop screen shows the picture on its crop view. */
    public static RectF shown(Activity crop) {
        ImageView view = (ImageView) crop.findViewById(R.id.imagefactory_crop_civ_display);
        RectF shown = new RectF(view.getDrawable().getBounds());
        view.getImageMatrix().mapRect(shown);
        return shown;
    }

    /** A finger drags on the crop view from one of its points to another, through the screen's window. */
    public static void drag(Activity crop, float fromX, float fromY, float toX, float toY) {
        int[] at = new int[2];
        crop.findViewById(R.id.imagefactory_crop_civ_display).getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        crop.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + fromX, at[1] + fromY, 0));
        crop.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, at[0] + toX, at[1] + toY, 0));
        crop.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, at[0] + toX, at[1] + toY, 0));
    }

    /** A camera app for the screens of other tests that take a picture (see takePhoto). */
    public static void installCamera() {
        Screens.installCamera();
    }

    /** The camera the activity started takes a 60 x 40 picture. */
    public static void takePhoto(Activity activity) {
        Screens.takePhoto(activity);
    }

    @Test
    public void theTurnedPictureComesBackCroppedToTheFrame() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        String path = Screens.picture(caller.getCacheDir() + "/photo.png");
        ImageUtil.cropImage(caller, caller, path);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(ImageUtil.REQUEST_CROP, started.requestCode);

        ImageFactoryActivity crop = Robolectric.buildActivity(ImageFactoryActivity.class, started.intent).setup().get();
        crop.findViewById(R.id.btn_rotate).performClick();
        waitFor(() -> shown(crop).height() > shown(crop).width());
        RectF turned = shown(crop);
        drag(crop, turned.centerX(), turned.bottom - 1, turned.centerX(), turned.top + turned.height() / 3 - 1);
        crop.findViewById(R.id.btn_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        String out = shadowOf(crop).getResultIntent().getStringExtra("path");
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(out, size);
        assertEquals(40, size.outWidth);
        assertEquals(20, size.outHeight);
    }
}
