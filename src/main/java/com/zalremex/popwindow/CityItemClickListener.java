/*
 * Handles a tap in the city list by closing the popup, recording the tapped city and reporting it
 * to the popup's callback.
 */
package com.zalremex.popwindow;

import android.view.View;
import android.widget.AdapterView;


class CityItemClickListener implements AdapterView.OnItemClickListener {

	final CityListPopWindow popWindow;

	CityItemClickListener(CityListPopWindow popWindow) {
		this.popWindow = popWindow;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		popWindow.dismiss();
		// position indexes the current province's cities, the same list ProvinceClickListener
		// handed to the city adapter.
		popWindow.selectedCity = popWindow.selectedProvince.getCities().get(position);
		popWindow.callback.onCitySelected(popWindow.selectedProvince.getName(),
				popWindow.selectedProvince.getName_key(), popWindow.selectedCity.getName());
	}
}
