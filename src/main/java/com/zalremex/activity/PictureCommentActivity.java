/*
 * Opened with a serialized Picture. It shows the image, a score/comment summary line, a rating
 * bar, a paged comment list and buttons to see who scored it and to delete it. Rating, commenting
 * and deleting each send a task whose callback object holds this activity; those callbacks reach
 * back into the fields and the final methods here. Tapping your own comment leads through two
 * confirmation dialogs to deleteComment. Tapping someone else's makes the next comment a reply to
 * them. New comments are announced by a broadcast whose action depends on the from_in extra.
 */
package com.zalremex.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalremex.R;
import com.zalremex.adapter.PictureCommentAdapter;
import com.zalremex.data.Comment;
import com.zalremex.data.Picture;
import com.zalremex.data.PictureCommentsList;
import com.zalremex.data.PictureScore;
import com.zalremex.data.User;
import com.zalremex.interfaces.ActionCallback;
import com.zalremex.task.DeleteCommentTask;
import com.zalremex.task.DeletePictureTask;
import com.zalremex.task.PictureCommentsTask;
import com.zalremex.task.SendCommentTask;
import com.zalremex.task.SendScoreTask;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.DateUtils;
import com.zalremex.utils.DialogUtils;
import com.zalremex.utils.ImageLoaderUtil;
import com.zalremex.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One picture: its score, a rating bar to score it, its comments (send, reply, delete my own), who
 * scored it, and deleting it when it is mine. Extras: picture, position, isCanPlayScore, from_in
 * (1 a user's grid, 2/3 the boys' ranking, 4 the girls' ranking, none the picture hall).
 */
public class PictureCommentActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    Picture picture;
    int selectedPosition;
    int sourceType;
    /**
     * Starts false for each opening of the screen.
     */
    boolean ratingReady = false;
    View scoreView;
    LinearLayout playLayout;
    Dialog loadingDialog;
    EditText commentEdit;
    List<Comment> commentList = new ArrayList<Comment>();
    PictureCommentAdapter commentAdapter;
    LinearLayout loadMoreLayout;
    View loadingProgress;
    TextView loadMoreText;
    private TextView scoreText;
    /**
     * The comment page number is 1-based and is increased before each "load more" request.
     */
    private int page = 1;
    /**
     * 0 means the next comment is not a reply. onItemClick sets it together with replyToName, and
     * resetInput clears both.
     */
    private int replyToId = 0;
    private String replyToName = "";
    /**
     * Set in onItemClick and read later by showDeleteConfirm, so the second confirmation deletes
     * the row that was tapped.
     */
    private int deletePosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picture = (Picture) getIntent().getSerializableExtra("picture");
        // Defaults to 0 when absent; with from_in missing, sourceType 0 makes sendCommentBroadcast
        // use the picture-hall action.
        selectedPosition = getIntent().getIntExtra("position", 0);
        sourceType = getIntent().getIntExtra("from_in", 0);
        initViews();
        // This runs after initViews, because loadComments shows loadingProgress, which initViews
        // looks up.
        loadComments();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_picture_comment;
    }

    private void initViews() {
        ImageLoaderUtil.displayImage(picture.getPicture_image_url(), (ImageView) findViewById(R.id.img),
                R.drawable.picture_default_head);
        scoreText = (TextView) findViewById(R.id.txt_score);
        scoreView = findViewById(R.id.ratingBar);
        playLayout = (LinearLayout) findViewById(R.id.layout_play);
        ((RatingBar) scoreView).setOnRatingBarChangeListener(new PictureCommentRatingListener(this));
        // The first rating change is skipped by the listener; this one sets the bar to empty.
        ((RatingBar) scoreView).setRating(0);
        // When the extra is absent, scoring is allowed; only an explicit false hides the bar and
        // its layout.
        if (!getIntent().getBooleanExtra("isCanPlayScore", true)) {
            scoreView.setVisibility(View.GONE);
            playLayout.setVisibility(View.GONE);
        }
        Button deleteButton = (Button) findViewById(R.id.btn_del_picture);
        // The delete button is shown only when the logged-in user published this picture.
        deleteButton.setVisibility(picture.getPublisher_id() == UserUtils.getUserId() ? View.VISIBLE : View.GONE);
        deleteButton.setOnClickListener(this);
        findViewById(R.id.btn_look_score).setOnClickListener(this);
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
        // The summary line can be drawn before comments load; its count then reads 0.
        refreshUi();
    }

    final void refreshUi() {
        // For example, 5 scorers, an average of 7.5 and 3 loaded comments show as "5人评分 平均颜值7.5分
        // 3条评论". The comment count is the size of the list loaded so far, not the picture's total.
        scoreText.setText(picture.getScore_number() + "人评分 平均颜值" + picture.getAverage_score() + "分  "
                + commentList.size() + "条评论");
    }

    private void loadComments() {
        loadingProgress.setVisibility(View.VISIBLE);
        PictureCommentsList request = new PictureCommentsList();
        request.setPicture_id(picture.getPicture_id());
        // A new request object is built each time; only the page number carried by the task
        // changes between loads.
        PictureCommentsTask task = new PictureCommentsTask(page);
        task.setCallback(new PictureCommentsLoadCallback(this, request));
        task.executeTask(request);
    }

    final void submitScore(int score) {
        PictureScore pictureScore = new PictureScore();
        pictureScore.setPicture_id(picture.getPicture_id());
        pictureScore.setPicture_score(score);
        SendScoreTask task = new SendScoreTask();
        // The callback is given the submitted score as well as the activity.
        task.setCallback(new PlayScoreCallback(this, score));
        task.executeTask(pictureScore);
    }

    private void submitComment(String content) {
        loadingDialog = DialogUtils.createLoadingDialog(this);
        loadingDialog.show();
        // The reply target chosen in onItemClick goes into the comment. It stays set here;
        // resetInput is what clears it.
        Comment comment = newComment(picture, content, replyToName, replyToId);
        // The picture owner's id goes with the comment task along with the comment itself.
        SendCommentTask task = new SendCommentTask(picture.getPublisher_id());
        task.setCallback(new CommentReplyCallback(this, comment));
        task.executeTask(comment);
    }

    /** A comment by the logged-in user on the picture, replying to someone when replyId is not 0. */
    static Comment newComment(Picture picture, String content, String replyName, int replyId) {
        Comment comment = new Comment();
        comment.setPicture_id(picture.getPicture_id());
        comment.setComment_content(content);
        comment.setReply_someone_name(replyName);
        comment.setReply_someone_id(replyId);
        comment.setComment_time(DateUtils.currentMinuteString());
        comment.setPublisher_id(UserUtils.getUserId());
        User user = new User();
        user.setUser_id(UserUtils.getUserId());
        user.setUser_name(UserUtils.getUserName());
        user.setUser_avatar(UserUtils.getUserAvatar());
        comment.setUser(user);
        return comment;
    }

    /** Tells the list this picture was opened from about a new comment. */
    final void sendCommentBroadcast(Comment comment) {
        // For example, from_in 3 gives "com.zalremex.send_comment_boy". Any value outside 1 to 4,
        // including the default 0, keeps "com.zalremex.send_comment".
        String action = "com.zalremex.send_comment";
        if (sourceType == 1) {
            action = "com.zalremex.send_comment_user_info";
        } else if (sourceType == 2 || sourceType == 3) {
            action = "com.zalremex.send_comment_boy";
        } else if (sourceType == 4) {
            action = "com.zalremex.send_comment_girl";
        }
        // The broadcast carries both the comment and the picture id, so a receiver can find the
        // matching picture in its own list.
        sendBroadcast(new Intent(action).putExtra("comment", comment).putExtra("picture_id", picture.getPicture_id()));
    }

    final void resetInput() {
        replyToId = 0;
        replyToName = "";
    }

    final void showDeleteConfirm() {
        // This second, confirm-worded dialog uses the deletePosition saved when the row was
        // tapped.
        DialogUtils.createDialog(this, "确定删除这条评论吗?", "取消", "删除",
                new PictureCommentConfirmListener(this, deletePosition)).show();
    }

    final void deleteComment(int position) {
        showDialog();
        // The row is removed and the count redrawn before the server answers, so the list already
        // shows the deletion while the task runs.
        Comment comment = commentList.remove(position);
        commentAdapter.notifyDataSetChanged();
        refreshUi();
        DeleteCommentTask task = new DeleteCommentTask();
        task.setCallback(new PictureCommentDismissCallback(this));
        task.executeTask(comment);
    }

    private void deletePicture() {
        showDialog();
        DeletePictureTask task = new DeletePictureTask();
        task.setCallback(new DeletePictureCallback(this));
        task.executeTask(picture);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A comment by the current user opens the delete flow. Anyone else's comment becomes the
        // reply target. A comment with no User object does nothing.
        Comment comment = commentList.get(position);
        if (comment.getPublisher_id() == UserUtils.getUserId()) {
            deletePosition = position;
            DialogUtils.createDialog(this, "删除这条评论?", "删除", "取消", new PictureCommentDialogListener(this)).show();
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
            // Input is trimmed, so text made only of whitespace sends nothing.
            String content = commentEdit.getText().toString().trim();
            if (content.length() != 0) {
                submitComment(content);
            }
            break;
        case R.id.layout_load_more:
            // The page is increased before loadComments builds the task, so the first "load more"
            // asks for page 2.
            page++;
            loadMoreText.setText("加载更多中");
            loadComments();
            break;
        case R.id.btn_look_score:
            startActivity(new Intent(this, LookPlayScoreActivity.class).putExtra("picture_id", picture.getPicture_id()));
            CommonUtil.doNothing(this);
            break;
        case R.id.btn_del_picture:
            // Picture deletion needs one confirmation; cancelling leaves everything unchanged.
            DialogUtils.createDialog(this, "确定删除这张照片吗?", "删除", "取消", new ActionCallback() {
                @Override
                public void onStart() {
                    deletePicture();
                }

                @Override
                public void onCancel() {
                }
            }).show();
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
