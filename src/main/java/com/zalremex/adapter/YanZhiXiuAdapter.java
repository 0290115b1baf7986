/*
 * BaseAdapter over a list of Picture objects that draws each one as a rounded image with a line
 * giving its rater count and average score. Row views are reused through an ItemHolder stored as
 * the view's tag. setPictures swaps in a new list and redraws.
 */
package com.zalremex.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalremex.R;
import com.zalremex.activity.BaseFragment;
import com.zalremex.activity.SelectPKPictureActivity;
import com.zalremex.data.PK2;
import com.zalremex.data.Picture;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.ImageLoaderUtil;
import com.zalremex.view.roundimageview.RoundedImageView;

import java.util.List;

public class YanZhiXiuAdapter extends BaseAdapter {
    private int itemWidth;
    private Context context;
    private BaseFragment fragment;
    private List<Picture> pictures;

    public void setPictures(List<Picture> pictures) {
        this.pictures = pictures;
        notifyDataSetChanged();
    }

    public YanZhiXiuAdapter(Context context, BaseFragment fragment, List<Picture> pictures) {
        this.pictures = pictures;
        this.context = context;
        this.fragment = fragment;
        // Half the screen width less 18. For example, a 1080-wide screen gives 540 - 18 = 522.
        this.itemWidth = CommonUtil.getScreenWidth(context) / 2 - 18;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Picture picture = pictures.get(position);
        ItemHolder holder;
        // With no view to reuse, the layout is inflated and its children are looked up once and
        // cached in the tag. Reused views read them back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.yanzhixiu_item_layout, null);
            holder = new ItemHolder();
            holder.image = (RoundedImageView) convertView.findViewById(R.id.img);
            holder.scoreText = (TextView) convertView.findViewById(R.id.txt_score);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // The rater count and the average score sit inside font tags colored #F06617, while the
        // label text between them keeps the default color.
        holder.scoreText.setText(Html.fromHtml(
                "<font color=#F06617>" + picture.getScore_number() + "人</font> 评分 平均颜值<font color=#F06617>("
                        + picture.getAverage_score() + "分)</font>"));
        String pictureURL = picture.getPicture_image_url();
        if (!pictureURL.startsWith("http")) {
            pictureURL = "file://" + pictureURL;
        }
        ImageLoaderUtil.displayImage(pictureURL, holder.image, R.drawable.picture_default_head);
        return convertView;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public Object getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    class ItemHolder {
        RoundedImageView image;
        TextView captionText;
        TextView scoreText;
    }

    class OnClick implements View.OnClickListener {
        int position;

        public OnClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            PK2 pk = new PK2();
            pk.setPk2_user_id(pictures.get(position).getPublisher_id());
            pk.setPk2_user_picture(pictures.get(position).getPicture_image_url());
            context.startActivity(new Intent(context, SelectPKPictureActivity.class).putExtra("pk", pk));
            CommonUtil.doNothing(context);
        }
    }
}
