/*
 * Lists the users who praised one post, whose id arrives as the xiuyixiu_id extra. The single
 * praisesRequest is reused for every page, and the page number goes to each new
 * XiuYiXiuPraisesTask. page, loading, praises and footerLayout are package-visible, and
 * PraiseListScrollListener and PraiseListLoadCallback both receive this activity. Tapping a row
 * opens that user's profile.
 */
package com.zalremex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalremex.R;
import com.zalremex.adapter.XiuYiXiuPraiseAdapter;
import com.zalremex.data.XiuChangPraise;
import com.zalremex.data.XiuYiXiuPraisesList;
import com.zalremex.task.XiuYiXiuPraisesTask;
import com.zalremex.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示咻一咻的赞用户列表
 */
public class XiuYiXiuPraiseListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	// 赞的咻一咻id
	private int praiseId;
	XiuYiXiuPraisesList praisesRequest = new XiuYiXiuPraisesList();
	List<XiuChangPraise> praises = new ArrayList<XiuChangPraise>();
	XiuYiXiuPraiseAdapter praiseAdapter;

	private ListView praiseListView;
	private View footerView;

	LinearLayout footerLayout;

	int page = 1;
	boolean loading = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing id falls back to 0.
		praiseId = getIntent().getExtras().getInt("xiuyixiu_id", 0);
		praisesRequest.setXiuyixiu_id(praiseId);
		initViews();
		initAdapter();
		// The progress dialog is shown only before the first load; loadPraises itself shows none.
		showDialog();
		loadPraises(page);
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_xiu_yi_xiu_praise_list;
	}

	private void initViews() {
		praiseListView = (ListView) findViewById(R.id.listView1);
		footerView = LayoutInflater.from(this).inflate(R.layout.pk_foot_view,
				null);
		footerLayout = (LinearLayout) footerView
				.findViewById(R.id.layout_footview);
		// The footer is added as non-selectable, so taps on it never reach onItemClick, and it
		// starts hidden.
		praiseListView.addFooterView(footerView, null, false);
		footerLayout.setVisibility(View.GONE);
		praiseListView.setFooterDividersEnabled(false);
		bindListeners();
	}

	private void bindListeners() {
		praiseListView.setOnItemClickListener(this);
		praiseListView
				.setOnScrollListener(new PraiseListScrollListener(this));
	}

	private void initAdapter() {
		praiseAdapter = new XiuYiXiuPraiseAdapter(this,praises);
		praiseListView.setAdapter(praiseAdapter);
	}

	final void loadPraises(int page) {
		// Each call builds a new task for the given page and sends the shared praisesRequest.
		XiuYiXiuPraisesTask task = new XiuYiXiuPraisesTask(page);
		task.setCallback(new PraiseListLoadCallback(this));
		task.executeTask(new XiuYiXiuPraisesList[] { praisesRequest });
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finishThisActivity();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions 0 to praises.size()-1 map straight onto praises, since no header is added and
		// the footer comes after the rows.
		Intent intent = new Intent();
		intent.setClass(this, UserInfo1Activity.class)
				.putExtra("user_id",
						praises.get(position).getUser()
								.getUser_id())
				.putExtra("user_name",
						praises.get(position).getUser()
								.getUser_name())
				.putExtra("user_avatar",
						praises.get(position).getUser()
								.getUser_avatar());
		startActivity(intent);
		CommonUtil.doNothing(this);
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
