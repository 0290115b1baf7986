/*
 * Hosts a bottle post inside a DialogFragment, showing its picture, text and publisher above a
 * paged comment list with an input box for commenting or replying. newInstance stores the bottle
 * in the arguments, onActivityCreated reads it back, wires the views and requests page 1. Clicks
 * are routed through one onClick by view id: sending a comment, viewing the picture, loading the
 * next page from the list footer, or opening the publisher's profile. Tapping a row goes through
 * replyTo, which sets the reply fields that sendComment reads. The comments list, adapter, footer
 * views, loading dialog, page counter and reply fields have package visibility, so the callback
 * and listener objects built with this instance can reach them.
 */
package com.zalremex.popwindow;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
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

/**
 * A single OnClickListener serves every clickable view here, and onClick tells them apart by view
 * id.
 */
public class ShowPiaoLiuPingOfManyDialog extends DialogFragment implements View.OnClickListener  {

	/**
	 * Stays null until onActivityCreated reads it from the arguments, and nearly every method
	 * below dereferences it.
	 */
	private PiaoLiuPing bottle;
	private RoundedImageView pictureView;
	private RoundAngleImageView avatarView;

	private TextView bottleContentView;
	private TextView userNameView;
	private TextView timeView;
	private RelativeLayout userLayout;
	private Button commentButton;
	/**
	 * Replaced by a new progress dialog on each send, so it only refers to the most recent one.
	 */
	Dialog loadingDialog;
	ListView commentListView;
	PiaoLiuCommentAdapter adapter;
	EditText commentEdit;

	/**
	 * Only passed to applyDimension with pixel units, which returns the given value as is without
	 * reading the metrics.
	 */
	protected DisplayMetrics metrics;

	/**
	 * Rows of the comment list; replyTo looks up the tapped comment here by its list position.
	 */
	List<PiaoLiuBottleComment> comments = new ArrayList<PiaoLiuBottleComment>();

	boolean replying = false;
	private int replyToId = 0;
	String replyToName = "";

	LinearLayout footerLayout;
	ProgressBar footerProgress;
	TextView footerText;
	/**
	 * One-based page number of the last comment page requested; it starts at 1 and only grows.
	 */
	int page = 1;

	/**
	 * The bottle is passed as a Serializable argument rather than a constructor parameter, so it
	 * is still available when the framework recreates the fragment.
	 */
	public static ShowPiaoLiuPingOfManyDialog newInstance(PiaoLiuPing bottle) {
		ShowPiaoLiuPingOfManyDialog f = new ShowPiaoLiuPingOfManyDialog();

		Bundle args = new Bundle();
		args.putSerializable("bottle", bottle);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The style must be set here, before the dialog is created, for the frameless style to
		// take effect.
		setStyle(DialogFragment.STYLE_NO_FRAME, R.style.loading_dialog);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Width is the screen width minus a margin from resources, e.g. a 1080 px screen and a 120
		// px dimension give 960; getDimension already returns pixels, so the pixel-unit conversion
		// leaves it unchanged.
		int width = CommonUtil.getScreenWidth(getActivity())-(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,getActivity().getResources().getDimension(R.dimen.piaoliuping_popwindow_width), metrics);
		int height = CommonUtil.getScreenHeight(getActivity())-(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,getActivity().getResources().getDimension(R.dimen.piaoliuping_popwindow_height), metrics);
		// Sizing is done in onResume because the dialog's window exists by then; the height is
		// derived the same way as the width.
		getDialog().getWindow().setLayout(width, height);
		getDialog().getWindow().setWindowAnimations(R.style.dialogAnim); // 添加动画
	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The title feature has to be requested before any content is added to the dialog's
		// window.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		return inflater.inflate(R.layout.show_piaoliuping_of_many__layout,container);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must come before initViews, which reads the picture URL, content and publisher from the
		// bottle.
		bottle = (PiaoLiuPing)getArguments().getSerializable("bottle");
		initViews();
		// Runs after initViews because loadComments writes to footerText and footerProgress, which
		// initFooter creates.
		loadComments(page);

	}
	private void initViews() {
		commentEdit=(EditText)getView().findViewById(R.id.edit_comment_content);
		commentButton = (Button)getView().findViewById(R.id.btnComment);
		commentButton.setOnClickListener(this);
		commentListView = (ListView)getView().findViewById(R.id.comment_listView);
		userLayout = (RelativeLayout)getView().findViewById(R.id.layout_user);
		userLayout.setOnClickListener(this);
		avatarView = (RoundAngleImageView)getView().findViewById(R.id.img_avatar);
		userNameView = (TextView)getView().findViewById(R.id.txt_user_name);
		timeView = (TextView)getView().findViewById(R.id.txt_time);
		pictureView = (RoundedImageView)getView().findViewById(R.id.img);
		pictureView.setOnClickListener(this);
		bottleContentView = (TextView)getView().findViewById(R.id.edit_content);
		// A null or empty URL hides the picture; a hidden view takes no clicks, so the image case
		// in onClick only fires when a URL exists.
		if (bottle.getPicture_url() == null || "".equals(bottle.getPicture_url())) {
			pictureView.setVisibility(View.GONE);
		}
		ImageLoaderUtil.displayImage(bottle.getPicture_url(), pictureView, R.drawable.picture_default_head);
		bottleContentView.setText(bottle.getContent());
		CommonUtil.focusView(timeView);

		ImageLoaderUtil.displayImage(bottle.getBottlePublisher().getUser_avatar(), avatarView, R.drawable.picture_default_head);
		timeView.setText(bottle.getPublish_time());
		userNameView.setText(bottle.getBottlePublisher().getUser_name());

		adapter = new PiaoLiuCommentAdapter(getActivity(), comments);
		commentListView.setAdapter(adapter);
		// The listener receives this instance so a tapped row can be turned into a reply through
		// replyTo.
		commentListView.setOnItemClickListener(new ManyDialogItemClickListener(this));
		initFooter();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnComment:
			// Text is trimmed and, when replying, every "@name" occurrence is removed: replying to
			// "Lee", "@Lee  hi" becomes "hi", while "@Lee " alone becomes empty and nothing is
			// sent.
			String commentContent = commentEdit.getText().toString().trim();
			if (replying) {
				commentContent = commentContent.replace("@" + replyToName, "").trim();
			}
			if (commentContent.length() != 0) {
				sendComment(commentContent);
			}

			break;
		case R.id.img:
			CommonUtil.showSingleImage(bottle.getPicture_url(), getActivity());
			break;
		case R.id.layout_footview:

			// Pre-incrementing moves the field to the next page before the request, so the field
			// and the requested page match, e.g. 1 becomes 2.
			loadComments(++page);

			break;
		case R.id.layout_user:
			openUserInfo();
			break;
		default:
			break;
		}
	}

	private void initFooter() {
		View footerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.pulldown_footer, null);
		footerLayout = (LinearLayout) footerView
				.findViewById(R.id.layout_footview);
		// The footer is added hidden and its loading indicator starts hidden; its click reaches
		// onClick through the layout_footview case.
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
	 * Restores the same values the fields start with.
	 */
	final void resetReplyState() {
		replying = false;
		replyToId = 0;
		replyToName = "";
	}

	/**
	 * Shows a progress dialog, then builds a full comment locally: the text, the reply target only
	 * when replying, the bottle id, the current minute as its time, and the current user's id,
	 * name and avatar. The task is created with the bottle publisher's id, and its callback
	 * receives both this instance and the built comment.
	 */
	private void sendComment(final String commentContent) {
		loadingDialog = DialogUtils.showProgressDialog(getActivity(),"请稍候");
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
		task.setCallback(new CommentSubmitCallback(this, comment));
		task.executeTask(comment);

	}

	/**
	 * Opens the profile screen for the bottle's publisher, passing the id, name and avatar as
	 * extras.
	 */
	private void openUserInfo() {
		Intent intent = new Intent();
		intent
				.setClass(getActivity(), UserInfo1Activity.class)
				.putExtra("user_id", bottle.getBottlePublisher().getUser_id())
				.putExtra("user_name", bottle.getBottlePublisher().getUser_name())
				.putExtra("user_avatar", bottle.getBottlePublisher().getUser_avatar());
		getActivity().startActivity(intent);
		CommonUtil.doNothing(getActivity());
	}

	void replyTo(int position) {
		PiaoLiuBottleComment repliedComment = comments.get(position);
		// Replaces any draft with a colored "@name " mention, e.g. "@Lee ", and moves the cursor
		// to the end so typing continues after it.
		CharSequence text =Html.fromHtml("<font color=#F06617>@" + repliedComment.getCommenter().getUser_name() + "</font> ");
		commentEdit.setText(text);
		commentEdit.setSelection(commentEdit.getText().toString().length());
		CommonUtil.focusView(commentEdit);
		replying = true;
		// The reply target id is the replied comment's publisher id, and its name is what onClick
		// later strips from the text.
		replyToId = repliedComment.getPublisher_id();
		replyToName = repliedComment.getCommenter().getUser_name();
	}

	/**
	 * The page parameter shadows the field; because the field starts at 1 and only grows, every
	 * call here takes the branch that switches the footer to its loading state.
	 */
	private void loadComments(int page) {
		if (page >= 1) {
			footerText.setText("加载更多中");
			footerProgress.setVisibility(View.VISIBLE);
		}
		// The request object carries only the bottle id; the page goes to the task's constructor,
		// and the callback receives both this instance and the request.
		PiaoLiuBottleCommentsList commentsList = new PiaoLiuBottleCommentsList();
		commentsList.setBottle_id(bottle.getBottle_id());
		BottleCommentTask task = new BottleCommentTask(page);
		task.setCallback(new PiaoLiuDialogLoadCallback(this, commentsList));
		task.executeTask(commentsList);

	}



}
