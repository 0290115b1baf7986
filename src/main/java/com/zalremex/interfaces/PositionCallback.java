/*
 * Callback that reports a single integer position.
 */
package com.zalremex.interfaces;

public interface PositionCallback {
	public void onPosition(int position);
}
