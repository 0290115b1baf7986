package com.zalremex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalremex.R;
import com.zalremex.data.Picture;
import com.zalremex.interfaces.ItemClickListener;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.ImageLoaderUtil;

import java.util.List;

public class YanZhiXiuGridAdapter extends RecyclerView.Adapter<YanZhiXiuViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<Picture> pictures;
    private int itemHeight;

    /**
     * This listener is handed to each holder at creation, so setListener must come before
     * onCreateViewHolder.
     */
    private ItemClickListener listener;

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public YanZhiXiuGridAdapter(Context context, List<Picture> pictures) {
        this.context = context;
        this.pictures = pictures;
        this.inflater = LayoutInflater.from(context);
        // Height is half the screen width minus 18, using integer division: a 1080 px screen gives
        // 522 px. It is computed once here.
        itemHeight = CommonUtil.getScreenWidth(context) / 2 - 18;
    }

    public void setPictures(List<Picture> pictures) {
        this.pictures = pictures;
        notifyDataSetChanged();
    }

    @Override
    public YanZhiXiuViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.recyclerview_gridview_item_layout, viewGroup, false);
        // The view type argument is ignored; every cell uses the same layout.
        return new YanZhiXiuViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(YanZhiXiuViewHolder h, int i) {

        // The height is reapplied on every bind so every cell keeps the same height whatever the
        // image size.
        ViewGroup.LayoutParams params = h.image.getLayoutParams();
        params.height = itemHeight;
        h.image.setLayoutParams(params);

        // The position is below getItemCount, which is nonzero only for a non-null list.
        Picture picture = pictures.get(i);
        // Logs the raw picture dimensions under the tag picture-- on every bind.
        Log.i("picture--", picture.getPicture_width() + "  " + picture.getPicture_height());

        // Renders, for example, 平均颜值(8.5分) 12人评分, with the score and the rater count in #F06617.
        h.scoreText.setText(Html.fromHtml("平均颜值" + "<font color=#F06617>(" + picture.getAverage_score() + "分)</font>   <font color=#F06617>" + picture.getScore_number() + "人" + "</font>评分"));
        String url = picture.getPicture_image_url();
        ImageLoaderUtil.displayImage(!url.startsWith("http")?"file://"+url:url, h.image, R.drawable.picture_default_head);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return pictures == null ? 0 : pictures.size();
    }
}
