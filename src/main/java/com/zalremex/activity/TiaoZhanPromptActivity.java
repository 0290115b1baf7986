/*
 * Shows a PK challenge taken from the last message of the conversation named by "user_chat_id":
 * the message text and the challenger's picture from the message attributes. The image opens a
 * two-item menu handled by PromptMenuCallback. Accept and refuse each show the progress dialog and
 * send a new PKData carrying pk_id, accept to ReceivePKTask and refuse to RefusePKTask. Their
 * results go to PromptDeleteCallback or PromptOperationCallback.
 */
package com.zalremex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.zalremex.R;
import com.zalremex.data.PK1;
import com.zalremex.data.PK2;
import com.zalremex.data.PKData;
import com.zalremex.popwindow.MenuPopwindow;
import com.zalremex.task.ReceivePKTask;
import com.zalremex.task.RefusePKTask;
import com.zalremex.utils.ImageLoaderUtil;

/**
 * A PK challenge (the last message of the "user_chat_id" conversation, attributes pk_id, user_id
 * and user_picture of the challenger): accept it, refuse it, or look at the challenger.
 */
public class TiaoZhanPromptActivity extends BaseActivity {

    EMConversation conversation;
    EMMessage message;
    /**
     * Stays empty if the "user_picture" attribute is not read.
     */
    String imageUrl = "";
    int userId;
    private int pkId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conversation = EMChatManager.getInstance().getConversation(getIntent().getStringExtra("user_chat_id"));
        message = conversation.getLastMessage();
        // The three reads share one try. If "pk_id" is missing, neither user_id nor user_picture
        // is read, leaving 0 and the empty string, and the screen still opens after the trace is
        // printed.
        try {
            pkId = message.getIntAttribute("pk_id");
            userId = message.getIntAttribute("user_id");
            imageUrl = message.getStringAttribute("user_picture");
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.txt_content)).setText(((TextMessageBody) message.getBody()).getMessage());
        ImageView image = (ImageView) findViewById(R.id.img);
        ImageLoaderUtil.displayImage(imageUrl, image, R.drawable.picture_default_head);
        image.setOnClickListener(this);
        findViewById(R.id.btn_accept).setOnClickListener(this);
        findViewById(R.id.btn_refuse).setOnClickListener(this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_tiao_zhan_prompt;
    }

    /**
     * Builds a fresh request on each click, with only pk_id set and empty PK1 and PK2 objects
     * attached, so accept and refuse send the same shape.
     */
    private PKData challenge() {
        PKData pkData = new PKData();
        pkData.setPk_id(pkId);
        pkData.setPk1(new PK1());
        pkData.setPk2(new PK2());
        return pkData;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.img:
            MenuPopwindow menu = new MenuPopwindow(this, v, new String[] { "看大图", "查看TA的资料" });
            // The menu offers the large image and the challenger's profile.
            menu.setCallback(new PromptMenuCallback(this));
            menu.show();
            break;
        case R.id.btn_accept:
            showDialog();
            ReceivePKTask receiveTask = new ReceivePKTask();
            // The accept result goes to PromptDeleteCallback, and the refusal below goes to
            // PromptOperationCallback.
            receiveTask.setCallback(new PromptDeleteCallback(this));
            receiveTask.executeTask(challenge());
            break;
        case R.id.btn_refuse:
            showDialog();
            RefusePKTask refuseTask = new RefusePKTask();
            refuseTask.setCallback(new PromptOperationCallback(this));
            refuseTask.executeTask(challenge());
            break;
        default:
            break;
        }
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
