/*
 * Shows a paged list of XiuChang posts with pull-to-refresh, load-more and praise actions. The
 * first time the fragment becomes visible it shows a loader, loads the current page with the
 * current sort order and registers a broadcast receiver for praise events. Item taps need a login:
 * a tap opens the comment screen for that post, and a tap on the praise target either opens the
 * praise list (if the user has already praised it) or sends a praise request. Paging, refresh and
 * praise results are handled by separate listener and callback classes that receive this fragment.
 */
package com.zalremex.fragments;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalremex.R;
import com.zalremex.activity.BaseFragment;
import com.zalremex.activity.XiuYiXiuCommentActivity;
import com.zalremex.activity.XiuYiXiuPraiseListActivity;
import com.zalremex.adapter.XiuChangAdapter;
import com.zalremex.data.XiuChang;
import com.zalremex.data.XiuChangPraise;
import com.zalremex.data.XiuYiXiuList;
import com.zalremex.interfaces.ItemClickListener;
import com.zalremex.task.LoadXiuTask;
import com.zalremex.task.XiuChangPraiseTask;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.UserUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.List;

public class XiuFragment extends BaseFragment implements XiuChangAdapter.ItemActionListener, ItemClickListener {
    XRecyclerView recyclerView;

    PtrClassicFrameLayout ptrLayout;
    XiuChangAdapter adapter;
    /**
     * Backing list shared with the adapter by reference, so the callbacks can change it in place
     * and then notify the adapter.
     */
    List<XiuChang> xiuList = new ArrayList<>();

    /**
     * Initial sort order passed to the first loadPage call along with page.
     */
    String sortOrder = "0";

    int page = 1;
    /**
     * One request object reused for every LoadXiuTask run.
     */
    XiuYiXiuList xiuListData = new XiuYiXiuList();


    /**
     * Built with the fragment but registered only on first visibility, in registerPraiseReceiver.
     */
    private BroadcastReceiver praiseReceiver = new XiuPraiseReceiver(this);

    public static XiuFragment newInstance() {
        XiuFragment fragment = new XiuFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates with attachToRoot false, since the fragment manager adds the view itself.
        return inflater.inflate(R.layout.fragment_xiu, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because initRecycler and initRefresh look views up
        // with getView().
        initRecycler();
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        // hasLoaded limits the first load and the receiver registration to one time per fragment
        // instance.
        if (!hasLoaded) {
            showLoading();
            loadPage(page, sortOrder);
            hasLoaded = true;
            registerPraiseReceiver();
        }
    }

    private void initRecycler() {
        // Called first so the refresh frame is set up before the list inside it.
        initRefresh();
        recyclerView = (XRecyclerView) getView().findViewById(R.id.recyclerView);
        adapter = new XiuChangAdapter(getActivity(), xiuList);
        adapter.setTouchListener(this);
        adapter.setItemActionListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Passes a progress style code to the list's load-more indicator.
        recyclerView.setLaodingMoreProgressStyle(22);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new XiuScrollListener(this));
        recyclerView.setLoadingListener(new XiuLoadMoreListener(this));
    }

    private void initRefresh() {
        ptrLayout = (PtrClassicFrameLayout) getView().findViewById(R.id.rotate_header_grid_view_frame);
        // Links the "last updated" time the library keeps to this fragment.
        ptrLayout.setLastUpdateTimeRelateObject(this);
        ptrLayout.setPtrHandler(new XiuRefreshHandler(this));
        StoreHouseHeader header = new StoreHouseHeader(getActivity());
        // Padding in pixels: 40 above and 40 below the header text.
        header.setPadding(0, 40, 0, 40);
        header.initWithString("Loading...");
        ptrLayout.setHeaderView(header);
        ptrLayout.addPtrUIHandler(header);
        // Resistance 1.7 makes the header move less than the finger; refresh fires once the pull
        // reaches 1.2 times the header height.
        ptrLayout.setResistance(1.7f);
        ptrLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        // Durations in milliseconds: 500 to spring back and 2000 to close the header after
        // refresh.
        ptrLayout.setDurationToClose(500);
        ptrLayout.setDurationToCloseHeader(2000);
        // Pull-to-refresh mode fires the refresh as soon as the threshold is crossed, without
        // waiting for release, and the header stays shown while refreshing.
        ptrLayout.setPullToRefresh(true);
        ptrLayout.setKeepHeaderWhenRefresh(true);
    }

    void loadPage(int page, String sortOrder) {
        LoadXiuTask loadTask = new LoadXiuTask(page, sortOrder);
        // The callback receives the requested page number alongside the fragment.
        loadTask.setCallback(new XiuListLoadCallback(this, page));
        loadTask.executeTask(xiuListData);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (CommonUtil.checkLoginOrRedirect(this.getActivity())) {
            // A negative position is ignored; other positions index xiuList directly.
            if (position >= 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("xiuyixiu", xiuList.get(position));
                goTo(XiuYiXiuCommentActivity.class, bundle);
            }
        }
    }

    @Override
    public void onPositionClick(int position) {
        if (CommonUtil.checkLoginOrRedirect(this.getActivity())) {
            // A post the user has already praised opens its praise list instead of being praised
            // again.
            if (xiuList.get(position).isSelfPraise()) {
                Bundle bundle = new Bundle();
                bundle.putInt("xiuyixiu_id", xiuList.get(position).getXiuyixiu_id());
                goTo(XiuYiXiuPraiseListActivity.class, bundle);
            } else {
                // The loader stays up until XiuPraiseCallback, which receives the position of the
                // post, handles the result.
                showLoading();
                XiuChangPraise praise = new XiuChangPraise();
                praise.setUser_id(UserUtils.getUserId());
                praise.setXiuyixiu_id(xiuList.get(position).getXiuyixiu_id());
                XiuChangPraiseTask praiseTask = new XiuChangPraiseTask();
                praiseTask.setCallback(new XiuPraiseCallback(this, position));
                praiseTask.executeTask(praise);
            }
        }
    }

    public void registerPraiseReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zalremex.xiuyixiu.praise");
        getActivity().registerReceiver(praiseReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (praiseReceiver != null) {
                // unregisterReceiver throws if the receiver was never registered, which happens
                // when the fragment was never shown; the catch covers that case.
                getActivity().unregisterReceiver(praiseReceiver);
            }
        } catch (Exception e) {
        }
    }

}
