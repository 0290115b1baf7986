// Stand-in for cn.finalteam.galleryfinal.ImageLoader (GalleryFinal picture picker): how the picker
// grid shows a picture file, as the app's utils/GalleryImageLoader implements it.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.widget.GFImageView;

public interface ImageLoader {
    void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width,
            int height);

    void clearMemoryCache();
}
