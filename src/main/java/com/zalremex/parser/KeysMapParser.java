/*
 * Copies a configured set of top-level keys from a response into a MapResult.
 */
package com.zalremex.parser;

import com.zalremex.data.result.MapResult;
import com.zalremex.data.result.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class KeysMapParser implements ResponseParser {

	private List<String> keys = new ArrayList<String>();

	public KeysMapParser(List<String> keys) {
		super();
		// Stores the caller's list itself, so later changes to that list alter which keys are
		// read.
		this.keys = keys;
	}

	public KeysMapParser(String[] keys) {
		super();
		for (String string : keys) {
			this.keys.add(string);
		}
	}

	public List<String> getKeys() {
		return keys;
	}

	public void setKeys(List<String> keys) {
		this.keys = keys;
	}

	@Override
	public Result parse(JSONObject jsonObject) throws Exception {
		if (jsonObject == null) {
			return Result.defContentErrorResult();
		}

		Map<String, Object> lists = new HashMap<String, Object>();
		for (String string : keys) {
			if (jsonObject.has(string)) {
				lists.put(string, jsonObject.get(string));
			} else {
				// Absent keys map to an empty string, so every configured key appears in the map;
				// e.g. keys {"a","b"} on {"a":1} give {a=1, b=""}.
				lists.put(string, "");
			}
		}
		return new MapResult(lists);
	}

}
