package com.zalremex.bottles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;

import com.zalremex.AppTestBase;
import com.zalremex.R;
import com.zalremex.activity.imagefactory.ImageFactoryActivity;
import com.zalremex.utils.ImageUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** C18: a picture is turned a quarter and handed back as a new file. */
public class CropTest extends AppTestBase {

    @Test
    public void theRotatedPictureComesBackAsANewFile() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        String path = Screens.picture(caller.getCacheDir() + "/photo.png");
        ImageUtil.cropImage(caller, caller, path);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(ImageUtil.REQUEST_CROP, started.requestCode);

        ImageFactoryActivity crop = Robolectric.buildActivity(ImageFactoryActivity.class, started.intent).setup().get();
        crop.findViewById(R.id.btn_rotate).performClick();
        crop.findViewById(R.id.btn_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        String out = shadowOf(crop).getResultIntent().getStringExtra("path");
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(out, size);
        assertEquals(40, size.outWidth);
        assertEquals(60, size.outHeight);
    }
}
