/*
 * Models a user and carries the account requests: phone and social login, register, verify-code
 * steps, password change, avatar upload and single-field profile updates. Every request reads its
 * inputs from this object's fields, so callers set them first. The two login calls go through
 * requestUser, which copies the returned profile into this object and passes it to
 * UserUtils.saveUser. The other calls only report NONE or an error code. The profile updates
 * identify the user by UserUtils.getUserId(), not by user_id.
 */
package com.zalremex.data;

import com.zalremex.data.result.ApiRequest;
import com.zalremex.data.result.Result;
import com.zalremex.data.result.StringResult;
import com.zalremex.model.ResultCode;
import com.zalremex.model.ResultStatus;
import com.zalremex.parser.SimpleResultParser;
import com.zalremex.parser.StringResultParser;
import com.zalremex.utils.BitmapUtils;
import com.zalremex.utils.UserUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 用户. Login, social login and register keep the returned user as the logged-in one (UserUtils).
 * Replies carrying a user hold it under "user".
 */
public class User implements Serializable {
    private static final String LOGIN_API = "userLogin.do";
    private static final String SOCIAL_LOGIN_API = "userSocialLogin.do";
    private static final String REGISTER_API = "userRegister.do";
    private static final String VERIFY_CELLPHONE_API = "verifyCellPhone.do";
    private static final String VERIFY_FIND_PASSWORD_CELLPHONE_API = "verifyFindPasswordCellPhone.do";
    private static final String CHECK_VERIFY_CODE_API = "checkVerifyCode.do";
    private static final String CHANGE_PASSWORD_API = "changeUserLoginPassword.do";
    private static final String UPLOAD_AVATAR_API = "upLoadAvatar.do";
    private static final String UPDATE_BIRTHDAY_API = "updateUserBirthday.do";
    private static final String UPDATE_ADDRESS_API = "updateUserAddress.do";
    private static final String UPDATE_NAME_API = "updateUserName.do";

    private int user_id;
    private String user_name = "";
    private String user_gender = "";
    private String user_avatar = "";
    private String user_address = "";
    private String user_birthday = "";
    private String user_chat_id = "";
    private String user_cellphone = "";
    private String user_password = "";
    private int user_charm;
    /**
     * Not copied by requestUser. It changes only through setGuanZhu or when Gson parses a reply
     * straight into a User.
     */
    private boolean guanZhu;
    private int guanzhu_count;
    private int my_guanzhu_count;
    private int receive_flower_count;
    private String social_user_id = "";
    private String social_user_name = "";
    private String social_type = "";

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_gender() {
        return user_gender;
    }

    public void setUser_gender(String user_gender) {
        this.user_gender = user_gender;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getUser_address() {
        return user_address;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
    }

    public String getUser_birthday() {
        return user_birthday;
    }

    public void setUser_birthday(String user_birthday) {
        this.user_birthday = user_birthday;
    }

    public String getUser_chat_id() {
        return user_chat_id;
    }

    public void setUser_cellphone(String user_cellphone) {
        this.user_cellphone = user_cellphone;
    }

    public void setUser_password(String user_password) {
        this.user_password = user_password;
    }

    public int getUser_charm() {
        return user_charm;
    }

    public boolean isGuanZhu() {
        return guanZhu;
    }

    public void setGuanZhu(boolean guanZhu) {
        this.guanZhu = guanZhu;
    }

    public int getGuanzhu_count() {
        return guanzhu_count;
    }

    public int getMy_guanzhu_count() {
        return my_guanzhu_count;
    }

    public int getReceive_flower_count() {
        return receive_flower_count;
    }

    public String getSocial_user_id() {
        return social_user_id;
    }

    public void setSocial_user_id(String social_user_id) {
        this.social_user_id = social_user_id;
    }

    public void setSocial_user_name(String social_user_name) {
        this.social_user_name = social_user_name;
    }

    public void setSocial_type(String social_type) {
        this.social_type = social_type;
    }

    /** Sends params to api; on success copies the returned "user" in and keeps it as the logged-in user. */
    private ResultCode requestUser(String api, HashMap<String, Object> params) {
        // The reply's "user" value comes back as raw JSON text. Gson parses it into a temporary
        // User before its fields are copied here.
        Result<?> res = ApiRequest.request(api, params, new StringResultParser("user"));
        if (res.getStatus() != ResultStatus.SUCC) {
            return res.getErr();
        }
        User user = new Gson().fromJson(((StringResult) res).getStr(), User.class);
        // Fields are copied one by one so that this instance, which callers already hold, takes
        // the server's values. user_cellphone, user_password, guanZhu and the social_* fields are
        // not copied and keep what the caller set.
        user_id = user.user_id;
        user_name = user.user_name;
        user_gender = user.user_gender;
        user_avatar = user.user_avatar;
        user_address = user.user_address;
        user_birthday = user.user_birthday;
        user_chat_id = user.user_chat_id;
        user_charm = user.user_charm;
        guanzhu_count = user.guanzhu_count;
        my_guanzhu_count = user.my_guanzhu_count;
        receive_flower_count = user.receive_flower_count;
        // Called only after the copy, so the saved object carries the server's user_id. A failed
        // reply returns above and saves nothing.
        UserUtils.saveUser(this);
        return ResultCode.NONE;
    }

    /**
     * For replies with no data. No field is changed either way.
     */
    private ResultCode requestSimple(String api, HashMap<String, Object> params) {
        Result<?> res = ApiRequest.request(api, params, new SimpleResultParser());
        return res.getStatus() == ResultStatus.SUCC ? ResultCode.NONE : res.getErr();
    }

    /** 手机号登录: user_cellphone, user_password. */
    public ResultCode userLogin() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_cellphone", user_cellphone);
        params.put("user_password", user_password);
        return requestUser(LOGIN_API, params);
    }

    /** 第三方登录: the account is made on first use from the social profile. */
    public ResultCode userSocialLogin() {
        // All social and profile fields are sent on every call; unset ones go as their
        // empty-string defaults.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("social_type", social_type);
        params.put("social_user_id", social_user_id);
        params.put("social_user_name", social_user_name);
        params.put("user_name", user_name);
        params.put("user_avatar", user_avatar);
        params.put("user_gender", user_gender);
        params.put("user_address", user_address);
        params.put("user_birthday", user_birthday);
        return requestUser(SOCIAL_LOGIN_API, params);
    }

    /** 注册: cellphone (checked by its verify code), password, gender, address; the user logs in after. */
    public ResultCode userRegister() {
        // Uses requestSimple, so a successful register neither fills user_id nor calls
        // UserUtils.saveUser. Only the login calls do that.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_cellphone", user_cellphone);
        params.put("user_password", user_password);
        params.put("user_gender", user_gender);
        params.put("user_address", user_address);
        params.put("user_name", user_name);
        return requestSimple(REGISTER_API, params);
    }

    /** 注册时发送验证码: USER_ALREADY_EXIST when the phone has an account. */
    public ResultCode vefifyCellPhone() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Only user_cellphone is sent. The error code from the reply is returned unchanged.
        params.put("user_cellphone", user_cellphone);
        return requestSimple(VERIFY_CELLPHONE_API, params);
    }

    /** 找回密码时发送验证码: NOT_EXIST_USER when the phone has no account. */
    public ResultCode vefifyFindPasswordCellPhone() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_cellphone", user_cellphone);
        return requestSimple(VERIFY_FIND_PASSWORD_CELLPHONE_API, params);
    }

    /** 校验验证码: SMS_CODE_ERR when it is not the code last sent to the phone. */
    public ResultCode checkVerifyCode(String verifyCode) {
        // verifyCode is passed in, not stored on the object, and success leaves every field
        // unchanged.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_cellphone", user_cellphone);
        params.put("verify_code", verifyCode);
        return requestSimple(CHECK_VERIFY_CODE_API, params);
    }

    /** 修改密码: user_cellphone, new user_password. */
    public ResultCode changeUserLoginPassword() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Identifies the account by user_cellphone, not by user_id or UserUtils.getUserId().
        params.put("user_cellphone", user_cellphone);
        params.put("user_password", user_password);
        return requestSimple(CHANGE_PASSWORD_API, params);
    }

    /** 上传头像: user_avatar holds the local file; on success it holds the served url. */
    public ResultCode upLoadAvatar() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", UserUtils.getUserId());
        // BitmapUtils.getFile reads user_avatar while it still holds the local path, before it is
        // replaced by the served value below.
        Result<?> res = ApiRequest.requestWithFile(UPLOAD_AVATAR_API, params,
                BitmapUtils.getFile(user_avatar), new StringResultParser("user_avatar"));
        if (res.getStatus() != ResultStatus.SUCC) {
            return res.getErr();
        }
        // Only this object's user_avatar changes. UserUtils.saveUser is not called here.
        user_avatar = ((StringResult) res).getStr();
        return ResultCode.NONE;
    }

    public ResultCode updateUserBirthday() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Sends this object's user_birthday for the id from UserUtils.getUserId(). The user_id
        // field is not used.
        params.put("user_id", UserUtils.getUserId());
        params.put("user_birthday", user_birthday);
        return requestSimple(UPDATE_BIRTHDAY_API, params);
    }

    public ResultCode updateUserAddress() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", UserUtils.getUserId());
        // Sends only user_address. On success this object already holds the new value, because the
        // caller set it before the call.
        params.put("user_address", user_address);
        return requestSimple(UPDATE_ADDRESS_API, params);
    }

    public ResultCode updateUserName() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", UserUtils.getUserId());
        // Sends only user_name, keyed by UserUtils.getUserId().
        params.put("user_name", user_name);
        return requestSimple(UPDATE_NAME_API, params);
    }
}
