/*
 * Feeds one post's images into the image grid. Each cell reuses a tagged holder, and the image
 * loader draws the picture with a placeholder. Addresses that do not start with "http" are treated
 * as local file paths.
 */
package com.zalremex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalremex.R;
import com.zalremex.data.XiuChangImage;
import com.zalremex.utils.ImageLoaderUtil;

import java.util.List;

/**
 * 秀场图形adapter
 */
public class XiuChangImageAdapter extends BaseAdapter {

    private Context context;
    private List<XiuChangImage> images;

    public XiuChangImageAdapter(Context context, List<XiuChangImage> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ImageViewHolder h = null;

        String img_url = images.get(i).getImg_url();
        if (convertView == null) {
            h = new ImageViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.xiuyixiu_img_gridview_item, null);
            h.image = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(h);
        } else {
            h = (ImageViewHolder) convertView.getTag();
        }

        // The view tag holds the raw address, as the list stores it, before any file scheme is
        // added.
        h.image.setTag(img_url);
        ImageLoaderUtil.displayImage(!img_url.startsWith("http")?"file://"+img_url:img_url, h.image, R.drawable.picture_default_head);
        return convertView;

    }

    class ImageViewHolder {
        ImageView image;
    }
}
