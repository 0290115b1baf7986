/*
 * Uploads the crash log file given to executeTask to a fixed server endpoint with an empty
 * form-field map, logs the raw response, and always returns NONE, so the base class shows no toast
 * whatever the upload did.
 */
package com.zalremex.task;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import com.zalremex.model.ResultCode;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.HttpClient;

public class UploadCrashLogTask extends CallbackAsyncTask<File, Integer, ResultCode> {

    private File file;

    @Override
    protected ResultCode doInBackground(File... params) {
        file = params[0];
        String path = "http://203.0.113.1:8080/zalremex/upLoadCrash.do";
        Map<String, String> arg = new HashMap<>();
        String result = HttpClient.uploadFile(path, arg, file);
        CommonUtil.printLog("err:::::::::::::result" + result);
        return ResultCode.NONE;
    }

}
