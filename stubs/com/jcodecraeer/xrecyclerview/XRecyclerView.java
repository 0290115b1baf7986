// Stand-in for com.jcodecraeer.xrecyclerview.XRecyclerView (XRecyclerView library), written from the
// app's calls: one header row at position 0 (the pull-to-refresh header; callers subtract 1), the
// app's items, then a load-more footer. loadMoreComplete() ends a load-more (and a refresh); setFootView(View)
// sets the footer.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;

    private final TextView headerView;
    private final int refreshHeight;
    private View footView;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean loadingMore;
    private boolean refreshing;
    private float lastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setText("下拉刷新");
        headerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        ProgressBar progress = new ProgressBar(context);
        FrameLayout defaultFoot = new FrameLayout(context);
        defaultFoot.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        defaultFoot.setVisibility(View.GONE);
        footView = defaultFoot;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            footView.setVisibility(View.GONE);
        }
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    /** The progress style of the footer; this stand-in shows one spinner for every style. */
    public void setLaodingMoreProgressStyle(int style) {
    }

    /** Sets the load-more footer, shown while more items load. */
    public void setFootView(View footer) {
        footView = footer;
    }

    /** Ends the current load-more, and a refresh under way. */
    public void loadMoreComplete() {
        loadingMore = false;
        footView.setVisibility(View.GONE);
        if (refreshing) {
            refreshing = false;
            setHeaderHeight(0);
            headerView.setText("下拉刷新");
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(new WrapAdapter(adapter));
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || loadingMore || refreshing || !loadingMoreEnabled
                || getAdapter() == null) {
            return;
        }
        if (lastVisiblePosition() >= getAdapter().getItemCount() - 2) {
            loadingMore = true;
            footView.setVisibility(View.VISIBLE);
            loadingListener.onLoadMore();
        }
    }

    private int lastVisiblePosition() {
        LayoutManager manager = getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int last = -1;
            for (int p : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
            return last;
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!pullRefreshEnabled || refreshing || loadingListener == null) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastY = e.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            if (lastY < 0) {
                lastY = e.getRawY();
            }
            float dy = e.getRawY() - lastY;
            lastY = e.getRawY();
            if (headerView.getParent() != null && !canScrollVertically(-1)
                    && (dy > 0 || headerView.getHeight() > 0)) {
                int height = Math.max(0, headerView.getLayoutParams().height + (int) (dy / 2));
                setHeaderHeight(height);
                headerView.setText(height >= refreshHeight ? "释放立即刷新" : "下拉刷新");
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            lastY = -1;
            if (headerView.getLayoutParams().height >= refreshHeight) {
                refreshing = true;
                setHeaderHeight(refreshHeight);
                headerView.setText("正在刷新...");
                loadingListener.onRefresh();
                return true;
            }
            setHeaderHeight(0);
            break;
        }
        return super.onTouchEvent(e);
    }

    /** The header row at position 0 counts as the top: shown at or below the padding, the list can't scroll up. */
    @Override
    public boolean canScrollVertically(int direction) {
        ViewHolder header = findViewHolderForLayoutPosition(0);
        if (direction < 0 && header != null && header.itemView.getTop() >= getPaddingTop()) {
            return false;
        }
        return super.canScrollVertically(direction);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        lp.height = height;
        headerView.setLayoutParams(lp);
    }

    private static class FixedHolder extends ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }

    /** Header at 0, the app's items from 1, the footer last. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        private boolean isFixed(int position) {
            return position == 0 || position == getItemCount() - 1;
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return inner.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
                View child = viewType == TYPE_HEADER ? headerView : footView;
                if (child.getParent() != null) {
                    ((ViewGroup) child.getParent()).removeView(child);
                }
                FrameLayout container = new FrameLayout(parent.getContext());
                if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setFullSpan(true);
                    container.setLayoutParams(lp);
                } else {
                    container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                container.addView(child, child.getLayoutParams() != null ? child.getLayoutParams()
                        : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                return new FixedHolder(container);
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!isFixed(position)) {
                inner.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
            LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) manager;
                final GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return isFixed(position) ? grid.getSpanCount() : lookup.getSpanSize(position - 1);
                    }
                });
            }
        }
    }
}
