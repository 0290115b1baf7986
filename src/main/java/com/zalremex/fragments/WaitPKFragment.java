/*
 * Shows a list of waiting PK entries in a pull-to-refresh recycler view. onActivityCreated sets up
 * the refresh header and the list, then registers a receiver for two broadcast actions; onDestroy
 * unregisters it. The first time the fragment becomes visible it shows a loading dialog and runs
 * loadData. Helper objects for refresh, scrolling, loading and broadcasts are built with this
 * fragment. The package-private list state and the final loadData and loadMore methods are left
 * within their reach.
 */
package com.zalremex.fragments;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalremex.R;
import com.zalremex.activity.BaseFragment;
import com.zalremex.adapter.PKRecyclerAdapter;
import com.zalremex.data.PKData;
import com.zalremex.data.PKList;
import com.zalremex.task.LoadWaitingPKListTask;
import com.zalremex.task.PKListTask;
import com.zalremex.utils.DialogUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.List;

public class WaitPKFragment extends BaseFragment {



    PtrClassicFrameLayout refreshLayout;
    XRecyclerView recyclerView;

    PKRecyclerAdapter adapter;

    LinearLayout footLayout;

    Dialog loadingDialog;
    private View footView;

    /**
     * A single request object is reused for every load. loadMore sets its pk_time before sending
     * it.
     */
    PKList pkList = new PKList();

    /**
     * initRecyclerView hands this same list instance to the adapter.
     */
    List<PKData> pkDataList = new ArrayList<>();

    boolean hasMore = false;
    int pageSize = 10;

    /**
     * Attaches an empty arguments bundle.
     */
    public static WaitPKFragment newInstance() {
        WaitPKFragment fragment = new WaitPKFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pk_zhong_fragment_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The views are found through getView(), which is available once onCreateView has
        // returned, so this setup cannot move earlier in the lifecycle.
        initRecyclerView();
        registerPkReceiver();
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        // hasLoaded makes the dialog and first load happen only on the first visible call.
        if (!hasLoaded) {
            loadingDialog = DialogUtils.createLoadingDialog(getActivity());
            loadingDialog.show();
            loadData();
            hasLoaded = true;
        }
    }

    private void initRecyclerView() {
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.pk_foot_view, null);
        // footLayout is the part made visible when a load-more request starts.
        footLayout = (LinearLayout) footView.findViewById(R.id.layout_footview);
        initRefreshLayout();


        recyclerView = (XRecyclerView) getView().findViewById(R.id.recyclerView);
        adapter = new PKRecyclerAdapter(getActivity(), pkDataList, getFragmentManager());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setLaodingMoreProgressStyle(22);
        recyclerView.setOnScrollListener(new WaitPKScrollListener(this));
        recyclerView.setLoadingListener(new WaitPKLoadingListener(this));
    }

    private void initRefreshLayout() {

        refreshLayout = (PtrClassicFrameLayout) getView().findViewById(R.id.rotate_header_grid_view_frame);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new WaitPKPtrHandler(this));

        final StoreHouseHeader header = new StoreHouseHeader(getActivity());
        header.setPadding(0, 40, 0, 40);
        header.initWithString("Loading...");

        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setResistance(1.7f);
        // A refresh starts when the pull reaches 1.2 times the header height, against a drag
        // resistance of 1.7. The view closes in 500 ms, and the header closes in 2000 ms.
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(500);
        refreshLayout.setDurationToCloseHeader(2000);
        refreshLayout.setPullToRefresh(true);
        refreshLayout.setKeepHeaderWhenRefresh(true);
    }






    // 以最后一条的PK时间为起点加载更多
    final void loadMore() {
        // With an empty list there is no last entry to page from, so no request is made. With 10
        // entries, the entry at index 9 supplies the pk_time.
        if (pkDataList.size() == 0) {
            return;
        }
        footLayout.setVisibility(View.VISIBLE);
        hasMore = true;
        pkList.setPk_time(pkDataList.get(pkDataList.size() - 1).getPk_time());
        LoadWaitingPKListTask task = new LoadWaitingPKListTask();
        task.setCallback(new WaitPKLoadCallback(this));
        task.executeTask(pkList);
    }

    /**
     * pkList is sent as it is, so it carries any pk_time set by an earlier loadMore.
     */
    final void loadData() {
        PKListTask pkListTask = new PKListTask();
        pkListTask.setCallback(new WaitPKRefreshCallback(this));
        pkListTask.executeTask(pkList);
    }


    /**
     * Both action strings go to the one receiver field.
     */
    public void registerPkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalremex.send_pk");
        filter.addAction("com.zalremex.update_pk2");
        getActivity().registerReceiver(receiver, filter);
    }

    /**
     * The field initializer runs when the fragment is constructed, so the receiver already exists
     * before registerPkReceiver is called.
     */
    private BroadcastReceiver receiver = new WaitPKReceiver(this);

    @Override
    public void onDestroy() {
        super.onDestroy();

        // This pairs with the registration done in onActivityCreated.
        getActivity().unregisterReceiver(receiver);

    }

    private void showPkRule() {

        DialogUtils.createDialog(getActivity(), "PK\u89c4\u5219",
                "\u5728\u4e24\u4ebaPK\u7684\u8fc7\u7a0b\u4e2d,\u8c01\u7684\u652f\u6301\u6570\u7387\u5148\u8fbe\u5230\u5341\u7968,\u5219\u4e3aPK\u6210\u529f", "\u786e\u5b9a", null, new WaitPKStateListener(this)).show();

    }

}
