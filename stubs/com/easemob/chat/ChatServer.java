// Not an SDK class: the in-process chat server behind the Easemob chat SDK stand-in (com.easemob.*).
// It keeps every user's conversations (all users live in this one process), knows which users are
// signed in (online) and whose local data this device holds (current: the last one signed in,
// kept after sign-out as the SDK keeps its local store), delivers messages to the peer's
// store, keeps sent files in its file store, and sends the SDK's broadcasts to the current user.
// All state changes run on the main looper.
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

public final class ChatServer {
	static final String NEW_MESSAGE_ACTION = "easemob.newmsg.zalremex";
	static final String ACK_MESSAGE_ACTION = "easemob.ackmsg.zalremex";
	static final String DELIVERY_ACK_ACTION = "easemob.deliverymsg.zalremex";

	private static final Map<String, Hashtable<String, EMConversation>> stores = new HashMap<String, Hashtable<String, EMConversation>>();
	private static final Set<String> online = new HashSet<String>();
	private static String current;

	private ChatServer() {
	}

	/**
	 * The server delivers a text message from `from` to `to`, into the receiver's store only;
	 * String/Integer/Boolean values become its attributes.
	 */
	public static void sendText(String from, String to, String text, Map<String, Object> attrs) {
		final EMMessage msg = new EMMessage(EMMessage.Type.TXT);
		msg.from = from;
		msg.to = to;
		msg.addBody(new TextMessageBody(text));
		if (attrs != null) {
			for (Map.Entry<String, Object> e : attrs.entrySet()) {
				Object v = e.getValue();
				boolean plain = v instanceof String || v instanceof Integer || v instanceof Boolean;
				msg.attributes.put(e.getKey(), plain ? v : String.valueOf(v));
			}
		}
		onMain(new Runnable() {
			public void run() {
				deliver(msg);
			}
		});
	}

	/** The reader's device sends a read receipt for a message it received from `from`. */
	public static void ackRead(final String reader, final String from, final String msgId) {
		onMain(new Runnable() {
			public void run() {
				EMMessage read = conversation(reader, from).getMessage(msgId);
				if (read != null)
					read.isAcked = true;
				EMMessage sent = conversation(from, reader).getMessage(msgId);
				if (sent != null && !sent.isAcked) {
					sent.isAcked = true;
					if (signedInHere(from))
						broadcast(ACK_MESSAGE_ACTION, msgId, reader);
				}
			}
		});
	}

	public static synchronized void reset() {
		stores.clear();
		pendingBroadcasts.clear();
		online.clear();
		current = null;
	}

	/** Whether the user is the one this device acts for, and signed in. */
	private static synchronized boolean signedInHere(String user) {
		return user.equals(current) && online.contains(user);
	}

	static synchronized String currentUser() {
		return current;
	}

	static synchronized Hashtable<String, EMConversation> store(String user) {
		String key = user == null ? "" : user;
		Hashtable<String, EMConversation> store = stores.get(key);
		if (store == null) {
			store = new Hashtable<String, EMConversation>();
			stores.put(key, store);
		}
		return store;
	}

	static synchronized EMConversation conversation(String user, String peer) {
		Hashtable<String, EMConversation> store = store(user);
		EMConversation conv = store.get(peer);
		if (conv == null) {
			conv = new EMConversation(peer);
			store.put(peer, conv);
		}
		return conv;
	}

	static synchronized void login(String user) {
		online.add(user);
		current = user;
		// Messages that arrived while the user was away reach the device now.
		for (EMConversation conv : store(user).values()) {
			for (EMMessage m : conv.getAllMessages()) {
				if (m.direct == EMMessage.Direct.RECEIVE && !m.isDelivered)
					deliveredToDevice(m, user);
			}
		}
	}

	static synchronized void logout() {
		online.remove(current);
	}

	/** Sends the signed-in user's message: it fails when the sender is not signed in. */
	static void send(final EMMessage msg, final EMCallBack callback) {
		msg.status = EMMessage.Status.INPROGRESS;
		msg.progress = 0;
		msg.direct = EMMessage.Direct.SEND;
		conversation(msg.from, msg.to).addMessage(msg);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				String error = null;
				synchronized (ChatServer.class) {
					if (msg.from == null || !online.contains(msg.from))
						error = "not connected to the chat server";
					else if (msg.to == null || msg.to.isEmpty())
						error = "no recipient";
				}
				if (error == null && msg.body instanceof FileMessageBody) {
					FileMessageBody body = (FileMessageBody) msg.body;
					try {
						File stored = new File(storeDir(), msg.msgId + "-" + body.fileName);
						Files.copy(new File(body.localUrl).toPath(), stored.toPath(), StandardCopyOption.REPLACE_EXISTING);
						body.remoteUrl = stored.toURI().toString();
					} catch (Exception e) {
						error = "upload failed: " + e.getMessage();
					}
				}
				if (error != null) {
					msg.status = EMMessage.Status.FAIL;
					callback.onError(-1, error);
					return;
				}
				msg.progress = 100;
				msg.status = EMMessage.Status.SUCCESS;
				deliver(msg);
				callback.onProgress(100, null);
				callback.onSuccess();
			}
		});
	}

	private static void deliver(EMMessage msg) {
		EMMessage copy = msg.receivedCopy();
		if (msg.body instanceof FileMessageBody) {
			FileMessageBody sent = (FileMessageBody) msg.body;
			FileMessageBody body = msg.body instanceof VoiceMessageBody
					? new VoiceMessageBody(new File(sent.localUrl), ((VoiceMessageBody) sent).length)
					: msg.body instanceof ImageMessageBody ? new ImageMessageBody(new File(sent.localUrl))
							: new FileMessageBody(new File(sent.localUrl));
			body.localUrl = new File(userDir(msg.to), msg.msgId + "-" + sent.fileName).getAbsolutePath();
			body.remoteUrl = sent.remoteUrl;
			copy.body = body;
			// Voice is fetched on arrival; pictures and files when opened.
			if (body instanceof VoiceMessageBody)
				fetch(copy);
		}
		conversation(msg.to, msg.from).addMessage(copy);
		boolean toCurrent;
		synchronized (ChatServer.class) {
			if (online.contains(msg.to))
				deliveredToDevice(copy, msg.to);
			toCurrent = signedInHere(msg.to);
		}
		if (toCurrent)
			broadcast(NEW_MESSAGE_ACTION, copy.msgId, copy.from);
	}

	private static void deliveredToDevice(EMMessage received, String user) {
		received.isDelivered = true;
		EMMessage sent = conversation(received.from, user).getMessage(received.msgId);
		if (sent != null && !sent.isDelivered) {
			sent.isDelivered = true;
			if (signedInHere(received.from))
				broadcast(DELIVERY_ACK_ACTION, received.msgId, user);
		}
	}

	/** Copies a received file message's file from the file store to its local path. */
	static void fetch(EMMessage msg) {
		FileMessageBody body = (FileMessageBody) msg.body;
		msg.status = EMMessage.Status.INPROGRESS;
		try {
			File local = new File(body.localUrl);
			local.getParentFile().mkdirs();
			Files.copy(new File(java.net.URI.create(body.remoteUrl)).toPath(), local.toPath(),
					StandardCopyOption.REPLACE_EXISTING);
			msg.status = EMMessage.Status.SUCCESS;
		} catch (Exception e) {
			msg.status = EMMessage.Status.FAIL;
		}
	}

	static File storeDir() {
		File dir = new File(System.getProperty("java.io.tmpdir"), "easemob-standin");
		dir.mkdirs();
		return dir;
	}

	private static File userDir(String user) {
		File dir = new File(new File(storeDir(), "users"), user);
		dir.mkdirs();
		return dir;
	}

	static void onMain(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper())
			r.run();
		else
			new Handler(Looper.getMainLooper()).post(r);
	}

	private static final java.util.LinkedList<Intent> pendingBroadcasts = new java.util.LinkedList<Intent>();

	/**
	 * Ordered, as the SDK sends them: the chat screen's receivers abort the acks. One goes out per
	 * turn of the main looper, after the first receiver of the one before has run, so that no
	 * receiver is handed a second broadcast before it has received the first.
	 */
	private static void broadcast(final String action, final String msgId, final String from) {
		final Context context = appContext();
		if (context == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				pendingBroadcasts.add(new Intent(action).putExtra("msgid", msgId).putExtra("from", from));
				if (pendingBroadcasts.size() == 1)
					sendNext(context);
			}
		});
	}

	private static void sendNext(final Context context) {
		context.sendOrderedBroadcast(pendingBroadcasts.getFirst(), null);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				pendingBroadcasts.removeFirst();
				if (!pendingBroadcasts.isEmpty())
					sendNext(context);
			}
		});
	}

	private static Context appContext() {
		try {
			return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
		} catch (Exception e) {
			return null;
		}
	}
}
