/*
 * Binds the whole response to an XiuYiXiuPraisesList with Gson and wraps it in a Result. No null
 * check is made, so a null response throws at json.toString().
 */
package com.zalremex.parser;

import com.zalremex.data.XiuYiXiuPraisesList;
import com.zalremex.data.result.Result;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 描述：XiuYiXiuPraisesList返回解析类
 */
public class XiuYiXiuPraisesParser implements ResponseParser{

	public XiuYiXiuPraisesParser(){
	}
	
	@Override
	public Result<XiuYiXiuPraisesList> parse(JSONObject json) throws Exception {
		Gson gson = new Gson();
		// The org.json object is turned back into text so Gson can bind it; keys without a
		// matching field are ignored.
		XiuYiXiuPraisesList praisesList =  gson.fromJson(json.toString(), XiuYiXiuPraisesList.class); 
		Result<XiuYiXiuPraisesList> result = new Result<XiuYiXiuPraisesList>();
		result.setData(praisesList);
		return result;
	}

}
