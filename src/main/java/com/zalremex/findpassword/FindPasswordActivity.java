/*
 * Shows the three panels of password recovery in one layout, exactly one at a time through
 * showStep. Each step object is built over its panel. The first two get listeners that show the
 * next panel, while the last gets none. The steps share state through package-private fields.
 * phone is recorded by onVerifyCodeSent and read by the later steps. The steps also share
 * progressDialog, and countdown, which onVerifyCodeSent resets before sending the handler its
 * first message.
 */
package com.zalremex.findpassword;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.zalremex.R;
import com.zalremex.activity.BaseActivity;

/**
 * Finding a lost password: phone, verify code (60 second countdown), new password.
 */
public class FindPasswordActivity extends BaseActivity {

    /**
     * Seconds left on the verify-code countdown, reset to 60 on every onVerifyCodeSent.
     */
    int countdown = 60;
    FindPasswordCheckVerifyCode countdownStep;
    Dialog progressDialog;
    String phone;
    private final CountdownHandler countdownHandler = new CountdownHandler(this);
    private FindPasswordSetPassword setPasswordStep;
    private final View[] stepViews = new View[3];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stepViews[0] = findViewById(R.id.step_get_code);
        stepViews[1] = findViewById(R.id.step_check_code);
        stepViews[2] = findViewById(R.id.step_set_password);
        FindPasswordGetVerifyCode getCodeStep = new FindPasswordGetVerifyCode(this, stepViews[0]);
        countdownStep = new FindPasswordCheckVerifyCode(this, stepViews[1]);
        setPasswordStep = new FindPasswordSetPassword(this, stepViews[2]);
        getCodeStep.setListener(new FindPasswordStep.NextStepListener() {
            @Override
            public void onDone() {
                showStep(1);
            }
        });
        countdownStep.setListener(new FindPasswordStep.NextStepListener() {
            @Override
            public void onDone() {
                showStep(2);
            }
        });
        showStep(0);
    }

    void onVerifyCodeSent(String phone) {
        this.phone = phone;
        countdown = 60;
        // Drops anything still queued from an earlier send before the first new message, so
        // nothing old is delivered after the reset to 60.
        countdownHandler.removeCallbacksAndMessages(null);
        countdownHandler.sendEmptyMessage(0);
    }

    private void showStep(int index) {
        for (int i = 0; i < stepViews.length; i++) {
            // Index 1 shows the check-code panel and hides the other two. An index outside 0..2
            // would hide all three.
            stepViews[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the queue so no message reaches the handler after the activity is destroyed.
        countdownHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_find_password;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }
}
