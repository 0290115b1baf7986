/*
 * Builds button backgrounds from one colour. Each is a StateListDrawable that fills a shape with
 * the colour when not pressed and with a slightly darker copy when pressed. The oval,
 * rounded-rectangle and rectangle helpers differ only in the Shape they pass to
 * createStateDrawable.
 */
package com.zalremex.utils.theme;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;

/**
 * 按主题色生成带按下状态的背景
 */
public class ThemeDrawables {
    public ThemeDrawables() {
    }

    public static int darken(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Brightness (HSV value) is scaled by 0.9, e.g. 1.0 becomes 0.9, while hue and saturation
        // stay the same; HSVToColor returns a fully opaque colour.
        hsv[2] *= 0.9F;
        return Color.HSVToColor(hsv);
    }

    public static Drawable createStateDrawable(int color, Shape shape) {
        ShapeDrawable normalDrawable = new ShapeDrawable(shape);
        normalDrawable.getPaint().setColor(color);
        ShapeDrawable pressedDrawable = new ShapeDrawable(shape);
        pressedDrawable.getPaint().setColor(darken(color));
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);
        states.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        return states;
    }

    public static Drawable createOvalDrawable(int color) {
        return createStateDrawable(color, new OvalShape());
    }

    public static Drawable createRoundRectDrawable(int color) {
        // Eight radii give one x/y pair per corner, so every corner is rounded by 8 pixels.
        float[] outer = new float[]{8.0F, 8.0F, 8.0F, 8.0F, 8.0F, 8.0F, 8.0F, 8.0F};
        return createStateDrawable(color, new RoundRectShape(outer, null, outer));
    }

    public static Drawable createRectDrawable(int color) {
        return createStateDrawable(color, new RectShape());
    }
}
