/*
 * Checks ChatAllHistoryActivity1, the conversation list. It verifies that notices are grouped
 * apart from users, bottle messages are left out, and each row starts its screen. It also covers
 * deleting a conversation, the mark on a failed send, and a look-info notice leading to a profile.
 * Messages are put in through ChatServer, with the is_system attribute marking a notice, and the
 * looper is idled before the list is built.
 */
package com.zalremex.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.easemob.chat.ChatServer;
import com.easemob.chat.EMChatManager;
import com.zalremex.R;
import com.zalremex.activity.ChatActivity;
import com.zalremex.activity.ChatAllHistoryActivity1;
import com.zalremex.activity.GuanZhuActivity;
import com.zalremex.activity.LookInfoActivity;
import com.zalremex.activity.PKPromptActivity;
import com.zalremex.activity.PKWinActivity;
import com.zalremex.activity.ReciveFlowerDetailActivity;
import com.zalremex.activity.TiaoZhanPromptActivity;
import com.zalremex.activity.PictureServerCommentActivity;
import com.zalremex.activity.UserInfo1Activity;
import com.zalremex.adapter.ChatHistoryAdapter;
import com.zalremex.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

public class ConversationListTest extends ChatTestBase {

	/**
	 * Notices are sent with this attribute map, in which is_system alone marks them.
	 */
	private static Map<String, Object> system() {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("is_system", true);
		return m;
	}

	private static Intent click(ExpandableListView list, int group, int child) {
		// Gets a fresh child view from the adapter and clicks it at its flat list position,
		// computed by getFlatListPosition from the packed group and child; the intent the click
		// started is then read from the application's shadow.
		ChatHistoryAdapter adapter = (ChatHistoryAdapter) list.getExpandableListAdapter();
		View row = adapter.getChildView(group, child, false, null, list);
		list.performItemClick(row, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** D2 + D3: notices and users in their own groups (bottles left out), each opening its screen; delete one. */
	@Test
	public void noticesAndUsersApartOpenAndDelete() {
		// Maps each sender name to the screen its notice must open; two senders share
		// PictureServerCommentActivity, so seven notice conversations map onto six screens.
		Map<String, Class<?>> screens = new HashMap<String, Class<?>>();
		screens.put("comment#zalremex", PictureServerCommentActivity.class);
		screens.put("playscore#zalremex", PictureServerCommentActivity.class);
		screens.put("guanzhu#zalremex", GuanZhuActivity.class);
		screens.put("pk#zalremex", PKPromptActivity.class);
		screens.put("tiaozhan_pk#zalremex", TiaoZhanPromptActivity.class);
		screens.put("pk_win#zalremex", PKWinActivity.class);
		screens.put("send_flower#zalremex", ReciveFlowerDetailActivity.class);
		for (String sender : screens.keySet())
			ChatServer.sendText(sender, a.getUser_chat_id(), "通知", system());
		// A bottle notice is sent too and must not show, so group 0 counts only the seven senders
		// above.
		ChatServer.sendText("piaoliu_bottle", a.getUser_chat_id(), "一个瓶子", system());
		ChatServer.sendText(b.getUser_chat_id(), a.getUser_chat_id(), "你好", attrs(b, a));
		idle();
		ChatAllHistoryActivity1 activity = Robolectric.buildActivity(ChatAllHistoryActivity1.class).setup().get();
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expandableListView);
		ChatHistoryAdapter adapter = (ChatHistoryAdapter) list.getExpandableListAdapter();

		// There are two groups, 通知消息 for the notices and 用户消息 for B's conversation.
		assertEquals(2, adapter.getGroupCount());
		assertEquals("通知消息", adapter.getHistoryEntry(0).getGroup_name());
		assertEquals(screens.size(), adapter.getChildrenCount(0));
		assertEquals("用户消息", adapter.getHistoryEntry(1).getGroup_name());
		assertEquals(b.getUser_chat_id(), adapter.getConversation(1, 0).getUserName());
		View userRow = adapter.getChildView(1, 0, false, null, list);
		assertTrue(texts(userRow).contains(b.getUser_name()));
		assertTrue(texts(userRow).contains("你好"));

		// HashMap order says nothing about list order, so each child's sender is read from the
		// adapter and its screen is looked up by that name.
		for (int i = 0; i < screens.size(); i++) {
			String name = adapter.getConversation(0, i).getUserName();
			Intent opened = click(list, 0, i);
			assertEquals(name, opened.getStringExtra("user_chat_id"));
			assertEquals(name, screens.get(name).getName(), opened.getComponent().getClassName());
		}
		// After the clicks, the guanzhu count in UserUtils must be 1.
		assertEquals(1, UserUtils.getGuanZhuCount());

		// The user row starts ChatActivity with B's name and id as extras.
		Intent chat = click(list, 1, 0);
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(b.getUser_name(), chat.getStringExtra("user_name"));
		assertEquals(b.getUser_id(), chat.getIntExtra("user_id", 0));

		// The delete button on B's row removes the conversation from the chat manager and leaves
		// the user group empty.
		adapter.getChildView(1, 0, false, null, list).findViewById(R.id.img_del).performClick();
		assertFalse(EMChatManager.getInstance().getAllConversations().containsKey(b.getUser_chat_id()));
		assertEquals(0, adapter.getChildrenCount(1));
	}

	/** A failed send is marked in the list row. */
	@Test
	public void failedSendMarkedInList() {
		// The chat session is signed out so the send fails.
		EMChatManager.getInstance().logout(null);
		idle();
		ChatActivity chat = chatWith(b).get();
		((android.widget.EditText) chat.findViewById(R.id.et_sendmessage)).setText("在吗");
		chat.findViewById(R.id.btn_send).performClick();
		// Waits for FAIL on the last message before building the list, so the row is made from the
		// final state.
		waitFor(() -> EMChatManager.getInstance().getConversation(b.getUser_chat_id()).getLastMessage().status
				== com.easemob.chat.EMMessage.Status.FAIL);
		ChatAllHistoryActivity1 activity = Robolectric.buildActivity(ChatAllHistoryActivity1.class).setup().get();
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expandableListView);
		// The only conversation is the one with B, which sits at child 0 of group 0, and its
		// msg_state view must be visible.
		View row = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.msg_state).getVisibility());
	}

	/** D9: a "look info" notice opens LookInfoActivity; confirming opens the visitor's profile. */
	@Test
	public void lookInfoOpensVisitorsProfile() {
		Map<String, Object> m = attrs(b, a);
		// The flag key turns B's message into a look-info notice, which lists as child 0 of group
		// 0.
		m.put("look_info_user_id#zalremex", true);
		ChatServer.sendText(b.getUser_chat_id(), a.getUser_chat_id(), b.getUser_name() + " 查看了你的资料", m);
		idle();
		ChatAllHistoryActivity1 list = Robolectric.buildActivity(ChatAllHistoryActivity1.class).setup().get();
		Intent opened = click((ExpandableListView) list.findViewById(R.id.expandableListView), 0, 0);
		assertEquals(LookInfoActivity.class.getName(), opened.getComponent().getClassName());

		// Building the activity shows a dialog carrying the notice's text.
		Robolectric.buildActivity(LookInfoActivity.class, opened).setup();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(b.getUser_name() + " 查看了你的资料", shadowOf(dialog).getMessage().toString());
		// The positive button starts B's profile with B's id and name, and idle runs the click's
		// queued work before the started intent is read.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(UserInfo1Activity.class.getName(), profile.getComponent().getClassName());
		assertEquals(b.getUser_id(), profile.getIntExtra("user_id", 0));
		assertEquals(b.getUser_name(), profile.getStringExtra("user_name"));
		// Opening the notice also leaves no unread messages in B's conversation.
		assertEquals(0, EMChatManager.getInstance().getConversation(b.getUser_chat_id()).getUnreadMsgCount());
	}
}
