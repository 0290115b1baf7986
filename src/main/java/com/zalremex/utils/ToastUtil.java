/*
 * Shows toasts centred on screen, using the application context from MyApplation, with a short
 * duration unless one is given.
 */
package com.zalremex.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.zalremex.applation.MyApplation;


public class ToastUtil {

	public static void showToast(String text, int duration) {
		Toast toast = Toast.makeText(MyApplation.getContext(), text, duration);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void showToast(String text) {
		showToast(text, Toast.LENGTH_SHORT);
	}


}
