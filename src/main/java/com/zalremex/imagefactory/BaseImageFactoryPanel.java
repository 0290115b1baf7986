/*
 * Base for image-editing panels tied to an activity and a root view; subclasses look up their
 * child views under that root through findView.
 */
package com.zalremex.imagefactory;

import android.content.Context;
import android.view.View;

import com.zalremex.activity.imagefactory.ImageFactoryActivity;

public abstract class BaseImageFactoryPanel {

    protected ImageFactoryActivity activity;

    protected Context context;

    private View rootView;

    public BaseImageFactoryPanel(ImageFactoryActivity activity, View rootView) {
        this.activity = activity;
        this.context = activity;
        this.rootView = rootView;

        // Runs inside the base constructor, before any subclass field initializers, so initViews
        // and initData must not depend on subclass fields that have initializers.
        initViews();
        initData();
    }

    public View findView(int id) {
        return rootView.findViewById(id);
    }

    public abstract void initViews();

    public abstract void initData();
}
