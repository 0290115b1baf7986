/*
 * Orders Comment objects by comment_time in descending order by comparing the second comment's
 * time against the first's.
 */
package com.zalremex.parser;

import com.zalremex.data.Comment;

import java.util.Comparator;

/**
 * 描述：Comment比较器 根据评论时间降序排列
 */
class CommentTimeComparator implements Comparator {
	final PictureParser parser;

	CommentTimeComparator(PictureParser parser) {
		this.parser = parser;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		// Each raw Object is cast to Comment before comparing, so only lists of Comment can be
		// sorted with it.
		return compareCommentTime((Comment) lhs, (Comment) rhs);
	}

	public int compareCommentTime(Comment data1, Comment data2) {
		return data2.getComment_time()
				.compareTo(data1.getComment_time());
	}
}
