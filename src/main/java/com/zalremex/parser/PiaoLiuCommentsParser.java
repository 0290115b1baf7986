/*
 * Builds a PiaoLiuBottleCommentsList from the "comments" array of a response. Each element is
 * mapped with Gson, and only comments that map to non-null and have a commenter are kept.
 */
package com.zalremex.parser;

import com.zalremex.data.PiaoLiuBottleComment;
import com.zalremex.data.PiaoLiuBottleCommentsList;
import com.zalremex.data.result.Result;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PiaoLiuCommentsParser implements ResponseParser{

	@Override
	public Result<PiaoLiuBottleCommentsList> parse(JSONObject jsonObject) throws Exception {
		if (jsonObject == null) {
			return Result.defContentErrorResult();
		} else {
			// An absent or non-array "comments" key throws JSONException out of parse.
			JSONArray result = jsonObject.getJSONArray("comments");
			if (result == null) {
				return Result.defContentErrorResult();
			} else {
				List<PiaoLiuBottleComment> lists = new ArrayList<PiaoLiuBottleComment>();
				for (int i = 0; i < result.length(); i++) {
					JSONObject tempObj = (JSONObject) result.opt(i);
					Gson gson = new Gson();
					PiaoLiuBottleComment comment = gson.fromJson(tempObj
							.toString(), PiaoLiuBottleComment.class);
					// Dropped elements shrink the list silently, so its size can be below the
					// array length; e.g. three elements, one lacking a commenter, give two
					// comments.
					if (comment !=null && comment.getCommenter()!=null) {
						lists.add(comment);
					}
				}
				PiaoLiuBottleCommentsList commentsList = new PiaoLiuBottleCommentsList();
				commentsList.setPiaoLiuBottleComments(lists);
				Result<PiaoLiuBottleCommentsList> res =new Result<PiaoLiuBottleCommentsList>();
				res.setData(commentsList);
				return res;
			}
		}
	}

}
