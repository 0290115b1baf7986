/*
 * Marks an item in the XiuYiXiu list as praised by the user once the praise request returns
 * ResultCode.NONE; the dialog is dismissed for every result.
 */
package com.zalremex.activity;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class UserXiuYiXiuPraiseCallback extends NoOpConsumer<ResultCode> {
    final UserXiuYiXiuActivity owner;
    final int position;

    UserXiuYiXiuPraiseCallback(UserXiuYiXiuActivity activity, int position) {
        owner = activity;
        this.position = position;
    }

    @Override
    public void onResult(ResultCode result) {
        owner.dismissDialog();//隐藏进度框
        if (result == ResultCode.NONE) {//获取数据，并根据数据更新页面
            // position was fixed when the callback was made and indexes owner.xiuList as it stands
            // when the result arrives.
            owner.xiuList.get(position).setSelfPraise(true);
            owner.adapter.notifyDataSetChanged();//刷新页面
        }
    }
}
