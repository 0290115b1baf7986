/*
 * Pulls one string field out of the response, named by a key that is set in the constructor and
 * can be replaced later with setKey.
 */
package com.zalremex.parser;

import com.zalremex.data.result.Result;
import com.zalremex.data.result.StringResult;

import org.json.JSONObject;

/**
 * 描述：StringResult返回解析类
 */
public class StringResultParser implements ResponseParser{
	private String key = "";
	public StringResultParser(String key){
		this.key = key;
	}
	
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * The key is read at call time, so a setKey call changes which field later parses read; for
	 * example, key "msg" on {"msg":"ok"} gives a StringResult holding "ok".
	 */
	@Override
	public Result parse(JSONObject json) throws Exception {
		Result result = null;
		if(json == null){
			result = Result.defContentErrorResult();
		}else{
			// getString throws if the key is absent, so a missing field ends parse with an
			// exception.
			String resultStr = json.getString(key); 
			if(resultStr == null){
				result = Result.defContentErrorResult();
			}else
				result = new StringResult(resultStr);
		}
		return result;
	}

}
