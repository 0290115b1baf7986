// Stand-in for cn.finalteam.galleryfinal.GalleryFinal (GalleryFinal picture picker), written from the
// app's calls: a(..) picks one picture, b(..) several, c(..) takes one with the camera; the paths go
// back to the a_2 callback. init(..) is called once by the application with the loader for the grid.
package cn.finalteam.galleryfinal;

import android.content.Context;
import android.content.Intent;

import java.util.List;

public class GalleryFinal {

    public interface a_2 {
        void a(int requestCode, List<cn.finalteam.galleryfinal.a.b> resultList);

        void a(int requestCode, String errorMsg);
    }

    static Context context;
    static ImageLoader imageLoader;
    static FunctionConfig config;
    static a_2 callback;
    static int requestCode;

    public static void init(Context appContext, ImageLoader loader) {
        context = appContext.getApplicationContext();
        imageLoader = loader;
    }

    /** Picks one picture from the device's pictures. */
    public static void a(int requestCode, FunctionConfig config, a_2 callback) {
        start(GalleryActivity.class, requestCode, config, callback, false);
    }

    /** Picks up to config's maximum of pictures. */
    public static void b(int requestCode, FunctionConfig config, a_2 callback) {
        start(GalleryActivity.class, requestCode, config, callback, true);
    }

    /** Takes a picture with the camera. */
    public static void c(int requestCode, FunctionConfig config, a_2 callback) {
        start(CameraActivity.class, requestCode, config, callback, false);
    }

    private static void start(Class<?> activity, int request, FunctionConfig functionConfig, a_2 resultCallback,
            boolean multiple) {
        config = functionConfig;
        callback = resultCallback;
        requestCode = request;
        context.startActivity(new Intent(context, activity).putExtra(GalleryActivity.EXTRA_MULTIPLE, multiple)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
