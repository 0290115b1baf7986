/*
 * Binds the whole response to an XiuYiXiuCommentsList with Gson and wraps it in a Result. No null
 * check is made, so a null response throws at json.toString().
 */
package com.zalremex.parser;

import com.zalremex.data.XiuYiXiuCommentsList;
import com.zalremex.data.result.Result;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 描述：XiuYiXiuCommentsList返回解析类
 */
public class XiuYiXiuCommentsParser implements ResponseParser{

	public XiuYiXiuCommentsParser(){
	}
	
	@Override
	public Result<XiuYiXiuCommentsList> parse(JSONObject json) throws Exception {
		Gson gson = new Gson();
		// Gson fills only the fields whose names match keys in the response text; unmatched keys
		// are ignored.
		XiuYiXiuCommentsList commentsList =  gson.fromJson(json.toString(), XiuYiXiuCommentsList.class); 
		Result<XiuYiXiuCommentsList> result = new Result<XiuYiXiuCommentsList>();
		result.setData(commentsList);
		return result;
	}

}
