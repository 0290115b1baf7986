/*
 * Result codes with two lookups built once in the static block. BY_NAME maps each constant's name
 * to the constant, and MESSAGES maps some names to user-facing text. fromName turns a string into
 * a code, falling back to UNKOWN. getMessage gives a code's text or a generic failure message.
 */
package com.zalremex.model;

import java.util.HashMap;
import java.util.Map;

public enum ResultCode {

	NONE, INVALID, UNKOWN,

    // 登陆错误
    NOT_EXIST_USER, USER_ALREADY_EXIST, WRONG_PASSWORD,
    //网络错误
    NETWORK_ERROR,

    //短信验证码错误
    SMS_CODE_ERR, INVALID_REQUEST,

    //被封账户
    INVALID_ACCOUNT,

    ALREADY_FISHED_BOTTLE;

	public static Map<String, ResultCode> BY_NAME = new HashMap<>();
    public static Map<String, String> MESSAGES = new HashMap<>();

    static {
		// Runs after every constant exists, so values() is complete.
		ResultCode[] codes = ResultCode.values();
		for (ResultCode code : codes) {
			BY_NAME.put(code.name(), code);
		}
        MESSAGES.put("NOT_EXIST_USER", "用户不存在");
        MESSAGES.put("USER_ALREADY_EXIST", "用户已存在");
        MESSAGES.put("WRONG_PASSWORD", "密码不正确");
        MESSAGES.put("NETWORK_ERROR", "网络错误,请检查网络");
        MESSAGES.put("SMS_CODE_ERR", "验证码错误");
        MESSAGES.put("INVALID_REQUEST", "非法请求");
        MESSAGES.put("INVALID_ACCOUNT", "账户已被多次举报,已被禁止访问。请联系\"比颜值\"客服,QQ:10000000");
        MESSAGES.put("ALREADY_FISHED_BOTTLE", "啊哦，您的\"图聊\"对象被其他人抢走了，赶快在搜索一个吧");

	}

	public static ResultCode fromName(String name) {
		// Unknown or null names give UNKOWN.
		if (!BY_NAME.containsKey(name))
			return ResultCode.UNKOWN;
		return BY_NAME.get(name);
	}

    public static String getMessage(ResultCode code) {

        // toString equals the name here. NONE, INVALID and UNKOWN have no entry and get the
        // fallback.
        if(MESSAGES.containsKey(code.toString()))
            return MESSAGES.get(code.toString());
        return "操作失败";
    }
}
