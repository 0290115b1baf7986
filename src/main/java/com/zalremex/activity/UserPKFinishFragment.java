/*
 * Lists a user's finished PK matches one page at a time, using the recycler view and refresh frame
 * built by UserPkBaseFragment. The first page is requested the first time the tab becomes visible.
 * Each call to loadNextPage asks for the following page. PKFinishedListByUserTask is given the
 * user id and page number, and it reports back through a callback that holds this fragment.
 */
package com.zalremex.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalremex.R;
import com.zalremex.data.PKData;
import com.zalremex.data.PKList;
import com.zalremex.task.PKFinishedListByUserTask;

import java.util.ArrayList;
import java.util.List;

public class UserPKFinishFragment extends UserPkBaseFragment {
    List<PKData> userPkDataList = new ArrayList<PKData>();
    PKList userPkList = new PKList();
    /**
     * Incremented before every request, so the first request is page 1 and later calls ask for 2,
     * 3 and so on.
     */
    private int pageNo = 0;
    private int userId;

    public static UserPKFinishFragment newInstance(int userId) {
        UserPKFinishFragment fragment = new UserPKFinishFragment();
        Bundle args = new Bundle();
        args.putInt("user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pk_jieguo_fragment_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();

        if (!hasLoaded) {
            // The user id is read only at first visibility, so loadPage must not run before this
            // point.
            userId = getArguments().getInt("user_id", 0);
            showLoading();
            pageNo++;
            loadPage(pageNo);
            hasLoaded = true;
        }
    }

    @Override
    public void loadNextPage() {
        pageNo++;
        loadPage(pageNo);
    }

    /**
     * A new task is created for each page, with the page number passed in its constructor.
     */
    private void loadPage(int page) {
        PKFinishedListByUserTask task = new PKFinishedListByUserTask(userId, page);
        task.setCallback(new UserPKFinishLoadCallback(this));
        // userPkList is the same input object for every page.
        task.executeTask(new PKList[]{userPkList});
    }
}
