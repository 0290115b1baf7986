/*
 * Feeds an expandable list with chat history, where each ChatHistoryEntry is a group headed by its
 * group name and its conversation list supplies the child rows. For each conversation,
 * getChildView shows the unread count, a digest of the last message, the time, the peer's name and
 * avatar, and a failed-send marker. The digest comes from describeMessage and is passed through
 * SmileUtils; the name and avatar are read from message attributes. The adapter keeps the caller's
 * list by reference, and setEntries swaps it and triggers a redraw. Each delete icon gets a
 * ChatHistoryClickListener bound to that row's group and child positions.
 */
package com.zalremex.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalremex.R;
import com.zalremex.data.ChatHistoryEntry;
import com.zalremex.utils.ImageLoaderUtil;
import com.zalremex.utils.SmileUtils;
import com.zalremex.utils.UserUtils;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatHistoryAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * Replaced by the constructor's argument, which is kept as the same list object rather than a
	 * copy, so later edits by the caller show after notifyDataSetChanged.
	 */
	private List<ChatHistoryEntry> entries = new ArrayList<ChatHistoryEntry>();
	/**
	 * Package-visible so other classes in this package can reach the listener stored by
	 * setChildClickListener.
	 */
	OnChildClickListener childClickListener;

	public ChatHistoryAdapter(Context context,
			List<ChatHistoryEntry> entries) {
		this.context = context;
		this.entries = entries;

	}

	/**
	 * Notifying here makes the list re-query counts and rebind rows; entries must not be null,
	 * since getGroupCount calls size() on it.
	 */
	public void setEntries(List<ChatHistoryEntry> entries) {
		this.entries = entries;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return entries.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// An entry with an empty conversation list shows only its group header.
		return entries.get(groupPosition).getConversationList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getHistoryEntry(groupPosition);
	}

	public ChatHistoryEntry getHistoryEntry(int groupPosition) {
		return entries.get(groupPosition);
	}

	public EMConversation getConversation(int groupPosition, int childPosition) {
		return entries.get(groupPosition).getConversationList()
				.get(childPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getConversation(groupPosition, childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Every id is 0 and hasStableIds reports false, so the list cannot match rows to items by
		// id across data changes.
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		// View-holder pattern: views are looked up once when a row is inflated and cached in its
		// tag, so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.chat_history_group_item, null);
			holder = new GroupViewHolder();
			holder.groupNameText = (TextView) convertView.findViewById(R.id.txt_group_name);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		ChatHistoryEntry entry = getHistoryEntry(groupPosition);
		holder.groupNameText.setText(entry.getGroup_name());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		// A recycled row still shows its previous conversation, so every field is set again below,
		// including the cleared branch for empty conversations.
		if (convertView == null) {
			holder = new ChildViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.row_chat_history, parent, false);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.unreadText = (TextView) convertView
					.findViewById(R.id.unread_msg_number);
			holder.messageText = (TextView) convertView
					.findViewById(R.id.message);
			holder.timeText = (TextView) convertView.findViewById(R.id.time);
			holder.avatarImage = (ImageView) convertView
					.findViewById(R.id.avatar);
			holder.stateView = convertView.findViewById(R.id.msg_state);
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.list_item_layout);
			holder.deleteImage = (ImageView) convertView
					.findViewById(R.id.img_del);

			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();

		}

		EMConversation conversation = getConversation(groupPosition,
				childPosition);

		// 未读消息数目
		if (conversation.getUnreadMsgCount() > 0) {
			// 显示与此用户的消息未读数
			holder.unreadText.setText(String.valueOf(conversation
					.getUnreadMsgCount()));
			// When the count is zero the badge becomes INVISIBLE rather than GONE, so the row
			// layout keeps the badge's space.
			holder.unreadText.setVisibility(View.VISIBLE);
		} else {
			// 如果与此用户的消息没有未读消息，则隐藏未读提示
			holder.unreadText.setVisibility(View.INVISIBLE);
		}

		// 把最后一条消息的内容作为item的message内容
		if (conversation.getMsgCount() != 0) {

			// Only read once getMsgCount is non-zero, so there is always a last message here.
			EMMessage lastMessage = conversation.getLastMessage();

			holder.messageText.setText(
					SmileUtils.getSmiledText(context,
							describeMessage(lastMessage, context)),
					TextView.BufferType.SPANNABLE);
			// The message time is treated as epoch milliseconds and formatted in the device's
			// default locale and time zone.
			String time = new Date(lastMessage.getMsgTime()).toLocaleString();
			holder.timeText.setText(time);
			Log.i("time----", lastMessage.getMsgTime() + "");
			String user_name = "";
			String avatar = "";
			try {
				// The peer is chosen by comparing the message's user_id attribute with the current
				// user: if they match (user 7 sent to user 9, current user 7) the to_user fields
				// are shown, otherwise the from_user fields. If a lookup throws, user_name and
				// user_avatar are tried instead, and a value that still cannot be read keeps
				// whatever it held before, starting from an empty string.
				if (lastMessage.getIntAttribute("user_id") == UserUtils.getUserId()) {
					user_name = lastMessage.getStringAttribute("to_user_name");
					avatar = lastMessage.getStringAttribute("to_user_avatar");

				} else {
					user_name = lastMessage
							.getStringAttribute("from_user_name");
					avatar = lastMessage.getStringAttribute("from_user_avatar");
				}
			} catch (EaseMobException e) {
				e.printStackTrace();
				try {
					user_name = lastMessage.getStringAttribute("user_name");
					avatar = lastMessage.getStringAttribute("user_avatar");
				} catch (EaseMobException e1) {
					e1.printStackTrace();
				}
			}
			Log.i("message------name--", user_name + "   " + avatar);
			Log.i("paitio----", groupPosition + "   " + childPosition);

			holder.nameText.setText(user_name);
			ImageLoaderUtil.displayImage(avatar, holder.avatarImage,
					R.drawable.default_avatar);
			// The marker is shown only for outgoing messages whose status is FAIL; incoming or
			// delivered messages hide it with GONE.
			if (lastMessage.direct == EMMessage.Direct.SEND
					&& lastMessage.status == EMMessage.Status.FAIL) {
				holder.stateView.setVisibility(View.VISIBLE);
			} else {
				holder.stateView.setVisibility(View.GONE);
			}

		} else {
			// A conversation without messages shows none of a recycled row's details.
			holder.nameText.setText("");
			holder.messageText.setText("");
			holder.timeText.setText("");
			holder.avatarImage.setImageResource(R.drawable.default_avatar);
			holder.stateView.setVisibility(View.GONE);
		}
		// A new listener is created on each bind so it carries this row's current positions, not
		// those from the row's earlier use.
		holder.deleteImage.setOnClickListener(new ChatHistoryClickListener(
				this, groupPosition, childPosition));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private static class GroupViewHolder {
		TextView groupNameText;
	}

	private static class ChildViewHolder {
		/** 和谁的聊天记录 */
		TextView nameText;
		/** 消息未读数 */
		TextView unreadText;
		/** 最后一条消息的内容 */
		TextView messageText;
		/** 最后一条消息的时间 */
		TextView timeText;
		/** 用户头像 */
		ImageView avatarImage;
		/** 最后一条消息的发送状态 */
		View stateView;
		RelativeLayout itemLayout;
		ImageView deleteImage;
	}

	/**
	 * Looks up a string resource through the given context.
	 */
	private String getStringRes(Context context, int id) {
		return context.getResources().getString(id);
	}

	/**
	 * 获取消息摘要
	 */
	private String describeMessage(EMMessage message, Context context) {
		// Builds a one-line summary by message type. A received location returns the location_recv
		// text formatted with the sender id at once, while a sent one uses only the prefix. An
		// image gives its label plus the file name. Text gives the body, prefixed by the
		// voice_call label when the is_voice_call attribute is true; the attribute defaults to
		// false when absent. Voice, video and file give a label only, and any other type prints to
		// stderr and returns an empty string.
		String digest = "";
		switch (message.getType()) {
		case LOCATION: // 位置消息
			if (message.direct == EMMessage.Direct.RECEIVE) {
				digest = String.format(getStringRes(context, R.string.location_recv),
						message.getFrom());
				return digest;
			} else {
				digest = getStringRes(context, R.string.location_prefix);
			}
			break;
		case IMAGE: // 图片消息
			ImageMessageBody imageBody = (ImageMessageBody) message.getBody();

			digest = getStringRes(context, R.string.picture) + imageBody.getFileName();
			break;
		case VOICE:// 语音消息
			digest = getStringRes(context, R.string.voice);
			break;
		case VIDEO: // 视频消息
			digest = getStringRes(context, R.string.video);
			break;
		case TXT: // 文本消息
			if (!message.getBooleanAttribute("is_voice_call",
					false)) {
				TextMessageBody txtBody = (TextMessageBody) message.getBody();
				digest = txtBody.getMessage();
			} else {
				TextMessageBody txtBody = (TextMessageBody) message.getBody();
				digest = getStringRes(context, R.string.voice_call)
						+ txtBody.getMessage();
			}
			break;
		case FILE: // 普通文件消息
			digest = getStringRes(context, R.string.file);
			break;
		default:
			System.err.println("error, unknow type");
			return "";
		}

		return digest;
	}

	/**
	 * Stores the callback in the package-visible field; passing null clears it.
	 */
	public void setChildClickListener(OnChildClickListener listener) {
		childClickListener = listener;
	}

	/**
	 * Receives the group and child positions of a clicked child row.
	 */
	public interface OnChildClickListener {
		void onChildClick(int groupPosition, int childPosition);
	}
}
