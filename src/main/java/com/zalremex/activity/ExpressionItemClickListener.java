/*
 * Handles taps on the expression grid in the chat input. The grid item's name selects a public
 * static field of SmileUtils by reflection, and that field's string is turned into smiley text and
 * appended to the input box. The delete item instead removes either a whole expression code or one
 * character just before the cursor.
 */
package com.zalremex.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zalremex.adapter.ExpressionAdapter;
import com.zalremex.utils.SmileUtils;

import java.lang.reflect.Field;

/**
 * 表情item点击listener
 * 
 */
class ExpressionItemClickListener implements AdapterView.OnItemClickListener {

	final ChatActivity activity;
	final ExpressionAdapter adapter;

	ExpressionItemClickListener(ChatActivity activity, ExpressionAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String filename = adapter.getItem(position);
		try {
			// Taps only change the text while the keyboard-mode button is not visible; otherwise
			// the click does nothing.
			if (activity.buttonSetModeKeyboard.getVisibility() != View.VISIBLE) {

				if (filename != "delete_expression") { // 不是删除键，显示表情
					// 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
					Class clz = Class.forName("com.zalremex.utils.SmileUtils");
					// The field is found by name, so the item names from the adapter must match
					// the public field names on SmileUtils exactly.
					Field field = clz.getField(filename);
					activity.mEditTextContent.append(SmileUtils.getSmiledText(
							activity, (String) field.get(null)));
				} else { // 删除文字或者表情
					if (!TextUtils.isEmpty(activity.mEditTextContent.getText())) {

						int selectionStart = activity.mEditTextContent
								.getSelectionStart();// 获取光标的位置
						// With the cursor at position 0 there is nothing before it to delete.
						if (selectionStart > 0) {
							String body = activity.mEditTextContent.getText()
									.toString();
							String tempStr = body.substring(0, selectionStart);
							// Looks for the last '[' before the cursor to find a possible
							// expression code. For example, with "ab[xy" and the cursor at 5, i is
							// 2 and cs is "[xy".
							int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
							if (i != -1) {
								CharSequence cs = tempStr.substring(i,
										selectionStart);
								// If SmileUtils recognizes cs as a key, the whole range from 2 to
								// 5 is removed in one step. Otherwise only the character at 4 is
								// removed.
								if (SmileUtils.containsKey(cs.toString()))
									activity.mEditTextContent.getEditableText()
											.delete(i, selectionStart);
								else
									activity.mEditTextContent.getEditableText()
											.delete(selectionStart - 1,
													selectionStart);
							} else {
								// If there is no '[' before the cursor, only the single character
								// before the cursor is deleted.
								activity.mEditTextContent.getEditableText()
										.delete(selectionStart - 1,
												selectionStart);
							}
						}
					}

				}
			}
		} catch (Exception e) {
		}

	}
}
