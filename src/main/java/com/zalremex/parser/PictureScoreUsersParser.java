/*
 * Builds a PictureScoreUserList from the "users" array, pairing each element's picture_score with
 * a User parsed from its nested "user" value. Users are built by hand from four keys, and entries
 * whose user is empty or null are skipped.
 */
package com.zalremex.parser;

import com.zalremex.data.PictureScore;
import com.zalremex.data.PictureScoreUserList;
import com.zalremex.data.User;
import com.zalremex.data.result.Result;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PictureScoreUsersParser implements ResponseParser {

	@Override
	public Result<PictureScoreUserList> parse(JSONObject jsonObject)
			throws Exception {

		if (jsonObject == null) {
			return Result.defContentErrorResult();
		} else {
			JSONArray result = jsonObject.getJSONArray("users");
			if (result == null) {
				return Result.defContentErrorResult();
			} else {
				List<PictureScore> scores = new ArrayList<PictureScore>();
				for (int i = 0; i < result.length(); i++) {
					JSONObject tempObj = (JSONObject) result.opt(i);
					int pictureScore = tempObj.getInt("picture_score");
					PictureScore ps = new PictureScore();
					ps.setPicture_score(pictureScore);
					// getString yields a nested object as JSON text and a JSON null as the text
					// "null", which the check below treats like an empty value.
					String userString = tempObj.getString("user");
					if (!"".equals(userString) && !"null".equals(userString)) {

						// The text is parsed again; each of the four keys must be present, or
						// JSONException fails the whole parse.
						JSONObject userInfo = new JSONObject(userString);
						User user = new User();
						user.setUser_id(userInfo.getInt("user_id"));
						user.setUser_name(userInfo.getString("user_name"));
						user.setUser_gender(userInfo.getString("user_gender"));
						user.setUser_avatar(userInfo.getString("user_avatar"));
						ps.setUser(user);
						scores.add(ps);
					}
				}

				PictureScoreUserList lists = new PictureScoreUserList();
				lists.setLists(scores);

				Result<PictureScoreUserList> res = new Result<PictureScoreUserList>();
				res.setData(lists);

				return res;

			}
		}

	}

}
