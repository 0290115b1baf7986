// Stand-in for cn.finalteam.galleryfinal.GalleryFinal (GalleryFinal picture picker), written from the
// app's calls: openGallerySingle(..) picks one picture, openGalleryMuti(..) several, openCamera(..) takes one
// with the camera; the paths go back to the OnHanlderResultCallback. init(..) is called once by the
// application with the loader for the grid.
package cn.finalteam.galleryfinal;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    static Context context;
    static ImageLoader imageLoader;
    static FunctionConfig config;
    static OnHanlderResultCallback callback;
    static int requestCode;

    public static void init(Context appContext, ImageLoader loader) {
        context = appContext.getApplicationContext();
        imageLoader = loader;
    }

    /** Picks one picture from the device's pictures. */
    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        start(GalleryActivity.class, requestCode, config, callback, false);
    }

    /** Picks up to config's maximum of pictures. */
    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        start(GalleryActivity.class, requestCode, config, callback, true);
    }

    /** Takes a picture with the camera. */
    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        start(CameraActivity.class, requestCode, config, callback, false);
    }

    private static void start(Class<?> activity, int request, FunctionConfig functionConfig,
            OnHanlderResultCallback resultCallback,
            boolean multiple) {
        config = functionConfig;
        callback = resultCallback;
        requestCode = request;
        context.startActivity(new Intent(context, activity).putExtra(GalleryActivity.EXTRA_MULTIPLE, multiple)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
