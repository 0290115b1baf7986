/*
 * Clears an EditText when a finger lifts over its right compound drawable, and otherwise leaves
 * touches to EditText.
 */
package com.zalremex.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText whose right-hand delete icon, shown by the watchers while it has text, clears it.
 */
public class MyEditTextDeleteImg extends EditText {

    public MyEditTextDeleteImg(Context context) {
        super(context);
    }

    public MyEditTextDeleteImg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getCompoundDrawables gives left, top, right and bottom, so index 2 is the right-hand
        // icon.
        Drawable delete = getCompoundDrawables()[2];
        // The hit zone is the icon's width just inside the right padding: width 600, padding 20
        // and icon 40 catch x above 540.
        if (delete != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getPaddingRight() - delete.getBounds().width()) {
            setText("");
            // Returning true stops EditText from also handling the lift, such as moving the
            // cursor.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
