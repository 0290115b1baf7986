/*
 * Both request methods build the URL as ROOT_URL plus the api name, hand the HTTP exchange to
 * HttpClient and pass the reply body to the shared parse step. parse turns the body into a
 * JSONObject and answers a refusal itself. Only then does it let the given ResponseParser build
 * the payload, turning every failure on the way into a failed Result.
 */
package com.zalremex.data.result;

import com.zalremex.model.ResultCode;
import com.zalremex.parser.ResponseParser;
import com.zalremex.utils.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * Calls the app's backend. Wire format:
 * <ul>
 * <li>URL: {@code http://203.0.113.1:8080/zalremex/<api>} (e.g. addBottle.do), through HttpClient,
 * so the System property zalremex.server replaces scheme+host+port.</li>
 * <li>{@link #request}: HTTP POST, body {@code application/x-www-form-urlencoded; charset=UTF-8},
 * each param as {@code String.valueOf(value)} (ints as decimal, booleans true/false).</li>
 * <li>{@link #requestWithFile}: HTTP POST {@code multipart/form-data}; each param a text part
 * (UTF-8), the file (only when non-null and existing) a part named {@code file} with its file
 * name.</li>
 * <li>Reply: HTTP 200, body one JSON object (UTF-8). Success: {@code {"status":"SUCC", ...}} with the
 * payload keys at the top level, as the parsers read them (e.g. {"status":"SUCC","bottle":{...}}).
 * A missing "status" counts as success.</li>
 * <li>Refusal: {@code {"status":"FAIL","err":"<ResultCode name>"}}, e.g. "WRONG_PASSWORD",
 * "NOT_EXIST_USER", "USER_ALREADY_EXIST", "SMS_CODE_ERR", "INVALID_REQUEST", "ALREADY_FISHED_BOTTLE";
 * an unknown name becomes UNKOWN.</li>
 * <li>No connection / IO error: FAIL with NETWORK_ERROR. A reply that is not JSON or that the
 * parser cannot read: FAIL with INVALID.</li>
 * <li>Cookies the server sets (e.g. a session after login) are sent back with every later request
 * (HttpClient keeps them).</li>
 * <li>Requests that act for the logged-in user send its id as a param (user_id etc.); each data
 * class names its api and params.</li>
 * </ul>
 */
public class ApiRequest {

    public static final String ROOT_URL = "http://203.0.113.1:8080/zalremex/";

    public static Result<?> request(String api, Map<String, Object> params, ResponseParser parser) {
        try {
            // post returns the body as a String, so this call waits for the whole exchange. Only
            // IOException is caught here, and it becomes NETWORK_ERROR.
            return parse(HttpClient.post(ROOT_URL + api, params), parser);
        } catch (IOException e) {
            return Result.failResult(ResultCode.NETWORK_ERROR);
        }
    }

    public static Result<?> requestWithFile(String api, Map<String, Object> params, File file, ResponseParser parser) {
        try {
            return parse(HttpClient.postMultipart(ROOT_URL + api, params, file), parser);
        } catch (IOException e) {
            return Result.failResult(ResultCode.NETWORK_ERROR);
        }
    }

    private static Result<?> parse(String body, ResponseParser parser) {
        JSONObject json;
        try {
            // Any body that is not one JSON object becomes INVALID here, before the parser is
            // touched.
            json = new JSONObject(body);
        } catch (JSONException e) {
            return Result.defContentErrorResult();
        }
        // optString yields an empty string for a missing key, so only an explicit FAIL counts as
        // refusal. Any other status value goes on to the parser.
        if ("FAIL".equals(json.optString("status"))) {
            return Result.failResult(ResultCode.fromName(json.optString("err")));
        }
        try {
            Result<?> result = parser.parse(json);
            // A parser may return null. That is reported like an unreadable reply, so callers
            // never get a null Result.
            return result == null ? Result.defContentErrorResult() : result;
        } catch (Exception e) {
            // Any exception from the parser, checked or runtime, also becomes INVALID once its
            // stack trace is printed.
            e.printStackTrace();
            return Result.defContentErrorResult();
        }
    }
}
