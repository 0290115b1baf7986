/*
 * RecyclerView adapter for a ranking list of PKResult entries, each showing a square-height avatar
 * and a win/loss tally coloured by gender. onCreateViewHolder delegates to createResultHolder,
 * which inflates the item layout and builds a PkBangViewHolder with the listener set at that
 * moment. onBindViewHolder delegates to bindResult, which resets the image height and fills text,
 * colour and picture for the given position. setResults and updateData both replace the list and
 * request a full refresh. setListener should be called before holders are created, because
 * existing holders keep the listener they were built with.
 */
package com.zalremex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalremex.R;
import com.zalremex.data.PKResult;
import com.zalremex.interfaces.ItemClickListener;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.ImageLoaderUtil;

import java.util.List;

public class PkBangAdapter extends RecyclerView.Adapter {
    
    /**
     * May be null; getItemCount then reports 0, so bindResult is never asked to read it.
     */
    private List<PKResult> results;

    private Context context;

    /**
     * Read only when a holder is created, not on bind.
     */
    private ItemClickListener listener;

    private LayoutInflater inflater;

    /**
     * Example: a 720 px screen gives 720 / 2 - 18 = 342 px of image height.
     */
    private int itemSize;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only produces PkBangViewHolder instances.
        bindResult((PkBangViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed on but every item uses the same layout.
        return createResultHolder(parent, viewType);
    }

    public PkBangAdapter(Context context,
            List<PKResult> results) {
        super();
        this.context = context;
        this.results = results;
        inflater = LayoutInflater.from(this.context);
        itemSize = CommonUtil.getScreenWidth(context) / 2 - 18;
    }

    public void setResults(List<PKResult> results) {
        this.results = results;
        notifyDataSetChanged();
    }

    /**
     * Same effect as setResults: the whole list is redrawn, not just changed items.
     */
    public void updateData(List<PKResult> results) {
        setResults(results);
    }

    public PkBangViewHolder createResultHolder(ViewGroup parent,
            int viewType) {
         View itemLayoutView = inflater.inflate(R.layout.pk_reslult_item_layout,
                parent, false);
        // create ViewHolder
        PkBangViewHolder vh = new PkBangViewHolder(
                itemLayoutView, listener);
        return vh;
    }

    public void bindResult(PkBangViewHolder holder, int position) {
        // Height is applied on every bind; width is left to the layout.
        android.view.ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
        lp.height = itemSize;
        holder.image.setLayoutParams(lp);

        final PKResult result = results.get(position);
        // Builds a tally from the win and loss counts with fixed prefix and unit text between
        // them.
        holder.pkResult.setText("总   " + result.getUser_win_count() + "胜/"
                + result.getUser_fail_count() + "败");

        // One gender value picks R.color.girl; any other value, including null, picks R.color.boy.
        if ("女".equals(result.getUser().getUser_gender())) {
            holder.pkResult.setTextColor(context.getResources().getColor(
                    R.color.girl));
        } else {
            holder.pkResult.setTextColor(context.getResources().getColor(
                    R.color.boy));
        }

        String url = result.getUser().getUser_avatar();
        String imageUrl = "file://" + url;
        if (url.startsWith("http")) {
            imageUrl = url;
        }
        ImageLoaderUtil.displayImage(imageUrl, holder.image,
                R.drawable.picture_default_head);
    }

    @Override
    public int getItemCount() {
        // Guards a null list so an adapter built without data shows nothing.
        return results == null ? 0 : results.size();
    }
    
    /**
     * Affects only holders created after this call.
     */
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

}
