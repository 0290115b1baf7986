/*
 * Base class for one screen of the password-recovery flow. It keeps a root view and looks up child
 * views through it. The constructor calls initViews and then initListeners, so these run before
 * the subclass's own field initializers and constructor body. A step reports that it is finished
 * through NextStepListener.onDone.
 */
package com.zalremex.findpassword;

import android.content.Context;
import android.view.View;

public abstract class FindPasswordStep {
    protected NextStepListener listener;
    protected FindPasswordActivity activity;
    protected Context context;
    private View rootView;

    public FindPasswordStep(FindPasswordActivity activity, View rootView) {
        this.rootView = rootView;
        this.activity = activity;
        this.context = activity;
        initViews();
        initListeners();
    }

    public abstract void initViews();

    public abstract void initListeners();

    public View findViewById(int id) {
        return this.rootView.findViewById(id);
    }

    public void setListener(NextStepListener listener) {
        this.listener = listener;
    }

    public static abstract interface NextStepListener {
        public abstract void onDone();
    }
}
