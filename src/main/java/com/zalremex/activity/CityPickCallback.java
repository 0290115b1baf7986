/*
 * Shows the chosen province and city joined by one space. The same string is stored as the user's
 * address, and then the user is saved.
 */
package com.zalremex.activity;

import com.zalremex.popwindow.CityListPopWindow;

/**
 * City picked on the old profile screen: shows it and saves it as the user's address.
 */
class CityPickCallback implements CityListPopWindow.OnCitySelectListener {
	final UserSelfInfoInfoView owner;

	CityPickCallback(UserSelfInfoInfoView owner) {
		this.owner = owner;
	}

	@Override
	public void onCitySelected(String province, String provinceKey, String city) {
		owner.addressText.setText(province + " " + city);
		owner.user.setUser_address(province + " " + city);
		owner.saveUser();
	}
}
