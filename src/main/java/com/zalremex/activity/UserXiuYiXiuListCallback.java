/*
 * Handles one page of the user's XiuYiXiu list. On success it merges the page into xiuList,
 * refreshes the adapter, and turns load-more on or off depending on how full the page was. The
 * page number comes from the constructor, so each request gets its own callback.
 */
package com.zalremex.activity;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class UserXiuYiXiuListCallback extends NoOpConsumer<ResultCode> {
    final UserXiuYiXiuActivity owner;
    final int page;

    UserXiuYiXiuListCallback(UserXiuYiXiuActivity activity, int page) {
        owner = activity;
        this.page = page;
    }

    @Override
    public void onResult(ResultCode result) {
        owner.dismissDialog();//隐藏加载进度框
        // Ends the load-more spinner for every result, including failures.
        owner.recyclerView.loadMoreComplete();
        if (result == ResultCode.NONE) {//若请求返回结果正常
            //根据返回结果更新列表数据
            if (page > 0) {
                owner.xiuList.addAll(owner.xiuYiXiuList.getXiuyixiulists());
            } else {
                owner.xiuList.addAll(0, owner.xiuYiXiuList.getXiuyixiulists());
            }
            owner.adapter.notifyDataSetChanged();//通知Adapter进行更新页面
            // A page with fewer than 9 items is taken as the last one: 6 items turn load-more off,
            // while 9 or more keep it on.
            if (owner.xiuYiXiuList.getXiuyixiulists().size() < 9) {
                owner.recyclerView.setLoadingMoreEnabled(false);//设置无需加载更多
            } else {
                owner.recyclerView.setLoadingMoreEnabled(true);
            }
        } else if (page > 1) {
            // A failed page is asked for again on the next load-more.
            owner.pageNo--;
        }
    }
}
