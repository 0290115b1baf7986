package com.zalremex.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Expressions: each public static String field is named after its drawable and holds the key
 * written in the text, e.g. ee_1 = "[微笑]". getSmiledText shows each key as its picture.
 */
public class SmileUtils {

	public static final String ee_1 = "[微笑]";
	public static final String ee_2 = "[撇嘴]";
	public static final String ee_3 = "[色]";
	public static final String ee_4 = "[发呆]";
	public static final String ee_5 = "[得意]";
	public static final String ee_6 = "[流泪]";
	public static final String ee_7 = "[害羞]";
	public static final String ee_8 = "[闭嘴]";
	public static final String ee_9 = "[睡]";
	public static final String ee_10 = "[大哭]";
	public static final String ee_11 = "[尴尬]";
	public static final String ee_12 = "[发怒]";
	public static final String ee_13 = "[调皮]";
	public static final String ee_14 = "[呲牙]";
	public static final String ee_15 = "[惊讶]";
	public static final String ee_16 = "[难过]";
	public static final String ee_17 = "[酷]";
	public static final String ee_18 = "[冷汗]";
	public static final String ee_19 = "[抓狂]";
	public static final String ee_20 = "[吐]";

	private static final Map<String, String> DRAWABLE_BY_KEY = new HashMap<String, String>();
	private static final Pattern KEY_PATTERN;

	static {
		StringBuilder regex = new StringBuilder();
		for (Field field : SmileUtils.class.getFields()) {
			if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
				try {
					String key = (String) field.get(null);
					DRAWABLE_BY_KEY.put(key, field.getName());
					if (regex.length() > 0) {
						regex.append('|');
					}
					regex.append(Pattern.quote(key));
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		KEY_PATTERN = Pattern.compile(regex.toString());
	}

	public static boolean containsKey(String key) {
		return DRAWABLE_BY_KEY.containsKey(key);
	}

	public static Spannable getSmiledText(Context context, CharSequence text) {
		Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
		Matcher matcher = KEY_PATTERN.matcher(text);
		while (matcher.find()) {
			int resId = context.getResources().getIdentifier(DRAWABLE_BY_KEY.get(matcher.group()), "drawable",
					context.getPackageName());
			spannable.setSpan(new ImageSpan(context, resId), matcher.start(), matcher.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}
}
