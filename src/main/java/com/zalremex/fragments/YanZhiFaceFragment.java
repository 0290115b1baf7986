/*
 * Runs a face search for an image and shows the matches as a swipeable card stack. startSearch
 * stores the image URL and starts FindFaceTask with a FaceSearchCallback, showing a loader first.
 * Touches on a card are routed by where they fall: on the portrait they show the full picture, and
 * on the say-hi button they open the login screen or the candidate's profile. Each swiped card is
 * removed from the front of the adapter, and when two cards remain the candidates list is appended
 * again so the stack does not run out.
 */
package com.zalremex.fragments;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalremex.R;
import com.zalremex.activity.BaseFragment;
import com.zalremex.activity.LoginActivity;
import com.zalremex.activity.UserInfo1Activity;
import com.zalremex.adapter.InnerAdapter;
import com.zalremex.data.RecognitionSearch;
import com.zalremex.task.FindFaceTask;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.DialogUtils;
import com.zalremex.utils.UserUtils;
import com.zalremex.view.fingswipe.SwipeFlingAdapterView;

import java.util.ArrayList;
import java.util.List;

public class YanZhiFaceFragment extends BaseFragment implements SwipeFlingAdapterView.FlingListener, SwipeFlingAdapterView.OnItemClickListener {
    SwipeFlingAdapterView swipeView;
    private int pageIndex;
    InnerAdapter adapter;
    private String imageUrl = "";
    LinearLayout promptLayout;
    /**
     * Appended to the adapter each time the stack gets down to two cards.
     */
    List<RecognitionSearch.CandidateEntity> candidates = new ArrayList<>();
    Handler handler = new FaceHandler(this);
    private TextView titleView;

    public static YanZhiFaceFragment newInstance() {
        YanZhiFaceFragment fragment = new YanZhiFaceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_find_face, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set up here because initSwipe looks views up with getView().
        initSwipe();
    }

    private void initSwipe() {
        promptLayout = (LinearLayout) getView().findViewById(R.id.layout_face_prompt);
        swipeView = (SwipeFlingAdapterView) getView().findViewById(R.id.swipe_view);
        swipeView.setIsNeedSwipe(true);
        swipeView.setFlingListener(this);
        swipeView.setOnItemClickListener(this);
        adapter = new InnerAdapter(getActivity());
        swipeView.setAdapter(adapter);
    }

    @Override
    public void onItemTouched(MotionEvent event, View view, Object dataObject) {
        // Only card views whose tag is a CandidateViewHolder are handled; other touches are
        // ignored.
        if (view.getTag() instanceof InnerAdapter.CandidateViewHolder) {
            // Raw coordinates are screen-based so they can be compared with the global visible
            // rectangles below.
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            RecognitionSearch.CandidateEntity entity = (RecognitionSearch.CandidateEntity) dataObject;
            InnerAdapter.CandidateViewHolder holder = (InnerAdapter.CandidateViewHolder) view.getTag();
            View portrait = holder.portrait;
            Rect rect = new Rect();
            portrait.getGlobalVisibleRect(rect);
            // The portrait is checked first; the say-hi button is tested only if the touch lies
            // outside it.
            if (rect.contains(x, y)) {
                CommonUtil.showSingleImage(entity.getUser_picture_url(), getActivity());
            } else {
                rect.setEmpty();
                holder.sayHiButton.getGlobalVisibleRect(rect);
                Log.i("rect--", "" + entity.getUser_id());
                if (rect.contains(x, y)) {
                    // A user id of 0 is treated as not logged in and sends the user to the login
                    // screen.
                    if (UserUtils.getUserId() == 0) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        CommonUtil.doNothing(getActivity());
                    } else {
                        // A null or empty candidate id is sent as 0; otherwise the id must be a
                        // decimal integer string for Integer.valueOf to parse.
                        startActivity(new Intent(getActivity(), UserInfo1Activity.class)
                                .putExtra("user_id", Integer.valueOf((entity.getUser_id() == null || entity.getUser_id().equals("")) ? "0" : entity.getUser_id())));
                        CommonUtil.doNothing(getActivity());
                    }

                }
            }
        }
    }

    @Override
    public void removeFirstObject() {
        // Called by the swipe view as a card leaves, so the adapter's index 0 is always the top
        // card.
        adapter.removeEntity(0);
    }

    @Override
    public void onLeftCardExit(Object dataObject) {
    }

    @Override
    public void onRightCardExit(Object dataObject) {
    }

    @Override
    public void onAdapterAboutToEmpty(int itemsInAdapter) {
        Log.i("itemsInAdapter---", "" + itemsInAdapter);
        // Fires only when exactly 2 cards remain; for example, going from 3 to 2 appends all
        // candidates again, making the stack repeat.
        if (itemsInAdapter == 2) {
            adapter.appendEntities(candidates);
        }
    }

    @Override
    public void onScroll(float scrollProgressPercent, float scrollXProgressPercent) {
    }

    private void searchFace() {
        // The loader is shown before the task starts so it covers the whole request.
        showLoading();
        FindFaceTask findTask = new FindFaceTask();
        findTask.setCallback(new FaceSearchCallback(this));
        findTask.executeTask(imageUrl);
    }

    final void showNoMatchDialog() {
        // A message dialog with a title, a message and a single confirm button whose clicks go to
        // FaceFragmentListener.
        DialogUtils.createMessageDialog(getActivity(), "提示", "没有找到和你有缘的人哦,换张照片在來吧(提示:要用清晰单人照哦)",
                "确定", null, new FaceFragmentListener(this)).show();
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        if (!hasLoaded) {
            if (pageIndex == 1) {
            }
        }
    }

    public void startSearch(String image) {
        // The URL is stored before searchFace runs, because searchFace passes imageUrl to the
        // task.
        imageUrl = image;
        searchFace();
    }

}
