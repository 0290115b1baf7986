/*
 * Shows a drifting bottle's post, its publisher and its reply thread in a sized, animated dialog,
 * and lets the current user add replies. The bottle arrives through the fragment arguments.
 * onActivityCreated reads it, binds the header views, opens the chat conversation with the
 * publisher and requests the first page of replies. Replies live in tuLiaos, the list the adapter
 * is built over; a sent reply is appended there and shown before the server request goes out.
 * Tapping the load-more row fetches the next page, while the publisher row and the picture open
 * the profile and a full-size image.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalremex.R;
import com.zalremex.activity.ChatActivity;
import com.zalremex.activity.UserInfo1Activity;
import com.zalremex.adapter.TuLiaoListAdapter;
import com.zalremex.data.PiaoLiuPing;
import com.zalremex.data.TuLiao;
import com.zalremex.data.TuLiaoList;
import com.zalremex.data.User;
import com.zalremex.task.SendBottleMessageTask;
import com.zalremex.task.SendToLiaoTask;
import com.zalremex.task.TuLiaoListTask;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.DateUtils;
import com.zalremex.utils.DialogUtils;
import com.zalremex.utils.ImageLoaderUtil;
import com.zalremex.utils.UserUtils;
import com.zalremex.view.CircularProgressBar;
import com.zalremex.view.RoundAngleImageView;
import com.zalremex.view.roundimageview.RoundedImageView;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShowPiaoLiuPingDialog extends DialogFragment implements View.OnClickListener {
	/**
	 * Passed to applyDimension in onResume; with pixel units the result does not depend on it.
	 */
	protected DisplayMetrics displayMetrics;
	private PiaoLiuPing bottle;

	private RelativeLayout userLayout;
	private RoundAngleImageView publisherAvatar;
	private TextView publisherName;
	private TextView publishTime;

	private RoundedImageView pictureImage;
	private TextView contentText;
	ScrollView scrollView;

	private ListView listView;
	private TextView footerText;
	View footerView;
	private CircularProgressBar footerProgress;
	EditText inputEdit;
	private Button sendButton;
	/**
	 * The page of reply history to request. It starts at 1 and goes up by one each time the
	 * load-more text is tapped.
	 */
	int pageIndex = 1;

	TuLiaoListAdapter adapter;
	/**
	 * The backing list shared with the adapter created in initViews; sendTuLiao appends to it.
	 */
	List<TuLiao> tuLiaos = new ArrayList<>();
	Dialog loadingDialog;

	private EMConversation conversation;

	public static ShowPiaoLiuPingDialog newInstance(PiaoLiuPing bottle) {
		ShowPiaoLiuPingDialog dialog = new ShowPiaoLiuPingDialog();
		Bundle args = new Bundle();
		args.putSerializable("bottle", bottle);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_FRAME, R.style.loading_dialog);
	}

	@Override
	public void onResume() {
		super.onResume();
		// getDimension already returns pixels, and applyDimension with COMPLEX_UNIT_PX returns the
		// value unchanged. So the width is the screen width less the dimension, e.g. 1080 − 120 =
		// 960, and the height line works the same way.
		int width = CommonUtil.getScreenWidth(getActivity()) - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.piaoliuping_popwindow_width), displayMetrics);
		int height = CommonUtil.getScreenHeight(getActivity()) - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.piaoliuping_popwindow_height), displayMetrics);
		getDialog().getWindow().setLayout(width, height);
		getDialog().getWindow().setWindowAnimations(R.style.dialogAnim);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		return inflater.inflate(R.layout.show_piaoliuping_layout, container);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The bottle must be read before initViews, which binds its fields, and before the
		// conversation lookup keyed by the publisher's chat id.
		bottle = (PiaoLiuPing) getArguments().getSerializable("bottle");
		initViews();
		conversation = EMChatManager.getInstance().getConversation(bottle.getBottlePublisher().getUser_chat_id());
		loadTuLiao();
	}

	private void initViews() {
		scrollView = (ScrollView) getView().findViewById(R.id.scrollview);
		listView = (ListView) getView().findViewById(R.id.tuliao_listView);
		initFooter();

		inputEdit = (EditText) getView().findViewById(R.id.edit_tuliao_content);
		sendButton = (Button) getView().findViewById(R.id.btn_send);
		sendButton.setOnClickListener(this);

		userLayout = (RelativeLayout) getView().findViewById(R.id.layout_user);
		userLayout.setOnClickListener(this);
		publisherAvatar = (RoundAngleImageView) getView().findViewById(R.id.img_avatar);

		publisherName = (TextView) getView().findViewById(R.id.txt_user_name);

		publishTime = (TextView) getView().findViewById(R.id.txt_time);

		pictureImage = (RoundedImageView) getView().findViewById(R.id.img);
		pictureImage.setOnClickListener(this);

		contentText = (TextView) getView().findViewById(R.id.edit_content);

		ImageLoaderUtil.displayImage(bottle.getPicture_url(), pictureImage, R.drawable.picture_default_head);
		contentText.setText(bottle.getContent());
		CommonUtil.focusView(publisherName);

		// The picture view is hidden when the bottle's URL is null or empty.
		if (bottle.getPicture_url() == null || "".equals(bottle.getPicture_url())) {
			pictureImage.setVisibility(View.GONE);
		}

		ImageLoaderUtil.displayImage(bottle.getBottlePublisher().getUser_avatar(), publisherAvatar, R.drawable.picture_default_head);

		publishTime.setText(bottle.getPublish_time());
		publisherName.setText(bottle.getBottlePublisher().getUser_name());

		adapter = new TuLiaoListAdapter(getActivity(), tuLiaos);
		listView.setAdapter(adapter);
	}

	private void initFooter() {
		// The load-more row starts hidden and is added as a list header, so it sits above the
		// replies, where older history goes.
		footerView = LayoutInflater.from(getActivity()).inflate(R.layout.pulldown_footer, null);
		footerView.setVisibility(View.GONE);
		footerText = (TextView) footerView.findViewById(R.id.pulldown_footer_text);
		footerText.setOnClickListener(this);
		footerProgress = (CircularProgressBar) footerView.findViewById(R.id.pulldown_footer_loading);
		setFooterLoading(false);
		listView.addHeaderView(footerView);
	}

	void setFooterLoading(boolean loading) {
		if (loading) {
			footerText.setText("获取更多中...");
			footerProgress.setVisibility(View.VISIBLE);
		} else {
			footerText.setText("获取更多聊天记录");
			footerProgress.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			sendTuLiao();
			break;
		case R.id.img:
			CommonUtil.showSingleImage(bottle.getPicture_url(), getActivity());
			break;
		case R.id.pulldown_footer_text:
			// The page number goes up before loading, so the first tap requests page 2.
			pageIndex++;
			loadTuLiao();
			break;
		case R.id.layout_user:
			openUserInfo();
			break;
		default:
			break;
		}
	}

	private void sendTuLiao() {
		String content = inputEdit.getText().toString().trim();
		// The input is trimmed first, so blank or whitespace-only text sends nothing.
		if (content.length() == 0) {
			return;
		}
		TuLiao tuLiao = new TuLiao();
		tuLiao.setContent(content);
		tuLiao.setUser_id(UserUtils.getUserId());
		tuLiao.setTuliao_id(bottle.getBottle_id());
		tuLiao.setTime(DateUtils.nowDateTimeString());

		// 显示图聊
		User tuLiaoUser = new User();
		tuLiaoUser.setUser_avatar(UserUtils.getUserAvatar());
		tuLiaoUser.setUser_name(UserUtils.getUserName());
		tuLiao.setUser(tuLiaoUser);

		// The reply is shown at once with the current user's name and avatar, before the server
		// request. The task's result goes to ShowPiaoLiuPingDialogCallback.
		tuLiaos.add(tuLiao);
		adapter.setItems(tuLiaos);

		inputEdit.setText("");
		scrollToBottom();

		// 发送请求
		SendToLiaoTask task = new SendToLiaoTask();
		task.setCallback(new ShowPiaoLiuPingDialogCallback(this));
		task.executeTask(new TuLiao[] { tuLiao });
	}

	/**
	 * 滚动到底部
	 */
	private void scrollToBottom() {
		// Posting puts the scroll on the view's message queue, so it runs after the list change
		// above has been laid out.
		scrollView.post(new ScrollToBottomRunnable(this));
	}

	/**
	 * 查询有没有和用户聊过天
	 * 
	 * @return
	 */
	private boolean hasMessages() {
		boolean found = false;
		// The result is true once the conversation holds at least one message.
		if (conversation.getAllMessages().size() != 0) {
			conversation.getMessage(0);
			found = true;
		}
		return found;
	}

	/**
	 * 上报
	 */
	private void reportPiaoLiuPing() {
		// A loading dialog is shown and kept in a field before the report task starts. The task's
		// result goes to ShowPiaoLiuPingCompleteCallback.
		loadingDialog = DialogUtils.createLoadingDialog(getActivity());
		loadingDialog.show();
		SendBottleMessageTask task = new SendBottleMessageTask();
		task.setCallback(new ShowPiaoLiuPingCompleteCallback(this));
		task.executeTask(new PiaoLiuPing[] { bottle });
	}

	final void openChat() {
		// Opens the chat screen, passing the publisher's chat id, user id, name and avatar as
		// extras.
		getActivity().startActivity(
				new Intent(getActivity(), ChatActivity.class).putExtra("user_chat_id", bottle.getBottlePublisher().getUser_chat_id()).putExtra("user_id", bottle.getBottlePublisher().getUser_id())
						.putExtra("user_name", bottle.getBottlePublisher().getUser_name()).putExtra("user_avatar", bottle.getBottlePublisher().getUser_avatar()));
		CommonUtil.doNothing(getActivity());

	}

	private void sendTextMessage() {
		// Builds a text message holding the bottle's content, addressed to the current user's chat
		// id and marked RECEIVE, so it sits in the conversation as if the publisher had sent it.
		// The attributes carry both sides' names, avatars and ids, plus the bottle id.
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.setChatType(EMMessage.ChatType.Chat);
		TextMessageBody txtBody = new TextMessageBody(bottle.getContent());
		// 设置消息body
		message.addBody(txtBody);
		// 设置要发给谁,用户username或者群聊groupid
		message.setReceipt(UserUtils.getUserChatId());
		// 设置消息来源方向
		message.direct = EMMessage.Direct.RECEIVE;

		// 加上发送方信息
		message.setAttribute("to_user_name", UserUtils.getUserName());
		message.setAttribute("to_user_avatar", UserUtils.getUserAvatar());

		message.setAttribute("from_user_name", bottle.getBottlePublisher().getUser_name());
		message.setAttribute("from_user_avatar", bottle.getBottlePublisher().getUser_avatar());

		message.setAttribute("user_id", bottle.getBottlePublisher().getUser_id());
		message.setAttribute("to_user_id", UserUtils.getUserId());

		message.setAttribute("bottle_id", bottle.getBottle_id());

		// 把消息加入到此会话对象中
		conversation.addMessage(message);
		EMChatManager.getInstance().saveMessage(message);
	}

	private void sendImageMessage() {

		// The image comes from the image loader's disc cache for the bottle's picture URL. The
		// message is built only when that cached file exists.
		File file = ImageLoader.getInstance().getDiscCache().get(bottle.getPicture_url());

		if (file.exists()) {

			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);

			// 加上发送方信息
			message.setAttribute("to_user_name", UserUtils.getUserName());
			message.setAttribute("to_user_avatar", UserUtils.getUserAvatar());

			message.setAttribute("from_user_name", bottle.getBottlePublisher().getUser_name());
			message.setAttribute("from_user_avatar", bottle.getBottlePublisher().getUser_avatar());

			message.setAttribute("user_id", bottle.getBottlePublisher().getUser_id());
			message.setAttribute("to_user_id", UserUtils.getUserId());

			message.setAttribute("bottle_id", bottle.getBottle_id());

			message.setReceipt(UserUtils.getUserChatId());
			// 设置消息来源方向
			message.direct = EMMessage.Direct.RECEIVE;

			ImageMessageBody body = new ImageMessageBody(file);
			message.addBody(body);
			// 把消息加入到此会话对象中
			conversation.addMessage(message);
		}
	}

	private void openUserInfo() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), UserInfo1Activity.class).putExtra("user_id", bottle.getBottlePublisher().getUser_id()).putExtra("user_name", bottle.getBottlePublisher().getUser_name())
				.putExtra("user_avatar", bottle.getBottlePublisher().getUser_avatar());
		getActivity().startActivity(intent);
		CommonUtil.doNothing(getActivity());
	}

	private void loadTuLiao() {
		setFooterLoading(true);
		// The same TuLiaoList object goes to the callback and to the task, so the callback gets
		// the object the task was given.
		TuLiaoList list = new TuLiaoList();
		TuLiaoListTask task = new TuLiaoListTask(pageIndex, bottle.getBottle_id());
		task.setCallback(new TuLiaoListLoadCallback(this, list));
		task.executeTask(new TuLiaoList[] { list });
	}

}
