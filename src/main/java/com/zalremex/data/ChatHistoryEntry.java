/*
 * Holds one named group of chat conversations; both fields start non-null (empty name, empty
 * list), so readers need no null checks unless a setter stores null.
 */
package com.zalremex.data;

import com.easemob.chat.EMConversation;
import java.util.ArrayList;
import java.util.List;

/**
 * One group of the conversation list: its name and its conversations.
 */
public class ChatHistoryEntry {
    private String group_name = "";
    /**
     * The getter returns this same list object, so a caller that adds to it changes the entry
     * directly.
     */
    private List<EMConversation> conversationList = new ArrayList<EMConversation>();

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public List<EMConversation> getConversationList() {
        return conversationList;
    }

    public void setConversationList(List<EMConversation> conversationList) {
        this.conversationList = conversationList;
    }
}
