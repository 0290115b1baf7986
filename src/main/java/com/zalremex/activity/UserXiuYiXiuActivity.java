/*
 * Lists one user's "xiuyixiu" posts in an XRecyclerView and pages them in through XiuListTask. The
 * first page is requested in onCreate. Tapping a post opens its comment screen. Tapping its praise
 * area either opens the praise list, when the signed-in user has already praised it, or sends a
 * praise request. The adapter, the tap handlers and the callbacks all share xiuList. The praise
 * callback is given the tapped position, and the page callback is given the page number it was
 * issued for.
 */
package com.zalremex.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.zalremex.R;
import com.zalremex.adapter.XiuChangAdapter;
import com.zalremex.data.XiuChang;
import com.zalremex.data.XiuChangPraise;
import com.zalremex.data.XiuYiXiuList;
import com.zalremex.interfaces.ItemClickListener;
import com.zalremex.task.XiuChangPraiseTask;
import com.zalremex.task.XiuListTask;
import com.zalremex.utils.UserUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class UserXiuYiXiuActivity extends BaseActivity implements XiuChangAdapter.ItemActionListener,ItemClickListener {

    XRecyclerView recyclerView;
    XiuChangAdapter adapter;
    List<XiuChang> xiuList = new ArrayList<XiuChang>();
    XiuYiXiuList xiuYiXiuList = new XiuYiXiuList();
    private int userId;
    /**
     * Starts at 1, and onCreate loads that page; this class never advances the counter itself.
     */
    int pageNo = 1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Reads the user id from the "user_id" extra, with 0 if the key is absent.
        userId = bundle.getInt("user_id",0);

        // Views are built before the first load, so the adapter exists by the time results arrive;
        // the dialog is shown first so it covers that load.
        initViews();
        showDialog();
        loadPage(pageNo);
        registerActionReceiver();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_user_xiu_yi_xiu;
    }

    private void initViews() {
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        // Only load-more is used here; pull refresh is turned off.
        recyclerView.setPullRefreshEnabled(false);
        adapter = new XiuChangAdapter(this, xiuList);
        adapter.setTouchListener(this);
        adapter.setItemActionListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final View summaryView = LayoutInflater.from(this).inflate(R.layout.pulldown_footer, null);
        // The footer is set but starts invisible.
        summaryView.setVisibility(View.INVISIBLE);
        recyclerView.setFootView(summaryView);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new UserXiuYiXiuScrollListener(this));

        recyclerView.setLoadingListener(new UserXiuYiXiuLoadMoreListener(this));
    }

    @Override
    public void onItemClick(View view, int position) {
        // Negative positions are ignored, so only real list items open the comment screen.
        if (position >= 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("xiuyixiu",xiuList.get(position));
            readyGo(XiuYiXiuCommentActivity.class,bundle);
        }
    }

    @Override
    public void onPositionClick(int position) {
        // Posts the signed-in user has already praised open their praise list instead of sending a
        // second praise.
        if(xiuList.get(position).isSelfPraise()){
            Bundle bundle = new Bundle();
            bundle.putInt("xiuyixiu_id",xiuList.get(position).getXiuyixiu_id());
            readyGo(XiuYiXiuPraiseListActivity.class,bundle);
        }else{
            showDialog();
            XiuChangPraise xiuChangPraise = new XiuChangPraise();
            xiuChangPraise.setUser_id(UserUtils.getUserId());
            xiuChangPraise.setXiuyixiu_id(xiuList.get(position).getXiuyixiu_id());
            XiuChangPraiseTask task = new XiuChangPraiseTask();
            // The callback is given the position so it can find the praised item in xiuList.
            task.setCallback(new UserXiuYiXiuPraiseCallback(this,position));
            task.executeTask(new XiuChangPraise[]{xiuChangPraise});
        }
    }

    final void loadPage(int pageNo) {
        XiuListTask xiuListTask = new XiuListTask(pageNo,userId);
        // Each callback gets the page number of its own request, so it knows which page the result
        // is for.
        xiuListTask.setCallback(new UserXiuYiXiuListCallback(this, pageNo));
        xiuListTask.executeTask(new XiuYiXiuList[]{xiuYiXiuList});
    }

    public void registerActionReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zalremex.xiuyixiu.praise");
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered; any exception here is
        // caught and ignored so onDestroy completes.
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Created as a field initializer, so it exists before onCreate registers it.
     */
    private BroadcastReceiver receiver = new XiuYiXiuPraiseReceiver(this);

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected ActivityTransition.TransitionMode getOverridePendingTransitionMode() {
        // This screen uses the RIGHT transition mode of the base activity.
        return ActivityTransition.TransitionMode.RIGHT;
    }
}
