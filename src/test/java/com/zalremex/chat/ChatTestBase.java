/*
 * Shared setup for the chat tests, run before each one: B logs in first and A last. The helpers
 * switch the device's user, open a ChatActivity on a peer, build the message attributes the app
 * sends and collect visible texts. Setup and user switches idle the main looper before the test
 * reads any state.
 */
package com.zalremex.chat;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.zalremex.AppTestBase;
import com.zalremex.activity.ChatActivity;
import com.zalremex.data.User;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Two users, B then A, both signed in to chat; A is the one this device acts for. */
abstract class ChatTestBase extends AppTestBase {
	/**
	 * Both users are set afresh by twoUsers before every test.
	 */
	User a;
	User b;

	@Before
	public void twoUsers() {
		// B logs in first and A last; by the class comment, A is then the user this device acts
		// for.
		b = login("13900000002", "secret2", "女");
		a = login("13900000001", "secret1", "男");
		// Drains the main looper so the work the logins queued is done before the test starts.
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Signs this device in as the user again, as the login screen does. */
	static void use(User user) {
		// The app login comes first, then the chat login with the user's chat id, so both the app
		// user and the chat session change; idle then runs what the chat login queued.
		user.userLogin();
		EMChatManager.getInstance().login(user.getUser_chat_id(), "x", null);
		idle();
	}

	static ActivityController<ChatActivity> chatWith(User peer) {
		// The extras name the peer, and ConversationListTest checks the same user_chat_id, user_id
		// and user_name keys on the intent the list starts.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
				.putExtra("user_chat_id", peer.getUser_chat_id()).putExtra("user_id", peer.getUser_id())
				.putExtra("user_name", peer.getUser_name()).putExtra("user_avatar", peer.getUser_avatar());
		// setup() runs create, start and resume, and the controller is returned so that a test can
		// later pause, stop and destroy the screen.
		return Robolectric.buildActivity(ChatActivity.class, intent).setup();
	}

	/** The attributes a message from `from` to `to` carries in this app. */
	static Map<String, Object> attrs(User from, User to) {
		// user_name and from_user_name both carry the sender's name, and the to_ keys carry the
		// receiver's.
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("user_id", from.getUser_id());
		m.put("user_name", from.getUser_name());
		m.put("from_user_name", from.getUser_name());
		m.put("from_user_avatar", from.getUser_avatar());
		m.put("to_user_id", to.getUser_id());
		m.put("to_user_name", to.getUser_name());
		m.put("to_user_avatar", to.getUser_avatar());
		return m;
	}

	/** The texts of the visible text views under the view. */
	static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		// An invisible view ends the walk for its whole subtree, so texts under a hidden parent
		// are left out even when they are visible themselves.
		if (view.getVisibility() != View.VISIBLE)
			return out;
		if (view instanceof TextView)
			out.add(((TextView) view).getText().toString());
		// Children are walked in index order, depth first, so the list follows the layout order.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
		}
		return out;
	}
}
