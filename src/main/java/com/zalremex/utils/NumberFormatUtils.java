package com.zalremex.utils;

import java.text.DecimalFormat;

/**
 * Number texts, e.g. a similarity shown as a percentage value.
 */
public class NumberFormatUtils {

    /** The value as a whole number, e.g. 87. */
    public static String format(double value) {
        return new DecimalFormat("0").format(value);
    }

    public static String formatNumber(double value) {
        return format(value);
    }
}
