/*
 * Feedback screen: blank input is rejected with a toast, and anything else is sent through
 * AddFeedBackTask while a loading dialog shows. The result goes to a FeedBackCallback bound to
 * this activity. The back button only finishes the screen.
 */
package com.zalremex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zalremex.R;
import com.zalremex.data.FeedBack;
import com.zalremex.task.AddFeedBackTask;
import com.zalremex.utils.ToastUtil;

public class FeedBackActivity extends BaseActivity {

    private EditText feedbackInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_feed_back;
    }

    private void initViews(){
        feedbackInput = (EditText) findViewById(R.id.edit_content);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finishThisActivity();
                break;
            case R.id.btn_submit:
                // Trimmed, so whitespace-only input counts as empty and is rejected before any
                // request is made.
                String content = feedbackInput.getText().toString().trim();
                if("".equals(content)){
                    ToastUtil.showToast("稍微给点意见吧");
                    return;
                }
                submitFeedback(content);
                break;
        }
    }

    private void submitFeedback(String content){
        // The dialog is shown before the task starts, and the callback is attached before
        // executeTask.
        showDialog();
        AddFeedBackTask task = new AddFeedBackTask();
        task.setCallback(new FeedBackCallback(this));

        FeedBack feedback = new FeedBack();
        // Only the content field is set on the request object.
        feedback.setFeedback_content(content);

        task.executeTask(new FeedBack[]{feedback});
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected com.zalremex.activity.ActivityTransition.TransitionMode getOverridePendingTransitionMode() {
        return ActivityTransition.TransitionMode.RIGHT;
    }
}
