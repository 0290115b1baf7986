/*
 * Callback that reports either a chosen User or a chosen index.
 */
package com.zalremex.interfaces;

import com.zalremex.data.User;

public interface UserCallback {

	void onUserSelected(User user);

	void onIndexSelected(int index);
}
