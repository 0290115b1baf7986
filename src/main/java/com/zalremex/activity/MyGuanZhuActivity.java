/*
 * Lists the users that a given user follows and opens a profile screen for a tapped row. onCreate
 * stores the id from the "user_id" extra in the request object, sets up the list and adapter over
 * the shared users list, then shows a loading dialog and runs MyGuanZhuUsersTask, whose results go
 * to MyGuanZhuLoadCallback. Row taps read from the same users list, so its positions match what
 * the adapter shows.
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
import com.zalremex.task.MyGuanZhuUsersTask;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.DialogUtils;
import com.zalremex.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class MyGuanZhuActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private ListView listView;
	Dialog loadingDialog;
	GuanZhuListAdapter adapter;
	private int userId;
	
	GuanZhuUserList guanZhuUserList = new GuanZhuUserList();
	List<User> users = new ArrayList<User>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra gives 0, which is then used as the id in the request.
		userId = getIntent().getIntExtra("user_id", 0);
		guanZhuUserList.setGuanzhu_user_id(userId);
		initViews();
		setupList();
		loadFollowing();
	}
	
	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_guan_zhu;
	}
	
	private void initViews(){
		listView = (ListView) findViewById(R.id.listView1);
		bindListeners();
	}
	
	private void bindListeners(){
		listView.setOnItemClickListener(this);
	}
	
	private void setupList(){
		// The title is set before setSupportActionBar so the action bar starts with the
		// first-person title for the current user and the third-person one for anyone else.
		if (userId == UserUtils.getUserId())
			mToolbar.setTitle("我关注的");
		else
			mToolbar.setTitle("TA关注的");
		setSupportActionBar(mToolbar);
		adapter = new GuanZhuListAdapter(this, this, users);
		listView.setAdapter(adapter);
	}
	
	private void loadFollowing(){
		loadingDialog = DialogUtils.createLoadingDialog(this);
		loadingDialog.show();
		MyGuanZhuUsersTask task = new MyGuanZhuUsersTask();
		task.setCallback(new MyGuanZhuLoadCallback(this));
		// The task receives the request object wrapped in a one-element array.
		task.executeTask(new GuanZhuUserList[]{guanZhuUserList});
	}
	
	@Override
	public void onClick(View v) {
		// Only the view with id back closes the screen; clicks from other views are ignored.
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
		// The profile screen gets the tapped user's id, name and avatar as extras, taken from the
		// row at the same position in users.
		intent.setClass(this, UserInfo1Activity.class).putExtra("user_id", users.get(position).getUser_id()).putExtra("user_name",
				users.get(position).getUser_name()).putExtra("user_avatar", users.get(position).getUser_avatar());
		startActivity(intent);
		CommonUtil.doNothing(this);
	}
	
	@Override
	protected boolean toggleOverridePendingTransition() {
	    return true;
	}
	@Override
	protected ActivityTransition.TransitionMode getOverridePendingTransitionMode() {
	    return ActivityTransition.TransitionMode.RIGHT;
	}
}
