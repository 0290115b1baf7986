/*
 * Shows the PK leaderboard as a two-column grid with pull-to-refresh. When the activity is
 * created, it wires the refresh header and the recycler view, with the adapter built over the
 * results list. The first time the fragment becomes visible, it shows a loading dialog and runs
 * PKResultTask on resultList, reporting back through PkResultLoadCallback. Tapping an entry sends
 * a user whose id is 0 to login; otherwise it opens that entry's profile with id, name and avatar
 * extras.
 */
package com.zalremex.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zalremex.R;
import com.zalremex.adapter.PkBangAdapter;
import com.zalremex.data.PKResult;
import com.zalremex.data.PKResultList;
import com.zalremex.interfaces.ItemClickListener;
import com.zalremex.task.PKResultTask;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.DialogUtils;
import com.zalremex.utils.UserUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.List;

public class PKResultFragment extends BaseFragment implements AdapterView.OnItemClickListener, ItemClickListener {
	Dialog loadingDialog;
	PkBangAdapter adapter;
	/**
	 * Passed to the adapter at construction; both click handlers read profile data from it by
	 * position.
	 */
	List<PKResult> results = new ArrayList<PKResult>();
	private XRecyclerView recyclerView;
	PtrClassicFrameLayout refreshLayout;
	/**
	 * Handed to every load task as its single argument.
	 */
	PKResultList resultList = new PKResultList();
	public static PKResultFragment newInstance() {
		Bundle arguments = new Bundle();
		PKResultFragment instance = new PKResultFragment();
		instance.setArguments(arguments);
		return instance;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.pk_result_fragment_layout, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initRecyclerView();
		initData();
	}
	
	@Override
	protected void onVisibleToUser() {
		super.onVisibleToUser();
		// The guard makes the loading dialog and the first load happen only on the first
		// visibility, not on each tab switch.
		if(!hasLoaded){
			loadingDialog = DialogUtils.createLoadingDialog(getActivity());
			loadingDialog.show();
			loadData();
			hasLoaded = true;
		}
	}

	private void initRecyclerView(){
		// Must run before the recycler view is set up, and after onCreateView, because it looks up
		// views through getView().
		initRefreshHeader();
		recyclerView = (XRecyclerView) getView().findViewById(R.id.recyclerView);
		adapter = new PkBangAdapter(getActivity(), results);
		adapter.setListener(this);
		// A span count of 2 lays the entries out in two columns.
		recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
		View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.pulldown_footer, null);
		// The footer is hidden and load-more is disabled below, so the list never pages in more
		// entries by scrolling.
		footerView.setVisibility(View.INVISIBLE);
		recyclerView.setFootView(footerView);
		recyclerView.setAdapter(adapter);
		recyclerView.setOnScrollListener(new PkResultScrollListener(this));
		recyclerView.setLoadingMoreEnabled(false);
		recyclerView.setLoadingListener(new PkResultRefreshListener(this));
	}
	/**
	 * 列表项的点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A user id of 0 means no logged-in user, so the profile page is not opened.
		if (UserUtils.getUserId() == 0) {// 判断是否处于登陆状态
			// getActivity() is null once the fragment is detached; then nothing opens and the
			// click is ignored.
			if(getActivity() != null){
				getActivity().startActivity(
						new Intent(getActivity(), LoginActivity.class));
				CommonUtil.doNothing(getActivity());
			}
			return;
		}
		Intent intent = new Intent();
		// Uses position directly as an index into results, unlike onItemClick(View, int).
		intent.setClass(getActivity(), UserInfo1Activity.class)
		.putExtra("user_id", results.get(position).getUser().getUser_id())
		.putExtra("user_name", results.get(position).getUser().getUser_name())
		.putExtra("user_avatar",
				results.get(position).getUser().getUser_avatar());
		startActivity(intent);// 跳转到个人中心
		CommonUtil.doNothing(getActivity());
	}
	private void initData() {

	}
	
	/**
	 * 加载数据
	 */
	final void loadData() {
		PKResultTask task = new PKResultTask();
		task.setCallback(new PkResultLoadCallback(this));
		// The task receives resultList wrapped in a one-element array.
		task.executeTask(new PKResultList[] { resultList });
	}

	
	/* 
	 * 下拉刷新
	 */
	private void initRefreshHeader() {
		refreshLayout = (PtrClassicFrameLayout) getView().findViewById(R.id.rotate_header_grid_view_frame);
		refreshLayout.setLastUpdateTimeRelateObject(this);
		refreshLayout.setPtrHandler(new PkResultPtrHandler(this));
		final StoreHouseHeader header = new StoreHouseHeader(getActivity());
		// 40 px of padding above and below the header text.
		header.setPadding(0, 40, 0, 40);
		header.initWithString("Loading...");
		refreshLayout.setHeaderView(header);
		refreshLayout.addPtrUIHandler(header);
		refreshLayout.setResistance(1.7f);
		refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
		// Closing timings: 500 for the refresh view and 2000 for the header, as passed to the
		// library.
		refreshLayout.setDurationToClose(500);
		refreshLayout.setDurationToCloseHeader(2000);
		refreshLayout.setPullToRefresh(true);
		// The header stays visible while a refresh is running.
		refreshLayout.setKeepHeaderWhenRefresh(true);
	}

	

	@Override
	public void onItemClick(View view, int position) {
		if (UserUtils.getUserId() == 0) {// 判断是否处于登陆状态
			if(getActivity() != null){
				getActivity().startActivity(
						new Intent(getActivity(), LoginActivity.class));
				CommonUtil.doNothing(getActivity());
			}
			return;
		}
		Intent intent = new Intent();
		// Each index is shifted down by one, so a reported position of 1 reads results[0] and
		// position 5 reads results[4].
		intent.setClass(getActivity(), UserInfo1Activity.class)
		.putExtra("user_id", results.get(position-1).getUser().getUser_id())
		.putExtra("user_name", results.get(position-1).getUser().getUser_name())
		.putExtra("user_avatar",
				results.get(position-1).getUser().getUser_avatar());
		startActivity(intent);// 跳转到个人中心
		CommonUtil.doNothing(getActivity());
	}
}
