/*
 * Base for a page that lists bottles in a two-column staggered grid with load-more and no
 * pull-to-refresh. The list is built in onActivityCreated, once the view exists, and the adapter,
 * scroll listener and loading listener are all tied to this fragment. Subclasses supply loadMore
 * and feed results back through onDataLoaded, which also switches load-more on or off from the
 * total count, or through onLoadFailed.
 */
package com.zalremex.activity;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalremex.R;
import com.zalremex.adapter.PiaoLiuPingAdapter;
import com.zalremex.data.PiaoLiuPing;
import com.zalremex.interfaces.ItemClickListener;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class MyBottleBaseFragment extends BaseFragment implements ItemClickListener{
	
	protected int userId;
	private int pageIndex;
	private XRecyclerView recyclerView;
	/**
	 * Passed to the adapter when it is built; later data reaches the adapter through setItems in
	 * onDataLoaded.
	 */
	private List<PiaoLiuPing> bottles = new ArrayList<PiaoLiuPing>();
	private PiaoLiuPingAdapter adapter;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, 
	    ViewGroup container, Bundle savedInstanceState){
		return inflater.inflate(R.layout.my_bottle_basefragment_layout, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initRecyclerView();
	}
	
	private void initRecyclerView(){
		// getView is set here because onCreateView has already returned the inflated layout before
		// onActivityCreated runs.
		recyclerView = (XRecyclerView) getView().findViewById(R.id.recyclerView);
		adapter = new PiaoLiuPingAdapter(getActivity(), bottles);
		adapter.setOnItemClickListener(this);
		StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		// With no gap handling, items are not moved between the two columns to close gaps left
		// after layout changes.
		layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
		recyclerView.setLayoutManager(layoutManager);
		View footDot = LayoutInflater.from(getActivity()).inflate(R.layout.pulldown_footer, null);
		// The footer is attached but invisible, so it takes space without showing.
		footDot.setVisibility(View.INVISIBLE);
		recyclerView.setFootView(footDot);
		recyclerView.setAdapter(adapter);
		recyclerView.setOnScrollListener(new MyBottleScrollListener(this));
		recyclerView.setPullRefreshEnabled(false);
		recyclerView.setLoadingListener(new MyBottleRefreshListener(this));
	}
	
	public void onDataLoaded(List<PiaoLiuPing> items,int total_count){
		// The running load-more is ended first, whatever the new count is.
		recyclerView.loadMoreComplete();
		adapter.setItems(items);
		// Load-more stays on only for a total above 19: a total of 20 enables it, and 19 or fewer
		// turns it off.
		if (total_count > 19)
			recyclerView.setLoadingMoreEnabled(true);
		else
			recyclerView.setLoadingMoreEnabled(false);
	}
	
	/**
	 * Ends a load-more whose page failed; loading more stays on, so the page can be asked for again.
	 */
	public void onLoadFailed(){
		recyclerView.loadMoreComplete();
	}
	
	public abstract void loadMore();
	
}
