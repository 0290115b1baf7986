/*
 * Shows the list of scores for the picture whose id arrives in the intent, loading it page by page
 * into the shared scores list behind ScoreListAdapter. LookPlayScoreLoadCallback and
 * LookPlayScoreScrollListener receive this activity and can reach its package-visible fields: the
 * list, the adapter, the footer layout, currentPage, isLoading and the loading dialog. Tapping a
 * row opens UserInfo1Activity for the scorer.
 */
package com.zalremex.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalremex.R;
import com.zalremex.adapter.ScoreListAdapter;
import com.zalremex.data.PictureScore;
import com.zalremex.data.PictureScoreUserList;
import com.zalremex.task.LoadScoresTask;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class LookPlayScoreActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private ListView listView;
	ScoreListAdapter adapter;
	private View footView;
	Dialog loadingDialog;
	PictureScoreUserList pictureScoreUserList = new PictureScoreUserList();
	List<PictureScore> scores = new ArrayList<PictureScore>();
	LinearLayout footLayout;
	int currentPage = 1;
	boolean isLoading = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing picture_id falls back to 0, and that value is sent with every page request.
		pictureScoreUserList.setPicture_id(getIntent().getIntExtra(
				"picture_id", 0));
		initViews();
		initAdapter();

		// The dialog is shown before the first load of page 1. The load callback receives this
		// activity, which holds the dialog.
		loadingDialog = DialogUtils.createLoadingDialog(this);
		loadingDialog.show();
		loadScores(currentPage);
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_look_play_score;
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.listView1);
		footView = LayoutInflater.from(this).inflate(R.layout.pk_foot_view,
				null);
		footLayout = (LinearLayout) footView.findViewById(R.id.layout_footview);
		// The footer is added before initAdapter sets the adapter and is not selectable. Its inner
		// layout starts hidden.
		listView.addFooterView(footView, null, false);
		footLayout.setVisibility(View.GONE);
		listView.setFooterDividersEnabled(false);
		setListeners();
	}

	private void setListeners() {
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new LookPlayScoreScrollListener(this));
	}

	private void initAdapter() {
		adapter = new ScoreListAdapter(this, this, scores);
		listView.setAdapter(adapter);
	}

	final void loadScores(final int page) {
		// Each call sends the same PictureScoreUserList object; only the page number given to the
		// task changes.
		LoadScoresTask task = new LoadScoresTask(page);
		task.setCallback(new LookPlayScoreLoadCallback(this));
		task.executeTask(new PictureScoreUserList[] { pictureScoreUserList });
	}

	@Override
	protected boolean toggleOverridePendingTransition() {
		return true;
	}

	@Override
	protected ActivityTransition.TransitionMode getOverridePendingTransitionMode() {
		return ActivityTransition.TransitionMode.RIGHT;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finishThisActivity();
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// The position indexes scores directly. This holds because the list has no header and the
		// footer sits after the last score and cannot be selected.
		intent.setClass(LookPlayScoreActivity.this, UserInfo1Activity.class)
				.putExtra("user_id", scores.get(position).getUser().getUser_id())
				.putExtra("user_name",
						scores.get(position).getUser().getUser_name())
				.putExtra("user_avatar",
						scores.get(position).getUser().getUser_avatar());

		startActivity(intent);
		CommonUtil.doNothing(this);
	}
}
