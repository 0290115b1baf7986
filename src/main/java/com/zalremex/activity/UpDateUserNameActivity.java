/*
 * Lets the signed-in user edit their nick name. The field starts with the stored name. A tap on
 * save trims the text, refuses an empty result, shows a loading dialog and sends a User holding
 * only the new name through UpdateUserNameTask. The result goes to UpdateUserNameCallback, which
 * is given this activity and the trimmed name.
 */
package com.zalremex.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zalremex.R;
import com.zalremex.data.User;
import com.zalremex.task.UpdateUserNameTask;
import com.zalremex.utils.DialogUtils;
import com.zalremex.utils.ToastUtil;
import com.zalremex.utils.UserUtils;

/**
 * 修改昵称: saves the new nick name; UpdateUserNameCallback keeps it and closes the screen.
 */
public class UpDateUserNameActivity extends BaseActivity {

    private EditText nameEdit;
    Dialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nameEdit = (EditText) findViewById(R.id.edit_name);
        nameEdit.setText(UserUtils.getNickName());
        // The activity itself is the click listener, and btn_save is the only view registered
        // here, so onClick does not check the view id.
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_update_user_name;
    }

    @Override
    public void onClick(View v) {
        // Trimming first means a name of only spaces counts as empty and is never sent; for
        // example "  ab " is sent as "ab".
        String name = nameEdit.getText().toString().trim();
        if (name.length() == 0) {
            ToastUtil.showToast("昵称不能为空");
            return;
        }
        // A new dialog is created on every tap that passes the check, and the field always holds
        // the latest one.
        loadingDialog = DialogUtils.createLoadingDialog(this);
        loadingDialog.show();
        // Only user_name is set on this User; every other field keeps its default.
        User user = new User();
        user.setUser_name(name);
        UpdateUserNameTask task = new UpdateUserNameTask();
        task.setCallback(new UpdateUserNameCallback(this, name));
        task.executeTask(user);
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
