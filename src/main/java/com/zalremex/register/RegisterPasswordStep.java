/*
 * Final registration step: two password inputs gate a submit button, and submitRegister sends the
 * user object built up on the activity to UserRegisterTask, whose result goes to
 * RegisterSuccessCallback. Both inputs share this step as the empty-state listener, so any change
 * re-evaluates the button.
 */
package com.zalremex.register;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.zalremex.R;
import com.zalremex.data.User;
import com.zalremex.interfaces.DeleteIconFocusListener;
import com.zalremex.interfaces.PhoneNumberWatcher;
import com.zalremex.task.UserRegisterTask;
import com.zalremex.view.MyEditTextDeleteImg;

public class RegisterPasswordStep extends RegisterBaseStep implements PhoneNumberWatcher.ClearStateListener {
    MyEditTextDeleteImg passwordEdit, againPasswordEdit;
    private Button submitButton;
    /**
     * Read and dismissed by RegisterSuccessCallback when the task reports back; it is not assigned
     * in this class, so that callback checks it for null.
     */
    Dialog loadingDialog;
    public RegisterPasswordStep(RegisterActivity activity, View root) {
        super(activity, root);
    }

    @Override
    public void initViews() {
        passwordEdit = (MyEditTextDeleteImg)findViewById(R.id.edit_password);
        againPasswordEdit  = (MyEditTextDeleteImg)findViewById(R.id.edit_again_password);
        submitButton = (Button)findViewById(R.id.btn_fiish);
    }

    @Override
    public void bindListeners() {
        // Submission is routed through PasswordSubmitListener, which keeps a reference to this
        // step.
        submitButton.setOnClickListener(new PasswordSubmitListener(this));
        againPasswordEdit.setOnFocusChangeListener(new DeleteIconFocusListener(againPasswordEdit, context));
        againPasswordEdit.addTextChangedListener(new PhoneNumberWatcher(againPasswordEdit, context,
                RegisterPasswordStep.this));

        passwordEdit.addTextChangedListener(new PhoneNumberWatcher(passwordEdit, context,
                RegisterPasswordStep.this));
        passwordEdit.setOnFocusChangeListener(new DeleteIconFocusListener(passwordEdit, context));
    }

    final void submitRegister() {
        UserRegisterTask task = new UserRegisterTask();
        task.setCallback(new RegisterSuccessCallback(this));

        task.executeTask(new User[]{activity.getRegisterUser()});
    }

    @Override
    public void onEmptyChanged(boolean isEmpty) {
        // isEmpty reflects only the field that changed, so both texts are checked again; typing in
        // the first field while the second is blank keeps the button disabled.
        if (isEmpty || passwordEdit.getText().toString().length() == 0 ||
                againPasswordEdit.getText().toString()
                .length() == 0) {
            submitButton.setEnabled(false);
            submitButton.setBackgroundResource(R.drawable.btn_disenable_bg);
        } else {
            submitButton.setEnabled(true);
            submitButton.setBackgroundResource(R.drawable.btn_selector);
        }
    }
}
