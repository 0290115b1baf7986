/*
 * Shows one user's pictures in a grid that can be pulled to refresh and that opens a picture's
 * comment screen, or the login screen when nobody is signed in, on tap. The grid, adapter and
 * broadcast receiver are set up in onActivityCreated, and the first fetch waits until the tab
 * first becomes visible. The pictures list is shared by the adapter, the tap handler and
 * loadMorePictures. The single pictureList request object carries a publish_time cursor: "0" for
 * the first fetch, and the last shown picture's publish_time for each load-more. Results come back
 * through callback objects that hold a reference to this fragment.
 */
package com.zalremex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.haarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.zalremex.R;
import com.zalremex.adapter.YanZhiXiuAdapter;
import com.zalremex.data.Picture;
import com.zalremex.data.PictureList;
import com.zalremex.interfaces.UserCallback;
import com.zalremex.task.LoadMorePictureTask;
import com.zalremex.task.LoadPictureListTask;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.DialogUtils;
import com.zalremex.utils.GridViewWithHeaderAndFooter;
import com.zalremex.utils.ImageLoaderUtil;
import com.zalremex.utils.UserUtils;
import com.zalremex.view.scorlltab.ScrollTabHolder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.List;

public class UserInfoYanZhiFragment extends  BaseFragment implements AdapterView.OnItemClickListener,ScrollTabHolder.ScrollableChild {
    GridViewWithHeaderAndFooter gridView;
    YanZhiXiuAdapter adapter;
    private int userId;
    Dialog loadingDialog;
    PtrClassicFrameLayout refreshFrame;
    /**
     * The adapter is built over this list, and onItemClick and loadMorePictures index it by grid
     * position and by last element.
     */
    List<Picture> pictures = new ArrayList<Picture>();
    /**
     * Reused as the input of every fetch, so its publish_time always holds the cursor of the
     * latest request.
     */
    PictureList pictureList = new PictureList();
    /**
     * Set to true when a load-more starts; nothing in this file sets it back to false.
     */
    boolean loadingMore = false;
    private UserCallback listener;
    int lastPageSize;
    public static UserInfoYanZhiFragment newInstance(int fragmentNo, int userId) {
        UserInfoYanZhiFragment fragment = new UserInfoYanZhiFragment();
        Bundle args = new Bundle();
        // onActivityCreated reads this back with a default of 0.
        args.putInt("user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement UserCallback;
        // onVisibleToUser relies on this listener.
        listener = (UserCallback) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zalremex_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initGridView must run before initAdapter, because the adapter is attached to the
        // gridView field that initGridView assigns; both need getView(), which exists only after
        // onCreateView.
        userId = getArguments().getInt("user_id", 0);
        initGridView();
        initAdapter();
        registerActionReceiver();
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();

        // Runs on every visibility change, so the host learns that index 1 is showing even after
        // the data is loaded.
        listener.onIndexSelected(1);
        if (!hasLoaded) {
            loadingDialog = DialogUtils.createProgressDialog(getActivity());
            loadingDialog.show();

            // loadMorePictures overwrites the cursor, so it is reset to "0" here to ask for the
            // first page.
            pictureList.setPublish_time("0");

            loadPictures();
            hasLoaded = true;
        }
    }

    private void initGridView() {
        initRefreshFrame();

        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.pulldown_footer, null);
        gridView = (GridViewWithHeaderAndFooter) getView().findViewById(R.id.gridView1);
        // The footer is added once and hidden; loadMorePictures shows it while a further page is
        // being fetched.
        gridView.addFooterView(footerView);
        gridView.hideFooterView();

        gridView.setOnItemClickListener(this);
        // loadMorePictures is not private, so helper classes in this package, such as this
        // listener, can call it.
        gridView.setOnScrollListener(new UserInfoScrollListener(this));
    }

    private void initAdapter() {
        adapter = new YanZhiXiuAdapter(getActivity(), null, pictures);
        // The animation adapter wraps the real adapter and needs the list view set before it is
        // handed to the grid.
        SwingBottomInAnimationAdapter animAdapter = new SwingBottomInAnimationAdapter(adapter);
        animAdapter.setAbsListView(gridView);
        gridView.setAdapter(animAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A user id of 0 counts as not signed in, so the tap opens LoginActivity instead of the
        // picture.
        if (UserUtils.getUserId() == 0) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            CommonUtil.doNothing(getActivity());
        } else {
            ImageLoaderUtil.resumeLoader();
            // The position indexes the shared pictures list directly and is also passed on as an
            // extra.
            Intent intent = new Intent(getActivity(), PictureCommentActivity.class).putExtra("picture",pictures.get(position)).putExtra("position",position).putExtra("isCanPlayScore",true).putExtra("reveal_start_location",CommonUtil.getPlaceholderSize(view));
            startActivity(intent);
            CommonUtil.doNothing(getActivity());
        }
    }

    private void loadPictures() {
        LoadPictureListTask pictureListTask = new LoadPictureListTask(userId);
        pictureListTask.setCallback(new UserInfoPictureLoadCallback(this));
        pictureListTask.executeTask(new PictureList[]{pictureList});
    }

    final void loadMorePictures() {
        // With an empty list there is no last publish_time to use as a cursor, so nothing is
        // requested.
        if (pictures.size() != 0) {
            gridView.showFooterView();
            loadingMore = true;
            // For example, if the last shown picture has publish_time "1500", the next request
            // asks for pictures after that cursor with "1500".
            pictureList.setPublish_time(pictures.get(pictures.size() - 1)
                    .getPublish_time());
            LoadMorePictureTask task = new LoadMorePictureTask(userId);
            task.setCallback(new UserInfoPictureLoadMoreCallback(this));
            task.executeTask(new PictureList[]{pictureList});
        }
    }

    private void initRefreshFrame() {
        refreshFrame = (PtrClassicFrameLayout) getView().findViewById(R.id.rotate_header_grid_view_frame);
        refreshFrame.setLastUpdateTimeRelateObject(this);
        refreshFrame.setPtrHandler(new UserInfoPtrHandler(this));
        // header
        final StoreHouseHeader header = new StoreHouseHeader(getActivity());
        header.setPadding(0, 40, 0, 40);
        header.initWithString("Loading...");
        refreshFrame.setHeaderView(header);
        refreshFrame.addPtrUIHandler(header);
        // Resistance 1.7 slows the pull, and a ratio of 1.2 means the header must be dragged to
        // 1.2 times its height to trigger a refresh.
        refreshFrame.setResistance(1.7f);
        refreshFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshFrame.setDurationToClose(500);
        refreshFrame.setDurationToCloseHeader(2000);
        // false means a refresh starts on release rather than as soon as the threshold is crossed,
        // and the header is not kept shown during the refresh.
        refreshFrame.setPullToRefresh(false);
        refreshFrame.setKeepHeaderWhenRefresh(false);
    }

    public void registerActionReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zalremex.play.score");
        intentFilter.addAction("com.zalremex.del_picture");
        intentFilter.addAction("com.zalremex.send_comment");
        // Registered with the activity as context; onDestroy unregisters it the same way.
        getActivity().registerReceiver(actionReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is created only on first visibility, so it can still be null here.
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
        getActivity().unregisterReceiver(actionReceiver);
    }

    @Override
    public View getScrollView() {
        return gridView;
    }

    /**
     * Field initializers run on construction, so the receiver exists before onActivityCreated
     * registers it.
     */
    private BroadcastReceiver actionReceiver = new UserInfoEventReceiver(this);
}
