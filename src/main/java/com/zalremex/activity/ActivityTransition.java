/*
 * Base for screens that choose their layout and transition through three abstract hooks. onCreate
 * plays the enter animation, applies the theme after super.onCreate and then sets the layout, so a
 * subclass finds its views inflated once super.onCreate returns. finish plays the exit animation.
 * The up item finishes the screen, and readyGo starts another screen with optional extras.
 */
package com.zalremex.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.content.Intent;
import android.view.MenuItem;

import com.zalremex.utils.theme.ThemeHelper;

/**
 * Root of the app's activities: applies the theme, sets the content view from
 * getContentViewLayoutID(), plays the chosen transition and finishes on the up arrow.
 */
public abstract class ActivityTransition extends AppCompatActivity {

    public enum TransitionMode {
        LEFT, RIGHT, TOP, BOTTOM, SCALE, FADE
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (toggleOverridePendingTransition()) {
            overrideTransition(true);
        }
        super.onCreate(savedInstanceState);
        ThemeHelper.applyTheme(this);
        // With an id of 0 no content view is set here, leaving it to the subclass.
        if (getContentViewLayoutID() != 0) {
            setContentView(getContentViewLayoutID());
        }
    }

    @Override
    public void finish() {
        // overridePendingTransition applies to the finish call just made, so it has to come after
        // super.finish().
        super.finish();
        if (toggleOverridePendingTransition()) {
            overrideTransition(false);
        }
    }

    private void overrideTransition(boolean enter) {
        TransitionMode mode = getOverridePendingTransitionMode();
        // A null mode skips the override and keeps the system animation.
        if (mode == null) {
            return;
        }
        // Only FADE differs; LEFT, RIGHT, TOP, BOTTOM and SCALE all get the same slide, in from
        // the left on enter and out to the right on exit.
        if (mode == TransitionMode.FADE) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if (enter) {
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
        } else {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        // With no bundle the Intent carries no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected abstract int getContentViewLayoutID();

    protected abstract boolean toggleOverridePendingTransition();

    protected abstract TransitionMode getOverridePendingTransitionMode();
}
