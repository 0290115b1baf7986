/*
 * Fills one list row per Comment from the comment_item layout, looking up each child view on every
 * getView call. Each row gets the commenter's name and avatar, the comment text with a highlighted
 * @name in front when the comment replies to someone, and the comment time. A missing user gives
 * an empty name and an empty avatar url, so the default avatar shows. updateData replaces the list
 * and redraws.
 */
package com.zalremex.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalremex.R;
import com.zalremex.data.Comment;
import com.zalremex.data.User;
import com.zalremex.utils.ImageLoaderUtil;
import com.zalremex.view.RoundAngleImageView;

import java.util.List;

/**
 * The comments of one picture: avatar, name, "@name" of a reply, text and time.
 */
public class PictureCommentAdapter extends BaseAdapter {
    private Context context;
    private List<Comment> comments;

    public PictureCommentAdapter(Context context, List<Comment> comments) {
        this.context = context;
        this.comments = comments;
    }

    public void updateData(List<Comment> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null, since its size is read without a check.
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_item, null);
        }
        Comment comment = comments.get(position);
        User user = comment.getUser();
        ((TextView) convertView.findViewById(R.id.txt_user_name)).setText(user == null ? "" : user.getUser_name());
        ImageLoaderUtil.displayImage(user == null ? "" : user.getUser_avatar(),
                (RoundAngleImageView) convertView.findViewById(R.id.img_user_avatar), R.drawable.default_avatar);
        String content = comment.getComment_content();
        // A null reply name and an empty one both take the plain-text branch.
        if (comment.getReply_someone_name() != null && !"".equals(comment.getReply_someone_name())) {
            ((TextView) convertView.findViewById(R.id.txt_comment_content)).setText(Html.fromHtml(
                    "<font color=#F06617>@" + comment.getReply_someone_name() + "</font>  " + content));
        } else {
            ((TextView) convertView.findViewById(R.id.txt_comment_content)).setText(content);
        }
        ((TextView) convertView.findViewById(R.id.txt_time)).setText(comment.getComment_time());
        return convertView;
    }
}
