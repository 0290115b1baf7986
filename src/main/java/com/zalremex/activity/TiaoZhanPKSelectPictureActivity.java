/*
 * Lets the user pick one of their own pictures to answer a PK challenge. onCreate reads the PK2
 * challenge from the intent, sets up the grid with a hidden footer and a seeded adapter, shows a
 * progress dialog and requests the first page of pictures. Further pages are requested through
 * loadMorePictures, which pages by the publish time of the last picture and uses the loading flag
 * to avoid overlapping requests. A chosen picture is confirmed in a prompt and then sent by
 * submitPk as PKData that pairs the user's PK1 with the challenge. Several methods are
 * package-visible, so classes in this package, such as the listener and callback objects built
 * with this activity, can call them.
 */
package com.zalremex.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.zalremex.R;
import com.zalremex.adapter.PictureGridAdapter;
import com.zalremex.data.PK1;
import com.zalremex.data.PK2;
import com.zalremex.data.PKData;
import com.zalremex.data.Picture;
import com.zalremex.data.PictureList;
import com.zalremex.popwindow.MenuPopwindow;
import com.zalremex.task.ChallengePKTask;
import com.zalremex.task.LoadMorePictureTask;
import com.zalremex.task.LoadPictureListTask;
import com.zalremex.utils.DialogUtils;
import com.zalremex.utils.GridViewWithHeaderAndFooter;
import com.zalremex.utils.PromptDialog;
import com.zalremex.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 挑战PK选择图片activity
 */
public class TiaoZhanPKSelectPictureActivity extends BaseActivity {


    GridViewWithHeaderAndFooter pictureGrid;
    PictureGridAdapter pictureAdapter;

    MenuPopwindow menuPopwindow;
    List<Picture> pictures = new ArrayList<Picture>();


    /**
     * This challenge is set as pk2 on every submission.
     */
    private PK2 challengeInfo = null;

    /**
     * loadMorePictures sets this flag to true, and further requests are skipped while it is true.
     * No method in this file sets it back to false.
     */
    boolean loading = false;
    /**
     * A single request object is reused across calls; loadMorePictures overwrites its publish time
     * before each paging request.
     */
    PictureList pictureListRequest = new PictureList();
    int pageSize = 10;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        challengeInfo = (PK2) this.getIntent().getSerializableExtra("pk2");
        initPictureGrid();
        initAdapter();
        showDialog();
        loadPictures();

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_tiao_zhan_pkselect_picture;
    }

    private void initPictureGrid() {
        pictureGrid = (GridViewWithHeaderAndFooter) findViewById(R.id.gridView1);
        // The footer is inflated without a parent, added to the grid and hidden at once;
        // loadMorePictures shows it while a page loads.
        View footView = LayoutInflater.from(this).inflate(
                R.layout.pulldown_footer, null);
        pictureGrid.addFooterView(footView);
        pictureGrid.hideFooterView();
        setListeners();
    }

    private void setListeners() {
        pictureGrid.setOnItemClickListener(new PkPictureItemClickListener(this));
        pictureGrid.setOnScrollListener(new PkPictureScrollListener(this));
    }

    void confirmPictureSelection(int position){
        // The prompt offers yes and no, and its listener carries the grid position of the tapped
        // picture.
        DialogUtils.createPromptDialog(this, "是否选择该照片进行PK", "是", "否", new PkPictureActionListener(this, position)).show();
    }

    /**
        提交pk选择
     */
    void submitPk(PK1 pk1Info) {
        // A progress dialog is shown before the task starts, then one PKData combining the chosen
        // PK1 and the stored challenge is sent.
        showDialog();
        ChallengePKTask challengePKTask = new ChallengePKTask();
        challengePKTask.setCallback(new PkChallengeCallback(this));
        PKData pkData = new PKData();
        pkData.setPk1(pk1Info);
        pkData.setPk2(challengeInfo);
        challengePKTask.executeTask(new PKData[]{pkData});
    }

    final void showChallengeSentDialog() {
        PromptDialog.Builder builder = DialogUtils.createPromptDialog(this, "已经向TA发起了PK挑战,请等候TA的回应",
                "确定", null, new PkFinishActionListener(this));
        // The dialog cannot be cancelled, so it is dismissed only through its confirm button and
        // PkFinishActionListener.
        builder.setCancelable(false);
        builder.show();

    }




    private void initAdapter() {
        // The list starts with one empty Picture before any loading. Until the list changes, the
        // size check in loadMorePictures does not stop a request.
        pictures.add(new Picture());
        pictureAdapter = new PictureGridAdapter(this, this, pictures);
        pictureGrid.setAdapter(pictureAdapter);
    }

    /**
        加载照片列表
     */
    private void loadPictures() {
        LoadPictureListTask task = new LoadPictureListTask(UserUtils.getUserId());
        task.setCallback(new PkPictureListCallback(this));
        task.executeTask(new PictureList[]{pictureListRequest});
    }

    /**
        加载更多照片列表
     */
    final void loadMorePictures() {
        // Nothing happens while a request is in flight or when the list is empty.
        if (loading || pictures.size() == 0  ) {
            return;
        }
        loading = true;
        // The last picture's publish time is the paging cursor for the next page.
        pictureListRequest.setPublish_time(pictures.get(pictures.size() - 1)
                .getPublish_time());
        pictureGrid.showFooterView();

        LoadMorePictureTask task = new LoadMorePictureTask(UserUtils.getUserId());
        task.setCallback(new PkPictureMoreCallback(this));
        task.executeTask(new PictureList[]{pictureListRequest});
    }


    @Override
    public void onClick(View v) {
        // Any click routed to this handler closes the activity.
        this.finishThisActivity();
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
