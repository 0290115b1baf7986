/*
 * RecyclerView adapter that shows PiaoLiuPing entries as cards with text and an image. Each row is
 * inflated from my_throw_bottle_item_layout into a BottleCardViewHolder that carries the click
 * listener. Binding fills the title from the content and loads the picture URL, hiding whichever
 * part is null or empty.
 */
package com.zalremex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalremex.R;
import com.zalremex.data.PiaoLiuPing;
import com.zalremex.interfaces.ItemClickListener;
import com.zalremex.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class PiaoLiuPingAdapter extends RecyclerView.Adapter{

    private Context context;

    private List<PiaoLiuPing> items = new ArrayList<>();

    private ItemClickListener listener;

    private LayoutInflater inflater;

    public PiaoLiuPingAdapter(Context c, List<PiaoLiuPing> list) {
        context = c;
        inflater = LayoutInflater.from(context);
        // The constructor copies the given list into its own ArrayList.
        items.addAll(list);
    }

    public void setOnItemClickListener(ItemClickListener l) {
        this.listener = l;
    }

    public void setItems(List<PiaoLiuPing> items) {
        // Replaces that copy with the caller's own list and redraws every row.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindViewHolder(BottleCardViewHolder holder, int position) {
        holder.title.setText(items.get(position).getContent());
        Log.i("picture--",items.get(position).getPicture_width()+"  "+items.get(position).getPicture_height());
        // Views are only ever set to GONE here and never made visible again, so a holder once
        // bound with an empty field stays hidden if it is bound again.
        if(items.get(position).getPicture_url()==null || "".equals(items.get(position).getPicture_url())){
            holder.image.setVisibility(View.GONE);
        }
        if(items.get(position).getContent()==null || "".equals(items.get(position).getContent())){
            holder.title.setVisibility(View.GONE);
        }
        // The loader is still called when the URL is null or empty and the image view is hidden.
        ImageLoaderUtil.displayImage(items.get(position).getPicture_url(), holder.image, R.drawable.picture_default_head);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindViewHolder((BottleCardViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createBottleViewHolder(viewGroup, i);
    }

    public BottleCardViewHolder createBottleViewHolder(ViewGroup parent, int type) {
        View view = inflater.inflate(R.layout.my_throw_bottle_item_layout, parent, false);
        BottleCardViewHolder holder = new BottleCardViewHolder(view, listener);
        // Keeps RecyclerView from putting this holder back in its pool for reuse at another
        // position, so rows scrolled into view are inflated afresh.
        holder.setIsRecyclable(false);
        return holder;
    }
}
