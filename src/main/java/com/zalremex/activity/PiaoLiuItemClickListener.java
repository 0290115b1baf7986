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
    PiaoLiuItemClickListener(PiaoLiuFragment f){owner = f;}
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // A status of 0 opens login and shows no bottle.
        if(UserUtils.getLoginStatus()== 0){
            owner.startActivity(new Intent(owner.getActivity(),
                    LoginActivity.class));
            CommonUtil.doNothing(owner.getActivity());
        }else{
            // The bottle is read before it is removed, so both the dialog and removeBottle get it.
            // Once opened, it leaves the list.
            PiaoLiuPing bp = owner.bottles.get(i);
            BottleDialogHelper.show(owner.getFragmentManager(), bp);
            owner.removeBottle(bp);
            owner.bottles.remove(bp);
            owner.adapter.setPings(owner.bottles);
        }
    }
}
