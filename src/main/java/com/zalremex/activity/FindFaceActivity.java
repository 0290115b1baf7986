/*
 * Face-match screen: the picture URL from the starting intent goes to FindFaceTask, whose result
 * is handled by FindFaceCallback, and candidates appear as a stack of swipeable cards. Each card
 * shows a portrait and a similarity value. Touches are hit-tested in screen coordinates against
 * the portrait, which opens the full image, and the say-hi button, which opens that user's
 * profile. A swiped card is removed from the front of the adapter, and when three remain, the
 * whole candidates list is appended again.
 */
package com.zalremex.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalremex.R;
import com.zalremex.data.RecognitionSearch;
import com.zalremex.task.FindFaceTask;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.DialogUtils;
import com.zalremex.utils.ImageLoaderUtil;
import com.zalremex.utils.NumberFormatUtils;
import com.zalremex.view.fingswipe.SwipeFlingAdapterView;
import com.zalremex.view.roundimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FindFaceActivity extends BaseActivity implements SwipeFlingAdapterView.FlingListener, SwipeFlingAdapterView.OnItemClickListener {

    private SwipeFlingAdapterView swipeView;
    CandidateAdapter adapter;
    /**
     * Re-appended whenever the stack falls to three cards. The adapter keeps its own separate
     * items list.
     */
    List<RecognitionSearch.CandidateEntity> candidates = new ArrayList<>();
    private String pictureUrl = "";
    private int cardHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null if the intent lacks the extra, which replaces the empty default.
        pictureUrl = getIntent().getStringExtra("picture_url");
        initViews();
        searchFace();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_find_face;
    }

    private void initViews() {

        swipeView = (SwipeFlingAdapterView) findViewById(R.id.swipe_view);
        swipeView.setIsNeedSwipe(true);

        swipeView.setFlingListener(this);
        //点击图片回调
        swipeView.setOnItemClickListener(this);

        adapter = new CandidateAdapter();
        swipeView.setAdapter(adapter);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Screen height minus 338 dp. For example, 1920 px at density 3 gives 1920 − 1014 = 906 px
        // for each portrait.
        cardHeight = (int) (displayMetrics.heightPixels - displayMetrics.density * 338);
    }

    @Override
    public void onItemTouched(MotionEvent event, View v, Object dataObject) {
        // Only views built by CandidateAdapter carry this holder, and other views are ignored.
        if (v.getTag() instanceof CandidateViewHolder) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            RecognitionSearch.CandidateEntity entity = (RecognitionSearch.CandidateEntity) dataObject;
            CandidateViewHolder holder = (CandidateViewHolder) v.getTag();
            View portrait = holder.portrait;
            Rect rect = new Rect();
            portrait.getGlobalVisibleRect(rect);
            // Raw coordinates are screen-based, matching the global visible rects.
            if (rect.contains(x, y)) {
                CommonUtil.showSingleImage(entity.getUser_picture_url(), this);
            } else {
                rect.setEmpty();
                holder.sayHiButton.getGlobalVisibleRect(rect);
                Log.i("rect--", "" + entity.getUser_id());
                if (rect.contains(x, y)) {
                    // A null or empty user id is sent as 0.
                    startActivity(new Intent(this, UserInfo1Activity.class).putExtra("user_id", Integer.valueOf(entity.getUser_id() != null && !entity.getUser_id().equals("") ? entity.getUser_id() : "0")));
                    CommonUtil.doNothing(this);
                }
            }
        }
    }

    @Override
    public void removeFirstObject() {
        // The front card is always index 0.
        adapter.removeItem(0);
    }

    @Override
    public void onLeftCardExit(Object dataObject) {

    }

    @Override
    public void onRightCardExit(Object dataObject) {

    }

    @Override
    public void onAdapterAboutToEmpty(int itemsInAdapter) {
        // Fires only at exactly three. addItems notifies only when the adapter was empty, so the
        // appended cards show after the next change notification.
        if (itemsInAdapter == 3) {
            adapter.addItems(candidates);
        }
    }

    @Override
    public void onScroll(float progress, float scrollXProgress) {

    }

    class CandidateAdapter extends BaseAdapter {
        ArrayList<RecognitionSearch.CandidateEntity> items = new ArrayList<>();

        public void addItems(Collection<RecognitionSearch.CandidateEntity> newItems) {
            // Notifies only on the change from empty to filled.
            boolean wasEmpty = isEmpty();
            items.addAll(newItems);
            if (wasEmpty)
                notifyDataSetChanged();
        }

        public void clearItems() {
            items.clear();
            notifyDataSetChanged();
        }

        @Override
        public boolean isEmpty() {
            return items.isEmpty();
        }

        public void removeItem(int index) {
            // Out-of-range indexes are ignored without a notification.
            if (index > -1 && index < items.size()) {
                items.remove(index);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public RecognitionSearch.CandidateEntity getItemAt(int position) {
            // Returns null when there are no items, otherwise the item at position.
            return items == null || items.size() == 0 ? null : items.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            RecognitionSearch.CandidateEntity item = getItemAt(position);
            CandidateViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_new_item, viewGroup, false);
                holder = new CandidateViewHolder();
                holder.portrait = (RoundedImageView) view.findViewById(R.id.portrait);
                // Set once at inflation, and reused views keep it.
                holder.portrait.getLayoutParams().height = cardHeight;
                holder.similarityText = (TextView) view.findViewById(R.id.txt_similarity);
                holder.sayHiButton = (TextView) view.findViewById(R.id.btn_say_hai);
                view.setTag(holder);
            } else
                holder = (CandidateViewHolder) view.getTag();
            ImageLoaderUtil.displayImage(item.getUser_picture_url(), holder.portrait, R.drawable.picture_default_head);
            // The similarity is formatted by NumberFormatUtils and shown in red with a percent
            // sign.
            holder.similarityText.setText(Html.fromHtml("你与TA的缘分值为 <font color=#ff0000>" + NumberFormatUtils.formatNumber(item.getSimilarity()) + "%</font>"));
            return view;
        }
    }

    private static class CandidateViewHolder {
        RoundedImageView portrait;
        TextView similarityText;
        TextView sayHiButton;
    }

    private void searchFace() {
        showDialog();
        FindFaceTask task = new FindFaceTask();
        task.setCallback(new FindFaceCallback(this));
        task.executeTask(pictureUrl);
    }

    /**
     * The alert's button listener is a FindFaceCloseListener bound to this activity.
     */
    final void showNoMatchDialog() {
        DialogUtils.createAlertDialog(this, "提示", "没有找到和你有缘的人哦,换张照片在來吧(提示:要用清晰单人照哦)",
            "确定", null, new FindFaceCloseListener(this)).show();
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected com.zalremex.activity.ActivityTransition.TransitionMode getOverridePendingTransitionMode() {
        return ActivityTransition.TransitionMode.RIGHT;
    }
}
