/*
 * Both checks compare the clock with one stored time in the same way, and show picks one of two
 * dialog fragments by the bottle's target value.
 */
package com.zalremex.utils;

import android.support.v4.app.FragmentManager;

import com.zalremex.data.PiaoLiuPing;
import com.zalremex.popwindow.ShowPiaoLiuPingDialog;
import com.zalremex.popwindow.ShowPiaoLiuPingOfManyDialog;

/**
 * Opens a bottle, and tells whether the twenty minutes after the tenth pick or search are over.
 */
public class BottleDialogHelper {

	private static final long WAIT_MILLIS = 20 * 60 * 1000L;

	/** lastPickTime: when the tenth pick was made, 0 if never. */
	public static boolean canPick(long lastPickTime) {
		// With 0 the difference is the whole clock value, so true; a pick made 15 minutes ago
		// gives 900000 ms, under 1200000, so false.
		return System.currentTimeMillis() - lastPickTime >= WAIT_MILLIS;
	}

	/** lastSearchTime: when the tenth search was made, 0 if never. */
	public static boolean isSearchAllowed(long lastSearchTime) {
		return System.currentTimeMillis() - lastSearchTime >= WAIT_MILLIS;
	}

	/** A many-person bottle (target 1) opens with its comments, a single-person one with its thread. */
	public static void show(FragmentManager fragmentManager, PiaoLiuPing bottle) {
		// Any target other than 1 opens the single-person dialog.
		if (bottle.getBottle_target() == 1) {
			ShowPiaoLiuPingOfManyDialog.newInstance(bottle).show(fragmentManager, "bottle_of_many");
		} else {
			ShowPiaoLiuPingDialog.newInstance(bottle).show(fragmentManager, "bottle");
		}
	}
}
