/*
 * Gathers Android helper functions used across the app. They cover dp/pixel conversion, phone and
 * email format checks, keyboard and focus control, package version and metadata lookup, permission
 * and network checks, launching the image pager and login screens, and reading theme attributes.
 * Many take a Context from the caller, while the permission, network, device and channel helpers
 * use the application-wide context from MyApplation.getContext() instead. The only shared mutable
 * state is lastClickTime, which isFastClick reads and writes under the class lock.
 */
package com.zalremex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zalremex.R;
import com.zalremex.activity.LoginActivity;
import com.zalremex.applation.MyApplation;
import com.zalremex.showbigimage.ImagePagerActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {

    /**
     * Holds the time of the last accepted click, and only isFastClick updates it.
     */
    private static long lastClickTime = 0;

    // Returns true when called again within 500 ms of the last accepted click
    public static synchronized boolean isFastClick() {
        // A rejected click does not move the timestamp. For example, clicks at 0, 300 and 600 ms
        // are accepted, rejected and accepted, since 600 - 0 >= 500.
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    // Deliberately throws a NullPointerException
    public static void causeNullPointer() {
        String s = null;


        System.out.println(s.length());

    }

    public static boolean isSocialAction(String title) {
        // The literals are the receivers of equals, so a null title simply returns false.
        return "comment#zalremex".equals(title) || "playscore#zalremex".equals(title)
                || "guanzhu#zalremex".equals(title);
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values. For
        // example, at density 1.5, 3 dp gives 4.5 + 0.5, which is 5.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * The theme's primary text colour, black when the theme has none.
     */
    public static int getDefaultTextColor(Context context) {
        // The TypedArray is recycled once the colour has been read.
        TypedArray a = context.obtainStyledAttributes(new int[] { android.R.attr.textColorPrimary });
        int color = a.getColor(0, Color.BLACK);
        a.recycle();
        return color;
    }

    public static int pxToDp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // This is the inverse of dpToPx with the same rounding. For example, at density 2, 15 px
        // gives 7.5 + 0.5, which is 8.
        return (int) (px / scale + 0.5f);
    }

    public static int toPixels(Context context, float dp) {

        // Scales dp by the screen density, then truncates it to an int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());

    }

    public static int dipToPx(float dip, Resources res) {

        // Unlike dpToPx, this truncates without rounding. At density 1.5, 3 dp gives 4 here but 5
        // from dpToPx.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, res.getDisplayMetrics());

    }

    public static boolean isPhoneNumber(String phoneNumber) {
        // Checks only a leading '1' and a length of 11, and any characters are accepted after the
        // first. A null argument throws a NullPointerException.
        return phoneNumber.startsWith("1") && phoneNumber.length() == 11;
    }

    public static boolean isEmail(String email) {
        Pattern p = Pattern.compile("^[a-zA-Z0-9]*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        Matcher m = p.matcher(email);
        return m.matches();
    }

    public static void hideKeyboard(Context context) {
        if (context != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (inputMethodManager != null) {
                // The context must be an Activity, or the cast throws. Nothing is hidden when no
                // view has focus.
                Activity activity = (Activity) context;
                View focusedView = activity.getCurrentFocus();
                if (focusedView != null) {
                    inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    public static void toggleKeyboard(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Passes 0 as the show flags.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void doNothing(Context context){

    }

    public static void doNothingOnContext(Context context) {

    }

    public static int getScreenWidth(Context context) {
        // The width is in pixels, taken from the context's current display metrics.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        return   dm.widthPixels;
    }

    public static int getScreenHeight(Context context){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return   dm.heightPixels;
    }

    public static void sendMediaMountedBroadcast(Context context) {
        // Announces a media mount for the whole external storage root.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                Uri.parse("file://" + Environment.getExternalStorageDirectory())));
    }

    public static void scanMediaFile(Context context, String path) {
        // Asks the media scanner to index the one file at this path.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }

    public static void focusView(View jumpView) {
        // The view is made focusable first, because Android refuses focus requests on a view that
        // is not focusable.
        jumpView.setFocusable(true);
        jumpView.setFocusableInTouchMode(true);
        jumpView.requestFocus();
        jumpView.requestFocusFromTouch();
    }

    public static void printLog(String message) {
        System.out.println(message);
    }
    public static int getVersionCode(Context context) {
        // Stays 0 if the package lookup throws.
        int versionCode = 0;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
           versionCode= pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVersionName(Context context) {
        // Stays "" when the package is not found.
        String versionName = "";
        try {

            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceManufacturer() {
        // Returns "" unless READ_PHONE_STATE is granted. getDeviceModel returns the same model
        // field with no permission check.
        return hasPermission("android.permission.READ_PHONE_STATE") ? Build.MANUFACTURER : "";
    }

    public static String getPhoneModel() {
        return hasPermission("android.permission.READ_PHONE_STATE") ? Build.MODEL : "";
    }

    public static boolean hasPermission(String permission) {
        // The check is made against the app's own package.
        return MyApplation.getContext().getPackageManager().checkPermission(permission, MyApplation.getContext()
                .getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) MyApplation.getContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);

        // Returns false when there is no active network, or when that network is not available or
        // not connected.
        if (connectivity.getActiveNetworkInfo() == null
                || !connectivity.getActiveNetworkInfo().isAvailable() || !connectivity.getActiveNetworkInfo().isConnected()) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static void showSingleImage(String url,Context context) {
        List<String> urls = new ArrayList<>();
        // The single URL is wrapped in a one-element list for showImagePager.
        urls.add(url);
        showImagePager(urls, context,1);
    }

    public static void showImagePager(List<String> urls, Context context,int index) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        Bundle bundle = new Bundle();
        // The list is cast to Serializable, so callers must pass a serializable List such as
        // ArrayList, or this cast throws.
        bundle.putSerializable("image_urls", (Serializable) urls);
        intent.putExtras(bundle);
        intent.putExtra("image_index", index);
        context.startActivity(intent);
    }
    public static int[] getPlaceholderSize(View view) {
        // The view is ignored, and the size is always 200 by 300.
        return new int[] { 200, 300 };
    }
    public static String getUmengChannel() {
        String umengChannel = "";

        try {
            ApplicationInfo appInfo = MyApplation.getContext().getPackageManager()
                                              .getApplicationInfo(MyApplation.getContext().getPackageName(),
                                                      PackageManager.GET_META_DATA);
            // Bundle.getString returns null when the key is absent, and a NameNotFoundException
            // leaves the result as "".
            umengChannel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
        }

        return umengChannel;
    }

    public static void copyToClipboard(String content,Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(
                Context.CLIPBOARD_SERVICE);
        // The content is trimmed before it is stored, and a null content throws.
        clipboardManager.setText(content.trim());
    }

    public static String formatCount(int counts) {
        String text = "";

        // Counts above 100000 are shown in units of 万 using integer division. For example, 123456
        // becomes "12万", while exactly 100000 stays "100000".
        if (counts > 100000) {
            text = counts / 10000 + "万";
        } else {
            text += counts;
        }

        return text;
    }

    public static void doNothingWithString(Context context, String text) {

    }
    public static int dpToPxRounded(Context context, float dp) {

        float density = context.getResources().getDisplayMetrics().density;

        // Math.round rounds half up, so for positive dp this matches dpToPx.
        return Math.round(dp * density);
    }

    public static boolean isJellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static int getActionBarHeight(Context context) {
        TypedArray styledAttributes =
                context.getTheme().obtainStyledAttributes(new int[] { R.attr.actionBarSize });
        // Returns 0 when the theme does not define the attribute, and the array is recycled before
        // returning.
        int actionBarHeight = (int) styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();

        return actionBarHeight;
    }
    public static boolean checkLoginOrRedirect(Context context) {
        // A user id of 0 counts as not logged in. The login screen is started and false is
        // returned, so the caller should stop its action.
        if (UserUtils.getUserId() == 0) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            return false;
        }
        return true;
    }
    public static int getPrimaryColor(Context context) {
        TypedValue typedValue = new TypedValue();
        // References are resolved, so data holds the final colour value.
        context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        return typedValue.data;
    }
}
