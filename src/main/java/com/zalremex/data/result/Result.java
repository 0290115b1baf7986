/*
 * Carries one request's status, error code and payload. Failures come from the static factories,
 * which overwrite the success defaults on a fresh instance.
 */
package com.zalremex.data.result;

import com.zalremex.model.ResultCode;
import com.zalremex.model.ResultStatus;

/**
 * Outcome of one request: status, error code and the parsed payload. A new Result is a success.
 */
public class Result<T> {

    /**
     * Protected so subclasses can set status and err directly. Other code changes them only
     * through failResult.
     */
    protected ResultStatus status = ResultStatus.SUCC;
    protected ResultCode err = ResultCode.NONE;
    private T data;

    public ResultStatus getStatus() {
        return status;
    }

    public ResultCode getErr() {
        return err;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public static <T> Result<T> defContentErrorResult() {
        return failResult(ResultCode.INVALID);
    }

    public static <T> Result<T> failResult(ResultCode code) {
        // data stays null in a failed Result, so check getStatus before getData.
        Result<T> result = new Result<T>();
        result.status = ResultStatus.FAIL;
        result.err = code;
        return result;
    }
}
