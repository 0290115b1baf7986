/*
 * Base for the image editing modules: the constructor stores the activity, also as context, and
 * the parent view, then calls initViews and initData in that order, before any subclass field
 * initializers run.
 */
package com.zalremex.activity.imagefactory;

import android.content.Context;
import android.view.View;

/**
 * 图片工厂各模块的基类
 */
public abstract class ImageFactoryModule {
	
	protected ImageFactoryActivity activity;
	private View rootView;
	protected Context context;

	public ImageFactoryModule(ImageFactoryActivity activity, View parent) {
		this.activity = activity;
		this.context = this.activity;
		this.rootView = parent;
		initViews();
		initData();
	}

	public abstract void initViews();

	public abstract void initData();

	public View findView(final int id) {
		return this.rootView.findViewById(id);
	}

}
