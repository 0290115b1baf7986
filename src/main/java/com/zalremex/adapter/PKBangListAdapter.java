/*
 * Binds PKResult entries to pk_bang_header_view_item rows. Each row gets a square avatar sized
 * once from the screen width, a totals line coloured by the user's gender, and a badge chosen by
 * list position. Rows are reused through the PKBangHolder tag, so every bind sets the colour and
 * the badge again to clear what a previous result left.
 */
package com.zalremex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalremex.R;
import com.zalremex.data.PKResult;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.ImageLoaderUtil;
import com.zalremex.view.RoundAngleImageView;

import java.util.List;

/**
 * Ranking list of PK results. Each row shows win and loss totals, a text color by gender, and a
 * rank badge.
 */
public class PKBangListAdapter extends BaseAdapter {
    /**
     * Side of the square avatar in pixels, fixed at construction.
     */
    private int itemWidth;
    private Context context;
    private List<PKResult> results;

    public PKBangListAdapter(Context context, List<PKResult> results) {
        this.results = results;
        this.context = context;
        // Half the screen width minus 18 px is used for both width and height, giving a square
        // avatar. For example, a 720 px screen gives 342.
        this.itemWidth = CommonUtil.getScreenWidth(context) / 2 - 18;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PKResult result = results.get(position);
        PKBangHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.pk_bang_header_view_item, null);
            holder = new PKBangHolder();
            holder.image = (RoundAngleImageView) convertView.findViewById(R.id.img);
            holder.resultText = (TextView) convertView.findViewById(R.id.txt_pk_result);
            holder.rankImage = (ImageView) convertView.findViewById(R.id.img_bang);
            // Sizing is done only when a row is inflated; recycled rows keep this size.
            ViewGroup.LayoutParams params = holder.image.getLayoutParams();
            params.width = itemWidth;
            params.height = itemWidth;
            holder.image.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (PKBangHolder) convertView.getTag();
        }

        // For example, 5 wins and 2 losses show as 总   5胜/2败.
        holder.resultText.setText("总   " + result.getUser_win_count() + "胜/"
                + result.getUser_fail_count() + "败");
        // Only the gender value "女" selects the girl color. Any other value, null included, gets
        // the boy color.
        if ("女".equals(result.getUser().getUser_gender())) {
            holder.resultText.setTextColor(context.getResources().getColor(R.color.girl));
        } else {
            holder.resultText.setTextColor(context.getResources().getColor(R.color.boy));
        }
        String avatar = result.getUser().getUser_avatar();
        if (!avatar.startsWith("http")) {
            avatar = "file://" + avatar;
        }
        ImageLoaderUtil.displayImage(avatar, holder.image, R.drawable.picture_default_head);

        // Positions 0 to 2 get a badge image; a recycled row further down has its badge cleared.
        if (position == 0) {
            holder.rankImage.setImageResource(R.drawable.pk_no1);
        } else if (position == 1) {
            holder.rankImage.setImageResource(R.drawable.pk_no2);
        } else if (position == 2) {
            holder.rankImage.setImageResource(R.drawable.pk_no3);
        } else {
            holder.rankImage.setImageDrawable(null);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Row tag holding the three views that every bind sets.
     */
    class PKBangHolder {
        RoundAngleImageView image;
        TextView resultText;
        ImageView rankImage;
    }
}
