/*
 * Orders EMConversation objects newest first by the time of each one's last message; the activity
 * field is stored but not read when comparing.
 */
package com.zalremex.activity;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.Comparator;

class ConversationTimeComparator implements Comparator<Object> {
	final ChatAllHistoryActivity1 activity;

	ConversationTimeComparator(ChatAllHistoryActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public int compare(Object con1, Object con2) {
		EMConversation conversation1 = (EMConversation) con1;
		EMConversation conversation2 = (EMConversation) con2;
		return compareByLastMessage(conversation1, conversation2);
	}

	// 按最后一条消息时间倒序排列
	public int compareByLastMessage(EMConversation conversation1,
			EMConversation conversation2) {
		// The two last messages are read crosswise, so a later time in conversation1 returns -1:
		// with times 200 and 100, last1 is 100 and last2 is 200, giving -1 and putting
		// conversation1 first.
		EMMessage last1 = conversation2.getLastMessage();
		EMMessage last2 = conversation1.getLastMessage();
		return last1.getMsgTime() == last2.getMsgTime() ? 0 : last1
				.getMsgTime() > last2.getMsgTime() ? 1 : -1;
	}
}
