/*
 * Fills a ViewPager with one ImageView per URL from the intent, each loading its picture with a
 * default drawable, opens it on the clamped start index and keeps the indicator text in step with
 * the selected page. urls is read once in onCreate and used by both the adapter and showIndicator,
 * so it must stay the same list while the screen is open.
 */
package com.zalremex.showbigimage;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalremex.R;
import com.zalremex.activity.ActivityTransition;
import com.zalremex.activity.BaseActivity;
import com.zalremex.utils.ImageLoaderUtil;

import java.util.List;

/**
 * Shows the pictures in "image_urls" big, one a page, from "image_index" (callers pass 1 for a
 * single picture and a 0-based index for a list, so it is kept within the list), with an "n/m"
 * indicator. A tap on a picture closes the screen.
 */
public class ImagePagerActivity extends BaseActivity {

    private List<String> urls;
    private TextView indicatorText;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry extras holding a serializable List of Strings under image_urls;
        // the cast is unchecked.
        urls = (List<String>) getIntent().getExtras().getSerializable("image_urls");
        // Clamped to 0..size-1: with 3 URLs, index 5 becomes 2 and -1 becomes 0; with an empty
        // list, min gives -1 and max lifts it to 0.
        int index = Math.max(0, Math.min(getIntent().getIntExtra("image_index", 0), urls.size() - 1));
        indicatorText = (TextView) findViewById(R.id.indicator);
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView itself, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ImagePagerActivity.this);
                ImageLoaderUtil.displayImage(urls.get(position), image, R.drawable.picture_default_head);
                // The activity is the listener, so a tap on any picture reaches onClick and closes
                // the screen.
                image.setOnClickListener(ImagePagerActivity.this);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        viewPager.setCurrentItem(index);
        // Called directly because setCurrentItem(0) on a fresh pager leaves the page unchanged and
        // so fires no onPageSelected.
        showIndicator(index);
    }

    private void showIndicator(int position) {
        // Shown 1-based: position 2 of three pictures gives the arguments 3 and 3.
        indicatorText.setText(getString(R.string.viewpager_indicator, position + 1, urls.size()));
    }

    @Override
    public void onClick(View v) {
        finishThisActivity();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_image_pager;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected ActivityTransition.TransitionMode getOverridePendingTransitionMode() {
        return ActivityTransition.TransitionMode.FADE;
    }
}
