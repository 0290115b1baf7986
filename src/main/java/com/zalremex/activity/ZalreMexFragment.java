/*
 * Shows the main picture grid with paging and pull-to-refresh. The first visible time it shows a
 * loading dialog, fetches a page with PictureListTask and registers ZalreMexEventReceiver for the
 * score, delete and comment actions; loadMorePictures then fetches older pictures with
 * LoadMorePictureListTask. Both tasks share the pictureList request object, whose publish time is
 * moved to the last loaded picture before each load-more, and the callbacks, scroll listener and
 * refresh handler are each given this fragment. Tapping a picture opens PictureCommentActivity, or
 * LoginActivity when logged out.
 */
package com.zalremex.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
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
import com.zalremex.task.LoadMorePictureListTask;
import com.zalremex.task.PictureListTask;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.DialogUtils;
import com.zalremex.utils.GridViewWithHeaderAndFooter;
import com.zalremex.utils.ImageLoaderUtil;
import com.zalremex.utils.UserUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.List;

public class ZalreMexFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	GridViewWithHeaderAndFooter gridView ;
	YanZhiXiuAdapter pictureAdapter;
	List<Picture> pictures=new ArrayList<Picture>();
	
	Dialog loadingDialog;
	PictureList pictureList=new PictureList();

	/**
	 * Set to true in loadMorePictures when a load-more request starts.
	 */
	boolean isLoadingMore=false;

	PtrClassicFrameLayout refreshLayout;

	public static ZalreMexFragment newInstance() {
		ZalreMexFragment fragment = new ZalreMexFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState){
    	return inflater.inflate(R.layout.zalremex_layout, null);
    }
    @Override 
    public void onActivityCreated(Bundle state)
    {
        super.onActivityCreated(state);
        initGridView();
        initAdapter();

    }
    @Override
	protected void onVisibleToUser(){
		super.onVisibleToUser();
		// Unlike BoyFragment, the receiver is registered only here, on first visibility, which is
		// why onDestroy checks hasLoaded.
		if(!hasLoaded){
			loadingDialog = DialogUtils.createDialog(getActivity());
	        loadingDialog.show();  
	        loadPictures();
	        registerActionReceiver();
	        hasLoaded=true;
		}
	}
	private void initGridView(){
		initRefreshLayout();
		View view = LayoutInflater.from(getActivity())
	            .inflate(R.layout.pulldown_footer, null);
		gridView = (GridViewWithHeaderAndFooter) getView().findViewById(R.id.gridView1);
		// setNestedScrollingEnabled exists on View only from API 21, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			gridView.setNestedScrollingEnabled(true);
		}
        // The footer has to be added, hidden, before the adapter is set in initAdapter.
        gridView.addFooterView(view);
        // The footer stays hidden until loadMorePictures shows it.
        gridView.hideFooterView();
        gridView.setOnItemClickListener(this);
        gridView.setOnScrollListener(new ZalreMexScrollListener(this));
    }
    
    private void initAdapter(){
    	pictureAdapter=new YanZhiXiuAdapter(getActivity(), this, pictures);	
		// The animation adapter wraps the picture adapter and is given the grid through
		// setAbsListView before it is set on the grid.
		SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(pictureAdapter);  
	    animationAdapter.setAbsListView(gridView);  
	    gridView.setAdapter(animationAdapter);
    }
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Logged-out users leave here before the image loader is resumed.
		if(UserUtils.getLoginState()==0)
		{
			Intent intent=new Intent(getActivity(),LoginActivity.class);
			startActivity(intent);
			CommonUtil.doNothing(getActivity());
			return;
		}

		ImageLoaderUtil.resumeLoader();
		Intent intent=new Intent(getActivity(),PictureCommentActivity.class);
		// The grid position is used as the list index without offset, and is also sent on its own
		// as position.
		intent.putExtra("picture", pictures.get(position));
		intent.putExtra("position", position);
		// Scoring is allowed from this grid, unlike the BoyFragment screens.
		intent.putExtra("isCanPlayScore", true);
		int[] location=CommonUtil.getPlaceholderSize(view);

		intent.putExtra("reveal_start_location", location);
		startActivity(intent);
		CommonUtil.doNothing(getActivity());
	}

	final void loadPictures(){
		PictureListTask task=new PictureListTask();
		task.setCallback(new ZalreMexLoadCallback(this));
 		task.executeTask(new PictureList[]{pictureList});
	}
	
	final void loadMorePictures(){
		// With no pictures there is no publish time to page from, so nothing happens and the
		// footer stays hidden.
		if(pictures.size()==0) return;
		// Worked example: with 20 pictures loaded, the footer shows and the request pages from the
		// publish time of pictures.get(19).
		gridView.showFooterView();
		isLoadingMore=true;
		// continue from the publish time of the last loaded picture
		pictureList.setPublish_time(pictures.get(pictures.size()-1).getPublish_time());
		LoadMorePictureListTask loadMoreTask=new LoadMorePictureListTask();
		loadMoreTask.setCallback(new ZalreMexLoadMoreCallback(this));
		loadMoreTask.executeTask(new PictureList[]{pictureList});
	}




	private void initRefreshLayout(){
        refreshLayout=(PtrClassicFrameLayout) getView().findViewById(R.id.rotate_header_grid_view_frame);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new ZalreMexRefreshHandler(this));
		StoreHouseHeader header = new StoreHouseHeader(getActivity());
		header.setPadding(0, 40, 0, 40);
		header.initWithString("Loading...");
		refreshLayout.setHeaderView(header);
		refreshLayout.addPtrUIHandler(header);
        // Same pull settings as BoyFragment: resistance 1.7, a pull of 1.2 header heights to
        // trigger, 500 ms and 2000 ms closing, header kept during refresh.
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(500);
        refreshLayout.setDurationToCloseHeader(2000);
        refreshLayout.setPullToRefresh(true);
        refreshLayout.setKeepHeaderWhenRefresh(true);
    }
	
	
	private BroadcastReceiver broadcastReceiver=new ZalreMexEventReceiver(this);
	public void registerActionReceiver(){
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("com.zalremex.play.score");
		intentFilter.addAction("com.zalremex.del_picture");
		intentFilter.addAction("com.zalremex.send_comment");
		getActivity().registerReceiver(broadcastReceiver, intentFilter);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only non-null once the fragment has been shown.
		if(null!=loadingDialog)
			loadingDialog.dismiss();
		// Unregistering a receiver that was never registered throws, so this is tied to hasLoaded,
		// the same flag that guarded registration.
		if(hasLoaded)
			getActivity().unregisterReceiver(broadcastReceiver);
	};

}
