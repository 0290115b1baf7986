/*
 * Holds the shared list screen for a user's PK matches: a pull-to-refresh frame around an
 * XRecyclerView whose adapter is built over pkDataList. Subclasses supply the page fetching
 * through loadNextPage. Results are shown by calling showResult. The scroll, load-more and refresh
 * helpers each get a reference to this fragment. Any layout a subclass inflates must contain the
 * recyclerView and rotate_header_grid_view_frame ids, or the casts and setup calls below fail.
 */
package com.zalremex.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalremex.R;
import com.zalremex.adapter.PKRecyclerAdapter;
import com.zalremex.data.PKData;
import com.zalremex.data.PKList;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.List;

public abstract class UserPkBaseFragment extends BaseFragment {

    private XRecyclerView recyclerView;
    private PKRecyclerAdapter adapter;
    private PtrClassicFrameLayout refreshFrame;
    private Dialog loadingDialog;
    private PKList pkList = new PKList();
    private List<PKData> pkDataList = new ArrayList<PKData>();
    private boolean loading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pk_zhong_fragment_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Subclasses that override onActivityCreated must call super, or the views are never set
        // up.
        initRecyclerView();
    }

    private void initRecyclerView() {
        initRefreshFrame();

        recyclerView = (XRecyclerView) getView().findViewById(R.id.recyclerView);
        // The recycler's own pull refresh is turned off, so pulling is handled by the surrounding
        // refresh frame.
        recyclerView.setPullRefreshEnabled(false);
        adapter = new PKRecyclerAdapter(getActivity(), pkDataList, getFragmentManager());
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);
        recyclerView.setLaodingMoreProgressStyle(22);
        recyclerView.setOnScrollListener(new UserPkScrollListener(this));

        // The load-more listener receives this fragment.
        recyclerView.setLoadingListener(new UserPkLoadMoreListener(this));
    }

    private void initRefreshFrame() {
        refreshFrame = (PtrClassicFrameLayout) getView().findViewById(R.id.rotate_header_grid_view_frame);
        refreshFrame.setLastUpdateTimeRelateObject(this);
        refreshFrame.setPtrHandler(new UserPkRefreshHandler(this));
        // header
        final StoreHouseHeader header = new StoreHouseHeader(getActivity());
        header.setPadding(0, 40, 0, 40);
        header.initWithString("Loading...");
        refreshFrame.setHeaderView(header);
        refreshFrame.addPtrUIHandler(header);
        refreshFrame.setResistance(1.7f);
        refreshFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshFrame.setDurationToClose(500);
        refreshFrame.setDurationToCloseHeader(2000);
        // Unlike the picture grid, a refresh starts as soon as the pull passes 1.2 times the
        // header height, and the header stays visible while refreshing.
        refreshFrame.setPullToRefresh(true);
        refreshFrame.setKeepHeaderWhenRefresh(true);
    }


    /**
     * Each subclass advances its own page counter and starts the fetch for the next page.
     */
    public abstract void loadNextPage();

    public void showResult(List<PKData> list) {
        // Ends the recycler's load-more state before the new data is shown, so another load-more
        // can start.
        recyclerView.loadMoreComplete();
        adapter.setData(list);
    }

    int pageSize = 10;
}
