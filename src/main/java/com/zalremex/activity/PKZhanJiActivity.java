/*
 * Shows one user's PK records in a pull-to-refresh list. The user id comes from the "user_id"
 * intent extra. onCreate shows a loading dialog and starts loadPage for page 1. loadMore fetches
 * further records by sending the pk_time of the last loaded item. Both loadPage and loadMore pass
 * the same pkList request object to their task and report back through callback objects built with
 * this activity. The footer spinner and isLoadingMore mark a load-more in progress. initListView
 * wires the list, footer and refresh header before the first load starts.
 */
package com.zalremex.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.sharesdk.framework.ShareSDK;

import com.zalremex.R;
import com.zalremex.adapter.PKZhanJiApapter;
import com.zalremex.data.PKData;
import com.zalremex.data.PKList;
import com.zalremex.task.LoadMorePKListByUserTask;
import com.zalremex.task.PkPageTask;
import com.zalremex.utils.DialogUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 这个页面是处理PK战绩的地方
 */

public class PKZhanJiActivity extends BaseActivity{


    private View footView;
    PtrClassicFrameLayout refreshLayout;
    ListView listView;
    LinearLayout footLayout;



    /**
     * Request object shared by loadPage and loadMore; a pk_time written by loadMore stays on it
     * for any later page load.
     */
    PKList pkList = new PKList();
    //PK的data的集合
    List<PKData> pkDataList = new ArrayList<>();
    Dialog loadingDialog;
    //这个加载更多是否为加载中
    boolean isLoadingMore = false;
    //这个listView的adapter
    PKZhanJiApapter adapter;

    private int userId = 0;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_pkzhan_ji;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // A missing extra falls back to 0, and that value is then passed to both tasks as the user
        // id.
        userId = getIntent().getIntExtra("user_id",0);
        initListView();
        loadingDialog = DialogUtils.createLoadingDialog(this);
        loadingDialog.show();
        // page is a field initialised to 1 at its declaration further down, and field initialisers
        // run before onCreate, so this first request is for page 1.
        loadPage(this.page);

        ShareSDK.initSDK(this);
        HashMap<String , Object> hashMap = new HashMap<String, Object>();
        hashMap.put("BypassApproval", false);
        ShareSDK.setPlatformDevInfo("Wechat", hashMap);
        ShareSDK.setPlatformDevInfo("WechatMoments", hashMap);
    }
    /**
     * 初始化listView
     */
    private void initListView(){
        //初始化脚布局
        footView = LayoutInflater.from(this).inflate(R.layout.pk_foot_view,null);
        footLayout = (LinearLayout) footView.findViewById(R.id.layout_footview);
        //初始化刷新头布局
        initRefreshLayout();
        listView = (ListView) findViewById(R.id.listView1);
        //将脚布局放在ListView上面


        listView.addFooterView(footView,null,true);

        // The footer stays hidden until loadMore shows it.
        footLayout.setVisibility(View.GONE);
        listView.setFooterDividersEnabled(false);
        //listView滚动监听
        listView.setOnScrollListener(new PkZhanJiScrollListener(this));



        adapter = new PKZhanJiApapter(this, this, pkDataList,getSupportFragmentManager());
        listView.setAdapter(adapter);

    }


    /**
     * 初始化刷新头部局
     */
    private void initRefreshLayout() {
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_grid_view_frame);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PkZhanJiPtrHandler(this));
        //刷新头的View
        StoreHouseHeader header = new StoreHouseHeader(this);
        header.setPadding(0, 40, 0, 40);
        header.initWithString("Loading...");
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);


        // Resistance 1.7 makes the header move slower than the finger, and ratio 1.2 means the
        // pull must reach 1.2 times the header height before a refresh fires.
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        // Durations are in milliseconds: 500 to spring back after a short pull, 2000 to close the
        // header once a refresh ends.
        refreshLayout.setDurationToClose(500);
        refreshLayout.setDurationToCloseHeader(2000);
        //启动下拉刷新
        refreshLayout.setPullToRefresh(true);
        refreshLayout.setKeepHeaderWhenRefresh(true);
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finishThisActivity();
                break;
        }
    }
    int page = 1;

    /**
     * 加载更多
     */
    private void loadMore(){
        // With no items there is no last pk_time to continue from, so nothing is requested and the
        // footer stays hidden.
        if(pkDataList.size() == 0){
        }else{
            footLayout.setVisibility(View.VISIBLE);
            //listView跳转到最后一位
            listView.setSelection(listView.getCount()-1);
            isLoadingMore = true;
            // The pk_time of the last loaded item acts as the cursor handed to the task. For
            // example, if the last row has pk_time T, the request carries T.
            pkList.setPk_time(pkDataList.get(pkDataList.size()-1).getPk_time());
            //加载更多异步任务
            LoadMorePKListByUserTask task = new LoadMorePKListByUserTask(userId);
            task.setCallback(new PkZhanJiLoadCallback(this));
            task.executeTask(pkList);
        }
    }

    /**
     * 加载指定页的PK战绩
     */
    final void loadPage(final int page){

        PkPageTask task = new PkPageTask(userId,page);
        task.setCallback(new PkZhanJiRefreshCallback(this));
        task.executeTask(pkList);
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }
}
