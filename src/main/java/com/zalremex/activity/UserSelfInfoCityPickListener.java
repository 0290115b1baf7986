/*
 * Turns a city picked in the popup into the user's new address, shows it on screen and asks the
 * fragment to save the user.
 */
package com.zalremex.activity;

import com.zalremex.popwindow.CityListPopWindow;

class UserSelfInfoCityPickListener implements CityListPopWindow.OnCitySelectListener {
    final UserSelfInfoFragment owner;

    UserSelfInfoCityPickListener(UserSelfInfoFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onCitySelected(String province, String city, String district) {
        //更新地址显示数据
        owner.addressView.setText(province + " " + district);
        // The shown text and the stored address are both built from province and district with one
        // space between them; city is not used, so ("P", "C", "D") gives "P D".
        owner.user.setUser_address(province + " " + district);
        // The address is set on owner.user first, so the update that follows carries the new
        // value.
        owner.updateUser();//保存修改后的用户资料
    }
}
