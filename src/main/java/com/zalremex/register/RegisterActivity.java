/*
 * Shows the four registration panels one at a time and owns the User they fill in. Each of the
 * first three steps gets a listener that shows the next panel. Leaving the phone step also starts
 * the resend countdown. Steps reach shared state through getRegisterUser, countdown and
 * countdownHandler. startCountdown is also called by the verify-code step on a resend.
 */
package com.zalremex.register;

import android.os.Bundle;
import android.view.View;

import com.zalremex.R;
import com.zalremex.activity.BaseActivity;
import com.zalremex.data.User;

/**
 * Registration in four steps: phone, verify code, gender and city, password.
 */
public class RegisterActivity extends BaseActivity {

    /**
     * One User for the whole flow. Steps write their fields into it, e.g. gender and password.
     */
    private final User user = new User();
    int countdown = 60;
    RegisterCheckVerifyCode verifyCodeStep;
    final CountdownHandler countdownHandler = new CountdownHandler(this);
    private final View[] stepViews = new View[4];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stepViews[0] = findViewById(R.id.step_phone);
        stepViews[1] = findViewById(R.id.step_verify_code);
        stepViews[2] = findViewById(R.id.step_basic_info);
        stepViews[3] = findViewById(R.id.step_password);
        RegisterPhone phoneStep = new RegisterPhone(this, stepViews[0]);
        verifyCodeStep = new RegisterCheckVerifyCode(this, stepViews[1]);
        RegisterBasicInfo infoStep = new RegisterBasicInfo(this, stepViews[2]);
        // Constructed without a stored reference or a listener, since no step follows it.
        new RegisterPasswordStep(this, stepViews[3]);
        phoneStep.setListener(new RegisterBaseStep.RegisterStepListener() {
            @Override
            public void onNext() {
                showStep(1);
                startCountdown();
            }
        });
        verifyCodeStep.setListener(new RegisterBaseStep.RegisterStepListener() {
            @Override
            public void onNext() {
                showStep(2);
            }
        });
        infoStep.setListener(new RegisterBaseStep.RegisterStepListener() {
            @Override
            public void onNext() {
                showStep(3);
            }
        });
        showStep(0);
    }

    public User getRegisterUser() {
        return user;
    }

    void startCountdown() {
        countdown = 60;
        // Pending messages are cleared first, so a resend restarts at 60 and no earlier message is
        // delivered after the reset.
        countdownHandler.removeCallbacksAndMessages(null);
        countdownHandler.sendEmptyMessage(0);
    }

    private void showStep(int index) {
        for (int i = 0; i < stepViews.length; i++) {
            // An index outside 0..3 would hide every panel.
            stepViews[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops queued countdown messages from reaching the handler after the activity is
        // destroyed.
        countdownHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_register;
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
