/*
 * Shows one bottle from its publisher in a frameless dialog fragment and lets the viewer open the
 * picture, the publisher's profile or a chat. The bottle travels in the fragment arguments, is
 * read back in onActivityCreated, and drives the views and the chat conversation looked up by the
 * publisher's chat id. When that conversation is empty, the chat button first adds the bottle's
 * text and, if cached, its picture as if received from the publisher, then runs
 * SendBottleMessageTask behind a progress dialog; TuLiaoDialogCallback closes that dialog and
 * opens ChatActivity.
 */
package com.zalremex.popwindow;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalremex.R;
import com.zalremex.activity.ChatActivity;
import com.zalremex.activity.UserInfo1Activity;
import com.zalremex.data.PiaoLiuPing;
import com.zalremex.task.SendBottleMessageTask;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.DialogUtils;
import com.zalremex.utils.ImageLoaderUtil;
import com.zalremex.utils.UserUtils;
import com.zalremex.view.RoundAngleImageView;
import com.zalremex.view.roundimageview.RoundedImageView;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class ShowTuLiaoDialog extends DialogFragment implements View.OnClickListener {
	private PiaoLiuPing bottle;
	/**
	 * Chat with the bottle's publisher, keyed by the publisher's chat id; set in onActivityCreated
	 * after bindViews and read on chat button taps.
	 */
	private EMConversation conversation;
	
	private TextView userNameView;
	private TextView timeView;
	private TextView contentView;
	private RoundedImageView pictureView;
	private RoundAngleImageView avatarView;
	
	private RelativeLayout userLayout;
	
	/**
	 * Package-visible so TuLiaoDialogCallback can dismiss it and set it back to null; it is
	 * non-null from createConversationThenChat until that callback clears it.
	 */
	Dialog progressDialog;
	
	protected DisplayMetrics displayMetrics;

	public static ShowTuLiaoDialog newInstance(PiaoLiuPing bottle) {
		ShowTuLiaoDialog dialog = new ShowTuLiaoDialog();
		Bundle bundle = new Bundle();
		// The bottle goes into the arguments Bundle, which the fragment keeps across re-creation;
		// onActivityCreated reads it back under the same key.
		bundle.putSerializable("bottle", bottle);
		dialog.setArguments(bundle);
		return dialog;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// STYLE_NO_FRAME drops the standard frame, and the loading_dialog style supplies the
		// theme.
		setStyle(DialogFragment.STYLE_NO_FRAME, R.style.loading_dialog);
	}

	@Override
	public void onResume() {
		super.onResume();
		// With COMPLEX_UNIT_PX, applyDimension returns the pixel size from getDimension unchanged,
		// so displayMetrics is not consulted; e.g. a screen width of 1080 less a 120 px dimension
		// gives a window 960 wide.
		int width = CommonUtil.getScreenWidth(getActivity())
				- (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
						getActivity().getResources().getDimension(R.dimen.piaoliuping_popwindow_width), displayMetrics);
		int height = CommonUtil.getScreenHeight(getActivity())
				- (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
						getActivity().getResources().getDimension(R.dimen.piaoliuping_popwindow_height), displayMetrics);
		getDialog().getWindow().setLayout(width, height);
		getDialog().getWindow().setWindowAnimations(R.style.dialogAnim);
	}

	@Override
	public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// The title feature is requested before the layout is inflated and returned, as window
		// features must be requested before content is added.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		return inflater.inflate(R.layout.tuliao_chat_layout, container);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The bottle must be read before bindViews and the conversation lookup, which both use it.
		bottle = (PiaoLiuPing) getArguments().getSerializable("bottle");
		bindViews();
		conversation = EMChatManager.getInstance().getConversation(bottle.getBottlePublisher().getUser_chat_id());
	}

	private void bindViews() {
		// The current user's own bottle hides the chat button and gets no click listener for it.
		if (bottle.getPublisher_id() == UserUtils.getUserId()) {
			getView().findViewById(R.id.btn_go_chat).setVisibility(View.GONE);
		} else {
			getView().findViewById(R.id.btn_go_chat).setOnClickListener(this);
		}

		userLayout = (RelativeLayout) getView().findViewById(R.id.layout_user);
		userLayout.setOnClickListener(this);
		avatarView = (RoundAngleImageView) getView().findViewById(R.id.img_avatar);
		userNameView = (TextView) getView().findViewById(R.id.txt_user_name);
		timeView = (TextView) getView().findViewById(R.id.txt_time);
		pictureView = (RoundedImageView) getView().findViewById(R.id.img);
		pictureView.setOnClickListener(this);
		contentView = (TextView) getView().findViewById(R.id.edit_content);

		// The picture load starts before the URL check; a null or empty URL then hides the picture
		// view.
		ImageLoaderUtil.displayImage(bottle.getPicture_url(), pictureView, R.drawable.picture_default_head);
		contentView.setText(bottle.getContent());
		CommonUtil.focusView(pictureView);
		if (bottle.getPicture_url() == null || "".equals(bottle.getPicture_url())) {
			pictureView.setVisibility(View.GONE);
		}

		ImageLoaderUtil.displayImage(bottle.getBottlePublisher().getUser_avatar(), avatarView,
				R.drawable.picture_default_head);
		timeView.setText(bottle.getPublish_time());
		userNameView.setText(bottle.getBottlePublisher().getUser_name());
	}

	@Override
	public void onClick(View v) {
		// Each case matches a view that bindViews gave this listener; the chat button gets it only
		// for other users' bottles.
		switch (v.getId()) {
		case R.id.img:
			CommonUtil.showSingleImage(bottle.getPicture_url(), getActivity());
			break;
		case R.id.layout_user:
            openUserInfo();
			break;
		case R.id.btn_go_chat:
			// An empty conversation starts with the bottle's text and picture from its owner, and goes
			// through the send task first. Its callback opens the chat afterwards.
			if (conversation.getAllMessages().size() == 0) {
				sendTextMessage();
				sendImageMessage();
				createConversationThenChat();
			} else {
				openChatActivity();
			}
			break;
		}
	}

	private boolean hasMessages() {
		return conversation.getAllMessages().size() != 0;
	}

	private void createConversationThenChat() {
		progressDialog = DialogUtils.showLoadingDialog(getActivity());
		// The progress dialog stays up until TuLiaoDialogCallback dismisses it, whatever result
		// the task returns.
		progressDialog.show();
		SendBottleMessageTask task = new SendBottleMessageTask();
		task.setCallback(new TuLiaoDialogCallback(this));
		task.executeTask(new PiaoLiuPing[] { bottle });
	}

	/**
	 * This is package-visible so TuLiaoDialogCallback can call it. The picture extra is the
	 * disc-cache path for the bottle's picture URL, null without one.
	 */
	final void openChatActivity() {
		getActivity()
				.startActivity(new Intent(getActivity(), ChatActivity.class)
						.putExtra("user_chat_id", bottle.getBottlePublisher().getUser_chat_id())
						.putExtra("user_id", bottle.getBottlePublisher().getUser_id())
						.putExtra("user_name", bottle.getBottlePublisher().getUser_name())
						.putExtra("user_avatar", bottle.getBottlePublisher().getUser_avatar())
						.putExtra("tuliao_content", bottle.getContent())
						.putExtra("tuliao_picture", bottle.getPicture_url() == null ? null
								: ImageLoader.getInstance().getDiscCache().get(bottle.getPicture_url()).getAbsolutePath()));
		CommonUtil.doNothing(getActivity());
	}

	private void sendTextMessage() {
		// Built with createSendMessage but given the current user's chat id as recipient and the
		// RECEIVE direction, so in the conversation it reads as the publisher's message to the
		// current user.
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.setChatType(EMMessage.ChatType.Chat);
		message.addBody(new TextMessageBody(bottle.getContent()));
		message.setReceipt(UserUtils.getUserChatId());
		message.direct = EMMessage.Direct.RECEIVE;
		// Attributes carry both sides' names and avatars plus the publisher's user id, the current
		// user's id and the bottle id.
		message.setAttribute("to_user_name", UserUtils.getUserName());
		message.setAttribute("to_user_avatar", UserUtils.getUserAvatar());
		message.setAttribute("from_user_name", bottle.getBottlePublisher().getUser_name());
		message.setAttribute("from_user_avatar", bottle.getBottlePublisher().getUser_avatar());
		message.setAttribute("user_id", bottle.getBottlePublisher().getUser_id());
		message.setAttribute("to_user_id", UserUtils.getUserId());
		message.setAttribute("bottle_id", bottle.getBottle_id());
		conversation.addMessage(message);
		EMChatManager.getInstance().saveMessage(message);
	}

	private void sendImageMessage() {
		// A bottle without a picture URL has no cached picture to send.
		if (bottle.getPicture_url() == null) {
			return;
		}
		// Only a picture already in ImageLoader's disc cache is sent; if the file is not there, no
		// image message is added.
		File file = ImageLoader.getInstance().getDiscCache().get(bottle.getPicture_url());
		if (file.exists()) {
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
			message.setAttribute("to_user_name", UserUtils.getUserName());
			message.setAttribute("to_user_avatar", UserUtils.getUserAvatar());
			message.setAttribute("from_user_name", bottle.getBottlePublisher().getUser_name());
			message.setAttribute("from_user_avatar", bottle.getBottlePublisher().getUser_avatar());
			message.setAttribute("user_id", bottle.getBottlePublisher().getUser_id());
			message.setAttribute("to_user_id", UserUtils.getUserId());
			message.setAttribute("bottle_id", bottle.getBottle_id());
			message.setReceipt(UserUtils.getUserChatId());
			// Same RECEIVE direction and recipient as the text message, so the picture also
			// appears as coming from the publisher.
			message.direct = EMMessage.Direct.RECEIVE;
			message.addBody(new ImageMessageBody(file));
			conversation.addMessage(message);
		}
	}

	private void openUserInfo() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), UserInfo1Activity.class)
				.putExtra("user_id", bottle.getBottlePublisher().getUser_id())
				.putExtra("user_name", bottle.getBottlePublisher().getUser_name())
				.putExtra("user_avatar", bottle.getBottlePublisher().getUser_avatar());
		getActivity().startActivity(intent);
		CommonUtil.doNothing(getActivity());
	}

}
