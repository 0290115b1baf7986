/*
 * Maps a whole response object to a PiaoLiuBottleList with Gson and wraps it in a Result; a null
 * object throws NullPointerException because there is no null check.
 */
package com.zalremex.parser;

import com.zalremex.data.PiaoLiuBottleList;
import com.zalremex.data.result.Result;
import com.google.gson.Gson;

import org.json.JSONObject;

public class PiaoLiuBottleParser implements ResponseParser{

	@Override
	public Result<PiaoLiuBottleList> parse(JSONObject jsonObject) throws Exception {
		Gson gson = new Gson();
		PiaoLiuBottleList bottles = gson.fromJson(jsonObject.toString(),
				PiaoLiuBottleList.class);
		Result<PiaoLiuBottleList> res = new Result<PiaoLiuBottleList>();
		res.setData(bottles);
		
		return res;
	}


}
