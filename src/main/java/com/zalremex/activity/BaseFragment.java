/*
 * Base fragment that tracks pager visibility, reports page time to the analytics agent, and wraps
 * a loading dialog and navigation. Visibility arrives through setUserVisibleHint. If it arrives
 * before the view exists, a flag defers the onVisibleToUser hook until onStart, so subclasses get
 * that hook only once a view is there. Page timing starts in onResume and ends in onPause, keyed
 * by the concrete class name. Navigation goes through the host activity, which must be a
 * BaseActivity.
 */
package com.zalremex.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;

import com.zalremex.utils.DialogUtils;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment {

    protected boolean hasLoaded = false;
    /**
     * Non-null only while a loading dialog is showing, and it is the guard for both showLoading
     * and hideLoading.
     */
    private Dialog progressDialog;
    protected DisplayMetrics displayMetrics;
    protected boolean isVisibleToUser;
    // Set when the fragment is made visible before its view exists (a pager's first page).
    private boolean visibleBeforeStart;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Filled in onCreate, so subclasses see null before that.
        displayMetrics = getResources().getDisplayMetrics();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Consumes the deferred visibility once. The flag is cleared first, so a later onStart
        // does not fire the hook again.
        if (visibleBeforeStart) {
            visibleBeforeStart = false;
            onVisibleToUser();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Must stay paired with the onPageEnd call below, or the duration cannot be counted. The
        // activity's session is counted by the activity itself.
        MobclickAgent.onPageStart(getClass().getName());       //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Read back after super, so the branch follows the hint as stored.
        if(getUserVisibleHint()) {
            this.isVisibleToUser = true;
            if (getView() == null) {
                visibleBeforeStart = true;
                return;
            }
            onVisibleToUser();
        }else {
            this.isVisibleToUser = false;
            // Hiding before the view exists cancels a pending deferred call.
            visibleBeforeStart = false;
            onInvisibleToUser();
        }
    }

    protected void onVisibleToUser() {

    }

    protected void onInvisibleToUser() {

    }

    public void showLoading(){
        // A second call while a dialog is showing does nothing, so dialogs never stack.
        if(progressDialog == null){
                progressDialog = DialogUtils.createLoadingDialog(getActivity())  ;
            progressDialog.show();
        }
    }

    public void hideLoading(){
            if(progressDialog != null){
                progressDialog.dismiss();
                // Nulled so the next showLoading builds a fresh dialog.
                progressDialog = null;
            }
    }
    protected void goTo(Class<?> activity) {
        // Throws ClassCastException if the host is not a BaseActivity.
        BaseActivity relateActivity = (BaseActivity) getActivity();
        relateActivity.readyGo(activity);
    }

    protected void goTo(Class<?> activity, Bundle bundle) {
        BaseActivity relateActivity = (BaseActivity) getActivity();
        relateActivity.readyGo(activity, bundle);
    }
}
