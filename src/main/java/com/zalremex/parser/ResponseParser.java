/*
 * Turns a response JSON object into a Result, letting any exception propagate.
 */
package com.zalremex.parser;

import com.zalremex.data.result.Result;

import org.json.JSONObject;

public interface ResponseParser {
	public Result parse(JSONObject jsonObject) throws Exception;
}
