/*
 * Runs the crop screen end to end: a 60 by 40 picture goes through ImageUtil.cropImage, the
 * started intent is replayed on ImageFactoryActivity, the picture is turned, the lower edge of the
 * frame is dragged up, and the file returned in the path extra is measured.
 */
package com.zalremex.bottles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

import com.zalremex.AppTestBase;
import com.zalremex.R;
import com.zalremex.activity.imagefactory.ImageFactoryActivity;
import com.zalremex.utils.ImageUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** C18: a picture is turned a quarter, cropped to the frame and handed back as a new file. */
public class CropTest extends AppTestBase {

    @Test
    public void theTurnedPictureComesBackCroppedToTheFrame() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The file is 60 wide and 40 high.
        String path = Screens.picture(caller.getCacheDir() + "/photo.png");
        ImageUtil.cropImage(caller, caller, path);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(ImageUtil.REQUEST_CROP, started.requestCode);

        ImageFactoryActivity crop = Robolectric.buildActivity(ImageFactoryActivity.class, started.intent).setup().get();
        crop.findViewById(R.id.btn_rotate).performClick();
        // The turn is awaited until the shown picture is taller than it is wide.
        waitFor(() -> Screens.shown(crop).height() > Screens.shown(crop).width());
        RectF turned = Screens.shown(crop);
        // Worked: the turned picture is 40 by 60; moving the lower edge from the bottom to a third
        // of the height leaves a 40 by 20 frame, which the saved file must match.
        Screens.drag(crop, turned.centerX(), turned.bottom - 1, turned.centerX(), turned.top + turned.height() / 3 - 1);
        crop.findViewById(R.id.btn_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        String out = shadowOf(crop).getResultIntent().getStringExtra("path");
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Only the size is read; no pixels are decoded.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(out, size);
        assertEquals(40, size.outWidth);
        assertEquals(20, size.outHeight);
    }
}
