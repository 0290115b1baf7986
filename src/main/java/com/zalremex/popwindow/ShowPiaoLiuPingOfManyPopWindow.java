/*
 * Shows a bottle post in a PopupWindow anchored to a view, with its picture, text, publisher and a
 * paged comment list that accepts new comments and replies. The constructor inflates the layout,
 * wires the views, builds the window and requests page 1, in that order; show() has to be called
 * separately to display it. The host Activity is dimmed while the window exists, and dismiss()
 * restores it. Clicks go through one onClick by view id, and tapping a row calls replyTo, which
 * feeds the reply fields that sendComment reads. Package-visible fields let the callback and
 * listener objects built with this instance reach the list, adapter, footer, loading dialog and
 * reply state.
 */
package com.zalremex.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalremex.R;
import com.zalremex.activity.UserInfo1Activity;
import com.zalremex.adapter.PiaoLiuCommentAdapter;
import com.zalremex.data.PiaoLiuBottleComment;
import com.zalremex.data.PiaoLiuBottleCommentsList;
import com.zalremex.data.PiaoLiuPing;
import com.zalremex.data.User;
import com.zalremex.task.BottleCommentTask;
import com.zalremex.task.SendBottleCommentTask;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.DateUtils;
import com.zalremex.utils.DialogUtils;
import com.zalremex.utils.ImageLoaderUtil;
import com.zalremex.utils.UserUtils;
import com.zalremex.view.RoundAngleImageView;
import com.zalremex.view.roundimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class ShowPiaoLiuPingOfManyPopWindow implements View.OnClickListener {
	/**
	 * Used for inflating, resources and starting activities; setWindowAlpha casts it to Activity,
	 * so it must be one.
	 */
	private Context context;
	/**
	 * Only used as the view whose window token show() places the popup against.
	 */
	private View anchorView;
	private PopupWindow popupWindow;
	/**
	 * Root of the inflated layout; every view lookup below searches inside it.
	 */
	private View contentView;

	private PiaoLiuPing bottle;
	private RoundedImageView pictureView;
	private RoundAngleImageView avatarView;

	private EditText bottleContentEdit;
	private TextView userNameView;
	private TextView timeView;
	private RelativeLayout userLayout;
	private Button commentButton;
	Dialog loadingDialog;
	ListView commentListView;
	PiaoLiuCommentAdapter adapter;
	EditText commentEdit;

	/**
	 * Taken from the context's resources in the constructor, and passed to applyDimension with
	 * pixel units, which returns its input unchanged.
	 */
	protected DisplayMetrics metrics;

	/**
	 * Backing rows of the comment list; replyTo reads the tapped comment from it by position.
	 */
	List<PiaoLiuBottleComment> comments = new ArrayList<PiaoLiuBottleComment>();

	boolean replying = false;
	private int replyToId = 0;
	String replyToName = "";

	LinearLayout footerLayout;
	ProgressBar footerProgress;
	TextView footerText;
	/**
	 * One-based page number, starting at 1 and advanced before each footer-triggered load.
	 */
	int page = 1;

	public ShowPiaoLiuPingOfManyPopWindow(Context context, View anchorView,
			PiaoLiuPing bottle) {
		this.context = context;
		this.anchorView = anchorView;
		this.bottle = bottle;
		metrics = this.context.getResources().getDisplayMetrics();
		contentView = LayoutInflater.from(this.context).inflate(
				R.layout.show_piaoliuping_of_many__layout, null);
		// initViews must run before loadComments, because loading writes to footer views that
		// initViews creates through initFooter.
		initViews();
		createPopupWindow();
		loadComments(page);

	}

	private void initViews() {
		commentEdit=(EditText)contentView.findViewById(R.id.edit_comment_content);
		commentButton = (Button)contentView.findViewById(R.id.btnComment);
		commentButton.setOnClickListener(this);
		commentListView = (ListView)contentView.findViewById(R.id.comment_listView);
		userLayout = (RelativeLayout)contentView.findViewById(R.id.layout_user);
		userLayout.setOnClickListener(this);
		avatarView = (RoundAngleImageView)contentView.findViewById(R.id.img_avatar);
		userNameView = (TextView)contentView.findViewById(R.id.txt_user_name);
		timeView = (TextView)contentView.findViewById(R.id.txt_time);
		pictureView = (RoundedImageView)contentView.findViewById(R.id.img);
		pictureView.setOnClickListener(this);
		bottleContentEdit = (EditText)contentView.findViewById(R.id.edit_content);
		// A missing or empty picture URL hides the image view, so the image click case cannot be
		// reached without a URL.
		if (bottle.getPicture_url() == null || "".equals(bottle.getPicture_url())) {
			pictureView.setVisibility(View.GONE);
		}
		ImageLoaderUtil.displayImage(bottle.getPicture_url(), pictureView, R.drawable.picture_default_head);
		bottleContentEdit.setText(bottle.getContent());

		ImageLoaderUtil.displayImage(bottle.getBottlePublisher().getUser_avatar(), avatarView, R.drawable.picture_default_head);
		timeView.setText(bottle.getPublish_time());
		userNameView.setText(bottle.getBottlePublisher().getUser_name());

		adapter = new PiaoLiuCommentAdapter(context, comments);
		commentListView.setAdapter(adapter);
		// The listener is given this instance so row taps can call replyTo.
		commentListView.setOnItemClickListener(new PopWindowItemClickListener(this));
		initFooter();
	}

	private void initFooter() {
		View footerView = LayoutInflater.from(context).inflate(
				R.layout.pulldown_footer, null);
		footerLayout = (LinearLayout) footerView
				.findViewById(R.id.layout_footview);
		// The footer view is added hidden, and its progress bar starts hidden; clicking it reaches
		// onClick as layout_footview.
		footerLayout.setOnClickListener(this);
		commentListView.addFooterView(footerView);
		footerLayout.setVisibility(View.GONE);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.pulldown_footer_loading);
		footerProgress.setVisibility(View.GONE);
		footerText = (TextView) footerView
				.findViewById(R.id.pulldown_footer_text);
	}

	/**
	 * Restores the initial values of the three reply fields.
	 */
	final void resetReplyState() {
		replying = false;
		replyToId = 0;
		replyToName = "";
	}
	private void createPopupWindow() {
		// The popup is the screen size minus margins from resources, e.g. 1080 px wide minus a 120
		// px dimension gives 960; the height is computed the same way.
		int width = CommonUtil.getScreenWidth(context)-(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.piaoliuping_popwindow_width), metrics);
		int height = CommonUtil.getScreenHeight(context)-(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.piaoliuping_popwindow_height), metrics);
		popupWindow = new PopupWindow(contentView,width,height);
		// A non-null background lets the PopupWindow handle outside touches and the back key on
		// older platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The host window is dimmed as soon as the popup is built, before show() is called, and
		// stays dimmed until dismiss() sets the alpha back to 1.
		setWindowAlpha(0.4f);
		popupWindow.setOnDismissListener(new PopWindowDismissListener(this));
		// With the pan mode, the window shifts so the focused comment box stays visible when the
		// soft keyboard opens, instead of being resized.
		popupWindow
		.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	/**
	 * Requires the context to be an Activity; the alpha applies to that Activity's whole window,
	 * from 0 (transparent) to 1 (opaque).
	 */
	public void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams layoutParams = ((Activity) context)
				.getWindow().getAttributes();
		layoutParams.alpha = alpha;
		((Activity) context).getWindow().setAttributes(layoutParams);
	}

	public void show() {
		// Centers the popup on the anchor's window and moves it down by the padding-top dimension
		// in pixels.
		popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.piaoliuping_popwindow_padding_top), metrics));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// Focusability and outside-touch changes made while the popup is showing only apply after
		// update() is called.
		popupWindow.update();
	}

	public void dismiss() {
		// The alpha is restored before dismissing so the Activity is no longer dimmed once the
		// popup is gone.
		setWindowAlpha(1.0f);
		popupWindow.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnComment:
			// After trimming, when replying, every "@name" is stripped: replying to "Lee", "@Lee
			// ok" sends "ok", and a box holding only "@Lee" sends nothing.
			String commentContent = commentEdit.getText().toString().trim();
			if (replying) {
				commentContent = commentContent.replace("@" + replyToName, "").trim();
			}
			if (commentContent.length() != 0) {
				sendComment(commentContent);
			}

			break;
		case R.id.img:
			CommonUtil.showSingleImage(bottle.getPicture_url(), context);
			break;
		case R.id.layout_footview:

			// The field is incremented first, so a click on the footer after page 1 requests page
			// 2.
			loadComments(++page);

			break;
		case R.id.layout_user:
			openUserInfo();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the comment locally with the text, the reply target only when replying, the bottle
	 * id, the current minute, and the current user's id, name and avatar. It then submits the
	 * comment with a task keyed by the bottle publisher's id; the callback gets this instance and
	 * the comment.
	 */
	private void sendComment(final String commentContent) {
		loadingDialog = DialogUtils.showProgressDialog(context,"请稍候");
		loadingDialog.show();
		PiaoLiuBottleComment comment = new PiaoLiuBottleComment();

		comment.setComment_content(commentContent);
		if (replying) {
			comment.setReply_someone_name(replyToName);
			comment.setReply_someone_id(replyToId);
		}
		comment.setBottle_id(bottle.getBottle_id());
		comment.setComment_time(DateUtils.currentMinuteString());
		comment.setPublisher_id(UserUtils.getUserId());
		User publisher = new User();
		publisher.setUser_name(UserUtils.getUserName());
		publisher.setUser_avatar(UserUtils.getUserAvatar());
		comment.setCommenter(publisher);
		SendBottleCommentTask task = new SendBottleCommentTask(bottle.getPublisher_id());
		task.setCallback(new PostCommentCallback(this, comment));
		task.executeTask(comment);

	}

	/**
	 * Starts the profile screen for the bottle's publisher with id, name and avatar extras.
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

	void replyTo(int position) {
		PiaoLiuBottleComment repliedComment = comments.get(position);
		// Overwrites the input with a colored "@name " mention, e.g. "@Lee ", then puts the cursor
		// after it.
		CharSequence text =Html.fromHtml("<font color=#F06617>@" + repliedComment.getCommenter().getUser_name() + "</font> ");
		commentEdit.setText(text);
		commentEdit.setSelection(commentEdit.getText().toString().length());
		CommonUtil.focusView(commentEdit);
		replying = true;
		// The stored id is the replied comment's publisher id; the stored name is the text onClick
		// removes before sending.
		replyToId = repliedComment.getPublisher_id();
		replyToName = repliedComment.getCommenter().getUser_name();
	}

	/**
	 * The parameter shadows the field; since page only starts at 1 and grows, the loading state of
	 * the footer is shown on every call here.
	 */
	private void loadComments(int page) {
		if (page >= 1) {
			footerText.setText("加载更多中");
			footerProgress.setVisibility(View.VISIBLE);
		}
		PiaoLiuBottleCommentsList commentsList = new PiaoLiuBottleCommentsList();
		commentsList.setBottle_id(bottle.getBottle_id());
		// The page number goes to the task's constructor while the request carries only the bottle
		// id; the callback receives this instance and the request.
		BottleCommentTask task = new BottleCommentTask(page);
		task.setCallback(new LoadCommentsCallback(this, commentsList));
		task.executeTask(commentsList);

	}
}
