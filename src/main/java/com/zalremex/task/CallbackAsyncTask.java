/*
 * Base for the background tasks: executeTask starts the work in parallel, and onPostExecute on the
 * main thread toasts ResultCode errors, then passes the result to the optional callback.
 */
package com.zalremex.task;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;
import com.zalremex.utils.ToastUtil;

public abstract class CallbackAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    private NoOpConsumer<Result> callback;

    public void setCallback(NoOpConsumer<Result> callback) {
        this.callback = callback;
    }

    @SuppressLint("NewApi")
    public void executeTask(Params... params) {
        // From Honeycomb on, plain execute runs tasks one at a time, so the shared pool is named
        // to keep them parallel.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB)
            super.execute(params);
        else
            super.executeOnExecutor(THREAD_POOL_EXECUTOR, params);
    }

    @Override
    protected void onPostExecute(Result aResult) {
        // Only ResultCode values toast: NONE and ALREADY_FISHED_BOTTLE stay silent,
        // INVALID_ACCOUNT shows a long toast, and all other codes show a short one.
        if (aResult instanceof ResultCode) {
            if (aResult != ResultCode.NONE) {
                if (aResult == ResultCode.INVALID_ACCOUNT) {
                    ToastUtil.showToast(ResultCode.getMessage((ResultCode) aResult), Toast.LENGTH_LONG);
                } else if (aResult != ResultCode.ALREADY_FISHED_BOTTLE) {
                    ToastUtil.showToast(ResultCode.getMessage((ResultCode) aResult), Toast.LENGTH_SHORT);
                }
            }
        }
        if (callback != null)
            callback.accept(aResult);
    }
}
