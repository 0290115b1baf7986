/*
 * Lists a user's ongoing PK matches page by page, on top of the recycler view and refresh frame
 * from UserPkBaseFragment. The first request goes out when the tab first becomes visible, and
 * loadNextPage moves to the next page. Each page is fetched by a new PKingListByUserTask built
 * with the user id and page number, and the result arrives through a callback that holds this
 * fragment.
 */
package com.zalremex.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalremex.R;
import com.zalremex.data.PKData;
import com.zalremex.data.PKList;
import com.zalremex.task.PKingListByUserTask;

import java.util.ArrayList;
import java.util.List;

public class UserPKIngFragment extends UserPkBaseFragment {
    List<PKData> userPkDataList = new ArrayList<PKData>();
    PKList userPkList = new PKList();
    /**
     * Starts at 0 and is raised before each request, so the first page asked for is 1.
     */
    private int pageNo = 0;
    private int userId;

    public static UserPKIngFragment newInstance(int userId) {
        UserPKIngFragment fragment = new UserPKIngFragment();
        Bundle args = new Bundle();
        args.putInt("user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pk_zhong_fragment_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        if (!hasLoaded) {
            // userId stays 0 until this runs, which is why loading starts only from here.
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

    private void loadPage(int page) {
        // Only the page number changes between requests; the user id is fixed after first
        // visibility.
        PKingListByUserTask task = new PKingListByUserTask(userId, page);
        task.setCallback(new UserPKIngLoadCallback(this));
        // userPkList is reused as the input for every page.
        task.executeTask(new PKList[]{userPkList});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
