/*
 * Text watcher for a phone number field. On every change it shows or hides a delete icon and
 * reports emptiness to an optional listener. For a field tagged phone_num it also inserts spaces
 * as the number grows, so it reads in groups of 3, 4 and 4.
 */
package com.zalremex.interfaces;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.zalremex.R;

public class PhoneNumberWatcher implements TextWatcher{

	private EditText editText;
	/**
	 * Raw text length just before the latest edit, set in beforeTextChanged.
	 */
	private int beforeLength = 0;
	/**
	 * Trimmed length after the edit, updated only for fields tagged phone_num.
	 */
	private int currentLength = 0;
	private Context context;

	private ClearStateListener callback;

	public interface ClearStateListener {

		void onEmptyChanged(boolean isEmpty);

	}

	public PhoneNumberWatcher(EditText editText, Context context,ClearStateListener callback) {
		this.editText = editText;
		this.context = context;
		this.callback = callback;
	}

	/**
	 * Removes every space, giving back the bare digits.
	 */
	public String stripSpaces(String phoneNum) {
		return phoneNum.replace(" ", "");
	}

	@Override
	public void afterTextChanged(Editable e) {

		String sequence = e.toString().trim();
		if (sequence.length() > 0) {
			Drawable d = context.getResources().getDrawable(R.drawable.del);
			d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
			editText.setCompoundDrawables(null, null, d, null);

			if (callback != null)
				callback.onEmptyChanged(false);
		} else {
			editText.setCompoundDrawables(null, null, null, null);
			if (callback != null)
				callback.onEmptyChanged(true);
		}

		// Without the phone_num tag, currentLength stays 0 and never exceeds beforeLength, so no
		// spacing is applied.
		if ("phone_num".equals(editText.getTag()))
			currentLength = sequence.length();

		if (currentLength > beforeLength) {

			// The space goes before the last character. Example: typing a fourth digit turns 1381
			// into 138 1, and at nine characters 138 12345 becomes 138 1234 5.
			if (sequence.length() == 4) {

				sequence = new StringBuffer(sequence).insert(
						sequence.length() - 1, " ").toString();

				// setText fires this watcher again. The new length of 5 or 10 matches neither
				// case, so the nested call only refreshes the icon and the callback.
				editText.setText(sequence);
				// Keeps the cursor at the end after the text is replaced.
				editText.setSelection(editText.getText().length());

			} else if (sequence.length() == 9) {

				sequence = new StringBuffer(sequence).insert(
						sequence.length() - 1, " ").toString();
				editText.setText(sequence);
				editText.setSelection(editText.getText().length());

			}
		} else {
			if (sequence.startsWith(" ")) {
				sequence = new StringBuffer(sequence).delete(currentLength - 1,
						currentLength).toString();

				editText.setText(sequence);
				editText.setSelection(editText.getText().length());
			}
		}

	}

	@Override
	public void beforeTextChanged(CharSequence csq, int start,
			int beforeCount, int afterCount) {
		beforeLength = csq.length();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public ClearStateListener getCallback() {
		return callback;
	}

	public void setCallback(ClearStateListener callback) {
		this.callback = callback;
	}

}
