/*
 * Keeps MainActivity in step with the page the ViewPager selects. It updates both adapters'
 * selection, currentPage, the floating button's icon and visibility, and the two side tab icons.
 */
package com.zalremex.activity;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.zalremex.R;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    MainPageChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Log.i("current_page------", position + "");
        // Both adapters get the same position so the tab highlight and the page state agree.
        // currentPage is stored before the branches below read it.
        activity.tabAdapter.setSelectedPosition(position);//选择了那个就为那个设置选择状态
        activity.mainAdapter.setSelectedPosition(position);
        activity.currentPage = position;
        // Page 2 shows the fab with the PK icon and hides both icons. Page 3 hides the fab and
        // shows only the right icon, and page 4 shows only the left icon. Page 5 hides all three.
        if (activity.currentPage == 2) {
            activity.fabButton.setImageResource(R.drawable.icon_pk);
            activity.fabButton.setVisibility(View.VISIBLE);
            activity.tabIconLeft.setVisibility(View.INVISIBLE);
            activity.tabIconRight.setVisibility(View.INVISIBLE);
        } else if (activity.currentPage == 3) {
            // GONE, unlike INVISIBLE, also frees the fab's space in the layout.
            activity.fabButton.setVisibility(View.GONE);
            activity.tabIconLeft.setVisibility(View.INVISIBLE);
            activity.tabIconRight.setVisibility(View.VISIBLE);
        } else if (activity.currentPage == 4) {
            activity.fabButton.setVisibility(View.GONE);
            activity.tabIconLeft.setVisibility(View.VISIBLE);
            activity.tabIconRight.setVisibility(View.INVISIBLE);
        } else if (activity.currentPage == 5) {
            activity.fabButton.setVisibility(View.GONE);
            activity.tabIconLeft.setVisibility(View.INVISIBLE);
            activity.tabIconRight.setVisibility(View.INVISIBLE);
        } else {
            // Any other page, such as 0 or 1, shows the fab with the add icon. Every branch sets
            // the visibility of all three views, so none carries over from the previous page.
            activity.tabIconLeft.setVisibility(View.INVISIBLE);
            activity.fabButton.setVisibility(View.VISIBLE);
            activity.tabIconRight.setVisibility(View.INVISIBLE);
            activity.fabButton.setImageResource(R.drawable.fab_add);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
