/*
 * A container with two tabs. onActivityCreated connects a ChildViewPager1 to a TabPagerAdapter and
 * a PagerSlidingTabStrip and styles the strip. initFragments then builds one child fragment per
 * title, gives the list to the adapter and selects page 0. The child fragments are cached in
 * fields, so createFragment returns the same instance on later calls. Page changes go to an
 * XiuChangPageListener built with this fragment.
 */
package com.zalremex.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalremex.R;
import com.zalremex.activity.BaseFragment;
import com.zalremex.adapter.TabPagerAdapter;
import com.zalremex.view.ChildViewPager1;
import com.zalremex.view.scorlltab.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class XiuChangFragment extends BaseFragment {

    /**
     * The tab strip, pager, adapter and child-fragment fields are set only from onActivityCreated;
     * earlier use finds them null.
     */
    private PagerSlidingTabStrip tabStrip;
    protected ChildViewPager1 viewPager;

    int currentIndex = 1;

    private TabPagerAdapter pagerAdapter;

    /**
     * The length of this array sets the number of pages, so each index needs a case in
     * createFragment.
     */
    private String[] titles = {"\u79c0\u989c\u503c", "\u79c0\u573a"};

    private YanZhiXiuFragment yanZhiXiuFragment;
    private XiuFragment xiuFragment;

    public static XiuChangFragment newInstance() {
        XiuChangFragment fragment = new XiuChangFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) ;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_xiu_chang, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initFragments();
    }

    private void initViews() {
        tabStrip = (PagerSlidingTabStrip) getView().findViewById(R.id.tabs);
        viewPager = (ChildViewPager1) getView().findViewById(R.id.my_viewpager);
        // The child fragment manager puts the pages under this fragment rather than under the
        // activity.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), titles);

        // With only two pages, a limit of 2 keeps both pages alive while either is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager, false);
        styleTabStrip(tabStrip);
        tabStrip.setOnPageChangeListener(new XiuChangPageListener(this));
    }



    public void initFragments() {
        List<Fragment> fs = new ArrayList<Fragment>();

        // An index with no matching case in createFragment would add null to the list.
        for (int i = 0; i < titles.length; i++) {
            fs.add(createFragment(i));
        }
        setFragments(fs);


    }

    /**
     * The adapter gets the pages before the strip is notified, so the strip builds its tabs from
     * the new set. The first page is then selected.
     */
    protected void setFragments(List<Fragment> fragments) {
        this.pagerAdapter.setFragments(fragments);
        this.tabStrip.notifyDataSetChanged();
        this.viewPager.setCurrentItem(0);
    }

    /**
     * Each case builds its fragment once and reuses it afterwards, so the pager never holds two
     * copies of the same page.
     */
    private Fragment createFragment(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                if (yanZhiXiuFragment == null) {
                    yanZhiXiuFragment = YanZhiXiuFragment.newInstance();
                }
                fragment = yanZhiXiuFragment;
                break;
            case 1:
                if (xiuFragment == null) {
                    xiuFragment = XiuFragment.newInstance();
                }
                fragment = xiuFragment;
                break;
        }
        return fragment;
    }

    public void styleTabStrip(PagerSlidingTabStrip tabStrip) {
        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColor(Color.TRANSPARENT);
        // getDimension already returns pixels, and applyDimension with COMPLEX_UNIT_PX returns its
        // value unchanged, so these sizes are the raw pixel dimensions.
        tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tab_line_height), displayMetrics));
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tab_indicato_height), displayMetrics));
        tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tab_font_size), displayMetrics));
        // The indicator and the selected tab text use the same color resource.
        tabStrip.setIndicatorColor(getResources().getColor(R.color.titleBarBackGround));
        tabStrip.setSelectedTextColor(getResources().getColor(R.color.titleBarBackGround));
        tabStrip.setTabBackground(0);


    }

    /**
     * Logs currentIndex and returns it. Nothing in this class writes the value after its initial
     * 1.
     */
    public int getCurrentIndex() {
        Log.i("current__index----", currentIndex + "");
        return currentIndex;
    }

}
