/*
 * Off the main thread, posts this build's version code and channel to checkVersion.do and parses
 * the four named keys of the reply into a map; back on the main thread, it hands the version code,
 * download URL, app URL and prompt to the VersionCallback. The reply field is the only state
 * passed from doInBackground to onPostExecute.
 */
package com.zalremex.task;

import com.zalremex.AppConfig;
import com.zalremex.data.result.ApiRequest;
import com.zalremex.data.result.Result;
import com.zalremex.model.ResultCode;
import com.zalremex.model.ResultStatus;
import com.zalremex.parser.KeysMapParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server for a newer version than this one (checkVersion.do: version_code, channel); the
 * reply's version_code is 0 when there is none. The callback gets the reply when it succeeded.
 */
public class CheckVersionTask extends CallbackAsyncTask<Void, Integer, ResultCode> {
    private static final String CHECK_VERSION_API = "checkVersion.do";

    public interface VersionCallback {
        void onVersionChecked(int version_code, String download_url, String app_url, String update_prompt);
    }

    private VersionCallback versionCallback;
    private Map<String, Object> reply;

    public CheckVersionTask(VersionCallback versionCallback) {
        this.versionCallback = versionCallback;
    }

    @Override
    protected ResultCode doInBackground(Void... params) {
        HashMap<String, Object> args = new HashMap<String, Object>();
        args.put("version_code", AppConfig.VERSION_CODE);
        args.put("channel", AppConfig.CHANNEL);
        Result<?> res = ApiRequest.request(CHECK_VERSION_API, args, new KeysMapParser(
                new String[]{"version_code", "download_url", "app_url", "update_prompt"}));
        // On failure the server's error code is returned and reply stays null, so the callback is
        // not called.
        if (res.getStatus() != ResultStatus.SUCC) {
            return res.getErr();
        }
        reply = (Map<String, Object>) res.getData();
        return ResultCode.NONE;
    }

    @Override
    protected void onPostExecute(ResultCode resultCode) {
        super.onPostExecute(resultCode);
        if (reply != null && versionCallback != null) {
            Object code = reply.get("version_code");
            // A missing or non-numeric version_code counts as 0; String.valueOf turns a missing
            // value into the text "null".
            versionCallback.onVersionChecked(code instanceof Number ? ((Number) code).intValue() : 0,
                    String.valueOf(reply.get("download_url")), String.valueOf(reply.get("app_url")),
                    String.valueOf(reply.get("update_prompt")));
        }
    }
}
