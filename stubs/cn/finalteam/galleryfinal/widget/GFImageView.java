// Stand-in for cn.finalteam.galleryfinal.widget.GFImageView (GalleryFinal picture picker): the image
// view of one cell of the picker grid.
package cn.finalteam.galleryfinal.widget;

import android.content.Context;
import android.widget.ImageView;

public class GFImageView extends ImageView {

    public GFImageView(Context context) {
        super(context);
    }
}
