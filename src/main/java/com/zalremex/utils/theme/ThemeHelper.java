/*
 * Applies the user's saved theme colour to an activity. The index stored by UserUtils is turned
 * into a ThemeColor, that colour is mapped to a style resource, and the style is set on the
 * activity. Activity.setTheme only affects views created afterwards, so applyTheme belongs before
 * the activity inflates its content view.
 */
package com.zalremex.utils.theme;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.zalremex.R;
import com.zalremex.utils.UserUtils;

/**
 * 更换主题工具类
 */
public class ThemeHelper {


    /**
     * 设置主题
     */
    public static void setThemeColor(Activity activity, ThemeColor theme) {
        // A null activity is ignored silently; a null theme would throw a NullPointerException at
        // the switch.
        if (activity == null) return;
        int themeId;
        switch (theme) {
            case TEAL:
                themeId = R.style.Custom_TealTheme;
                break;
            case RED:
                themeId = R.style.Custom_RedTheme;
                break;
            case PINK:
                themeId = R.style.Custom_PinkTheme;
                break;
            case PURPLE:
                themeId = R.style.Custom_PurpleTheme;
                break;
            case INDIGO:
                themeId = R.style.Custom_IndigoTheme;
                break;
            case CYAN:
                themeId = R.style.Custom_CyanTheme;
                break;
            case THEME13:
                themeId = R.style.Custom_Theme_13;
                break;
            case GREEN:
                themeId = R.style.Custom_GreenTheme;
                break;
            case ORANGE:
                themeId = R.style.Custom_OrangeTheme;
                break;
            case BLUE:
                themeId = R.style.Custom_BlueTheme;
                break;
            case BROWN:
                themeId = R.style.Custom_BrownTheme;
                break;
            case GREY:
                themeId = R.style.Custom_GreyTheme;
                break;
            // Every current constant has its own case, so this branch only runs for constants
            // added later; it uses the blue style.
            default:
                themeId = R.style.Custom_BlueTheme;
                break;
        }
        Log.i("theme_value---",theme.getIndex()+"");
        activity.setTheme(themeId);
    }

    /**
     * 应用主题
     */
    public static void applyTheme(Activity activity) {
        // The stored index is read again on every call, so nothing is kept between activities.
        setThemeColor(activity, getCurrentTheme(activity));
    }

    /**
     * 获取应用当前主题
     */
    public static ThemeColor getCurrentTheme(Context context) {
        return ThemeColor.fromIndex(UserUtils.getThemeIndex());
    }

}
