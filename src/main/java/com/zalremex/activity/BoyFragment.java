/*
 * Shows pictures in a two-column XRecyclerView grid inside a pull-to-refresh frame, loading them
 * with BoyBangPicturesTask the first time the fragment becomes visible. The task reports through
 * PictureListCallback, pulls go to PullToRefreshHandler, scrolling goes to
 * BoyFragmentScrollListener, and a CommentBroadcastReceiver handles the boy comment action; each
 * of these helpers is given this fragment. Tapping a picture opens PictureCommentActivity for it,
 * or LoginActivity when the user is logged out.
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
import android.widget.AdapterView;

import com.zalremex.R;
import com.zalremex.adapter.YanZhiXiuGridAdapter;
import com.zalremex.data.Picture;
import com.zalremex.data.PictureList;
import com.zalremex.interfaces.ItemClickListener;
import com.zalremex.task.BoyBangPicturesTask;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.DialogUtils;
import com.zalremex.utils.ImageLoaderUtil;
import com.zalremex.utils.UserUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter reaches this fragment through the ItemClickListener form, registered with
 * setListener in initRecyclerView.
 */
public class BoyFragment extends BaseFragment implements AdapterView.OnItemClickListener,ItemClickListener{

	private XRecyclerView recyclerView;
    YanZhiXiuGridAdapter adapter;
	/**
	 * Backing list handed to the adapter; both click handlers index into it.
	 */
	List<Picture> pictures=new ArrayList<Picture>();
	/**
	 * Request object passed to each BoyBangPicturesTask run.
	 */
	PictureList pictureList=new PictureList();
	Dialog loadingDialog;
	PtrClassicFrameLayout refreshLayout;

	public static BoyFragment newInstance() {
		BoyFragment fragment = new BoyFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState){
    	return inflater.inflate(R.layout.boy_fragment_layout, null);
    }

    @Override 
    public void onActivityCreated(Bundle state)
    {
        // getView() is set by now, which the view lookups in initRecyclerView and
        // initRefreshLayout need.
        super.onActivityCreated(state);
        initRecyclerView();
        registerActionReceiver();
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        // hasLoaded limits the automatic load and its loading dialog to the first time the
        // fragment is shown.
        if(!hasLoaded){
            loadingDialog = DialogUtils.createDialog(getActivity());
            loadingDialog.show();
            loadPictures();
            hasLoaded=true;
        }
    }

    private void initRecyclerView(){

        initRefreshLayout();
        recyclerView=(XRecyclerView) getView().findViewById(R.id.recyclerView);
        adapter=new YanZhiXiuGridAdapter(getActivity(),pictures);
        adapter.setListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new BoyFragmentScrollListener(this));
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new BoyFragmentLoadMoreListener(this));

    }




	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ImageLoaderUtil.resumeLoader();
		// A login state of 0 means logged out: the user goes to LoginActivity and the picture is
		// not opened.
		if(UserUtils.getLoginState()==0)
		{
			Intent intent=new Intent(getActivity(),LoginActivity.class);
			startActivity(intent);
			CommonUtil.doNothing(getActivity());
			return;
		}
		Intent intent=new Intent(getActivity(),PictureCommentActivity.class);
		// Unlike onItemClick(View, int), this index is used as is, with no offset for the header.
		intent.putExtra("picture", pictures.get(position));
		intent.putExtra("isCanPlayScore", false);
		// from_in is 3 for this path and 2 for onItemClick(View, int), so the comment screen can tell the
		// click sources apart.
		intent.putExtra("from_in",3);
		int[] location=CommonUtil.getPlaceholderSize(view);
		intent.putExtra("reveal_start_location", location);
		startActivity(intent);
		CommonUtil.doNothing(getActivity());
	}


	final void loadPictures(){
		BoyBangPicturesTask task=new BoyBangPicturesTask();
		task.setCallback(new PictureListCallback(this));
		// The task receives the shared pictureList as its only argument.
		task.executeTask(new PictureList[]{pictureList});
	}

    /**
     * Created with the fragment and registered in onActivityCreated; this same instance is the one
     * unregistered in onDestroy.
     */
    private BroadcastReceiver broadcastReceiver=new CommentBroadcastReceiver(this);

    public void registerActionReceiver(){
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("com.zalremex.send_comment_boy");
        getActivity().registerReceiver(broadcastReceiver, intentFilter);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with registerActionReceiver in onActivityCreated.
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    private void initRefreshLayout(){
		refreshLayout=(PtrClassicFrameLayout) getView().findViewById(R.id.rotate_header_grid_view_frame);
		refreshLayout.setLastUpdateTimeRelateObject(this);
		refreshLayout.setPtrHandler(new PullToRefreshHandler(this));
		StoreHouseHeader header = new StoreHouseHeader(getActivity());
		// Padding is in pixels, 40 above and below the header text.
		header.setPadding(0, 40, 0, 40);
		header.initWithString("Loading...");
		refreshLayout.setHeaderView(header);
		refreshLayout.addPtrUIHandler(header);
		// A resistance of 1.7 damps the drag, and with a ratio of 1.2 a 100 px header must be
		// pulled 120 px before refresh starts.
		refreshLayout.setResistance(1.7f);
		refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
		// The header takes 500 ms to return to the refresh position and 2000 ms to close fully,
		// and it stays visible while refreshing.
		refreshLayout.setDurationToClose(500);
		refreshLayout.setDurationToCloseHeader(2000);
		refreshLayout.setPullToRefresh(true);
		refreshLayout.setKeepHeaderWhenRefresh(true);
	}

    @Override
    public void onItemClick(View view, int position) {
        ImageLoaderUtil.resumeLoader();
        if(UserUtils.getLoginState()==0)
        {
            Intent intent=new Intent(getActivity(),LoginActivity.class);
            startActivity(intent);
            CommonUtil.doNothing(getActivity());
            return;
        }

        Intent intent=new Intent(getActivity(),PictureCommentActivity.class);
        // position counts the recycler view's refresh header
        intent.putExtra("picture", pictures.get(position-1));
        intent.putExtra("isCanPlayScore", false);
        intent.putExtra("from_in",2);
        intent.putExtra("reveal_start_location", CommonUtil.getPlaceholderSize(view));
        startActivity(intent);
        CommonUtil.doNothing(getActivity());
    }
}
