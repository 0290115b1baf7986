/*
 * Stores the gender picked in the dialog on the basic-info step, shows the matching small icon,
 * and re-checks whether the next button can be enabled.
 */
package com.zalremex.register;

import android.view.View;

import com.zalremex.R;
import com.zalremex.popwindow.SelectGendarDialog;

class GenderSelectListener implements SelectGendarDialog.GenderDialogListener {
    final RegisterBasicInfo owner;

    GenderSelectListener(RegisterBasicInfo registerBasicInfo) {
        this.owner = registerBasicInfo;
    }
    
    @Override
    public void onGenderSelected(String gendar) {
        owner.gender = gendar;
        owner.genderImage.setVisibility(View.VISIBLE);

        // Only the exact string 男 selects the male icon; any other value, including null, shows
        // the female one.
        if("男".equals(owner.gender)){
            owner.genderImage.setImageResource(R.drawable.manbtn_on_small);
        }
        else {
            owner.genderImage.setImageResource(R.drawable.womanbtn_on_small);
        }
        owner.updateNextButton();
    }
}
