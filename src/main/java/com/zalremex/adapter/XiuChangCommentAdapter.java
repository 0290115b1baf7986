/*
 * Lists the comments of a show post, one row per XiuChangComment, reusing a static Holder stored
 * as the row's tag. Each row shows the publisher's name and avatar, the content with a highlighted
 * @name when the comment is a reply, and the time. The text colour marks the signed-in user's own
 * comments, and tapping the avatar hands the publisher's id, name and avatar url to an
 * OnAvatarClick listener. setComments replaces the list and redraws.
 */
package com.zalremex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalremex.R;
import com.zalremex.data.User;
import com.zalremex.data.XiuChangComment;
import com.zalremex.interfaces.OnAvatarClick;
import com.zalremex.utils.ImageLoaderUtil;
import com.zalremex.utils.UserUtils;
import com.zalremex.view.RoundAngleImageView;

import java.util.List;

/**
 * 秀场评论列表
 */
public class XiuChangCommentAdapter extends BaseAdapter {

	private List<XiuChangComment> comments;
	private Context context;

	public XiuChangCommentAdapter(Context context, List<XiuChangComment> comments) {
		this.context = context;
		this.comments = comments;
	}

	public void setComments(List<XiuChangComment> comments) {
		this.comments = comments;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions, so they shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		XiuChangComment data = comments.get(position);
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.comment_item, null);
			holder = new Holder();
			holder.avatar = (RoundAngleImageView) convertView.findViewById(R.id.img_user_avatar);
			holder.userName = (TextView) convertView.findViewById(R.id.txt_user_name);
			holder.content = (TextView) convertView.findViewById(R.id.txt_comment_content);
			holder.time = (TextView) convertView.findViewById(R.id.txt_time);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Every comment must carry a user; a null user throws on the next line.
		User user = data.getUser();
		holder.userName.setText(user.getUser_name());
		ImageLoaderUtil.displayImage(user.getUser_avatar(), holder.avatar, R.drawable.default_avatar);
		if (data.getReply_someone_name() != null && !"".equals(data.getReply_someone_name())) {
			holder.content.setText(Html.fromHtml("<font color=#F06617>@" + data.getReply_someone_name()
					+ "</font>  " + data.getComment_content()));
		} else {
			holder.content.setText(data.getComment_content());
		}
		// The colour is set on every bind because a reused row may still hold the other colour
		// from its previous comment.
		holder.content.setTextColor(data.getPublisher_id() == UserUtils.getUserId()
				? context.getResources().getColor(R.color.self_comment_color) : Color.BLACK);
		holder.time.setText(data.getComment_time());
		// A new listener is attached at each bind and replaces the one left on a reused row, so a
		// tap always refers to the current comment's publisher.
		holder.avatar.setOnClickListener(new OnAvatarClick(data.getPublisher_id(),
				user.getUser_name(), user.getUser_avatar(), context));
		return convertView;
	}

	/**
	 * Static, so a holder keeps no reference to the adapter.
	 */
	static class Holder {
		RoundAngleImageView avatar;
		TextView userName;
		TextView content;
		TextView time;
	}
}
