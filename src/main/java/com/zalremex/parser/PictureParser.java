/*
 * Turns a response holding a "picture" object into a Result wrapping a Picture. It reads the
 * picture's scalar fields, builds one Comment per element of the "comments" array, and attaches an
 * optional user to each comment and to the picture. Each user is read as text and parsed again.
 * The comments are sorted newest first through PictureCommentComparator before the Picture is
 * assembled. A null response yields the default content-error result; a missing or mistyped key
 * makes an org.json getter throw out of parse.
 */
package com.zalremex.parser;

import com.zalremex.data.Comment;
import com.zalremex.data.Picture;
import com.zalremex.data.User;
import com.zalremex.data.result.Result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：图片详情解析类
 */
public class PictureParser implements ResponseParser {
	public PictureParser() {
	}

	@Override
	public Result<Picture> parse(JSONObject json) throws Exception {
		Result<Picture> result = null;
		// Only a null response is turned into an error result; every other malformed input
		// surfaces as an exception from the getters below.
		if (json == null) {
			result = Result.defContentErrorResult();
		} else {
			JSONObject data = json.getJSONObject("picture");
			int picture_id = data.getInt("picture_id");
			int publisher_id = data.getInt("publisher_id");
			String publisher_name = data.getString("publisher_name");
			String publisher_avatar = data.getString("publisher_avatar");
			String publish_time = data.getString("publish_time");
			String content = data.getString("content");
			String picture_image_url = data.getString("picture_image_url");
			int average_score = data.getInt("average_score");
			int score_number = data.getInt("score_number");
			JSONArray jsonArray = data.getJSONArray("comments");
			List<Comment> comments = new ArrayList<Comment>();
			for (int i = 0; i < jsonArray.length(); i++) {
				// Each element must be a JSON object; any other element fails this cast.
				JSONObject el = (JSONObject) jsonArray.opt(i);
				int comment_id = el.getInt("comment_id");
				int commentPublisher_id = el.getInt("publisher_id");
				String comment_time = el.getString("comment_time");
				String comment_content = el.getString("comment_content");
				String commentPublisher_name = el.getString("publisher_name");
				String commentPublisher_avatar = el
						.getString("publisher_avatar");
				String reply_someone_name = el.getString("reply_someone_name");
				int reply_someone_id = el.getInt("reply_someone_id");
				Comment comment = new Comment();
				comment.setComment_content(comment_content);
				comment.setComment_id(comment_id);
				comment.setComment_time(comment_time);
				comment.setPublisher_id(commentPublisher_id);
				// Comment entries are not read for a picture id; each one takes the enclosing
				// picture's id.
				comment.setPicture_id(picture_id);
				comment.setPublisher_avatar(commentPublisher_avatar);
				comment.setPublisher_name(commentPublisher_name);
				comment.setReply_someone_name(reply_someone_name);
				comment.setReply_someone_id(reply_someone_id);
				// A User is always attached, even an empty one, so callers get a non-null user
				// when "user" is absent, empty or the text "null".
				User cp_user = new User();
				if (el.has("user")) {
					String user_str = el.getString("user");
					// new JSONObject would throw on empty text or on the text "null", so both are
					// skipped and the user stays empty.
					if (!"".equals(user_str) && !"null".equals(user_str)) {
						JSONObject cp_jb = new JSONObject(user_str);
						cp_user.setUser_id(cp_jb.getInt("user_id"));
						cp_user.setUser_name(cp_jb.getString("user_name"));
						cp_user.setUser_gender(cp_jb.getString("user_gender"));
						cp_user.setUser_avatar(cp_jb.getString("user_avatar"));
					}
				}
				comment.setUser(cp_user);
				comments.add(comment);
			}
			// comments排序
			sortComments(comments);
			User user = new User();
			if (data.has("user")) {
				String user_str = data.getString("user");
				if (!"".equals(user_str) && !"null".equals(user_str)) {
					JSONObject jb = new JSONObject(user_str);
					user.setUser_id(jb.getInt("user_id"));
					user.setUser_name(jb.getString("user_name"));
					user.setUser_gender(jb.getString("user_gender"));
					user.setUser_avatar(jb.getString("user_avatar"));
				}
			}
			Picture picture = new Picture();
			picture.setContent(content);
			picture.setUser(user);
			picture.setPicture_id(picture_id);
			picture.setPublish_time(publish_time);
			picture.setPublisher_avatar(publisher_avatar);
			picture.setPublisher_id(publisher_id);
			picture.setPublisher_name(publisher_name);
			picture.setPicture_image_url(picture_image_url);
			picture.setAverage_score(average_score);
			picture.setScore_number(score_number);
			picture.setComments(comments);
			result = new Result<Picture>();
			result.setData(picture);
		}
		return result;
	}

	/**
	 * Collections.sort is stable, so comments with equal times keep the order they had in the
	 * response array.
	 */
	private void sortComments(List<Comment> comments) {
		Collections.sort(comments, new PictureCommentComparator(this));
	}
}
