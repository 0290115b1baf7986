/*
 * Keeps the picture grid in a user-info screen in step with one shared list of pictures and with
 * picture broadcasts. The constructor looks up the grid and footer views, hides the footer,
 * attaches the item click listener and registers a UserPictureEventReceiver for the three
 * ".user_info" actions. setPictures must run before appendPictures or removePicture, because it
 * creates the adapter that those two notify. The receiver, the click listener and the adapter all
 * read the same pictures list. The owner must call unregisterReceiver to undo the registration
 * made in the constructor.
 */
package com.zalremex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import com.zalremex.R;
import com.zalremex.adapter.YanZhiXiuAdapter;
import com.zalremex.data.Picture;
import com.zalremex.view.ExpandGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片演示列表相关
 */
public class PictureGridController {
    Context context;
    private View rootView;
    /**
     * The one list shown by the grid: the adapter is built on this list and never on a copy, so
     * every addAll or remove here becomes visible after notifyDataSetChanged.
     */
    List<Picture> pictures = new ArrayList<Picture>();
    YanZhiXiuAdapter adapter;
    private LinearLayout footView;
    private ExpandGridView gridView;
    /**
     * Created when the controller is built, so the same instance is passed to both
     * registerReceiver and unregisterReceiver.
     */
    private BroadcastReceiver receiver = new UserPictureEventReceiver(this);

    public PictureGridController(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        initViews();
        registerReceiver();
    }

    public List<Picture> getPictures() {
        return pictures;
    }

    private void initViews() {
        gridView = (ExpandGridView) rootView.findViewById(R.id.gridView1);
        footView = (LinearLayout) rootView.findViewById(R.id.footview);
        // INVISIBLE hides the footer but keeps its space in the layout, unlike GONE.
        footView.setVisibility(View.INVISIBLE);
        gridView.setOnItemClickListener(new PictureGridItemClickListener(this));
    }

    public void setFootVisible(boolean isVisible) {
        if (isVisible) {
            footView.setVisibility(View.VISIBLE);
        } else {
            footView.setVisibility(View.INVISIBLE);
        }
    }

    public void setPictures(List<Picture> pictures) {
        // The list is not cleared first, so a second call keeps the earlier pictures and builds a
        // new adapter over the longer list.
        this.pictures.addAll(pictures);
        adapter = new YanZhiXiuAdapter(context,null, this.pictures);
        gridView.setAdapter(adapter);
    }

    public void appendPictures(List<Picture> pictures) {
        this.pictures.addAll(pictures);
        // adapter is null until setPictures has run, so this needs setPictures to have been called
        // first.
        adapter.notifyDataSetChanged();
    }

    public void removePicture(int pictureId) {
        for (int i = 0; i < pictures.size(); i++) {
            if (pictureId == pictures.get(i).getPicture_id()) {
                pictures.remove(i);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalremex.play.score.user_info");
        filter.addAction("com.zalremex.del_picture.user_info");
        filter.addAction("com.zalremex.send_comment_user_info");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and later the receiver is registered as not exported, so only broadcasts
            // from this app reach it.
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public void unregisterReceiver() {
        // Pairs with the registration made in the constructor; it should be called once, when the
        // screen that owns the controller goes away.
        context.unregisterReceiver(receiver);
    }
}
