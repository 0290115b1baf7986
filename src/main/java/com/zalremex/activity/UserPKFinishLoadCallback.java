package com.zalremex.activity;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class UserPKFinishLoadCallback extends NoOpConsumer<ResultCode> {
    final UserPKFinishFragment owner;

    UserPKFinishLoadCallback(UserPKFinishFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onResult(ResultCode result) {
        // Loading is hidden before the result check, so a failed request also clears it.
        owner.hideLoading();
        if (result == ResultCode.NONE) {//判断请求结果是否成功
            // Pages accumulate in userPkDataList, and showResult gets the whole list, not just this
            // page.
            owner.userPkDataList.addAll(owner.userPkList.getMlists());//获取Mlists对应的数据
            owner.showResult(owner.userPkDataList);//展示结果数据
        }
    }
}
