/*
 * Fills a two-column ranking grid the first time the tab becomes visible and reloads it on
 * pull-down. The same pictureList request and pictures list are shared with the load callback, the
 * refresh handlers and the adapter. A receiver registered in onActivityCreated and removed in
 * onDestroy reacts to girl-picture comments. Taps open the comment screen, or the login screen
 * when logged out.
 */
package com.zalremex.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalremex.R;
import com.zalremex.adapter.YanZhiXiuGridAdapter;
import com.zalremex.data.Picture;
import com.zalremex.data.PictureList;
import com.zalremex.interfaces.ItemClickListener;
import com.zalremex.task.GirlBangPicturesTask;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.DialogUtils;
import com.zalremex.utils.ImageLoaderUtil;
import com.zalremex.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

/**
 * The "女神榜" tab: the girls' two-column ranking grid, the counterpart of BoyFragment.
 */
public class GirlFragment extends BaseFragment implements ItemClickListener {

    private XRecyclerView recyclerView;
    YanZhiXiuGridAdapter adapter;
    List<Picture> pictures = new ArrayList<Picture>();
    PictureList pictureList = new PictureList();
    Dialog loadingDialog;
    PtrClassicFrameLayout refreshLayout;
    private BroadcastReceiver receiver = new GirlCommentReceiver(this);

    public GirlFragment() {
    }

    public static GirlFragment newInstance() {
        GirlFragment fragment = new GirlFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout as the boy ranking with no parent, so the root's layout
        // parameters are not applied.
        return inflater.inflate(R.layout.boy_fragment_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshLayout = (PtrClassicFrameLayout) getView().findViewById(R.id.rotate_header_grid_view_frame);
        // The pull header records its last update time against this fragment.
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new GirlPtrHandler(this));
        // The header animates the given text; the 40-pixel padding above and below gives it room.
        StoreHouseHeader header = new StoreHouseHeader(getActivity());
        header.setPadding(0, 40, 0, 40);
        header.initWithString("Loading...");
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPullToRefresh(true);
        // With keepHeaderWhenRefresh, the header stays visible until the refresh is marked
        // complete.
        refreshLayout.setKeepHeaderWhenRefresh(true);

        recyclerView = (XRecyclerView) getView().findViewById(R.id.recyclerView);
        adapter = new YanZhiXiuGridAdapter(getActivity(), pictures);
        adapter.setListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new GirlScrollListener(this));
        // Paging at the bottom is off, so the XRecyclerView listener only gets refresh calls.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new GirlRefreshListener(this));
        // The receiver is registered on the host activity, and onDestroy unregisters it from that
        // same activity.
        getActivity().registerReceiver(receiver, new IntentFilter("com.zalremex.send_comment_girl"));
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        // hasLoaded makes the first visible moment the only automatic load; later loads come from
        // the refresh handlers.
        if (!hasLoaded) {
            loadingDialog = DialogUtils.createDialog(getActivity());
            loadingDialog.show();
            refreshPictures();
            hasLoaded = true;
        }
    }

    /**
     * Each call reuses the same pictureList object as the request.
     */
    final void refreshPictures() {
        GirlBangPicturesTask task = new GirlBangPicturesTask();
        task.setCallback(new GirlLoadCallback(this));
        task.executeTask(new PictureList[] { pictureList });
    }

    /** Scrolls the grid to the given row (YanZhiBangFragment.notifyGirlFragment). */
    public void setPageIndex(int pageIndex) {
        recyclerView.scrollToPosition(pageIndex);
    }

    /**
     * Same as setPageIndex: the value is a row to scroll to, not a page of items.
     */
    public void selectItem(int position) {
        setPageIndex(position);
    }

    @Override
    public void onItemClick(View view, int position) {
        // With the header at position 0, tapping the first picture gives position 1, which opens
        // pictures.get(0).
        ImageLoaderUtil.resumeLoader();
        // A login state of 0 opens the login screen instead of the comment screen.
        if (UserUtils.getLoginState() == 0) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            CommonUtil.doNothing(getActivity());
            return;
        }
        // position counts the recycler view's refresh header
        startActivity(new Intent(getActivity(), PictureCommentActivity.class)
                .putExtra("picture", pictures.get(position - 1))
                .putExtra("isCanPlayScore", false)
                .putExtra("from_in", 4)
                .putExtra("reveal_start_location", CommonUtil.getPlaceholderSize(view)));
        CommonUtil.doNothing(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated.
        getActivity().unregisterReceiver(receiver);
    }
}
