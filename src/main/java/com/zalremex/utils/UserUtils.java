package com.zalremex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalremex.applation.MyApplation;
import com.zalremex.data.User;

/**
 * The logged-in user and the app's small saved settings, kept in SharedPreferences. Each value has
 * one key, whatever name a caller writes or reads it under.
 */
public class UserUtils {

    private static final String PREFS = "zalremex_user";

    private static final String USER_ID = "user_id";
    private static final String USER_NAME = "user_name";
    private static final String USER_AVATAR = "user_avatar";
    private static final String USER_GENDER = "user_gender";
    private static final String USER_ADDRESS = "user_address";
    private static final String USER_BIRTHDAY = "user_birthday";
    private static final String USER_CHAT_ID = "user_chat_id";
    private static final String USER_PHONE = "user_phone";
    private static final String USER_PASSWORD = "user_password";
    private static final String FLOWER_COUNT = "flower_count";
    private static final String GUANZHU_COUNT = "guanzhu_count";
    private static final String MY_GUANZHU_COUNT = "my_guanzhu_count";
    private static final String LAST_PICK_TIME = "last_pick_time";
    private static final String THROW_COUNT = "throw_count";
    private static final String LAST_SEARCH_TIME = "last_search_time";
    private static final String SEARCH_COUNT = "search_count";
    private static final String THEME_INDEX = "theme_index";
    private static final String APK_DOWNLOAD_ID = "apk_download_id";
    private static final String REQUEST_TIME = "request_time";
    private static final String HAS_NEW_VERSION = "has_new_version";
    private static final String HIGHLIGHT_SHOWN = "highlight_shown";
    private static final String PK_DIALOG_SHOWN = "pk_dialog_shown";
    private static final String RATING_DIALOG_SHOWN = "rating_dialog_shown";
    private static final String SHOW_PK_TIP = "show_pk_tip";

    private static SharedPreferences prefs() {
        return MyApplation.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String str(String key) {
        return prefs().getString(key, "");
    }

    private static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    private static void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    private static void put(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    private static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /** Keeps the user a login, social login or register returned as the logged-in user. */
    public static void saveUser(User user) {
        prefs().edit().putInt(USER_ID, user.getUser_id())
                .putString(USER_NAME, user.getUser_name())
                .putString(USER_AVATAR, user.getUser_avatar())
                .putString(USER_GENDER, user.getUser_gender())
                .putString(USER_ADDRESS, user.getUser_address())
                .putString(USER_BIRTHDAY, user.getUser_birthday())
                .putString(USER_CHAT_ID, user.getUser_chat_id())
                .putInt(FLOWER_COUNT, user.getReceive_flower_count())
                .putInt(GUANZHU_COUNT, user.getGuanzhu_count())
                .putInt(MY_GUANZHU_COUNT, user.getMy_guanzhu_count())
                .apply();
    }

    /** Logs out: forgets the user and its login; the app's own settings stay. */
    public static void clearUserInfo() {
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : new String[]{USER_ID, USER_NAME, USER_AVATAR, USER_GENDER, USER_ADDRESS, USER_BIRTHDAY,
                USER_CHAT_ID, USER_PHONE, USER_PASSWORD, FLOWER_COUNT, GUANZHU_COUNT, MY_GUANZHU_COUNT}) {
            editor.remove(key);
        }
        editor.apply();
    }

    public static int getUserId() {
        return prefs().getInt(USER_ID, 0);
    }

    public static String getCurrentUserId() {
        return String.valueOf(getUserId());
    }

    /** 1 when a user is logged in, 0 otherwise. */
    public static int getLoginState() {
        return getUserId() != 0 ? 1 : 0;
    }

    public static int getLoginStatus() {
        return getLoginState();
    }

    public static String getUserName() {
        return str(USER_NAME);
    }

    public static String getNickName() {
        return str(USER_NAME);
    }

    public static void setUserName(String name) {
        put(USER_NAME, name);
    }

    public static String getUserAvatar() {
        return str(USER_AVATAR);
    }

    public static void saveUserAvatar(String avatar) {
        put(USER_AVATAR, avatar);
    }

    public static String getGender() {
        return str(USER_GENDER);
    }

    public static String getUserGender() {
        return str(USER_GENDER);
    }

    public static String getAddress() {
        return str(USER_ADDRESS);
    }

    public static void saveUserAddress(String address) {
        put(USER_ADDRESS, address);
    }

    public static String getBirthday() {
        return str(USER_BIRTHDAY);
    }

    public static void saveUserBirthday(String birthday) {
        put(USER_BIRTHDAY, birthday);
    }

    /** The user's chat account, the receipt of the bottle messages shown as received. */
    public static String getUserChatId() {
        return str(USER_CHAT_ID);
    }

    public static String getReceipt() {
        return str(USER_CHAT_ID);
    }

    public static String getUserPhone() {
        return str(USER_PHONE);
    }

    public static void saveUserPhone(String phone) {
        put(USER_PHONE, phone);
    }

    public static String getUserPassword() {
        return str(USER_PASSWORD);
    }

    public static void saveUserPassword(String password) {
        put(USER_PASSWORD, password);
    }

    /** The saved (hashed) login credential. */
    public static String getUserToken() {
        return str(USER_PASSWORD);
    }

    public static int getFlowerCount() {
        return prefs().getInt(FLOWER_COUNT, 0);
    }

    public static void setFlowerCount(int count) {
        put(FLOWER_COUNT, count);
    }

    public static int getGuanzhuCount() {
        return prefs().getInt(GUANZHU_COUNT, 0);
    }

    public static void setGuanzhuCount(int count) {
        put(GUANZHU_COUNT, count);
    }

    public static int getGuanZhuCount() {
        return getGuanzhuCount();
    }

    public static void setGuanZhuCount(int count) {
        setGuanzhuCount(count);
    }

    public static int getMyGuanzhuCount() {
        return prefs().getInt(MY_GUANZHU_COUNT, 0);
    }

    public static void setMyGuanzhuCount(int count) {
        put(MY_GUANZHU_COUNT, count);
    }

    /** Time the throw/pick limit was reached. */
    public static long getLastPickTime() {
        return prefs().getLong(LAST_PICK_TIME, 0);
    }

    public static void setLastThrowTime(long time) {
        put(LAST_PICK_TIME, time);
    }

    public static int getThrowCount() {
        return prefs().getInt(THROW_COUNT, 0);
    }

    public static void setThrowCount(int count) {
        put(THROW_COUNT, count);
    }

    /** Time the search limit was reached. */
    public static long getLastSearchTime() {
        return prefs().getLong(LAST_SEARCH_TIME, 0);
    }

    public static void setSearchLimitTime(long time) {
        put(LAST_SEARCH_TIME, time);
    }

    public static int getSearchCount() {
        return prefs().getInt(SEARCH_COUNT, 0);
    }

    public static void setSearchCount(int count) {
        put(SEARCH_COUNT, count);
    }

    public static int getThemeIndex() {
        return prefs().getInt(THEME_INDEX, 0);
    }

    public static long getApkDownloadId() {
        return prefs().getLong(APK_DOWNLOAD_ID, -1);
    }

    public static void saveDownloadId(long id) {
        put(APK_DOWNLOAD_ID, id);
    }

    public static void saveRequestTime(long time) {
        put(REQUEST_TIME, time);
    }

    public static void setHasNewVersion(boolean has) {
        put(HAS_NEW_VERSION, has);
    }

    public static boolean isHighlightShown() {
        return prefs().getBoolean(HIGHLIGHT_SHOWN, false);
    }

    public static void setHighlightShown(boolean shown) {
        put(HIGHLIGHT_SHOWN, shown);
    }

    public static void setPkDialogShown(boolean shown) {
        put(PK_DIALOG_SHOWN, shown);
    }

    public static void setRatingDialogShown(boolean shown) {
        put(RATING_DIALOG_SHOWN, shown);
    }

    public static void setShowPkTip(boolean show) {
        put(SHOW_PK_TIP, show);
    }
}
