/*
 * Lets a logged-in user start a timed search by tapping a round image, or create a picture-chat
 * bottle through a dialog. An image picked or photographed for that dialog is routed back into it.
 * The host activity, cast to TuLiaoHost in onAttach, opens the album or camera, and the result
 * lands in onActivityResult, which hands the file path to the dialog saved by
 * showCreateChatDialog. Each tap passes a login check, then a search-interval check on the last
 * search time, and then either queues handler messages or shows a confirm dialog. handleAction
 * lets outside code reach the same three entry points, and sends the user to login when the user
 * id is 0.
 */
package com.zalremex.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalremex.R;
import com.zalremex.data.PiaoLiuPing;
import com.zalremex.model.BottleType;
import com.zalremex.model.PictureChatAction;
import com.zalremex.popwindow.CreatePictureChatFragmentDialog;
import com.zalremex.task.PiaoLiuPingCreateTask;
import com.zalremex.task.ThrowBottleTask;
import com.zalremex.utils.BottleDialogHelper;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.DialogUtils;
import com.zalremex.utils.ToastUtil;
import com.zalremex.utils.UserUtils;
import com.zalremex.view.roundimageview.RoundedImageView;

import java.io.File;

public class TuLiaoFargment extends BaseFragment{
    /**
     * Set in onAttach, so it is null until the fragment is attached to an activity.
     */
    TuLiaoHost mParent;
    /**
     * The search tap sends message 0 to this handler at once and message 1 two seconds later; what
     * each message does is handled in TuLiaoHandler.
     */
    Handler handler = new TuLiaoHandler(this);
    /**
     * Request codes compared in onActivityResult; they must match the codes the host uses when it
     * starts the album and camera screens.
     */
    private static final int REQUEST_PICK_IMAGE = 0;
    private static final int REQUEST_CAMERA = 1;
    /**
     * Kept so a later image result can be pushed into the open dialog; while this is null,
     * addChatImage drops the path.
     */
    private CreatePictureChatFragmentDialog piaoLiuPingDialog;

    /**
     * The arguments are an empty bundle, and the fragment reads nothing from them.
     */
    public static TuLiaoFargment newInstance() {
        TuLiaoFargment fragment = new TuLiaoFargment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    RoundedImageView xiuImage;
    RelativeLayout xiuLayout;
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host activity must implement TuLiaoHost, otherwise this cast throws
        // ClassCastException during attach.
        mParent = (TuLiaoHost) activity;
    }

    /**
     * The album result comes back with request 0, the camera's with request 1 and a "cameraPath" extra.
     */
    public interface TuLiaoHost {
        public void openAlbum();
        public void openCamera();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tu_liao_fargment, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // bindViews reads views through getView, which only returns the view once onCreateView has
        // returned, so it cannot run earlier.
        bindViews();
    }

    private void bindViews() {
        xiuImage = (RoundedImageView) getView().findViewById(R.id.img_xiu);
        xiuLayout = (RelativeLayout) getView().findViewById(R.id.rl_xiu);
        xiuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When checkLoginOrRedirect returns false, nothing else happens in this tap.
                if (CommonUtil.checkLoginOrRedirect(getActivity())) {
                    if (BottleDialogHelper.isSearchAllowed(UserUtils.getLastSearchTime())) {
                        // Disabling the image blocks repeat taps while the two queued messages are
                        // pending.
                        xiuImage.setEnabled(false);
                        handler.sendEmptyMessage(0);
                        handler.sendEmptyMessageDelayed(1, 2000);
                    }else{
                        // When the interval check refuses, the user is offered starting a picture
                        // chat instead, and no negative button text is passed.
                        // TuLiaoActionListener handles the button.
                        showConfirmDialog("20 分钟后再来\"图聊\"吧，先发起几个\"图聊\"玩玩", "发起图聊", null);
                    }
                }
            }
        });
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
    }

    /**
     * Returns without effect if either argument is null. xiuImage must already be laid out,
     * because its width, height and position are copied onto the flash copy.
     */
    void playFlashAnimation(Context context, final ViewGroup parent) {
        if (context == null || parent == null) {
            return;
        }

        final ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.img_xiu);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = xiuImage.getWidth();
        layoutParams.height = xiuImage.getHeight();
        icon.setLayoutParams(layoutParams);
        icon.setX(xiuImage.getX());
        icon.setY(xiuImage.getY());

        // Initialize Animations
        PropertyValuesHolder holderAlpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        PropertyValuesHolder holderScaleX = PropertyValuesHolder.ofFloat("scaleX", 1.2f, 4f);
        PropertyValuesHolder holderScaleY = PropertyValuesHolder.ofFloat("scaleY",1.2f, 4f);
        // Fades from fully opaque to invisible while growing from 1.2x to 4x on both axes over
        // 1500 ms. With the linear interpolator set below, at 750 ms the copy is at alpha 0.5 and
        // scale 1.2 + 0.5 × 2.8 = 2.6.
        ObjectAnimator animatorAllProperties = ObjectAnimator.ofPropertyValuesHolder(icon, holderAlpha, holderScaleX, holderScaleY);
        animatorAllProperties.setDuration(1500);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorAllProperties);
        // The listener keeps the icon and its parent so that, when the animation ends, it can post
        // work against that pair.
        animatorSet.addListener(new RemoveViewOnAnimationEnd(icon, parent));

        // Prepare UI...
        parent.addView(icon, 0);
        icon.setVisibility(View.VISIBLE);

        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.start();
    }

    /**
     * Static, so it holds no reference to the fragment; it keeps only the animated view and its
     * parent.
     */
    static class RemoveViewOnAnimationEnd implements Animator.AnimatorListener {
        View animatedView;
        ViewGroup parent;
        public RemoveViewOnAnimationEnd(View view, ViewGroup parent){
            this.animatedView = view;
            this.parent = parent;
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // On Android, cancelling an animator also calls onAnimationEnd, so this branch runs
            // after both a normal finish and a cancel.
            if(animatedView != null && parent != null){
                // Posting on the parent defers the work to a later pass of the UI thread's message
                // queue, instead of changing the view tree inside the animator callback.
                parent.post(new TuLiaoRemoveViewRunnable(this));

            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

    }

    /**
     * 发起图聊Dialog
     */
    final void showCreateChatDialog() {
        // The dialog is built for BottleType.PICTURE_BOTTLE. TuLiaoPingListener receives its
        // result, holding a reference back to this fragment.
        piaoLiuPingDialog = CreatePictureChatFragmentDialog.newInstance(BottleType.PICTURE_BOTTLE);
        piaoLiuPingDialog.setCallback(new TuLiaoPingListener(this));
        piaoLiuPingDialog.show(getFragmentManager(), "publicsh_dialog");
    }

    /**
     * 发起图聊
     */

    void loadPiaoLiuPing(PiaoLiuPing piaoLiuPing) {
        // showLoading runs before the task starts, and this method does not hide it again.
        showLoading();
        ThrowBottleTask mThrowBottleTask = new ThrowBottleTask();
        mThrowBottleTask.setCallback(new TuLiaoSendCallback(this));
        // The task takes an array, which here holds exactly the one bottle passed in.
        // TuLiaoSendCallback is given the result.
        mThrowBottleTask.executeTask(new PiaoLiuPing[]{piaoLiuPing});
    }



    final void sendNewPiaoLiuPing() {
        // A fresh, unfilled bottle. The same instance goes to both the create task and its
        // callback, so the callback sees the object the task was given.
        PiaoLiuPing piaoLiuPing = new PiaoLiuPing();
        PiaoLiuPingCreateTask piaoLiuPingCreateTask = new PiaoLiuPingCreateTask();
        piaoLiuPingCreateTask.setCallback(new TuLiaoSearchCallback(this, piaoLiuPing));
        piaoLiuPingCreateTask.executeTask(new PiaoLiuPing[]{piaoLiuPing});
    }

    //发起图聊操作确认对话框
    final void showConfirmDialog(String msg, String positiveBtnText,
                                     @Nullable String negativeBtnText) {
        DialogUtils.createConfirmDialog(getActivity(), msg,
                positiveBtnText, negativeBtnText,
                new TuLiaoActionListener(this)).showDialog();
    }

    private void addChatImage(String filePath) {
        if (piaoLiuPingDialog != null) {
            piaoLiuPingDialog.setPicture(filePath);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK_IMAGE) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            // Album branch: the returned content Uri is queried for the DATA column to turn it
            // into a file path.
            Uri selectedImage = data.getData();
            String[] projection = { MediaStore.Images.Media.DATA };
            // managedQuery leaves the cursor's lifetime to the activity, which is why the cursor
            // is not closed here.
            Cursor cursor = getActivity().managedQuery(selectedImage, projection,
                    null, null, null);
            if (cursor != null) {
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // Only the first row is read; an empty cursor leaves the dialog unchanged.
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    String picturePath = cursor.getString(column_index);
                    addChatImage(picturePath);
                }
            }
        } else if (requestCode == REQUEST_CAMERA) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }

            // Camera branch: the path comes from the cameraPath extra and is used only if a file
            // exists there. A missing intent and a missing file both show the same retake toast.
            if (data == null) {
                ToastUtil.showToast("拍照失败,请重新拍照");
            } else {
                String path = data.getStringExtra("cameraPath");
                File file = new File(path);
                if (!file.exists()) {
                    ToastUtil.showToast("拍照失败,请重新拍照");
                } else {
                    addChatImage(path);
                }
            }

        }
    }

    public void handleAction(PictureChatAction action) {
        // A user id of 0 counts as logged out here, so every action sends the user to the login
        // screen instead.
        if(UserUtils.getUserId() == 0){
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            CommonUtil.doNothing(getActivity());
        }else {
            // Enum values without a case here do nothing.
            switch (action) {
                case SEARCH_PICTURE:
                    // performClick runs the image's own listener, so the login and search-interval
                    // checks apply just as for a real tap. This needs bindViews to have run first.
                    xiuImage.performClick();
                    break;
                case CREATE_PICTURE_CHAT:
                    showCreateChatDialog();
                    break;
                case MY_PICTURE_CHAT:
                    // Opens the bottle list of the logged-in user, keyed by that user's id.
                    Intent intent = new Intent(getActivity(), MyBottleActivity.class);
                    intent.putExtra("user_id", UserUtils.getUserId());
                    startActivity(intent);
                    CommonUtil.doNothing(getActivity());
                    break;
            }
        }
    }

}
