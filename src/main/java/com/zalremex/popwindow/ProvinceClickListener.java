/*
 * Handles a tap in the province list by making that province current and showing its cities in the
 * city list.
 */
package com.zalremex.popwindow;

import android.view.View;
import android.widget.AdapterView;


class ProvinceClickListener implements AdapterView.OnItemClickListener {

	final CityListPopWindow popWindow;

	ProvinceClickListener(CityListPopWindow popWindow) {
		this.popWindow = popWindow;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		popWindow.selectedProvince = popWindow.provinceAdapter.getProvinces().get(position);
		popWindow.cities = popWindow.selectedProvince.getCities();
		popWindow.cityAdapter = popWindow.new CityAdapter(popWindow.cities);
		popWindow.cityListView.setAdapter(popWindow.cityAdapter);
		popWindow.selectedProvincePosition = position;
		// Redraws the province rows after selectedProvincePosition changes, so they can reflect
		// the new choice.
		popWindow.provinceAdapter.notifyDataSetChanged();
	}
}
