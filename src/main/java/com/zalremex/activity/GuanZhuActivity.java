/*
 * Loads the followers of the user in the "user_id" extra through GuanZhuUsersTask. The request
 * guanZhuUserList, the users list behind the adapter and the loading dialog are package-private,
 * so GuanZhuLoadCallback can reach them. A row opens UserInfo1Activity with that user's id, name
 * and avatar.
 */
package com.zalremex.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalremex.R;
import com.zalremex.adapter.GuanZhuListAdapter;
import com.zalremex.data.GuanZhuUserList;
import com.zalremex.data.User;
import com.zalremex.task.GuanZhuUsersTask;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.DialogUtils;
import com.zalremex.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the users who follow a given user (the followers side of MyGuanZhuActivity). Tapping a
 * row opens that user's profile.
 */
public class GuanZhuActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	Dialog loadingDialog;
	GuanZhuListAdapter adapter;
	GuanZhuUserList guanZhuUserList = new GuanZhuUserList();
	List<User> users = new ArrayList<User>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra gives 0, which is then sent as the user id.
		int userId = getIntent().getIntExtra("user_id", 0);
		guanZhuUserList.setGuanzhu_user_id(userId);
		// The id is compared with the logged-in user's: equal gives the "follows me" title,
		// anything else the "follows them" title.
		mToolbar.setTitle(userId == UserUtils.getUserId() ? "关注我的" : "关注TA的");
		setSupportActionBar(mToolbar);
		ListView listView = (ListView) findViewById(R.id.listView1);
		listView.setOnItemClickListener(this);
		adapter = new GuanZhuListAdapter(this, this, users);
		listView.setAdapter(adapter);
		loadingDialog = DialogUtils.createLoadingDialog(this);
		loadingDialog.show();
		GuanZhuUsersTask task = new GuanZhuUsersTask();
		task.setCallback(new GuanZhuLoadCallback(this));
		task.executeTask(new GuanZhuUserList[]{guanZhuUserList});
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_guan_zhu;
	}

	@Override
	public void onClick(View v) {
		// Only the back view finishes the screen; other clicks do nothing.
		if (v.getId() == R.id.back) {
			finishThisActivity();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes users directly, since no header row is added to this ListView.
		startActivity(new Intent(this, UserInfo1Activity.class).putExtra("user_id", users.get(position).getUser_id())
				.putExtra("user_name", users.get(position).getUser_name())
				.putExtra("user_avatar", users.get(position).getUser_avatar()));
		CommonUtil.doNothing(this);
	}

	@Override
	protected boolean toggleOverridePendingTransition() {
		return true;
	}

	@Override
	protected ActivityTransition.TransitionMode getOverridePendingTransitionMode() {
		// RIGHT gives the slide transitions of ActivityTransition.
		return ActivityTransition.TransitionMode.RIGHT;
	}
}
