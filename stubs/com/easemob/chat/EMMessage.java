// Stand-in for the Easemob chat SDK's com.easemob.chat.EMMessage: one chat message with its body,
// attributes and states. Each user's store (ChatServer) holds its own copy under the same id.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * ChatServer reads and sets the state fields directly, and it fills in from, to and body before
 * delivery. Attributes are kept as plain objects and converted when read. A missing key throws
 * EaseMobException. getStringAttribute turns any value into a string, while getIntAttribute and
 * getBooleanAttribute also parse string values and throw when parsing fails. receivedCopy copies
 * the attribute map but shares the same body object.
 */
public class EMMessage {
	public enum Type {
		TXT, IMAGE, VOICE, VIDEO, LOCATION, FILE
	}

	public enum Status {
		SUCCESS, FAIL, INPROGRESS
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public enum ChatType {
		Chat, GroupChat
	}

	public Direct direct = Direct.SEND;
	public Status status = Status.SUCCESS;
	public boolean isAcked;
	public boolean isDelivered;
	public int progress;

	final Type type;
	String msgId = UUID.randomUUID().toString();
	String from;
	String to;
	long msgTime = System.currentTimeMillis();
	ChatType chatType = ChatType.Chat;
	MessageBody body;
	final Map<String, Object> attributes = new HashMap<String, Object>();

	EMMessage(Type type) {
		this.type = type;
	}

	/** A message from the signed-in user; setReceipt names the recipient. */
	public static EMMessage createSendMessage(Type type) {
		EMMessage msg = new EMMessage(type);
		msg.from = ChatServer.currentUser();
		return msg;
	}

	/** The recipient's copy: same id, time, body and attributes. */
	EMMessage receivedCopy() {
		EMMessage copy = new EMMessage(type);
		copy.msgId = msgId;
		copy.from = from;
		copy.to = to;
		copy.msgTime = msgTime;
		copy.chatType = chatType;
		copy.body = body;
		copy.attributes.putAll(attributes);
		copy.direct = Direct.RECEIVE;
		return copy;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	public void setReceipt(String to) {
		this.to = to;
	}

	public String getFrom() {
		return from;
	}

	/** The other party: the sender of a received message, the recipient of a sent one. */
	public String getUserName() {
		return direct == Direct.RECEIVE ? from : to;
	}

	public String getMsgId() {
		return msgId;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public Type getType() {
		return type;
	}

	public void setAttribute(String key, String value) {
		attributes.put(key, value);
	}

	public void setAttribute(String key, int value) {
		attributes.put(key, value);
	}

	public String getStringAttribute(String key) throws EaseMobException {
		Object v = attribute(key);
		return v instanceof String ? (String) v : String.valueOf(v);
	}

	public int getIntAttribute(String key) throws EaseMobException {
		Object v = attribute(key);
		if (v instanceof Integer)
			return (Integer) v;
		try {
			return Integer.parseInt(String.valueOf(v));
		} catch (NumberFormatException e) {
			throw new EaseMobException("attribute " + key + " is not an int");
		}
	}

	public boolean getBooleanAttribute(String key) throws EaseMobException {
		Object v = attribute(key);
		if (v instanceof Boolean)
			return (Boolean) v;
		String s = String.valueOf(v);
		if (!"true".equals(s) && !"false".equals(s))
			throw new EaseMobException("attribute " + key + " is not a boolean");
		return Boolean.parseBoolean(s);
	}

	public boolean getBooleanAttribute(String key, boolean defaultValue) {
		try {
			return getBooleanAttribute(key);
		} catch (EaseMobException e) {
			return defaultValue;
		}
	}

	private Object attribute(String key) throws EaseMobException {
		Object v = attributes.get(key);
		if (v == null)
			throw new EaseMobException("attribute " + key + " not found");
		return v;
	}
}
