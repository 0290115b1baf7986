/*
 * Maps the whole response object to an XiuYiXiuList with Gson and wraps it in a Result; a null
 * object throws NullPointerException.
 */
package com.zalremex.parser;

import com.zalremex.data.XiuYiXiuList;
import com.zalremex.data.result.Result;
import com.google.gson.Gson;

import org.json.JSONObject;

public class XiuYiXiuListParser implements ResponseParser {

	@Override
	public Result<XiuYiXiuList> parse(JSONObject jsonObject) throws Exception {
		Gson gson = new Gson();
		XiuYiXiuList xiuyiXiuList = gson.fromJson(jsonObject.toString(),XiuYiXiuList.class);
		Result<XiuYiXiuList> res = new Result<XiuYiXiuList>();
		res.setData(xiuyiXiuList);
		return res;
	}


}
