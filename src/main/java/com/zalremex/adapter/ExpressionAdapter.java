/*
 * Shows a grid or list of expression icons, where each item string is the name of a drawable in
 * the app's package that is looked up by name at bind time and set on the row's image view.
 */
package com.zalremex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.zalremex.R;
import com.zalremex.utils.CommonUtil;

import java.util.List;

public class ExpressionAdapter extends ArrayAdapter<String> {

	public ExpressionAdapter(Context context, int textViewResourceId,
			List<String> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as-is; only the image is replaced.
		if (convertView == null) {
			convertView = View
					.inflate(getContext(), R.layout.row_expression, null);
		}
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.iv_expression);
		String filename = getItem(position);
		// getIdentifier returns 0 when no drawable has that name, and that 0 is passed on to
		// setImageResource.
		int resId = getContext()
				.getResources()
				.getIdentifier(filename, "drawable",
						getContext().getPackageName());
		CommonUtil.printLog("drable:::::::::::::;;"+filename);
		imageView.setImageResource(resId);
		return convertView;
	}

}
