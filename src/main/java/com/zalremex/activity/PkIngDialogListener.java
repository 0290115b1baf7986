/*
 * Clears the stored PK dialog flag through UserUtils when the dialog action starts; cancelling
 * keeps the flag unchanged.
 */
package com.zalremex.activity;

import com.zalremex.interfaces.ActionCallback;
import com.zalremex.utils.UserUtils;

class PkIngDialogListener implements ActionCallback {
    final PKIngFrament owner;
    PkIngDialogListener(PKIngFrament fragment){owner = fragment;}
    @Override
    public void onStart() {
        UserUtils.setPkDialogShown(false);
    }

    @Override
    public void onCancel() {

    }
}
