/*
 * Static helpers shared by the bottle and crop tests: view-tree searches by fragment type or text,
 * the latest popup, and fakes for taking a photo. A photo is faked in two steps: installCamera
 * registers MediaScanner under the media authority, then takePhoto writes a PNG to the
 * EXTRA_OUTPUT file of the last for-result start and answers RESULT_OK. For cropping, shown maps
 * the picture's bounds into view coordinates, and drag replays a down, move and up at such points,
 * shifted into window coordinates.
 */
package com.zalremex.bottles;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalremex.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Finds what the bottle, post and crop screens show, and plays the camera and a finger for them. */
public final class Screens {

    /**
     * Returns the first attached fragment of the type; fail throws, so the null return is never
     * reached.
     */
    static <T> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        fail("no " + type.getSimpleName() + " on the screen");
        return null;
    }

    /** The first view below root showing exactly this text, or null. */
    static View withText(View root, String text) {
        // contentEquals compares the whole CharSequence, so styled text matches but a longer text
        // that contains the label does not.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // Depth first in child order, so the first match in that order wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View popup() {
        // The popup window the application shadow recorded last, which is the one shown most
        // recently.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** A small picture file, as the camera or the album would leave it. */
    static String picture(String path) {
        File file = new File(path);
        // Parent directories are made so that camera or cache paths that do not exist yet can be
        // written.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An empty 60 by 40 bitmap saved as lossless PNG; an IOException fails the test.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return path;
    }

    /** Answers the camera the activity started: a picture is taken into the file it asked for. */
    public static void takePhoto(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        // Needs a for-result start carrying an EXTRA_OUTPUT Uri; without one, out is null and the
        // next line throws.
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        Uri out = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(out.getPath());
        // The result intent is empty, so the app has to read the picture from the file it named.
        shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent());
    }

    /** Android hands a camera's file address to the media scanner first; this one answers with the file. */
    public static class MediaScanner extends android.content.ContentProvider {
        /**
         * Every call, whatever its method, is answered with EXTRA_STREAM set to a file Uri for the
         * path in arg.
         */
        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        /**
         * The rest of the provider answers with nothing.
         */
        public boolean onCreate() { return true; }
        public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, android.content.ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    public static void installCamera() {
        // Registers MediaScanner for MediaStore.AUTHORITY, so media calls the app makes reach it.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    }

    /** The picker's camera screen the app started takes a picture (a camera app is installed first). */
    static void takePhotoWithPicker() {
        installCamera();
        // A camera activity is registered for ACTION_IMAGE_CAPTURE so that the picker finds one to
        // start.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // The picker's start is taken from the application's queue and replayed on the gallery
        // library's CameraActivity, which takePhoto then answers.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        takePhoto(Robolectric.buildActivity(cn.finalteam.galleryfinal.CameraActivity.class, started).setup().get());
    }

    /** Where the crop screen shows the picture on its crop view. */
    public static RectF shown(Activity crop) {
        ImageView view = (ImageView) crop.findViewById(R.id.imagefactory_crop_civ_display);
        // Drawable bounds are in picture pixels; the image matrix maps them to where the picture
        // is drawn in the view.
        RectF shown = new RectF(view.getDrawable().getBounds());
        view.getImageMatrix().mapRect(shown);
        return shown;
    }

    /** A finger drags on the crop view from one of its points to another, through the screen's window. */
    public static void drag(Activity crop, float fromX, float fromY, float toX, float toY) {
        int[] at = new int[2];
        // The view's offset in the window is added to each point, since the events are dispatched
        // to the whole activity.
        crop.findViewById(R.id.imagefactory_crop_civ_display).getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        // All three events share down time t; the move and up are stamped 100 and 200 ms later,
        // with meta state 0.
        crop.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + fromX, at[1] + fromY, 0));
        crop.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, at[0] + toX, at[1] + toY, 0));
        crop.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, at[0] + toX, at[1] + toY, 0));
    }
}
