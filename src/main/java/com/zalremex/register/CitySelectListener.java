/*
 * Writes the picked location into the address view and the registration user, then re-checks the
 * next button; the text is province and area joined by one space, with city left out.
 */
package com.zalremex.register;

import com.zalremex.popwindow.CityListPopWindow;

class CitySelectListener implements CityListPopWindow.OnCitySelectListener {
    
    final RegisterBasicInfo owner;

    CitySelectListener(RegisterBasicInfo registerBasicInfo) {
        this.owner = registerBasicInfo;
    }

    @Override
    public void onCitySelected(String province, String city, String area) {
        owner.addressView.setText(province + " " + area);
        owner.activity.getRegisterUser().setUser_address(province + " " + area);
        owner.updateNextButton();
    }
}
