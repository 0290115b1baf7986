/*
 * Drawer toggle for MainActivity's toolbar that sets the title to the app name each time the
 * drawer finishes opening or closing.
 */
package com.zalremex.activity;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.zalremex.R;

class MainDrawerToggle extends ActionBarDrawerToggle {
    final MainActivity activity;

    /**
     * mainActivity receives the setTitle calls. hostActivity is handed only to ActionBarDrawerToggle,
     * along with the toolbar and the description resources.
     */
    MainDrawerToggle(MainActivity mainActivity,Activity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        // The superclass ties the toggle icon to drawerLayout and toolbar, using hostActivity and
        // the two description strings.
        super(hostActivity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.activity = mainActivity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Calling super first lets the toggle update its own state before the title changes.
        super.onDrawerOpened(drawerView);
        activity.setTitle(activity.getString(R.string.app_name));
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        // Both callbacks set the same title, so the app name shows after either move.
        activity.setTitle(activity.getString(R.string.app_name));
    }
}
