/*
 * Opened from a notice conversation, it reads picture_id from the conversation's last message,
 * clears the unread count, hides the content and loads the picture with LoadPictureTask under a
 * loading dialog. PictureServerInitCallback receives that result with this activity. Once the
 * picture data is in, setupViews wires the same layout as PictureCommentActivity, minus the delete
 * and look-score buttons. Comments, replies, scoring and deletion then work as there, but send no
 * broadcast. New comments are built with PictureCommentActivity.newComment.
 */
package com.zalremex.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.zalremex.R;
import com.zalremex.adapter.PictureCommentAdapter;
import com.zalremex.data.Comment;
import com.zalremex.data.Picture;
import com.zalremex.data.PictureCommentsList;
import com.zalremex.data.PictureScore;
import com.zalremex.data.User;
import com.zalremex.task.DeleteCommentTask;
import com.zalremex.task.LoadPictureTask;
import com.zalremex.task.PictureCommentsTask;
import com.zalremex.task.SendCommentTask;
import com.zalremex.task.SendScoreTask;
import com.zalremex.utils.DialogUtils;
import com.zalremex.utils.ImageLoaderUtil;
import com.zalremex.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The comment/score notices of one of my pictures (conversation "user_chat_id"; its last message
 * names the picture in attribute picture_id): the picture, who commented or scored, the comments
 * (reply, delete) and scoring.
 */
public class PictureServerCommentActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Until LoadPictureTask finishes, only picture_id is set on this object; the image URL and
     * score fields stay empty.
     */
    Picture pictureInfo = new Picture();
    User user;
    int sourceType;
    boolean ratingReady = false;
    Dialog loadingDialog;
    View contentLayout;
    EditText commentEdit;
    List<Comment> commentList = new ArrayList<Comment>();
    PictureCommentAdapter commentAdapter;
    LinearLayout loadMoreLayout;
    View loadingProgress;
    TextView loadMoreText;
    private TextView scoreText;
    private int page = 1;
    private int replyToId = 0;
    private String replyToName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EMConversation conversation = EMChatManager.getInstance().getConversation(getIntent().getStringExtra("user_chat_id"));
        EMMessage message = conversation.getLastMessage();
        // If the message has no int picture_id, the exception is only printed and the picture is
        // requested with its default id.
        try {
            pictureInfo.setPicture_id(message.getIntAttribute("picture_id"));
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
        // The unread count is cleared as soon as the screen opens, whether or not the picture
        // loads.
        conversation.resetUnsetMsgCount();
        contentLayout = findViewById(R.id.layout_content);
        // The content is hidden while the loading dialog shows, so empty views are never seen.
        contentLayout.setVisibility(View.GONE);
        loadingDialog = DialogUtils.createLoadingDialog(this);
        loadingDialog.show();
        LoadPictureTask task = new LoadPictureTask();
        task.setCallback(new PictureServerInitCallback(this));
        task.executeTask(pictureInfo);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_picture_comment;
    }

    /** Shows the picture's owner in the title. */
    final void showUserInfo(int type) {
        if (user != null) {
            setTitle(user.getUser_name());
        }
    }

    final void setupViews() {
        ImageLoaderUtil.displayImage(pictureInfo.getPicture_image_url(), (ImageView) findViewById(R.id.img),
                R.drawable.picture_default_head);
        scoreText = (TextView) findViewById(R.id.txt_score);
        RatingBar ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        ratingBar.setOnRatingBarChangeListener(new PictureServerRatingListener(this));
        // The rating is set to 0 only after the listener is attached, so the listener sees this
        // change too.
        ratingBar.setRating(0);
        // The delete and look-score buttons are always hidden on this screen, so onClick has no
        // cases for them.
        findViewById(R.id.btn_del_picture).setVisibility(View.GONE);
        findViewById(R.id.btn_look_score).setVisibility(View.GONE);
        findViewById(R.id.btnComment).setOnClickListener(this);
        commentEdit = (EditText) findViewById(R.id.edit_content);
        ListView listView = (ListView) findViewById(R.id.comment_listView);
        commentAdapter = new PictureCommentAdapter(this, commentList);
        listView.setAdapter(commentAdapter);
        listView.setOnItemClickListener(this);
        loadMoreLayout = (LinearLayout) findViewById(R.id.layout_load_more);
        loadMoreLayout.setOnClickListener(this);
        loadMoreLayout.setVisibility(View.GONE);
        loadingProgress = findViewById(R.id.progress_load_more);
        loadMoreText = (TextView) findViewById(R.id.txt_load_more);
    }

    /**
     * The same summary format as PictureCommentActivity.refreshUi. The count is the number of
     * loaded comments.
     */
    final void refreshComments() {
        scoreText.setText(pictureInfo.getScore_number() + "人评分 平均颜值" + pictureInfo.getAverage_score() + "分  "
                + commentList.size() + "条评论");
    }

    final void loadComments() {
        PictureCommentsList request = new PictureCommentsList();
        request.setPicture_id(pictureInfo.getPicture_id());
        // page starts at 1 and is raised by the load-more click before this runs.
        PictureCommentsTask task = new PictureCommentsTask(page);
        task.setCallback(new PictureServerCommentsLoadCallback(this, request));
        task.executeTask(request);
    }

    final void submitScore(int score) {
        PictureScore pictureScore = new PictureScore();
        pictureScore.setPicture_id(pictureInfo.getPicture_id());
        pictureScore.setPicture_score(score);
        SendScoreTask task = new SendScoreTask();
        // Scoring and comment deletion share one callback type, built with only the activity, so
        // it is not given the score.
        task.setCallback(new PictureServerCommentCallback(this));
        task.executeTask(pictureScore);
    }

    final void deleteComment(int position) {
        // The comment is removed from the list and the count updated before the server confirms
        // the deletion.
        Comment comment = commentList.remove(position);
        commentAdapter.notifyDataSetChanged();
        refreshComments();
        DeleteCommentTask task = new DeleteCommentTask();
        task.setCallback(new PictureServerCommentCallback(this));
        task.executeTask(comment);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Comment comment = commentList.get(position);
        if (comment.getPublisher_id() == UserUtils.getUserId()) {
            // The tapped position travels inside the listener itself rather than in a field.
            DialogUtils.createDialog(this, "删除这条评论?", "删除", "取消",
                    new PictureServerCommentDeleteListener(this, position)).show();
        } else if (comment.getUser() != null) {
            replyToId = comment.getPublisher_id();
            replyToName = comment.getUser().getUser_name();
            commentEdit.setHint("@" + replyToName);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btnComment:
            String content = commentEdit.getText().toString().trim();
            // Empty or whitespace-only input returns early, with no dialog and no task.
            if (content.length() == 0) {
                return;
            }
            loadingDialog = DialogUtils.createLoadingDialog(this);
            loadingDialog.show();
            Comment comment = PictureCommentActivity.newComment(pictureInfo, content, replyToName, replyToId);
            // The reply target is cleared as soon as the comment is built, before the send result
            // is known, so the next comment is not a reply.
            replyToId = 0;
            replyToName = "";
            // The picture owner's id is only known after LoadPictureTask has filled pictureInfo.
            SendCommentTask task = new SendCommentTask(pictureInfo.getPublisher_id());
            task.setCallback(new PictureServerReplyCallback(this, comment));
            task.executeTask(comment);
            break;
        case R.id.layout_load_more:
            // The page is increased first, so the first "load more" asks for page 2.
            page++;
            loadMoreText.setText("加载更多中");
            loadComments();
            break;
        default:
            break;
        }
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected ActivityTransition.TransitionMode getOverridePendingTransitionMode() {
        return ActivityTransition.TransitionMode.RIGHT;
    }
}
