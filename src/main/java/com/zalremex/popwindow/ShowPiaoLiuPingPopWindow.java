/*
 * Shows a single bottle post in a PopupWindow with its picture, text and publisher, plus a button
 * that leads to a chat with the publisher. The constructor inflates the layout, wires the views,
 * builds the window and then looks up the chat conversation keyed by the publisher's chat id;
 * show() displays it and dismiss() closes it. Building the window dims the host Activity, and
 * dismiss() restores full opacity. The chat button either opens the chat screen directly when the
 * conversation already holds messages, or first sends the bottle through a task whose callback
 * receives this instance.
 */
package com.zalremex.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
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
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class ShowPiaoLiuPingPopWindow implements View.OnClickListener {
	/**
	 * Must be an Activity, because setWindowAlpha casts it to one.
	 */
	private Context context;
	private View anchorView;
	private PopupWindow popupWindow;
	private View contentView;

	private PiaoLiuPing bottle;
	private RoundedImageView pictureView;
	private RoundAngleImageView avatarView;
	private EditText bottleContentEdit;
	private TextView userNameView;
	private TextView timeView;
	private RelativeLayout userLayout;
	private Button chatButton;
	/**
	 * Looked up in the constructor after the views are built; the chat button reads its message
	 * count to choose between starting a request and opening the chat.
	 */
	private EMConversation conversation;
	/**
	 * Created anew by each chat request, and left package-visible for the request callback built
	 * with this instance.
	 */
	Dialog loadingDialog;
	/**
	 * Read from the context's resources in the constructor and only passed to pixel-unit
	 * conversions, which return their input as is.
	 */
	protected DisplayMetrics metrics;

	public ShowPiaoLiuPingPopWindow(Context context, View anchorView,
			PiaoLiuPing bottle) {
		this.context = context;
		this.anchorView = anchorView;
		this.bottle = bottle;
		metrics = this.context.getResources().getDisplayMetrics(); 
		contentView = LayoutInflater.from(this.context).inflate(
				R.layout.tuliao_chat_layout, null);
		initViews();
		createPopupWindow();
		conversation = EMChatManager.getInstance().getConversation(
				this.bottle.getBottlePublisher().getUser_chat_id());

	}

	private void initViews() {
		userLayout = (RelativeLayout) contentView
				.findViewById(R.id.layout_user);
		userLayout.setOnClickListener(this);
		avatarView = (RoundAngleImageView) contentView
				.findViewById(R.id.img_avatar);
		userNameView = (TextView) contentView.findViewById(R.id.txt_user_name);
		timeView = (TextView) contentView.findViewById(R.id.txt_time);
		pictureView = (RoundedImageView) contentView.findViewById(R.id.img);
		pictureView.setOnClickListener(this);
		chatButton = (Button) contentView.findViewById(R.id.btn_go_chat);
		chatButton.setOnClickListener(this);
		bottleContentEdit = (EditText) contentView.findViewById(R.id.edit_content);

		// The picture is requested before the visibility check, and an empty or null URL then
		// hides the view so its click case cannot fire.
		ImageLoaderUtil.displayImage(bottle.getPicture_url(), pictureView,
				R.drawable.picture_default_head);
		bottleContentEdit.setText(bottle.getContent());
		CommonUtil.focusView(userNameView);
		if (bottle.getPicture_url() == null || "".equals(bottle.getPicture_url())) {
			pictureView.setVisibility(View.GONE);
		}
		ImageLoaderUtil.displayImage(bottle.getBottlePublisher().getUser_avatar(),
				avatarView, R.drawable.picture_default_head);
		timeView.setText(bottle.getPublish_time());
		userNameView.setText(bottle.getBottlePublisher().getUser_name());
	}

	private void createPopupWindow() {
		// Size is the screen size minus resource margins, e.g. a 1920 px tall screen minus a 320
		// px dimension gives a 1600 px tall popup.
		int width = CommonUtil.getScreenWidth(context)-(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.piaoliuping_popwindow_width), metrics);
		int height = CommonUtil.getScreenHeight(context)-(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.piaoliuping_popwindow_height), metrics);
		popupWindow = new PopupWindow(contentView,width,height);
		// A non-null background lets the popup handle outside touches and the back key on older
		// platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The Activity stays dimmed from construction until dismiss() sets the alpha back to 1.
		setWindowAlpha(0.4f);
		popupWindow.setOnDismissListener(new ShowPiaoLiuPingDismissListener(this));
	}

	/**
	 * The alpha applies to the whole Activity window, from 0 (transparent) to 1 (opaque).
	 */
	public void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams layoutParams = ((Activity) context)
				.getWindow().getAttributes();
		layoutParams.alpha = alpha;
		((Activity) context).getWindow().setAttributes(layoutParams);
	}

	public void show() {
		// Centered on the anchor's window, shifted down by the padding-top dimension in pixels.
		popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.piaoliuping_popwindow_padding_top), metrics));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// update() is needed so the focus and outside-touch settings take effect on the popup that
		// is already showing.
		popupWindow.update();
	}

	public void dismiss() {
		setWindowAlpha(1.0f);
		popupWindow.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img:
			CommonUtil.showSingleImage(bottle.getPicture_url(), context);
			break;
		case R.id.layout_user:
			openUserInfo();
			break;
		case R.id.btn_go_chat:
			// An empty conversation means no chat exists yet, so the bottle is sent first;
			// otherwise the chat screen opens directly.
			if (conversation.getAllMessages().size() == 0) {
				this.startChatRequest();
			} else {
				this.openChat();
			}
			break;
		default:
			break;
		}
	}

	private boolean hasMessages() {
		if (conversation.getAllMessages().size() == 0) {
			return false;
		}
		conversation.getMessage(0);
		return true;

	}

	/**
	 * Shows a progress dialog and runs the send task with the whole bottle; what happens after the
	 * send is up to the callback, which receives this instance.
	 */
	private void startChatRequest() {
		loadingDialog = DialogUtils.showProgressDialog(context);
		loadingDialog.show();
		SendBottleMessageTask task = new SendBottleMessageTask();
		task.setCallback(new PiaoLiuPingPopCallback(this));
		task.executeTask(bottle);

	}

	/**
	 * Opens the chat screen for the bottle's publisher, passing the chat id, user id, name and
	 * avatar as extras.
	 */
	final void openChat() {
		context.startActivity(new Intent(context, ChatActivity.class)
				.putExtra("user_chat_id",
						bottle.getBottlePublisher().getUser_chat_id())
				.putExtra("user_id", bottle.getBottlePublisher().getUser_id())
				.putExtra("user_name",
						bottle.getBottlePublisher().getUser_name())
				.putExtra("user_avatar",
						bottle.getBottlePublisher().getUser_avatar()));
		CommonUtil.doNothing(context);
	}

	private void sendTextMessage() {
		EMMessage message = EMMessage.createSendMessage(Type.TXT);
		message.setChatType(ChatType.Chat);
		TextMessageBody body = new TextMessageBody(bottle.getContent());
		message.addBody(body);
		message.setReceipt(UserUtils.getReceipt());
		message.direct = Direct.RECEIVE;
		message.setAttribute("to_user_name", UserUtils.getUserName());
		message.setAttribute("to_user_avatar", UserUtils.getUserAvatar());
		message.setAttribute("from_user_name", bottle.getBottlePublisher()
				.getUser_name());
		message.setAttribute("from_user_avatar", bottle.getBottlePublisher()
				.getUser_avatar());
		message.setAttribute("user_id", bottle.getBottlePublisher()
				.getUser_id());
		message.setAttribute("to_user_id", UserUtils.getUserId());
		message.setAttribute("bottle_id", bottle.getBottle_id());
		conversation.addMessage(message);
		EMChatManager.getInstance().saveMessage(message);
	}

	private void sendImageMessage() {
		File file = ImageLoader.getInstance().getDiscCache()
				.get(bottle.getPicture_url());
		if (file.exists()) {
			EMMessage message = EMMessage.createSendMessage(Type.IMAGE);
			message.setAttribute("to_user_name", UserUtils.getUserName());
			message.setAttribute("to_user_avatar", UserUtils.getUserAvatar());
			message.setAttribute("from_user_name", bottle.getBottlePublisher()
					.getUser_name());
			message.setAttribute("from_user_avatar", bottle.getBottlePublisher()
					.getUser_avatar());
			message.setAttribute("user_id", bottle.getBottlePublisher()
					.getUser_id());
			message.setAttribute("to_user_id", UserUtils.getUserId());
			message.setAttribute("bottle_id", bottle.getBottle_id());
			message.setReceipt(UserUtils.getReceipt());
			message.direct = Direct.RECEIVE;
			ImageMessageBody body = new ImageMessageBody(file);
			message.addBody(body);
			conversation.addMessage(message);
		}

	}

	/**
	 * Opens the publisher's profile with the id, name and avatar as extras.
	 */
	private void openUserInfo() {
		Intent intent = new Intent();
		intent
		.setClass(context, UserInfo1Activity.class)
		.putExtra("user_id", bottle.getBottlePublisher().getUser_id())
		.putExtra("user_name", bottle.getBottlePublisher().getUser_name())
		.putExtra("user_avatar", bottle.getBottlePublisher().getUser_avatar());
		context.startActivity(intent);
		 CommonUtil.doNothing(context);
	}

}
