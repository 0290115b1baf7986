/*
 * Reads the "bottle" value of a response as text and maps it to a PiaoLiuPing with Gson.
 */
package com.zalremex.parser;

import com.zalremex.data.PiaoLiuPing;
import com.zalremex.data.result.Result;
import com.google.gson.Gson;

import org.json.JSONObject;

public class PiaoLiuPingParser implements ResponseParser {

	@Override
	public Result<PiaoLiuPing> parse(JSONObject jsonObject) throws Exception {

		if (jsonObject == null) {
			return Result.defContentErrorResult();
		} else {
			// getString turns a nested object into its JSON text and throws JSONException if the
			// key is missing.
			String bottleStr = jsonObject.getString("bottle");
			Gson gson = new Gson();
			PiaoLiuPing data = gson.fromJson(bottleStr, PiaoLiuPing.class);
			Result<PiaoLiuPing> result = new Result<PiaoLiuPing>();
			result.setData(data);
			return result;
		}

	}

}
