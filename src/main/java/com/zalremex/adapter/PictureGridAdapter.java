/*
 * Backs a two-column picture grid whose first cell is always a camera tile and whose remaining
 * cells show picture thumbnails. getItemViewType marks position 0 as TYPE_CAMERA and every other
 * position as TYPE_PICTURE, and getViewTypeCount keeps the two kinds in separate recycle pools so
 * getView can reuse a convertView of the matching layout. Both kinds are sized as squares whose
 * edge is computed once in the constructor from the screen width. Picture URLs beginning with
 * "http" are loaded as given; any other value is treated as a local path.
 */
package com.zalremex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zalremex.R;
import com.zalremex.activity.BaseActivity;
import com.zalremex.data.Picture;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.ImageLoaderUtil;
import com.zalremex.view.RoundAngleImageView;

import java.util.List;

public class PictureGridAdapter extends BaseAdapter {

    /**
     * Index 0 sits behind the camera tile, so the first element is never shown as a picture.
     */
    private List<Picture> pictures;

    /**
     * View type ids must stay in 0..getViewTypeCount()-1, here 0 and 1, because the grid uses them
     * to index its recycle pools.
     */
    public static final int TYPE_PICTURE = 0;

    public static final int TYPE_CAMERA = 1;

    private Context context;

    /**
     * Square cell edge in pixels, shared by the camera tile and the thumbnails.
     */
    private int itemSize;

    private LayoutInflater inflater;

    public PictureGridAdapter(Context context, BaseActivity activity,
            List<Picture> pictures) {
        super();
        this.pictures = pictures;
        this.context = context;

        // Example: a 1080 px wide screen gives 1080 / 2 - 18 = 522 px per cell.
        itemSize = CommonUtil.getScreenWidth(context) / 2 - 18;

        inflater = LayoutInflater.from(this.context);
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {

        // Fetched even for the camera tile at position 0, where it goes unused.
        final Picture picture = pictures.get(position);

        int type = getItemViewType(position);
        if (type == TYPE_CAMERA) {
            // Sizing happens only at inflation; a recycled camera view already carries the size,
            // and the separate pool means only camera views return here.
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.item_camera, parent,
                        false);
                LinearLayout layout = (LinearLayout) convertView
                        .findViewById(R.id.txt_camera);
                layout.getLayoutParams().width = itemSize;
                layout.getLayoutParams().height = itemSize;
            }
        } else if (type == TYPE_PICTURE) {
            PictureViewHolder holder;
            // New picture cells get a holder in their tag and a square image; reused cells just
            // fetch the holder.
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.pk_gridview_item, null);
                holder = new PictureViewHolder();
                holder.image = (RoundAngleImageView) convertView
                        .findViewById(R.id.img);

                android.view.ViewGroup.LayoutParams lp = holder.image
                        .getLayoutParams();
                lp.width = itemSize;
                lp.height = itemSize;
                holder.image.setLayoutParams(lp);
                convertView.setTag(holder);
            } else {
                holder = (PictureViewHolder) convertView.getTag();
            }
            String url = picture.getPicture_image_url();
            ImageLoaderUtil.displayImage(url.startsWith("http") ? url : "file://" + url, holder.image,
                R.drawable.picture_default_head);

        }

        return convertView;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public int getItemViewType(int pos) {
        // Only the first cell is the camera tile.
        return pos == 0 ? TYPE_CAMERA : TYPE_PICTURE;
    }

    // camera and picture items are recycled separately
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public Object getItem(int position) {
        // At position 0 this returns the list element hidden behind the camera tile.
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class PictureViewHolder {
        RoundAngleImageView image;

    }

   
}
