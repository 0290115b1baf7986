/*
 * Shows a two-column grid of pictures with pull-to-refresh and load-more, and opens a picture's
 * comment screen when the user is logged in. The first time the fragment becomes visible it shows
 * a loading dialog, requests the first page and registers a receiver for score, delete and comment
 * broadcasts. Load-more sends the publish_time of the last loaded picture as the cursor. The
 * shared pictures list is what the adapter shows, and the refresh and load callbacks (given this
 * fragment) are where results come back.
 */
package com.zalremex.fragments;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zalremex.R;
import com.zalremex.activity.BaseFragment;
import com.zalremex.activity.LoginActivity;
import com.zalremex.activity.PictureCommentActivity;
import com.zalremex.adapter.YanZhiXiuGridAdapter;
import com.zalremex.data.Picture;
import com.zalremex.data.PictureList;
import com.zalremex.interfaces.ItemClickListener;
import com.zalremex.task.LoadMorePictureListTask;
import com.zalremex.task.PictureListTask;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.DialogUtils;
import com.zalremex.utils.ImageLoaderUtil;
import com.zalremex.utils.UserUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.List;

public class YanZhiXiuFragment extends BaseFragment implements AdapterView.OnItemClickListener,ItemClickListener {
    XRecyclerView recyclerView;
    PtrClassicFrameLayout ptrLayout;
    Dialog loadingDialog;
    YanZhiXiuGridAdapter adapter;

    /**
     * Backing list passed to the adapter by reference; callbacks change it and the adapter reads
     * it.
     */
    List<Picture> pictures = new ArrayList<>();
    /**
     * One request object reused for both the first load and load-more, carrying the publish_time
     * cursor.
     */
    PictureList pictureList = new PictureList();

    /**
     * Registered only in registerActionReceiver; onDestroy unregisters it only when hasLoaded
     * shows that registration took place.
     */
    private BroadcastReceiver receiver = new PictureEventReceiver(this);

    public static YanZhiXiuFragment newInstance() {
        YanZhiXiuFragment fragment = new YanZhiXiuFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so container layout parameters are not applied to the root
        // view.
        return inflater.inflate(R.layout.yanzhixiu_fragment_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initRecycler();
        initData();
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        // First visibility only: shows a dialog, requests the first page and registers the
        // receiver, all one time per instance.
        if (!hasLoaded) {
            loadingDialog = DialogUtils.createLoadingDialog(getActivity());
            loadingDialog.show();
            loadPictures();
            registerActionReceiver();
            hasLoaded = true;
        }
    }

    private void initRecycler() {
        // Called first so the refresh frame is configured before the grid inside it.
        initPtr();
        recyclerView = (XRecyclerView) getView().findViewById(R.id.recyclerView);
        adapter = new YanZhiXiuGridAdapter(getActivity(), pictures);
        adapter.setListener(this);
        // Two pictures per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.pulldown_footer, null);
        // The footer starts hidden.
        footerView.setVisibility(View.INVISIBLE);
        recyclerView.setFootView(footerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new PictureScrollListener(this));
        recyclerView.setLoadingListener(new PictureLoadMoreListener(this));
    }

    private void initPtr() {
        ptrLayout = (PtrClassicFrameLayout) getView().findViewById(R.id.rotate_header_grid_view_frame);
        ptrLayout.setLastUpdateTimeRelateObject(this);
        ptrLayout.setPtrHandler(new PictureRefreshHandler(this));
        StoreHouseHeader header = new StoreHouseHeader(getActivity());
        header.setPadding(0, 40, 0, 40);
        header.initWithString("Loading...");
        ptrLayout.setHeaderView(header);
        ptrLayout.addPtrUIHandler(header);
        // Resistance 1.7, refresh at 1.2 times the header height, 500 ms to spring back and 2000
        // ms to close the header, fired on reaching the threshold and keeping the header shown
        // while refreshing.
        ptrLayout.setResistance(1.7f);
        ptrLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrLayout.setDurationToClose(500);
        ptrLayout.setDurationToCloseHeader(2000);
        ptrLayout.setPullToRefresh(true);
        ptrLayout.setKeepHeaderWhenRefresh(true);
    }

    private void initData() {
    }

    @Override
    public void onItemClick(View view, int position) {
        // A user id of 0 counts as not logged in and opens the login screen instead.
        if (UserUtils.getUserId() == 0) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            CommonUtil.doNothing(getActivity());
        } else {
            // This listener's position is one ahead of pictures; for example, position 1 opens
            // pictures.get(0), and the shifted index is also what is sent as "position".
            int targetPos=position-1;
            ImageLoaderUtil.resumeLoader();
            // Passes the picture, its index in pictures, a flag allowing a score, and a start
            // location computed from the tapped view.
            startActivity(new Intent(getActivity(), PictureCommentActivity.class)
                    .putExtra("picture", pictures.get(targetPos))
                    .putExtra("position", targetPos)
                    .putExtra("isCanPlayScore", true)
                    .putExtra("reveal_start_location", CommonUtil.getPlaceholderSize(view)));
            CommonUtil.doNothing(getActivity());
        }
    }

    final void loadPictures() {
        PictureListTask pictureTask = new PictureListTask();
        pictureTask.setCallback(new PictureRefreshCallback(this));
        pictureTask.executeTask(pictureList);
    }

    final void loadMorePictures() {
        // With no pictures loaded there is no cursor, so nothing is requested.
        if (pictures.size() != 0) {
            // Sets the cursor to the last loaded picture's publish_time, so the next page
            // continues after it.
            pictureList.setPublish_time(pictures.get(pictures.size() - 1).getPublish_time());
            LoadMorePictureListTask loadMoreTask = new LoadMorePictureListTask();
            loadMoreTask.setCallback(new PictureLoadCallback(this));
            loadMoreTask.executeTask(pictureList);
        }
    }

    public void registerActionReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zalremex.play.score");
        intentFilter.addAction("com.zalremex.del_picture");
        intentFilter.addAction("com.zalremex.send_comment");
        getActivity().registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // hasLoaded is set in the same block that registers the receiver, so this pairs one
        // unregister with one register.
        if (hasLoaded) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    /**
     * Unlike onItemClick(View, int), this listener's position indexes pictures directly.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Same login gate as the other click handler: a user id of 0 opens the login screen.
        if (UserUtils.getUserId() == 0) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            CommonUtil.doNothing(getActivity());
        } else {
            ImageLoaderUtil.resumeLoader();
            startActivity(new Intent(getActivity(), PictureCommentActivity.class)
                    .putExtra("picture", pictures.get(position))
                    .putExtra("position", position)
                    .putExtra("isCanPlayScore", true)
                    .putExtra("reveal_start_location", CommonUtil.getPlaceholderSize(view)));
            CommonUtil.doNothing(getActivity());
        }
    }
}
