package com.zalremex.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Tints the status bar with a drawable: a view as tall as the status bar at the top of the window,
 * under a translucent status bar. One such view per window, shared by every helper of the activity.
 */
public class StatusBarTintHelper {

	private static final String TAG = "status_bar_tint";

	private final Window window;
	private View tintView;

	public StatusBarTintHelper(Activity activity) {
		window = activity.getWindow();
		ViewGroup decor = (ViewGroup) window.getDecorView();
		tintView = decor.findViewWithTag(TAG);
		if (tintView == null) {
			tintView = new StatusBarView(activity);
			tintView.setTag(TAG);
			tintView.setVisibility(View.GONE);
			int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
			int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
			lp.gravity = Gravity.TOP;
			decor.addView(tintView, lp);
		}
	}

	public void setTintEnabled(boolean enabled) {
		if (enabled) {
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setTintDrawable(Drawable drawable) {
		tintView.setBackground(drawable);
	}
}
