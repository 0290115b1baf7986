/*
 * Backs a chat list with the message list of the EMConversation for username. The list is read
 * fresh on every call, so counts and positions always follow the conversation. Rows use one of two
 * layouts, chosen by direction. getView fills the content by message type, then either drives the
 * send state or acks the received message. send() marks a message in progress and records it in
 * unsent. The first showSendState for that message removes it from the set and calls sendMessage;
 * any later bind of an in-progress message starts a 500 ms poll timer instead.
 */
package com.zalremex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalremex.R;
import com.zalremex.activity.ShowBigImage;
import com.zalremex.activity.ShowNormalFileActivity;
import com.zalremex.interfaces.VoicePlayClickListener;
import com.zalremex.utils.ImageLoaderUtil;
import com.zalremex.utils.SmileUtils;
import com.zalremex.utils.UserUtils;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.FileUtils;
import com.easemob.util.ImageUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;

/**
 * The messages of one conversation: text, picture, voice and file rows. A sent row shows its
 * sending state and the delivery and read marks; a received row is reported read when it shows
 * (voice when it is played). A new message is sent when its row is first bound.
 */
public class ChatAdapter extends BaseAdapter {
	final Activity activity;
	private final String username;
	private final String peerAvatar;
	private final EMConversation conversation;
	/**
	 * Holds messages added by send() but not yet passed to sendMessage; removing one in
	 * showSendState makes its send happen once.
	 */
	private final Set<EMMessage> unsent = new HashSet<EMMessage>();

	public ChatAdapter(Activity activity, String username, String peerAvatar) {
		this.activity = activity;
		this.username = username;
		this.peerAvatar = peerAvatar;
		this.conversation = EMChatManager.getInstance().getConversation(username);
	}

	/** Shows a new message; it is sent when its row is bound. */
	public void send(EMMessage message) {
		// Set before the row is bound so showSendState takes the INPROGRESS branch and shows the
		// progress bar.
		message.status = EMMessage.Status.INPROGRESS;
		unsent.add(message);
		// Added to the conversation first, so getCount and getMessage see it when the list
		// redraws.
		conversation.addMessage(message);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return conversation.getAllMessages().size();
	}

	public EMMessage getMessage(int position) {
		return conversation.getAllMessages().get(position);
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids shift when messages are inserted ahead of others.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// The two types match the two row layouts, so a recycled view always has the layout its
		// direction needs.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getMessage(position).direct == EMMessage.Direct.SEND ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EMMessage message = getMessage(position);
		boolean sent = message.direct == EMMessage.Direct.SEND;
		MessageViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					sent ? R.layout.row_sent_message : R.layout.row_received_message, parent, false);
			holder = new MessageViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		// Every content view is hidden first because a recycled row may still show another type's
		// view; the switch then shows only the one for this message.
		holder.text.setVisibility(View.GONE);
		holder.image.setVisibility(View.GONE);
		holder.voiceLayout.setVisibility(View.GONE);
		holder.fileName.setVisibility(View.GONE);
		// Sent rows show the user's own avatar, and received rows show the peer's.
		ImageLoaderUtil.displayImage(sent ? UserUtils.getUserAvatar() : peerAvatar, holder.avatar,
				R.drawable.default_avatar);

		switch (message.getType()) {
		case TXT:
			holder.text.setVisibility(View.VISIBLE);
			holder.text.setText(SmileUtils.getSmiledText(activity,
					((TextMessageBody) message.getBody()).getMessage()), TextView.BufferType.SPANNABLE);
			break;
		case IMAGE:
			showImage(message, holder);
			break;
		case VOICE:
			showVoice(message, holder);
			break;
		case FILE:
			showFile(message, holder);
			break;
		default:
			break;
		}

		// Received voice messages are skipped here, since their unread state is shown by the dot
		// in showVoice. Any other received message is acked once: isAcked is set before the call,
		// so later binds skip it.
		if (sent) {
			showSendState(message, holder);
		} else if (!message.isAcked && message.getType() != EMMessage.Type.VOICE) {
			// 告诉对方已读这条消息
			message.isAcked = true;
			EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
		}
		return convertView;
	}

	private void showImage(EMMessage message, MessageViewHolder holder) {
		final FileMessageBody body = (FileMessageBody) message.getBody();
		holder.image.setVisibility(View.VISIBLE);
		// The local file is decoded, scaled with 160 by 160 as the size, only if it exists;
		// otherwise, or when decoding gives null, a placeholder shows.
		Bitmap bitmap = new File(body.getLocalUrl()).exists()
				? ImageUtils.decodeScaleImage(body.getLocalUrl(), 160, 160) : null;
		if (bitmap != null) {
			holder.image.setImageBitmap(bitmap);
		} else {
			holder.image.setImageResource(R.drawable.default_image);
		}
		// The listener is replaced on every bind, so a recycled row opens the image of its current
		// message.
		holder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity, ShowBigImage.class)
						.putExtra("localUrl", body.getLocalUrl()).putExtra("remotepath", body.getRemoteUrl()));
			}
		});
	}

	private void showVoice(EMMessage message, MessageViewHolder holder) {
		VoiceMessageBody body = (VoiceMessageBody) message.getBody();
		boolean received = message.direct == EMMessage.Direct.RECEIVE;
		holder.voiceLayout.setVisibility(View.VISIBLE);
		// The length gets a trailing double quote, so 12 shows as 12".
		holder.voiceLength.setText(body.getLength() + "\"");
		holder.voice.setImageResource(received ? R.drawable.chatfrom_voice_playing : R.drawable.chatto_voice_playing);
		holder.voice.setOnClickListener(new VoicePlayClickListener(message, holder.voice, holder.unreadIcon,
				this, activity, username));
		if (received) {
			// For a received voice message, the dot shows until isAcked is true.
			holder.unreadIcon.setVisibility(message.isAcked ? View.INVISIBLE : View.VISIBLE);
		}
	}

	private void showFile(final EMMessage message, MessageViewHolder holder) {
		final FileMessageBody body = (FileMessageBody) message.getBody();
		holder.fileName.setVisibility(View.VISIBLE);
		holder.fileName.setText(body.getFileName());
		holder.fileName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If the file is on disk it opens directly; otherwise ShowNormalFileActivity gets
				// only the message id.
				File file = new File(body.getLocalUrl());
				if (file.exists()) {
					FileUtils.openFile(file, activity);
				} else {
					activity.startActivity(new Intent(activity, ShowNormalFileActivity.class)
							.putExtra("msgid", message.getMsgId()));
				}
			}
		});
	}

	private void showSendState(EMMessage message, MessageViewHolder holder) {
		// Read wins over delivered: an acked message shows 已读 even if isDelivered is also true.
		if (message.isAcked) {
			holder.ackText.setText("已读");
			holder.ackText.setVisibility(View.VISIBLE);
		} else if (message.isDelivered) {
			holder.ackText.setText("已送达");
			holder.ackText.setVisibility(View.VISIBLE);
		} else {
			holder.ackText.setVisibility(View.GONE);
		}
		boolean image = message.getType() == EMMessage.Type.IMAGE;
		// remove returns true only for the first bind after send(), so sendMessage runs at most
		// once per send() call.
		boolean submitNow = unsent.remove(message);
		switch (message.status) {
		case SUCCESS:
			holder.progressBar.setVisibility(View.GONE);
			holder.progressText.setVisibility(View.GONE);
			holder.failIcon.setVisibility(View.GONE);
			break;
		case FAIL:
			holder.progressBar.setVisibility(View.GONE);
			holder.progressText.setVisibility(View.GONE);
			holder.failIcon.setVisibility(View.VISIBLE);
			break;
		case INPROGRESS:
			holder.progressBar.setVisibility(View.VISIBLE);
			// Only images show a percentage, for example progress 40 reads 40%; the text is set
			// even when hidden.
			holder.progressText.setVisibility(image ? View.VISIBLE : View.GONE);
			holder.progressText.setText(message.progress + "%");
			holder.failIcon.setVisibility(View.GONE);
			if (!submitNow) {
				// Already on its way: its state is polled until it is final.
				Timer timer = new Timer();
				// The task starts at once and repeats every 500 ms. Image messages get
				// ChatTimerTask and others get StatusPollTask, and each is given the holder, the
				// message and the timer.
				timer.schedule(image ? new ChatTimerTask(this, holder, message, timer)
						: new StatusPollTask(this, holder, message, timer), 0, 500);
			}
			break;
		}
		// This runs after the switch, so the row already shows progress when sending starts.
		if (submitNow) {
			EMCallBack callback = image ? new ImageSendCallback(this, holder)
					: new MessageSendCallback(this, message, holder);
			EMChatManager.getInstance().sendMessage(message, callback);
		}
	}

	void updateSendStatus(EMMessage message, MessageViewHolder holder) {
		// Posting through runOnUiThread lets this be called from any thread; the row change itself
		// is done by MessageStateRunnable.
		activity.runOnUiThread(new MessageStateRunnable(this, message, holder));
	}

	/**
	 * Looks up all row views once when a row is inflated and is stored as that row's tag.
	 */
	static class MessageViewHolder {
		final ImageView avatar;
		final TextView text;
		final ImageView image;
		final View voiceLayout;
		final ImageView voice;
		final TextView voiceLength;
		final ImageView unreadIcon;
		final TextView fileName;
		final ProgressBar progressBar;
		final TextView progressText;
		final ImageView failIcon;
		final TextView ackText;

		MessageViewHolder(View row) {
			avatar = (ImageView) row.findViewById(R.id.iv_userhead);
			text = (TextView) row.findViewById(R.id.tv_chatcontent);
			image = (ImageView) row.findViewById(R.id.iv_sendPicture);
			voiceLayout = row.findViewById(R.id.voice_layout);
			voice = (ImageView) row.findViewById(R.id.iv_voice);
			voiceLength = (TextView) row.findViewById(R.id.tv_length);
			unreadIcon = (ImageView) row.findViewById(R.id.iv_unread_voice);
			fileName = (TextView) row.findViewById(R.id.tv_file_name);
			progressBar = (ProgressBar) row.findViewById(R.id.pb_sending);
			progressText = (TextView) row.findViewById(R.id.percentage);
			failIcon = (ImageView) row.findViewById(R.id.msg_status);
			ackText = (TextView) row.findViewById(R.id.tv_ack);
		}
	}
}
