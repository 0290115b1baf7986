/*
 * Theme colours, each tied to a fixed integer index that is stored as the user's choice; fromIndex
 * scans the values for a matching index and falls back to ORANGE when none matches.
 */
package com.zalremex.utils.theme;

/**
 * 主题颜色
 */
public enum ThemeColor {

    TEAL(0),       //蓝绿色主题
    PINK(1),       //桃色主题
    PURPLE(2),     //紫罗兰主题
    THEME13(3),
    RED(4),        //红色主题
    CYAN(5),       //青蓝主题
    INDIGO(6),     //靛蓝主题
    GREEN(7),      //绿色主题
    ORANGE(8),     //橙色主题
    BLUE(9),       //蓝色主题
    BROWN(10),     //褐色主题
    GREY(11);      // 灰色主题

    private int colorIndex;

    private ThemeColor(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public int getIndex() {
        return colorIndex;
    }

    public static ThemeColor fromIndex(int index) {
        for (ThemeColor color : values()) {
            if (index == color.getIndex()) {
                return color;
            }
        }
        // An unknown stored index, such as 12 or -1, resolves to the default.
        return getDefault();
    }

    static ThemeColor getDefault() {
        return ORANGE;
    }

}
