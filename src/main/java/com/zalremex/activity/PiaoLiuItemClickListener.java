/*
 * Handles a tap on a bottle in PiaoLiuFragment: a logged-out user, login status 0, is sent to
 * LoginActivity, otherwise the tapped bottle is shown in a dialog and taken off the list.
 */
package com.zalremex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalremex.data.PiaoLiuPing;
import com.zalremex.utils.BottleDialogHelper;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.UserUtils;

class PiaoLiuItemClickListener implements AdapterView.OnItemClickListener {
    final PiaoLiuFragment owner;
    PiaoLiuItemClickListener(PiaoLiuFragment fragment){owner = fragment;}
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if(UserUtils.getLoginStatus()== 0){
            owner.startActivity(new Intent(owner.getActivity(),
                    LoginActivity.class));
            CommonUtil.doNothing(owner.getActivity());
        }else{
            // position indexes owner.bottles, so that list must match the rows the adapter shows.
            PiaoLiuPing bottle = owner.bottles.get(position);
            BottleDialogHelper.show(owner.getFragmentManager(), bottle);
            // The bottle is removed through the fragment and from the local list, then the adapter
            // gets the shorter list.
            owner.removeBottle(bottle);
            owner.bottles.remove(bottle);
            owner.adapter.setPings(owner.bottles);
        }
    }
}
