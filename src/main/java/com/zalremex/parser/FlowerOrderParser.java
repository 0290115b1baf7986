/*
 * Turns a response holding a "lists" array into one FlowerOrder wrapper. Its flowerOrders list
 * holds each element mapped by Gson, except entries that map to null or carry no user.
 */
package com.zalremex.parser;

import com.zalremex.data.FlowerOrder;
import com.zalremex.data.result.Result;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FlowerOrderParser implements ResponseParser {

	@Override
	public Result<FlowerOrder> parse(JSONObject jsonObject) throws Exception {

		if (jsonObject == null) {
			return Result.defContentErrorResult();
		} else {
			// A missing or non-array "lists" key makes getJSONArray throw JSONException, which
			// leaves parse through its throws clause.
			JSONArray result = jsonObject.getJSONArray("lists");
			if (result == null) {
				return Result.defContentErrorResult();
			} else {
				List<FlowerOrder> lists = new ArrayList<FlowerOrder>();
				for (int i = 0; i < result.length(); i++) {
					// A non-object element fails this cast with ClassCastException.
					JSONObject tempObj = (JSONObject) result.opt(i);
					Gson gson = new Gson();
					FlowerOrder  order = gson.fromJson(tempObj.toString(), FlowerOrder.class);
					if (order!=null&&order.getUser()!=null) {
						lists.add(order);
					}
				}
				FlowerOrder order = new FlowerOrder();
				order.setFlowerOrders(lists);
				Result<FlowerOrder> res = new Result<FlowerOrder>();
				res.setData(order);

				return res;
			}
		}
	}

}
