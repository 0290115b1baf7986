/*
 * Base for the registration steps: each one wraps a root view, looks its views up through it, and
 * reports completion through a RegisterStepListener. That listener is set after construction, so
 * it stays null until setListener runs.
 */
package com.zalremex.register;

import android.content.Context;
import android.view.View;

public abstract class RegisterBaseStep {

    private View rootView;
    protected RegisterStepListener listener;
    protected RegisterActivity activity;
    protected Context context;

    public RegisterBaseStep(RegisterActivity activity,
                            View root) {
        this.rootView = root;
        this.activity = activity;
        this.context = activity;

        // Called from this super constructor, before subclass field initializers run; initViews
        // comes first so that bindListeners finds its views.
        initViews();
        bindListeners();
    }

    /**
     * 初始化所有View
     */
    public abstract void initViews();

    /**
     * 绑定监听器
     */
    public abstract void bindListeners();

    public View findViewById(int resId) {
        return rootView.findViewById(resId);
    }

    public void setListener(RegisterStepListener listener){
        this.listener = listener;
    }

    /**
     * 注册步骤动作监听
     */
    public interface RegisterStepListener {

        /**
         * 当前步骤完成后进入下一步骤
         */
        public void onNext();
    }
}
