/*
 * Maps the whole response object to a TuLiaoList with Gson and wraps it in a Result; a null object
 * throws NullPointerException.
 */
package com.zalremex.parser;

import com.zalremex.data.TuLiaoList;
import com.zalremex.data.result.Result;
import com.google.gson.Gson;

import org.json.JSONObject;

public class TuLiaoListParser implements ResponseParser {

	@Override
	public Result<TuLiaoList> parse(JSONObject jsonObject) throws Exception {
		Gson gson = new Gson();
		TuLiaoList tuLiaoList = gson.fromJson(jsonObject.toString(), TuLiaoList.class);
		Result<TuLiaoList> res = new Result<TuLiaoList>();
		res.setData(tuLiaoList);
		return res;
	}



}
