/*
 * Tests text chat between A and B in ChatActivity: sending, the delivery and read marks, a failed
 * send while signed out, and the long-press menu. Messages are either typed through the screen
 * with type() or put in from B's side with ChatServer. Each test waits for the expected texts in
 * the message list, because deliveries and acks arrive after the click.
 */
package com.zalremex.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.easemob.chat.ChatServer;
import com.easemob.chat.EMChatManager;
import com.zalremex.R;
import com.zalremex.activity.ChatActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends ChatTestBase {

	/**
	 * Fills the input and presses send, the same path a user takes.
	 */
	private static void type(ChatActivity chat, String text) {
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
		chat.findViewById(R.id.btn_send).performClick();
	}

	/** D4: A sends, B (online) gets it at once: delivered; B reads and replies; A sees the reply and the read mark. */
	@Test
	public void twoUsersChatWithDeliveryAndReadMarks() {
		// The controller is kept so that A's screen can be destroyed before the device switches to
		// B.
		ActivityController<ChatActivity> ca = chatWith(b);
		final ListView listA = (ListView) ca.get().findViewById(R.id.list);
		type(ca.get(), "你好");
		waitFor(() -> texts(listA).contains("你好") && texts(listA).contains("已送达"));
		// A's screen is torn down before signing in as B, so only B's screen is live while B reads
		// and replies.
		ca.pause().stop().destroy();

		use(b);
		ActivityController<ChatActivity> cb = chatWith(a);
		final ListView listB = (ListView) cb.get().findViewById(R.id.list);
		waitFor(() -> texts(listB).contains("你好"));
		type(cb.get(), "收到");
		waitFor(() -> texts(listB).contains("收到"));
		cb.pause().stop().destroy();

		use(a);
		ActivityController<ChatActivity> ca2 = chatWith(b);
		final ListView list = (ListView) ca2.get().findViewById(R.id.list);
		// A freshly opened screen for A must show B's reply and the 已读 mark on A's message.
		waitFor(() -> texts(list).contains("收到") && texts(list).contains("已读"));
	}

	/** With A's chat open, B's read receipt and reply after the delivery receipt show at once. */
	@Test
	public void readMarkAndReplyAfterDeliveryShowLive() {
		ChatActivity chat = chatWith(b).get();
		final ListView list = (ListView) chat.findViewById(R.id.list);
		type(chat, "你好");
		waitFor(() -> texts(list).contains("已送达"));
		// The id of A's last message to B, which the read ack below names.
		String sent = EMChatManager.getInstance().getConversation(b.getUser_chat_id()).getLastMessage().getMsgId();
		// B's read ack and reply are sent through ChatServer while A's screen stays open, so both
		// must show live.
		ChatServer.ackRead(b.getUser_chat_id(), a.getUser_chat_id(), sent);
		ChatServer.sendText(b.getUser_chat_id(), a.getUser_chat_id(), "收到", attrs(b, a));
		waitFor(() -> texts(list).contains("已读") && texts(list).contains("收到"));
	}

	/** A message sent while signed out of chat shows the fail mark and the toast. */
	@Test
	public void sendWhileSignedOutShowsFailed() {
		// Only the chat session is signed out, so the screen still opens while the send fails.
		EMChatManager.getInstance().logout(null);
		idle();
		ChatActivity chat = chatWith(b).get();
		type(chat, "在吗");
		final ListView list = (ListView) chat.findViewById(R.id.list);
		// Waits until the single row's msg_status view is visible as the fail mark.
		waitFor(() -> list.getChildCount() == 1
				&& list.getChildAt(0).findViewById(R.id.msg_status).getVisibility() == android.view.View.VISIBLE);
		assertEquals("发送失败，请检查网络连接", ShadowToast.getTextOfLatestToast());
	}

	/** D8: long-press a received text: copy puts it on the clipboard, reply starts the input with @name. */
	@Test
	public void longPressCopiesAndReplies() {
		// The message arrives before A opens the chat, so the list starts with it as its only row.
		ChatServer.sendText(b.getUser_chat_id(), a.getUser_chat_id(), "晚上好", attrs(b, a));
		ChatActivity chat = chatWith(b).get();
		final ListView list = (ListView) chat.findViewById(R.id.list);
		waitFor(() -> list.getChildCount() == 1);

		// Item 0 of the long-press menu copies the text.
		menuItem(list, 0);
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("晚上好", clipboard.getText().toString());

		// Item 1 starts a reply: the input must begin with @ and B's name, and may go on after
		// that.
		menuItem(list, 1);
		String input = ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString();
		assertTrue(input, input.startsWith("@" + b.getUser_name()));
	}

	private static void menuItem(ListView list, int which) {
		// Calls the list's long-click listener directly on the first row, then takes the newest
		// popup from the application's shadow, whose items sit in listView1.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView items = (ListView) menu.getContentView().findViewById(R.id.listView1);
		items.performItemClick(null, which, 0);
	}
}
