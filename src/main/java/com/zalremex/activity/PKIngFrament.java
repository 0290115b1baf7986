/*
 * Shows ongoing PKs with the same layout as the finished tab: a pull-to-refresh frame around an
 * XRecyclerView whose adapter holds dataList by reference. The first visible showing opens a
 * loading dialog and fetches the first page. loadMore pages on from the last row's pk_time. The
 * first page, the next pages and refreshPage all go through LoadOngoingPKListTask and the single
 * shared pkList, which differ only in pk_time and in which callback receives the result.
 */
package com.zalremex.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalremex.R;
import com.zalremex.adapter.PKRecyclerAdapter;
import com.zalremex.data.PKData;
import com.zalremex.data.PKList;
import com.zalremex.task.LoadOngoingPKListTask;
import com.zalremex.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

/**
 * The "正在PK" tab: ongoing PKs, loaded when first visible, refreshed by pulling and paged by the
 * PK time of the last row.
 */
public class PKIngFrament extends BaseFragment {

    XRecyclerView recyclerView;
    PtrClassicFrameLayout refreshLayout;
    Dialog loadingDialog;
    PKRecyclerAdapter adapter;
    PKList pkList = new PKList();
    List<PKData> dataList = new ArrayList<PKData>();
    /**
     * Nothing in this class reads it; paging here is limited by isLoading.
     */
    int itemCount = 10;
    /**
     * Guards against overlapping page requests. loadMore sets it before sending and starts nothing
     * while it is true.
     */
    boolean isLoading = false;

    public static PKIngFrament newInstance() {
        PKIngFrament fragment = new PKIngFrament();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pk_zhong_fragment_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This must run after onCreateView, because initRefreshLayout looks its view up through
        // getView().
        initRefreshLayout();
        recyclerView = (XRecyclerView) getView().findViewById(R.id.recyclerView);
        adapter = new PKRecyclerAdapter(getActivity(), dataList, getFragmentManager());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh is left to the PtrClassicFrameLayout, so the list only handles loading
        // more at the bottom.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setOnScrollListener(new PkIngScrollListener(this));
        recyclerView.setLoadingListener(new PkIngRefreshListener(this));
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        // hasLoaded is shared with BaseFragment, so the first fetch and its dialog run only once.
        if (!hasLoaded) {
            loadingDialog = DialogUtils.createLoadingDialog(getActivity());
            loadingDialog.show();
            refreshData();
            hasLoaded = true;
        }
    }

    private void initRefreshLayout() {
        refreshLayout = (PtrClassicFrameLayout) getView().findViewById(R.id.rotate_header_grid_view_frame);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PkIngPtrHandler(this));
        StoreHouseHeader header = new StoreHouseHeader(getActivity());
        header.setPadding(0, 40, 0, 40);
        header.initWithString("Loading...");
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPullToRefresh(true);
        refreshLayout.setKeepHeaderWhenRefresh(true);
    }

    /** The first page: pkList's pk_time is "0" then. */
    final void refreshData() {
        LoadOngoingPKListTask task = new LoadOngoingPKListTask();
        task.setCallback(new PkIngRefreshCallback(this));
        task.executeTask(pkList);
    }

    /** The next page starts from the PK time of the last row shown. */
    final void loadMore() {
        // With an empty list there is no pk_time to page from. Unlike the finished tab, this
        // returns without calling loadMoreComplete.
        if (isLoading || dataList.size() == 0) {
            return;
        }
        isLoading = true;
        // This overwrites the shared pkList cursor, so a later refreshData sends this pk_time
        // unless refreshPage has reset it.
        pkList.setPk_time(dataList.get(dataList.size() - 1).getPk_time());
        LoadOngoingPKListTask task = new LoadOngoingPKListTask();
        task.setCallback(new PkIngLoadCallback(this));
        task.executeTask(pkList);
    }

    /** Reloads the list from its first page (PKFragment.refreshIngPage). */
    public void refreshPage(int userId) {
        // Resetting the cursor to "0" makes refreshData ask for the first page again, not the page
        // after the last row.
        pkList.setPk_time("0");
        refreshData();
    }
}
