/*
 * Shows the votes of one PK entry. onCreate copies pk_id and pk_picture_id from the intent into
 * pkVoteList, builds the list view and its adapter, then runs PKVoteListTask with that request
 * under a progress dialog. The adapter is built over pkVotes, the same list that onItemClick
 * indexes, and VoteDetailLoadCallback receives this activity to handle the result. Tapping a vote
 * opens that voter's profile.
 */
package com.zalremex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalremex.R;
import com.zalremex.adapter.PkVoteDetailAdapter;
import com.zalremex.data.PKVote;
import com.zalremex.data.PKVoteList;
import com.zalremex.task.PKVoteListTask;
import com.zalremex.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class VoteDetailActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	PKVoteList pkVoteList = new PKVoteList();
	List<PKVote> pkVotes = new ArrayList<PKVote>();
	PkVoteDetailAdapter voteAdapter;
	private ListView voteListView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing pk_id becomes 0.
		pkVoteList.setPk_id(getIntent().getIntExtra("pk_id", 0));
		pkVoteList.setPk_picture_id(getIntent().getStringExtra(
				"pk_picture_id"));
		initViews();
		// Must follow initViews, because the adapter is set on the list view found there.
		initAdapter();
		loadVotes();
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_vote_detail;
	}

	private void initViews() {
		voteListView= (ListView) findViewById(R.id.listView1);
		setListeners();
	}
	private void setListeners() {
		voteListView.setOnItemClickListener(this);
	}

	private void initAdapter() {
		voteAdapter= new PkVoteDetailAdapter(this, this, pkVotes);
		voteListView.setAdapter(voteAdapter);
	}
	

	private void loadVotes() {
		showDialog();
		PKVoteListTask task = new PKVoteListTask();
		task.setCallback(new VoteDetailLoadCallback(this));
		task.executeTask(new PKVoteList[] { pkVoteList });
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
		// No header or footer is added, so position indexes pkVotes directly; the vote's user
		// supplies the id, name and avatar passed to UserInfo1Activity.
		Intent intent = new Intent();
		intent.setClass(this, UserInfo1Activity.class)
				.putExtra("user_id",
						pkVotes.get(position)
								.getUser().getUser_id())
				.putExtra("user_name",
						pkVotes.get(position)
								.getUser().getUser_name())
				.putExtra("user_avatar",
						pkVotes.get(position)
								.getUser().getUser_avatar());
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
