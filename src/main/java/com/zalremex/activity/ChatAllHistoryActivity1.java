/*
 * Lists one-to-one chat conversations in an expandable list split into a notice group and a user
 * group, and opens the screen a conversation's name calls for. Each onResume rebuilds
 * historyEntries from the chat manager's store, hands the same list to the adapter and expands
 * every group. onConversationClick reads the last message's attributes and the conversation name
 * to pick a target. The adapter's onChildClick callback deletes a conversation from both the store
 * and the list.
 */
package com.zalremex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import com.zalremex.R;
import com.zalremex.adapter.ChatHistoryAdapter;
import com.zalremex.data.ChatHistoryEntry;
import com.zalremex.data.PiaoLiuPing;
import com.zalremex.data.XiuChang;
import com.zalremex.task.GetBottleByIdTask;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.UserUtils;
import com.zalremex.view.highlight.HighLight;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatAllHistoryActivity1 extends BaseActivity implements
		ChatHistoryAdapter.OnChildClickListener {

	private ChatHistoryAdapter adapter;
	private ExpandableListView conversationListView;

	/**
	 * Shared with the adapter, and cleared and refilled in place by loadConversations.
	 */
	List<ChatHistoryEntry> historyEntries = new ArrayList<ChatHistoryEntry>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list view must exist before initAdapter attaches the adapter to it.
		initViews();
		initAdapter();
	}

	private HighLight highlight;

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_chat_all_history_activity1;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every return, so new messages and deletions show up.
		loadConversations();
	}

	private void initViews() {
		conversationListView = (ExpandableListView) findViewById(R.id.expandableListView);
		conversationListView.setGroupIndicator(null);
		bindListeners();
	}

	private void bindListeners() {
		conversationListView
				.setOnChildClickListener(new HistoryChildClickListener(this));
	}

	private void initAdapter() {
		adapter = new ChatHistoryAdapter(this, historyEntries);
		adapter.setChildClickListener(this);
		conversationListView.setAdapter(adapter);
	}

	/**
	 * Anchors an overlay built from info_gravity_right_up to v. Its click callback is
	 * HighlightClickListener, whose onClick does nothing.
	 */
	void showHighlight(View v) {
		highlight = new HighLight(ChatAllHistoryActivity1.this)
				.addHighLight(v, R.layout.info_gravity_right_up, new HighLightPositionListener(this))
				.setClickCallback(new HighlightClickListener(ChatAllHistoryActivity1.this));
		highlight.show();
	}

	private void loadConversations() {

		historyEntries.clear();

		Hashtable<String, EMConversation> convs = EMChatManager.getInstance()
				.getAllConversations();

		List<EMConversation> userHis = new ArrayList<EMConversation>();
		List<EMConversation> sysHis = new ArrayList<EMConversation>();

		for (EMConversation conversation : convs.values()) {

			// Empty and group conversations are skipped. Grouping looks only at the last message's
			// sender.
			if (conversation.getAllMessages().size() == 0
					|| conversation.getIsGroup())
				continue;

			EMMessage last = conversation.getLastMessage();
			if (last == null
					|| last.getFrom().equals("piaoliu_bottle"))
				continue;
			Log.i("from----", last.getFrom());
			// Senders without '#' are users. "comment#zalremex" splits into ["comment",
			// "zalremex"] and counts as a notice. Other '#' senders are dropped.
			if (!last.getFrom().contains("#")) {
				userHis.add(conversation);
			} else {
				String[] arr = last.getFrom().split("#");
				if (arr != null && arr.length == 2 && arr[1].contains("zalremex")) {
					sysHis.add(conversation);
				}
			}
		}

		sortConversations(userHis);
		sortConversations(sysHis);

		// Empty groups are not added, so the list has zero, one or two groups, with notices first
		// when both exist.
		if (sysHis.size() > 0) {
			ChatHistoryEntry noticeEntry = new ChatHistoryEntry();
			noticeEntry.setConversationList(sysHis);
			noticeEntry.setGroup_name("通知消息");

			historyEntries.add(noticeEntry);
		}

		if (userHis.size() > 0) {
			ChatHistoryEntry userEntry = new ChatHistoryEntry();
			userEntry.setConversationList(userHis);
			userEntry.setGroup_name("用户消息");

			historyEntries.add(userEntry);
		}

		adapter.setEntries(historyEntries);

		// Runs after setEntries, so getGroupCount counts the new groups.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			conversationListView.expandGroup(i);
		}
	}

	private void sortConversations(List<EMConversation> conversations) {
		Collections.sort(conversations, new ConversationTimeComparator(
				ChatAllHistoryActivity1.this));
	}

	/**
	 * Routes by the conversation user name. System senders are recognised by their "#zalremex"
	 * suffix.
	 */
	public void onConversationClick(EMConversation conversation, View view) {
		Intent intent;
		String name = conversation.getUserName();
		Log.i("user_name--", name);
		EMMessage emMessage = conversation.getLastMessage();
		boolean isSystem = false;
		boolean isLookInfo = false;
		// If is_system is missing, its exception skips the look_info read in this block, which is
		// why look_info is read again below. A missing attribute leaves its flag false.
		try {
			isSystem = emMessage.getBooleanAttribute("is_system");
			isLookInfo = emMessage.getBooleanAttribute("look_info_user_id#zalremex");
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
		try {
			isLookInfo = emMessage.getBooleanAttribute("look_info_user_id#zalremex");
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
		// Routes are tried in order and the first match wins. Every route that reaches the end
		// passes the name as user_chat_id.
		if (name.contains("comment#zalremex") || name.contains("playscore#zalremex")) {
			intent = new Intent(ChatAllHistoryActivity1.this, PictureServerCommentActivity.class);
		} else if(name.contains("guanzhu#zalremex"))
		{
			intent = new Intent(this, GuanZhuActivity.class).putExtra("user_id", UserUtils.getUserId());
			// The unread count is added to the stored GuanZhu count before the reset. Reversed,
			// zero would be added.
			UserUtils.setGuanZhuCount(UserUtils.getGuanZhuCount() + conversation.getUnreadMsgCount());
			conversation.resetUnsetMsgCount();
		}
		else if("pk#zalremex".equals(name))
		{
			// Exact match: contains() would also catch "tiaozhan_pk#zalremex".
			intent = new Intent(this, PKPromptActivity.class);
		}else if("tiaozhan_pk#zalremex".equals(name))
		{
			intent = new Intent(this, TiaoZhanPromptActivity.class);
		}else if(name.contains("pk_win#zalremex"))
		{
			intent = new Intent(this, PKWinActivity.class);
		}else if(name.contains("send_flower#zalremex"))
		{
			intent = new Intent(this, ReciveFlowerDetailActivity.class).putExtra("user_id", UserUtils.getUserId()).putExtra("receive_flower_count", 0);
		}else if(name.contains("comment_bottle_user_id#zalremex"))
		{//漂流瓶评论

			// A missing bottle_id gives 0, and then nothing happens. Otherwise the task callback
			// takes over, so no intent is started here.
			int bottle_id = getBottleId(emMessage);
			sendPiaoLiuPing(bottle_id, view, conversation);
			return;

		} else if (name.contains("xiuyixiu_comment_and_praise#zalremex")) {
			// Unread is reset only if the xiuyixiu attribute is read. Bad JSON inside it is caught
			// in openXiuYiXiuComment, and the reset still happens.
			try {
				String json = emMessage.getStringAttribute("xiuyixiu");
				openXiuYiXiuComment(json);
				conversation.resetUnsetMsgCount();
			} catch (EaseMobException e) {
				e.printStackTrace();
			}
			return;
		} else if (!isSystem) {
			// Opens ChatActivity, or LookInfoActivity when the look_info flag is set.
			intent = new Intent(ChatAllHistoryActivity1.this, ChatActivity.class);
			if(isLookInfo){
				intent = new Intent(ChatAllHistoryActivity1.this, LookInfoActivity.class);
			}
			EMMessage message = conversation.getLastMessage();
			String user_name;
			String user_avatar;
			int to_user_id;
			try {
				int message_user_id = message.getIntAttribute("user_id");
				// If the last message's user_id equals the current user, the current user sent it
				// and the peer is the to_user side. Otherwise the sender is the peer. Example:
				// current id 7, user_id 7 and to_user_id 12 give an extra user_id of 12.
				if(message_user_id == UserUtils.getUserId()){
					user_name = message.getStringAttribute("to_user_name");
					user_avatar = message.getStringAttribute("to_user_avatar");
					to_user_id = message.getIntAttribute("to_user_id");
				}else{
					user_name = message.getStringAttribute("from_user_name");
					user_avatar = message.getStringAttribute("from_user_avatar");
					to_user_id = message.getIntAttribute("user_id");
				}
				// All three extras are put only after all three reads succeed.
				intent.putExtra("user_name", user_name);
				intent.putExtra("user_avatar", user_avatar);
				intent.putExtra("user_id", to_user_id);

			} catch (EaseMobException e) {
				// Fallback attribute names. If these are missing too, the screen opens without
				// peer extras.
				try {
					user_name = message.getStringAttribute("user_name");
					user_avatar = message.getStringAttribute("user_avatar");
					to_user_id = message.getIntAttribute("user_id");

					intent.putExtra("user_name", user_name);
					intent.putExtra("user_avatar", user_avatar);
					intent.putExtra("user_id", to_user_id);
				} catch (EaseMobException e1) {
					e1.printStackTrace();
				}
			}

		} else {
			// A system message that matches no route opens nothing.
			return;
		}
		intent.putExtra("user_chat_id", name);
		startActivity(intent);
		CommonUtil.doNothing(this);
	}

	private void sendPiaoLiuPing(int bottle_id,View v, final EMConversation conversation){
		// 0 is getBottleId's missing-attribute value, and it opens nothing.
		if(bottle_id != 0){
			showDialog();
			final PiaoLiuPing bottle = new PiaoLiuPing();
			bottle.setBottle_id(bottle_id);
			GetBottleByIdTask task = new GetBottleByIdTask();
			task.setCallback(new ConversationDeleteCallback(ChatAllHistoryActivity1.this, conversation, bottle));
			task.executeTask(new PiaoLiuPing[]{bottle});
		}
	}

	private int getBottleId(EMMessage emMessage){
		int bottle_id = 0;
		try {
			bottle_id =  emMessage.getIntAttribute("bottle_id");
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
		return bottle_id;
	}

	/**
	 * The value under the outer object's xiuyixiu key is read as a string and parsed by Gson into
	 * XiuChang. A JSONException is logged and nothing opens.
	 */
	private void openXiuYiXiuComment(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			XiuChang xiuChang = new Gson().fromJson(jsonObject.getString("xiuyixiu"), XiuChang.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("xiuyixiu", xiuChang);
			readyGo(XiuYiXiuCommentActivity.class, bundle);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onChildClick(int groupPosition, int childPosition) {
		// Deletes from the chat store first, then from the in-memory group. The group itself
		// stays, even when empty, until the next loadConversations.
		EMConversation conversation = historyEntries.get(groupPosition)
				.getConversationList().get(childPosition);
		EMChatManager.getInstance().deleteConversation(
				conversation.getUserName(), conversation.isGroup());
		historyEntries.get(groupPosition).getConversationList()
				.remove(childPosition);
		adapter.setEntries(historyEntries);
	}

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected com.zalremex.activity.ActivityTransition.TransitionMode getOverridePendingTransitionMode() {
        return ActivityTransition.TransitionMode.FADE;
    }
}
