/*
 * Handles an ongoing-PK page load: the loading indicator is hidden for every result, and only on
 * ResultCode.NONE the page is added to userPkDataList and the whole list is handed to showResult.
 */
package com.zalremex.activity;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class UserPKIngLoadCallback extends NoOpConsumer<ResultCode> {
    final UserPKIngFragment owner;

    UserPKIngLoadCallback(UserPKIngFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onResult(ResultCode result) {
        // Runs before the result check, so a failed request also ends the loading state.
        owner.hideLoading();
        if (result == ResultCode.NONE) {//判断返回结果代码
            // Appends to userPkDataList; showResult receives everything loaded so far.
            owner.userPkDataList.addAll(owner.userPkList.getMlists());//添加返回的Mlists数据
            owner.showResult(owner.userPkDataList);//显示结果数据
        }
    }
}
