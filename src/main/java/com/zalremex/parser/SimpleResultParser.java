/*
 * Checks only that a response exists: null yields the default content-error result, and anything
 * else yields a new SimpleResult without reading the JSON.
 */
package com.zalremex.parser;

import com.zalremex.data.result.Result;
import com.zalremex.data.result.SimpleResult;

import org.json.JSONObject;

/**
 * 描述：SimpleResult返回解析类
 */
public class SimpleResultParser implements ResponseParser{

	@Override
	public Result parse(JSONObject json) throws Exception {
		Result result = null;
		if(json == null){
			result = Result.defContentErrorResult();
		}else{
			result = new SimpleResult();
		}
		return result;
	}

}
