/*
 * Backs a two-column picture grid in a RecyclerView: onCreateViewHolder and onBindViewHolder hand
 * off to createPictureHolder and bindPicture, which inflate grid_view_item_1 and fill a
 * PictureGridViewVeiwHolder. The cell height is worked out once in the constructor from the screen
 * width and set again on the image at every bind. The click listener is shared state handed to
 * each holder when it is built, and setPictures swaps the whole list.
 */
package com.zalremex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalremex.R;
import com.zalremex.data.Picture;
import com.zalremex.interfaces.ItemClickListener;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.ImageLoaderUtil;

import java.util.List;

/**
 * Grid of pictures; each cell shows score count, average score and the image.
 */
public class PictureGridRecyclerAdapter extends RecyclerView.Adapter {

    private List<Picture> pictures;

    private Context context;

    private ItemClickListener listener;

    private LayoutInflater inflater;

    /**
     * Half the screen width minus 18 px: 1080 px gives 522.
     */
    private int itemSize;

    @Override
    public int getItemCount() {
        // A null list counts as empty, so binding is never requested.
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createPictureHolder is the only source of holders.
        bindPicture((PictureGridViewVeiwHolder) holder, position);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createPictureHolder(parent, viewType);
    }

    public PictureGridRecyclerAdapter(Context context, List<Picture> pictures) {
        this.context = context;
        this.pictures = pictures;
        inflater = LayoutInflater.from(this.context);
        itemSize = CommonUtil.getScreenWidth(context) / 2 - 18;

    }

    public void setPictures(List<Picture> pictures) {
        this.pictures = pictures;
        notifyDataSetChanged();
    }

    /**
     * The listener is handed over when the holder is created, so setListener must be called before
     * holders are built.
     */
    public PictureGridViewVeiwHolder createPictureHolder(ViewGroup parent,
            int viewType) {
        View itemLayoutView = inflater.inflate(R.layout.grid_view_item_1,
                parent, false);
        // create ViewHolder

        PictureGridViewVeiwHolder vh = new PictureGridViewVeiwHolder(
                itemLayoutView, listener);
        // Holders are never recycled, so every bind fills a freshly created view.
        vh.setIsRecyclable(false);
        return vh;
    }

    public void bindPicture(PictureGridViewVeiwHolder holder, int position) {
        // The position comes from the RecyclerView and stays below getItemCount, which is nonzero
        // only for a non-null list.
        Picture data = pictures.get(position);

        // Font spans color the count and the average; the rest keeps the TextView color.
        holder.score.setText(Html.fromHtml("<font color=#F06617>"
                + data.getScore_number() + "人</font>"
                + " 评分 " + "平均颜值<font color=#F06617>(" + data.getAverage_score()
                + "分)</font>"));

        String url = data.getPicture_image_url();
        ImageLoaderUtil.displayImage(url.startsWith("http") ? url : "file://" + url, holder.image,
                R.drawable.picture_default_head);

        // 根据屏幕宽度调整图片显示大小
        android.view.ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
        // Only the height is set and the width comes from the layout, so every cell is itemSize
        // tall whatever the image's own size.
        lp.height = itemSize;
        holder.image.setLayoutParams(lp);
    }

}
