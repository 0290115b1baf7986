/*
 * Shared base for the app's screens, hooked into the activity lifecycle. On create it records
 * display metrics, adds the activity to MyApplation's tracking and sets up the toolbar as the
 * action bar when the layout has one; on destroy it removes the activity again. Resume and pause
 * report the page to MobclickAgent, and helpers show one loading dialog at a time and tint the
 * status bar.
 */
package com.zalremex.activity;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.zalremex.R;
import com.zalremex.applation.MyApplation;
import com.zalremex.utils.DialogUtils;
import com.zalremex.utils.StatusBarTintHelper;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends ActivityTransition implements View.OnClickListener
{

	protected Toolbar mToolbar;
	private Dialog dialog;
	protected DisplayMetrics dm;
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        dm=getResources().getDisplayMetrics();
        MyApplation.addActivity(this);
		mToolbar = (Toolbar)findViewById(R.id.common_toolbar);
		getTheme();
		
		// A layout without common_toolbar leaves mToolbar null, and the action bar setup is
		// skipped.
		if (mToolbar != null) 
		{
			setSupportActionBar(mToolbar);
			getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			Log.i("toolbat-----", "notnull");
		}
		else
		{
			Log.i("toolbat-----", "nnull");
		}
		
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back goes through finishThisActivity so subclasses can change how they close; the key is
		// still passed to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			finishThisActivity();
		}
		return super.onKeyDown(keyCode, event);
	}
    protected void finishThisActivity()
	{
		finish();
	}
    @Override
	protected void onDestroy()
	{
		super.onDestroy();
		MyApplation.removeActivity(this);
	}

   @Override
public void onClick(View v)
{
}

   public void showDialog()
   {
       // While a dialog is held, further calls do nothing, so a second showDialog before
       // dismissDialog shows nothing new.
       if (dialog == null) {
           dialog = DialogUtils.createDialog(this);
           dialog.show();
       }
   }

   public void dismissDialog()
   {
       if (dialog != null) {
           dialog.dismiss();
           // Clearing the field lets the next showDialog build a fresh dialog.
           dialog = null;

       }
   }

   @Override
   public void onResume()
   {
   	super.onResume();
   	// The page name is the concrete subclass's full class name, and onPause ends the same name.
   	MobclickAgent.onPageStart(getClass().getName());
   	MobclickAgent.onResume(this);
   }

   @Override
   public void onPause()
   {
   	super.onPause();
   	MobclickAgent.onPageEnd(getClass().getName());
   	MobclickAgent.onPause(this);
   }

   @Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
   {
	    super.onRestoreInstanceState(savedInstanceState);
	}

   protected void setSystemBarTintDrawable(Drawable drawable)
   {
		// Tinting applies only on KitKat and later.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT)
		{
			return;
		}
   	StatusBarTintHelper systemBarTintManager = new StatusBarTintHelper(this);
   	if (drawable != null)
   	{
   		systemBarTintManager.setTintEnabled(true);
   		systemBarTintManager.setTintDrawable(drawable);
   	}
   	else
   	{
   		systemBarTintManager.setTintEnabled(false);
   		systemBarTintManager.setTintDrawable(null);
   	}
   }
}
