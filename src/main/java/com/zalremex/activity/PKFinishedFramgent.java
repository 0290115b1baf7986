/*
 * Shows finished PKs in a pull-to-refresh frame wrapped around an XRecyclerView. The first time
 * the tab becomes visible, a loading dialog opens and PKFinishedListTask sends the shared pkList
 * request. Scrolling to the bottom runs loadMore, which uses the last row's pk_time as the paging
 * cursor and sends the same pkList through LoadMorePKListTask. The adapter holds pkItems by
 * reference, so the callbacks can fill that list and have the adapter show it.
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
import com.zalremex.task.LoadMorePKListTask;
import com.zalremex.task.PKFinishedListTask;
import com.zalremex.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

/**
 * The "PK完成" tab: finished PKs, loaded when first visible, refreshed by pulling and paged by the
 * PK time of the last row.
 */
public class PKFinishedFramgent extends BaseFragment {

    XRecyclerView recyclerView;
    PtrClassicFrameLayout refreshLayout;
    Dialog loadingDialog;
    PKRecyclerAdapter adapter;
    PKList pkList = new PKList();
    List<PKData> pkItems = new ArrayList<PKData>();
    /**
     * Starts at 10, so the first loadMore is not stopped by the row-count test.
     */
    int itemCount = 10;

    public static PKFinishedFramgent newInstance() {
        PKFinishedFramgent fragment = new PKFinishedFramgent();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pk_jieguo_fragment_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is only non-null after onCreateView, so the header setup has to happen here
        // and not in the constructor.
        refreshLayout = (PtrClassicFrameLayout) getView().findViewById(R.id.rotate_header_grid_view_frame);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        // The whole-list pull gesture belongs to this frame. setPullRefreshEnabled(false) below
        // turns off the XRecyclerView's own pull so the two don't compete.
        refreshLayout.setPtrHandler(new PKPtrHandler(this));
        StoreHouseHeader header = new StoreHouseHeader(getActivity());
        header.setPadding(0, 40, 0, 40);
        header.initWithString("Loading...");
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPullToRefresh(true);
        refreshLayout.setKeepHeaderWhenRefresh(true);

        recyclerView = (XRecyclerView) getView().findViewById(R.id.recyclerView);
        adapter = new PKRecyclerAdapter(getActivity(), pkItems, getFragmentManager());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // From here on, XRecyclerView is used only for loading more at the bottom.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setOnScrollListener(new PKScrollListener(this));
        recyclerView.setLoadingListener(new PKRefreshListener(this));
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        // hasLoaded comes from BaseFragment. It makes the first fetch and its dialog happen once,
        // not each time the tab is shown again.
        if (!hasLoaded) {
            loadingDialog = DialogUtils.createLoadingDialog(getActivity());
            loadingDialog.show();
            refreshData();
            hasLoaded = true;
        }
    }

    final void refreshData() {
        PKFinishedListTask task = new PKFinishedListTask();
        task.setCallback(new FinishedFragmentLoadCallback(this));
        // The request object is passed wrapped in a one-element array.
        task.executeTask(new PKList[] { pkList });
    }

    /** Paging continues only while the last page held 9 or more rows. */
    final void loadMore() {
        // For example, if the last page held 8 rows, paging stops. With no rows there is no last
        // pk_time to page from. Calling loadMoreComplete ends the footer's loading state even
        // though no request is sent.
        if (itemCount < 9 || pkItems.size() == 0) {
            recyclerView.loadMoreComplete();
            return;
        }
        // This sets the cursor on the same pkList object that refreshData sends.
        pkList.setPk_time(pkItems.get(pkItems.size() - 1).getPk_time());
        LoadMorePKListTask task = new LoadMorePKListTask();
        task.setCallback(new PKLoadCallback(this));
        task.executeTask(pkList);
    }
}
