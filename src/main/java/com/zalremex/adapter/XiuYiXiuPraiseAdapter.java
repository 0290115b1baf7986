/*
 * Lists the users who praised a show post: each row, inflated from xiuyixiu_praise_item, shows the
 * praising user's name and avatar, and both child views are looked up on every getView call.
 */
package com.zalremex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalremex.R;
import com.zalremex.data.User;
import com.zalremex.data.XiuChangPraise;
import com.zalremex.utils.ImageLoaderUtil;
import com.zalremex.view.RoundAngleImageView;

import java.util.List;

/**
 * 赞过某条秀场的用户列表
 */
public class XiuYiXiuPraiseAdapter extends BaseAdapter {

	private List<XiuChangPraise> praises;
	private Context context;

	public XiuYiXiuPraiseAdapter(Context context, List<XiuChangPraise> praises) {
		this.context = context;
		this.praises = praises;
	}

	@Override
	public int getCount() {
		// The list is set only in the constructor and must be non-null.
		return praises.size();
	}

	@Override
	public Object getItem(int position) {
		return praises.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.xiuyixiu_praise_item, null);
		}
		// Each praise must carry a user; a null user throws on the name line.
		User user = praises.get(position).getUser();
		((TextView) convertView.findViewById(R.id.txt_user_name)).setText(user.getUser_name());
		ImageLoaderUtil.displayImage(user.getUser_avatar(),
				(RoundAngleImageView) convertView.findViewById(R.id.img_user_avatar), R.drawable.default_avatar);
		return convertView;
	}
}
