/*
 * Marks the matching item in the user's XiuYiXiu list as praised when a praise broadcast arrives,
 * and refreshes the adapter.
 */
package com.zalremex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalremex.data.XiuChang;

class XiuYiXiuPraiseReceiver extends BroadcastReceiver {
    final UserXiuYiXiuActivity owner;

    XiuYiXiuPraiseReceiver(UserXiuYiXiuActivity activity) {
        owner = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();//获取intent通知名称
        if (action.equals("com.zalremex.xiuyixiu.praise")) {
            //点赞成功，更改列表中的数据
            int xiuyixiuId = intent.getIntExtra("xiuyixiu_id", -1);
            // Only the first item with a matching id is changed; an id with no match, including
            // the default -1, leaves the list unchanged.
            for (XiuChang xiuChang : owner.xiuList) {
                if (xiuChang.getXiuyixiu_id() == xiuyixiuId) {
                    xiuChang.setSelfPraise(true);
                    owner.adapter.notifyDataSetChanged();//通知更新列表数据
                    break;
                }
            }
        }
    }
}
