/*
 * Builds a GuanZhuUserList from the "users" array of a response, copying five fields of each
 * element into a new User by hand rather than through Gson.
 */
package com.zalremex.parser;

import com.zalremex.data.GuanZhuUserList;
import com.zalremex.data.User;
import com.zalremex.data.result.Result;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuanZhuUsersParser implements ResponseParser {

	@Override
	public Result<GuanZhuUserList> parse(JSONObject jsonObject)
			throws Exception {

		if (jsonObject == null) {
			return Result.defContentErrorResult();
		} else {
			// An absent or non-array "users" key throws JSONException out of parse.
			JSONArray result = jsonObject.getJSONArray("users");
			if (result == null) {
				return Result.defContentErrorResult();
			} else {
				List<User> lists = new ArrayList<User>();
				for (int i = 0; i < result.length(); i++) {
					JSONObject tempObj = (JSONObject) result.opt(i);
					// Every element must have all five keys. A missing one makes getInt or
					// getString throw, which fails the whole parse rather than skipping that user.
					// getString turns non-string values, such as numbers, into text.
					int userId = tempObj.getInt("user_id");
					String userName = tempObj.getString("user_name");
					String userAvatar = tempObj.getString("user_avatar");
					String userAddress = tempObj.getString("user_address");
					String userGender = tempObj.getString("user_gender");
					User user = new User();
					user.setUser_address(userAddress);
					user.setUser_avatar(userAvatar);
					user.setUser_id(userId);
					user.setUser_name(userName);
					user.setUser_gender(userGender);
					lists.add(user);
				}
				
				GuanZhuUserList users = new GuanZhuUserList();
				users.setLists(lists);
				
				Result<GuanZhuUserList> res =new Result<GuanZhuUserList>();
				res.setData(users);
				return res;
			}
		}
	}

}
