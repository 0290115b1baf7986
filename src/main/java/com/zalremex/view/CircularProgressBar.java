/*
 * Indeterminate progress bar whose indeterminate drawable is a CircularProgressDrawable configured
 * from XML attributes. The three-argument constructor reads colour, stroke width, sweep and
 * rotation speeds, a colour array and sweep-angle bounds, falling back to resource defaults, then
 * builds the drawable. In the layout editor it skips the attributes and builds with a plain
 * builder. start and setProgressListener reach the drawable through a checked cast, so they throw
 * if another indeterminate drawable has replaced it.
 */
package com.zalremex.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.zalremex.R;

/**
 * Circular Progress Bar class
 * 自定义环形进度条
 */
public class CircularProgressBar extends ProgressBar {

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        // The cpbStyle theme attribute supplies the default style, so a theme can restyle every
        // bar at once.
        this(context, attrs, R.attr.cpbStyle);
    }


    public CircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (isInEditMode()) {
            setIndeterminateDrawable(new CircularProgressDrawable.Builder(context, true).build());
        } else {
            //get settings from resources
            Resources res = context.getResources();

            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressBar, defStyle, 0);
            int color = a.getColor(R.styleable.CircularProgressBar_cpb_color, res.getColor(R.color.cpb_default_color));
            float strokeWidth = a.getDimension(R.styleable.CircularProgressBar_cpb_stroke_width, res.getDimension(R.dimen.cpb_default_stroke_width));
            // Default speeds are stored as string resources and parsed here; a non-numeric string
            // would throw NumberFormatException during construction.
            float sweepSpeed = a.getFloat(R.styleable.CircularProgressBar_cpb_sweep_speed, Float.parseFloat(res.getString(R.string.cpb_default_sweep_speed)));
            float rotationSpeed = a.getFloat(R.styleable.CircularProgressBar_cpb_rotation_speed, Float.parseFloat(res.getString(R.string.cpb_default_rotation_speed)));
            // 0 means the layout gave no colour array.
            int colorsId = a.getResourceId(R.styleable.CircularProgressBar_cpb_colors, 0);
            int minSweepAngle = a.getInteger(R.styleable.CircularProgressBar_cpb_min_sweep_angle, res.getInteger(R.integer.cpb_default_min_sweep_angle));
            int maxSweepAngle = a.getInteger(R.styleable.CircularProgressBar_cpb_max_sweep_angle, res.getInteger(R.integer.cpb_default_max_sweep_angle));
            // Recycled right after reading, since every value has already been copied into locals.
            a.recycle();

            int[] colors = null;
            if (colorsId != 0) {
                colors = res.getIntArray(colorsId);
            }

            //set the indeterminate drawable
            CircularProgressDrawable.Builder b = new CircularProgressDrawable.Builder(context)
                    .sweepSpeed(sweepSpeed).rotationSpeed(rotationSpeed)
                    .strokeWidth(strokeWidth).minSweepAngle(minSweepAngle)
                    .maxSweepAngle(maxSweepAngle);
            // A non-empty colour array takes priority over the single colour; an empty array falls
            // back to it.
            if (colors != null && colors.length > 0) {
                b.colors(colors);
            } else {
                b.color(color);
            }

            setIndeterminateDrawable(b.build());
        }
    }

    private CircularProgressDrawable getCircularDrawable() {
        final Drawable indeterminateDrawable = getIndeterminateDrawable();
        // Throws instead of returning null, so callers never need a null check.
        if (indeterminateDrawable == null || !(indeterminateDrawable instanceof CircularProgressDrawable)) {
            throw new RuntimeException("The drawable is not a CircularProgressDrawable");
        }
        return (CircularProgressDrawable) indeterminateDrawable;
    }

    /**
     * Start to render the animation.
     */
    public void start() {
        getCircularDrawable().start();
    }

    /**
     * 设置进度监听器
     */
    public void setProgressListener(CircularProgressDrawable.ProgressListener listener){
        getCircularDrawable().setProgressListener(listener);
    }


}
