/*
 * Builds a PKResultList from the "results" array, mapping each element to a PKResult with Gson and
 * keeping only results with a user.
 */
package com.zalremex.parser;

import com.zalremex.data.PKResult;
import com.zalremex.data.PKResultList;
import com.zalremex.data.result.Result;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PkResultsParser implements ResponseParser{

	@Override
	public Result<PKResultList> parse(JSONObject jsonObject) throws Exception {
		if (jsonObject == null) {
			return Result.defContentErrorResult();
		} else {
			// An absent or non-array "results" key throws JSONException out of parse.
			JSONArray result = jsonObject.getJSONArray("results");
			if (result == null) {
				return Result.defContentErrorResult();
			} else {
				List<PKResult> datas = new ArrayList<PKResult>();
				for (int i = 0; i < result.length(); i++) {
					// Each element must be a JSON object, or the cast throws ClassCastException; a
					// fresh Gson is made per element.
					JSONObject tempObj = (JSONObject) result.opt(i);
					Gson gson = new Gson();
					PKResult data = gson.fromJson(tempObj.toString(), PKResult.class);
					if(data!=null && data.getUser()!=null){
						datas.add(data);
					}
					
				}
				PKResultList pkResultList = new PKResultList();
				pkResultList.setLists(datas);
				
				Result<PKResultList> res = new Result<PKResultList>();
				res.setData(pkResultList);
				return res;
			}
		}
	}

}
