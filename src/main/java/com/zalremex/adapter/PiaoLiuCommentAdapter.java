/*
 * Fills a list view with the comments on a bottle, one row per PiaoLiuBottleComment, showing the
 * commenter's avatar and name, the comment text and its time. getView recycles rows through a
 * CommentViewHolder kept in the view tag. Comments that reply to someone get an orange "@name"
 * prefix built with Html.fromHtml; others show plain text. The publisher id is compared with
 * UserUtils.getUserId() to colour the current user's own comments, and the final colour step runs
 * after both text branches. Tapping the avatar attaches a fresh OnAvatarClick per bind, so
 * recycled rows always point at the row being shown.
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
import com.zalremex.data.PiaoLiuBottleComment;
import com.zalremex.data.User;
import com.zalremex.interfaces.OnAvatarClick;
import com.zalremex.utils.ImageLoaderUtil;
import com.zalremex.utils.UserUtils;
import com.zalremex.view.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

public class PiaoLiuCommentAdapter extends BaseAdapter {

	/**
	 * The empty list is a placeholder that the constructor overwrites with the caller's list.
	 */
	private List<PiaoLiuBottleComment> comments = new ArrayList<PiaoLiuBottleComment>();
	private Context context;
	

	public PiaoLiuCommentAdapter(Context context,
			List<PiaoLiuBottleComment> comments) {
		super();
		this.context = context;
		this.comments = comments;
	}

	/**
	 * Keeps the caller's list reference and tells the list view to redraw every visible row.
	 */
	public void setComments(List<PiaoLiuBottleComment> comments) {
		this.comments = comments;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Read before recycling so both the new and reused row paths bind the same comment.
		final PiaoLiuBottleComment data = comments.get(position);
		CommentViewHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.comment_item, null);
			holder = new CommentViewHolder();
			holder.avatar = (RoundAngleImageView) convertView.findViewById(R.id.img_user_avatar);

			holder.userName = (TextView) convertView.findViewById(R.id.txt_user_name);
			holder.content = (TextView) convertView.findViewById(R.id.txt_comment_content);
			holder.time = (TextView) convertView.findViewById(R.id.txt_time);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}

		// The commenter supplies the shown name and avatar; getCommenter must not return null.
		User user = data.getCommenter();
		holder.userName.setText(user.getUser_name());

		ImageLoaderUtil.displayImage(user
				.getUser_avatar(), holder.avatar,
				R.drawable.default_avatar);

		String content = data.getComment_content();
		// A reply needs both a reply name and a non-zero reply id; a null name counts as present
		// here because only the empty string fails the check.
		if(!"".equals(data.getReply_someone_name()) && data.getReply_someone_id() != 0 ){
			if(data.getPublisher_id() == UserUtils.getUserId()){
				// The reply target is shown as "@" plus the name in orange, followed by two spaces
				// and the comment text.
				holder.content.setText(Html.fromHtml("<font color=#F06617>@"+ data.getReply_someone_name() +"</font>  " +
						Html.fromHtml("<font color=#F06617>" + content +"</font>  ")));
			}else{
				holder.content.setText(Html.fromHtml("<font color=#F06617>@"+ data.getReply_someone_name() +"</font>  " +
						Html.fromHtml("<font color=#000000>" +content +"</font>  ")));
			}
			
		} else{
			// Non-reply comments are set as plain text with no markup.
			holder.content.setText(content);
			if(data.getPublisher_id() == UserUtils.getUserId()){
				holder.content.setTextColor(context.getResources().getColor(R.color.self_comment_color));
			}else{
				holder.content.setTextColor(Color.BLACK);
			}
		}
		
		holder.time.setText(comments.get(position).getComment_time());

		// Runs for every row after the branches above and replaces whatever text colour they set:
		// the current user's own comments end green, rgb(55, 182, 105), and all others black.
		if(data.getPublisher_id() == UserUtils.getUserId()){
			holder.content.setTextColor(Color.rgb(55, 182, 105));
		}else{
			holder.content.setTextColor(Color.BLACK);
		}

		// Created on every bind so a recycled avatar view never keeps the previous row's target;
		// it gets the comment's publisher id together with the commenter's name and avatar.
		holder.avatar.setOnClickListener(new OnAvatarClick(comments.get(position).getPublisher_id(), 
				user.getUser_name(), user.getUser_avatar(), context));
		
		return convertView;
	}

	/**
	 * Static, so holders keep no reference to the adapter.
	 */
	static class CommentViewHolder {
		private RoundAngleImageView avatar;
		private TextView userName;
		private TextView content;
		private TextView time;

	}

}
