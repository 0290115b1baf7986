/*
 * Moves a FloatingActionButton in step with an AppBarLayout in the same CoordinatorLayout.
 * layoutDependsOn picks out app bar siblings, and each change to one shifts the FAB by its height
 * plus bottom margin, scaled by the bar's Y position divided by the action bar height.
 */
package com.zalremex.utils;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

@SuppressWarnings("rawtypes")
public class ScrollingFabBehavior extends CoordinatorLayout.Behavior {

    private int actionBarHeight;

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // The cast requires this behaviour to be attached only to FloatingActionButton views; any
        // other child throws ClassCastException.
        return dependsOnAppBar(parent, (FloatingActionButton) child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return updateFabTranslation(parent, (FloatingActionButton) child, dependency);
    }

    public ScrollingFabBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The action bar height is the divisor for the scroll ratio.
        actionBarHeight = CommonUtil.getActionBarHeight(context);
    }

    /**
     * This Behavior only depends on AppBarLayouts
     */
    public boolean dependsOnAppBar(CoordinatorLayout parent, FloatingActionButton fab,
                                   View view) {
    	return view instanceof AppBarLayout;
    }

    /**
     * Moves the FloatingActionButton to match the collapsing app bar.
     */
    
    public boolean updateFabTranslation(CoordinatorLayout parent, FloatingActionButton fab,
            View view) {
		if (view instanceof AppBarLayout){
		    // Example: a 56px FAB with a 16px margin gives 72. An app bar at y = -28 with
		    // actionBarHeight 56 gives scale -0.5 and a translation of +36, moving the FAB down.
		    int fabBottomMargin = ((CoordinatorLayout.LayoutParams) fab.getLayoutParams()).bottomMargin;
		    int fabHeight = fab.getHeight() + fabBottomMargin;
		    //目标view的Y坐标除以actionBarHeight即为向下滑动的比例
		    final float scale =  view.getY()/actionBarHeight;
		    Log.i("scol-----", -fabHeight*scale+"    "+fabBottomMargin+"   "+fabHeight);
		    fab.setTranslationY(-fabHeight*scale);
		}
		// Returns true even when the view is not an app bar and nothing moved.
		return true;
    }
}
