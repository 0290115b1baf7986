/*
 * Lists chat messages in two row layouts. Messages from the signed-in user use the send layout;
 * all others use the comment layout. getItemViewType picks the layout by comparing a message's
 * user id with UserUtils.getUserId(). getView creates or reuses a view holder of that type and
 * fills avatar, name, content and time. Reporting two view types lets the list recycle each layout
 * separately, so a reused row always has the matching holder in its tag.
 */
package com.zalremex.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalremex.R;
import com.zalremex.data.TuLiao;
import com.zalremex.data.User;
import com.zalremex.utils.ImageLoaderUtil;
import com.zalremex.utils.UserUtils;
import com.zalremex.view.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

public class TuLiaoListAdapter extends BaseAdapter {

    private Context context;
    private List<TuLiao> items = new ArrayList<TuLiao>();

    /**
     * View type values must stay within 0 to getViewTypeCount() - 1, so only 0 and 1 are valid
     * here.
     */
    private int viewTypeComment = 0;
    private int viewTypeSelf = 1;

    public TuLiaoListAdapter(Context context, List<TuLiao> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show after another
     * notifyDataSetChanged.
     */
    public void setItems(List<TuLiao> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Must match the number of distinct values getItemViewType can return, which is two.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Logs on every call, and getView calls this method once per row bind.
        Log.i("id----",items.get(position).getUser_id()+"   "+UserUtils.getUserId());
        // A message whose user id equals the signed-in user's id gets viewTypeSelf; any other id,
        // including a different or default id, gets the comment layout.
        return items.get(position).getUser_id() == UserUtils.getUserId() ? viewTypeSelf : viewTypeComment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder commentHolder = null;
        SendViewHolder sendHolder = null;
        TuLiao tuliao = items.get(position);
        // The type is computed before the recycling check because ListView hands back only a
        // convertView of this same type. That is why the tag cast below matches the layout.
        int type = getItemViewType(position);

        // Each layout gets its own holder class, so a row's tag always holds the holder for its
        // type.
        if (convertView == null) {

            if (type == viewTypeComment) {
                convertView = LayoutInflater.from(context).inflate(R.layout.comment_item, null);
                commentHolder = new CommentViewHolder();
                commentHolder.avatar = (RoundAngleImageView) convertView.findViewById(R.id.img_user_avatar);
                commentHolder.userName = (TextView) convertView.findViewById(R.id.txt_user_name);
                commentHolder.content = (TextView) convertView.findViewById(R.id.txt_comment_content);
                commentHolder.time = (TextView) convertView.findViewById(R.id.txt_time);
                convertView.setTag(commentHolder);
            } else if (type == viewTypeSelf) {
                convertView = LayoutInflater.from(context).inflate(R.layout.tuliao_item_for_send_layout, null);
                sendHolder = new SendViewHolder();
                sendHolder.avatar = (RoundAngleImageView) convertView.findViewById(R.id.img_user_avatar);
                sendHolder.userName = (TextView) convertView.findViewById(R.id.txt_user_name);
                sendHolder.content = (TextView) convertView.findViewById(R.id.txt_comment_content);
                sendHolder.time = (TextView) convertView.findViewById(R.id.txt_time);
                convertView.setTag(sendHolder);
            }
        } else {
            if (type == viewTypeComment)
                commentHolder = (CommentViewHolder) convertView.getTag();
            else if (type == viewTypeSelf)
                sendHolder = (SendViewHolder) convertView.getTag();
        }

        // The message's user is read without a null check, so each message needs a user here.
        User user = tuliao.getUser();

        // Both branches fill the same four fields; only the inflated layout differs between own
        // and others' messages.
        if (type == viewTypeComment) {
            commentHolder.userName.setText(user.getUser_name());
            ImageLoaderUtil.displayImage(user.getUser_avatar(), commentHolder.avatar, R.drawable.default_avatar);
            String content = tuliao.getContent();
            commentHolder.content.setText(content);
            commentHolder.time.setText(items.get(position).getTime());
        } else if (type == viewTypeSelf) {
            sendHolder.userName.setText(user.getUser_name());
            ImageLoaderUtil.displayImage(user.getUser_avatar(), sendHolder.avatar, R.drawable.default_avatar);
            String content = tuliao.getContent();
            sendHolder.content.setText(content);
            sendHolder.time.setText(items.get(position).getTime());
        }

        return convertView;
    }


    /**
     * Static holders keep no reference to the adapter; each caches one row's views so getView
     * skips findViewById on reuse.
     */
    static class CommentViewHolder {
        private RoundAngleImageView avatar;
        private TextView userName;
        private TextView time;
        private TextView content;
    }

    static class SendViewHolder {
        private RoundAngleImageView avatar;
        private TextView userName;
        private TextView time;
        private TextView content;
    }
}
