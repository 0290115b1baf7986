/*
 * Orders the comments of a picture's detail newest first; PictureParser.sortComments passes itself
 * in and sorts the parsed list with it.
 */
package com.zalremex.parser;

import com.zalremex.data.Comment;

import java.util.Comparator;

/**
 * 描述：图片详情中 Comment比较器 根据评论时间降序排列
 */
class PictureCommentComparator implements Comparator {
	final PictureParser parser;

	PictureCommentComparator(PictureParser parser) {
		this.parser = parser;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareCommentTime((Comment) lhs, (Comment) rhs);
	}

	public int compareCommentTime(Comment data1, Comment data2) {
		// The operands are swapped: when data1's time compares below data2's, the result is
		// positive, so data1 sorts after data2.
		return data2.getComment_time()
				.compareTo(data1.getComment_time());
	}
}
