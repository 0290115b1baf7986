/*
 * Builds a PictureCommentsList from the "comments" array, mapping each element to a Comment with
 * Gson and keeping only those with a user.
 */
package com.zalremex.parser;

import com.zalremex.data.Comment;
import com.zalremex.data.PictureCommentsList;
import com.zalremex.data.result.Result;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PictureCommentsParser implements ResponseParser {

	@Override
	public Result<PictureCommentsList> parse(JSONObject jsonObject)
			throws Exception {

		if (jsonObject == null) {
			return Result.defContentErrorResult();
		} else {
			// An absent or non-array "comments" key throws JSONException out of parse.
			JSONArray result = jsonObject.getJSONArray("comments");
			if (result == null) {
				return Result.defContentErrorResult();
			} else {
				List<Comment> lists = new ArrayList<Comment>();
				for (int i = 0; i < result.length(); i++) {
					JSONObject tempObj = (JSONObject) result.opt(i);
					Gson gson = new Gson();
					Comment comment = gson.fromJson(tempObj.toString(),
							Comment.class);
					// Comments lacking a user are dropped rather than failing the parse, e.g. an
					// element whose user field Gson leaves null.
					if(comment!=null && comment.getUser()!=null){
						lists.add(comment);
					}
					
				}

				PictureCommentsList data = new PictureCommentsList();
				data.setLists(lists);

				Result<PictureCommentsList> res = new Result<PictureCommentsList>();
				res.setData(data);
				return res;
			}
		}

	}
}
