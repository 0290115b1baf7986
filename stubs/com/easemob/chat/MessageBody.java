// Stand-in for the Easemob chat SDK's com.easemob.chat.MessageBody (common type of message bodies).
package com.easemob.chat;

public abstract class MessageBody {
}
