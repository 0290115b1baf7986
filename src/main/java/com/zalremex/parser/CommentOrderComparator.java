/*
 * Sorts Comment objects newest first by comparing their comment_time values in reverse, with data2
 * compared against data1; the stored parser is kept only as a field.
 */
package com.zalremex.parser;

import com.zalremex.data.Comment;

import java.util.Comparator;

/**
 * 描述：Comment比较器 根据评论时间降序排列
 */
class CommentOrderComparator implements Comparator {
	final PictureParser parser;

	CommentOrderComparator(PictureParser parser) {
		this.parser = parser;
	}

	/**
	 * Casts both arguments to Comment, so a list holding any other type fails with
	 * ClassCastException during sorting.
	 */
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareCommentTime((Comment) lhs, (Comment) rhs);
	}

	public int compareCommentTime(Comment data1, Comment data2) {
		return data2.getComment_time()
				.compareTo(data1.getComment_time());
	}
}
