/*
 * Displays the about screen: BaseActivity runs the lifecycle, and this class supplies the layout,
 * opts into a right-hand page transition and writes a fixed string into the version text view.
 */
package com.zalremex.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zalremex.R;

public class AboutActivity extends BaseActivity
{
	private TextView versionText;
	@Override
	protected int getContentViewLayoutID()
	{
		return R.layout.activity_about;
	}

	@Override
	protected boolean toggleOverridePendingTransition()
	{
		return true;
	}

	@Override
	protected TransitionMode getOverridePendingTransitionMode()
	{
		return TransitionMode.RIGHT;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		versionText=(TextView)findViewById(R.id.txt_version);
		versionText.setText("比颜值");
	}

}
