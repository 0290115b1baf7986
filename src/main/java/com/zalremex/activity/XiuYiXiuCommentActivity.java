/*
 * Shows one post passed as the serializable extra xiuyixiu, with its images, text, author and
 * praise and comment counts, and lists its comments page by page. onCreate must find the views,
 * bind the post and create the adapter over the comments list before the first loadComments.
 * Posting goes through submitComment, which reads the reply state that replyToComment sets and
 * that resetReplyState or afterTextChanged clear. Praise either sends a request or, once praised,
 * opens the praise list.
 */
package com.zalremex.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalremex.R;
import com.zalremex.adapter.XiuChangCommentAdapter;
import com.zalremex.adapter.XiuChangImageAdapter;
import com.zalremex.data.User;
import com.zalremex.data.XiuChang;
import com.zalremex.data.XiuChangComment;
import com.zalremex.data.XiuChangImage;
import com.zalremex.data.XiuChangPraise;
import com.zalremex.data.XiuYiXiuCommentsList;
import com.zalremex.interfaces.OnAvatarClick;
import com.zalremex.popwindow.CommentPopwindow;
import com.zalremex.task.SendXiuChangCommentTask;
import com.zalremex.task.XiuChangPraiseTask;
import com.zalremex.task.XiuYiXiuCommentsTask;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.DateUtils;
import com.zalremex.utils.ImageLoaderUtil;
import com.zalremex.utils.UserUtils;
import com.zalremex.view.CircularProgressBar;
import com.zalremex.view.ExpandGridView;
import com.zalremex.view.roundimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class XiuYiXiuCommentActivity extends BaseActivity implements TextWatcher,
		AdapterView.OnItemClickListener, CommentPopwindow.OnCommentOnClick {
	XiuChang xiuChang;
	private ImageView avatarImage;
	private TextView userNameText;
	private TextView timeText;
	private TextView contentText;
	private TextView commentCountText;
	private RoundedImageView singleImage;
	private ExpandGridView imageGrid;
	private TextView praiseCountText;
	private Button commentButton;
	EditText commentEdit;
	private LinearLayout commentLayout;
	private ListView commentListView;
	LinearLayout footerLayout;
	CircularProgressBar footerProgress;
	TextView footerText;
	XiuChangCommentAdapter commentAdapter;
	CommentPopwindow commentPopwindow;
	List<XiuChangComment> comments = new ArrayList<XiuChangComment>();
	/**
	 * Reply state: replying is true from replyToComment until resetReplyState, and meanwhile
	 * replyToId and replyToName hold the replied comment's publisher.
	 */
	private boolean replying = false;
	private int replyToId = 0;
	private String replyToName = "";

	/**
	 * Last page requested; the footer click pre-increments it, so page 1 loads first and the next
	 * tap asks for page 2.
	 */
	private int page = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		xiuChang = (XiuChang) getIntent().getExtras().getSerializable(
				"xiuyixiu");
		initViews();
		bindData();
		loadComments(page);
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_xiu_yi_xiu_comment;
	}

	private void initViews() {
		singleImage = (RoundedImageView) findViewById(R.id.img);
		contentText = (TextView) findViewById(R.id.txt_content);
		timeText = (TextView) findViewById(R.id.txt_time);
		userNameText = (TextView) findViewById(R.id.txt_user_name);
		avatarImage = (ImageView) findViewById(R.id.img_avatar);
		imageGrid = (ExpandGridView) findViewById(R.id.imgGridview);
		commentCountText = (TextView) findViewById(R.id.btn_comment);
		praiseCountText = (TextView) findViewById(R.id.btn_prise);
		commentButton = (Button) findViewById(R.id.btnComment);
		commentEdit = (EditText) findViewById(R.id.edit_content);
		commentLayout = (LinearLayout) findViewById(R.id.layout_comment);
		commentListView = (ListView) findViewById(R.id.comment_listView);

		// The footer starts hidden and serves as a load more button whose click requests the next
		// page.
		View footView = LayoutInflater.from(this).inflate(
				R.layout.pulldown_footer, null);
		footerLayout = (LinearLayout) footView
				.findViewById(R.id.layout_footview);
		footerLayout.setOnClickListener(this);
		commentListView.addFooterView(footView);
		footerLayout.setVisibility(View.GONE);
		footerProgress = (CircularProgressBar) footView
				.findViewById(R.id.pulldown_footer_loading);
		footerProgress.setVisibility(View.GONE);
		footerText = (TextView) footView.findViewById(R.id.pulldown_footer_text);
		commentButton.setOnClickListener(this);
		commentEdit.addTextChangedListener(this);
		CommonUtil.focusView(mToolbar);
		
		// Comment rows use their own listener; this activity's onItemClick serves only the image
		// grid.
		commentListView.setOnItemClickListener(new XiuYiXiuCommentItemClickListener(this));

	}

	private void bindData() {
		// Layout by image count: more than 4 gives a 3-column grid, 2 to 4 give a 2-column grid,
		// and exactly 1 hides the grid and shows singleImage, so 5 images use 3 columns and 3 use
		// 2.
		int imgcount = xiuChang.getImages().size();
		if (imgcount > 0) {
			imageGrid.setVisibility(View.VISIBLE);
			singleImage.setVisibility(View.GONE);
			if (imgcount > 4) {
				imageGrid.setNumColumns(3);
			} else if (imgcount > 1) {
				imageGrid.setNumColumns(2);
			} else {
				imageGrid.setVisibility(View.GONE);
				singleImage.setVisibility(View.VISIBLE);

				XiuChangImage img = xiuChang.getImages().get(0);
				// Size hints are applied only when a height is known; a height of 0 leaves the
				// view's own sizing.
				if (img.getImg_height() != 0) {
					singleImage.setImageHeight(img.getImg_height());
					singleImage.setImageWidth(img.getImg_width());
				}

				ImageLoaderUtil.displayImage(img.getImg_url(), singleImage,
						R.drawable.xiuchang_ong_default_img);
			}
			// The grid adapter is set even in the single-image case, where the grid stays hidden.
			imageGrid.setAdapter(new XiuChangImageAdapter(this, xiuChang
					.getImages()));
		} else {
			imageGrid.setVisibility(View.GONE);
			singleImage.setVisibility(View.GONE);
		}

		String content = xiuChang.getContent();
		if ("".equals(content)) {
			contentText.setVisibility(View.GONE);
		} else {
			contentText.setVisibility(View.VISIBLE);
			contentText.setText(content);
		}
		timeText.setText(xiuChang.getTime());
		String avatarUrl = "";
		String userName = "";
		int userId=0;
		User user = xiuChang.getUser();
		// Without a user, the avatar loads from an empty url with the default image, and the
		// avatar click gets id 0 and an empty name.
		if (null != user) {
			avatarUrl = user.getUser_avatar();
			userName = user.getUser_name();
			userId=user.getUser_id();
		}
		ImageLoaderUtil.displayImage(avatarUrl, avatarImage,
				R.drawable.default_avatar);
		userNameText.setText(userName);
		avatarImage.setOnClickListener(new OnAvatarClick(userId, userName, avatarUrl,
				this));
		imageGrid.setOnItemClickListener(this);
		singleImage.setOnClickListener(this);

		praiseCountText.setOnClickListener(this);
		// Counts appear only when positive: 3 praises give 赞(3) and 0 gives just 赞; the comment
		// label follows the same rule.
		praiseCountText.setText("赞"
				+ (xiuChang.getPraise_count() > 0 ? "("
						+ xiuChang.getPraise_count() + ")" : ""));
		commentCountText.setText("评论"
				+ (xiuChang.getComment_count() > 0 ? "("
						+ xiuChang.getComment_count() + ")" : ""));
		updatePraiseIcon();

		commentAdapter = new XiuChangCommentAdapter(this, comments);
		commentListView.setAdapter(commentAdapter);
	}
	
	final void updateCommentLayout(){
		// The comment section is visible only while at least one comment is held.
		if (comments.size() > 0) {
			commentLayout.setVisibility(View.VISIBLE);
		} else {
			commentLayout.setVisibility(View.GONE);
		}
	}
	
	final void updatePraiseIcon(){
		Drawable drawable;
		if (xiuChang.isSelfPraise()) {
			drawable = getResources().getDrawable(R.drawable.img_praised);
		} else {
			drawable = getResources().getDrawable(R.drawable.praise_img_nomal);
		}
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first; without this the icon would have empty bounds and not appear.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		praiseCountText.setCompoundDrawables(drawable, null, null, null);
	}

	private void loadComments(int page) {

		// Page 1 loads without footer feedback; later pages switch the footer to its loading text
		// and spinner.
		if (page > 1) {
			footerText.setText("加载更多中");
			footerProgress.setVisibility(View.VISIBLE);
		}

		XiuYiXiuCommentsList request = new XiuYiXiuCommentsList();
		request.setXiuyixiu_id(xiuChang.getXiuyixiu_id());
		XiuYiXiuCommentsTask task = new XiuYiXiuCommentsTask(page);
		task.setCallback(new XiuYiXiuCommentsLoadCallback(this,
				request));
		task.executeTask(new XiuYiXiuCommentsList[] { request });
	}

	@Override
	protected boolean toggleOverridePendingTransition() {
		return true;
	}

	@Override
	protected TransitionMode getOverridePendingTransitionMode() {
		return TransitionMode.RIGHT;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img:
			CommonUtil.showSingleImage(xiuChang.getImages().get(0).getImg_url(), this);
			break;
		case R.id.btnComment:
			// Whitespace-only input is ignored and nothing is sent.
			String content = commentEdit.getText().toString().trim();
			if (content.length() != 0) {
				// Strips the "@name" inserted by replyToComment. When not replying, replyToName is
				// "" and the text is sent as typed.
				submitComment(replyToName.length() == 0 ? content : content.replace("@" + replyToName, ""));
			}
			break;
		case R.id.btn_prise:
			onPraiseClick();
			break;
		case R.id.layout_footview:
			// Pre-increment stores the new page before the request, so 1 becomes 2.
			loadComments(++page);
			break;
		}
	}

	private void submitComment(String content) {
		showDialog();
		XiuChangComment comment = new XiuChangComment();
		comment.setComment_content(content);

		// Reply fields are set only in reply mode; otherwise the comment goes out as a plain
		// comment on the post.
		if (replying) {
			// 回复信息
			comment.setReply_someone_name(replyToName);
			comment.setReply_someone_id(replyToId);
		}
		comment.setXiuyixiu_id(xiuChang.getXiuyixiu_id());
		// The comment carries the current user's id, name and avatar and the current minute, and
		// this same object is handed to CommentSendCallback.
		comment.setComment_time(DateUtils.currentMinuteString());
		comment.setPublisher_id(UserUtils.getUserId());
		User user = new User();
		user.setUser_avatar(UserUtils.getUserAvatar());
		user.setUser_name(UserUtils.getUserName());
		user.setUser_id(UserUtils.getUserId());
		comment.setUser(user);

		// The task also receives the post's publisher id.
		SendXiuChangCommentTask task = new SendXiuChangCommentTask(xiuChang
				.getPublisher_id());
		task.setCallback(new CommentSendCallback(this, comment));
		task.executeTask(new XiuChangComment[] { comment });

	}

	final void resetReplyState() {
		replying = false;
		replyToId = 0;
		replyToName = "";
	}

	private void onPraiseClick() {
		// Once praised, a tap opens XiuYiXiuPraiseListActivity with this post's id under
		// xiuyixiu_id, the key that activity reads; otherwise a praise request runs under a dialog
		// and PraiseCallback handles the reply.
		if (xiuChang.isSelfPraise()) {
			Bundle bundle = new Bundle();
			bundle.putInt("xiuyixiu_id", xiuChang.getXiuyixiu_id());
			readyGo(XiuYiXiuPraiseListActivity.class, bundle);
		} else {
			showDialog();
			XiuChangPraise praise = new XiuChangPraise();
			praise.setUser_id(UserUtils.getUserId());
			praise.setXiuyixiu_id(xiuChang.getXiuyixiu_id());
			XiuChangPraiseTask task = new XiuChangPraiseTask();
			task.setCallback(new PraiseCallback(this));
			task.executeTask(new XiuChangPraise[] { praise });
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// A grid tap opens the pager over every image url of the post, starting at the tapped
		// index.
		List<String> imgUrls = new ArrayList<String>();
		for (XiuChangImage img : xiuChang.getImages()) {
			imgUrls.add(img.getImg_url());
		}

		CommonUtil.showImagePager(imgUrls, this, index);
	}

	/**
	 * 回复状态下，输入框只剩@用户名时清空并取消回复
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// Every @ is removed before comparing: after replying to Tom the field holds "@Tom ";
		// deleting the space leaves "@Tom", which becomes "Tom", matches, and clears both the
		// field and the reply state.
		if (replying && replyToName.equals(s.toString().replace("@", ""))) {
			commentEdit.setText("");
			resetReplyState();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence source, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence source, int start, int before,
			int count) {

	}

	/**
	 * 设置回复内容
	 * 
	 * @param index
	 */
	private void replyToComment(int index) {
		// index must be a valid position in comments; a comment without a user leaves the input
		// and reply state unchanged.
		XiuChangComment comment = comments.get(index);
		User user = comment.getUser();
		if (user != null) {
			// Inserts a coloured @name plus a space and moves the cursor to the end; the reply
			// then targets the comment's publisher id.
			commentEdit.setText(Html.fromHtml("<font color=#F06617>@"
					+ user.getUser_name() + "</font>" + " "));
			commentEdit.setSelection(commentEdit.getText().toString().length());
			CommonUtil.focusView(commentEdit);

			replying = true;
			replyToId = comment.getPublisher_id();
			replyToName = user.getUser_name();
		}
	}

	@Override
	public void onClick(int position, int viewId) {
		switch (viewId) {
		case R.id.txt_reply:
			replyToComment(position);
			break;
		}
	}
}
