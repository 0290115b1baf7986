/*
 * Binds feed posts into RecyclerView rows of xiuyixiu_item. The number of images decides the
 * layout: a multi-column grid, one sized image, or no images. Each bind also fills text, avatar,
 * user name and the praise and comment labels. It attaches click listeners that carry the post and
 * its position. The touchListener field is handed to each holder when the holder is created.
 * BlankTouchListener also reads it when empty grid space is touched, so setTouchListener should
 * run before the list is shown.
 */
package com.zalremex.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalremex.R;
import com.zalremex.data.User;
import com.zalremex.data.XiuChang;
import com.zalremex.data.XiuChangImage;
import com.zalremex.interfaces.ItemClickListener;
import com.zalremex.interfaces.OnAvatarClick;
import com.zalremex.utils.ImageLoaderUtil;

import java.util.List;

public class XiuChangAdapter extends RecyclerView.Adapter<XiuYiXiuRecyclerVeiwHolder> {

    private Context context;
    private List<XiuChang> items;

    public interface ItemActionListener {
        public void onPositionClick(int position);
    }


    /**
     * Package-visible so BlankTouchListener can read it at touch time; holders keep the value
     * passed at creation.
     */
    ItemClickListener touchListener;
    public ItemActionListener itemActionListener;

    public void setItemActionListener(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    public void setTouchListener(ItemClickListener listener) {
        this.touchListener = listener;
    }


    public XiuChangAdapter(Context context, List<XiuChang> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public XiuYiXiuRecyclerVeiwHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.xiuyixiu_item, viewGroup, false);
        // Holders keep the touchListener set at this point; a listener set later does not reach
        // holders already created.
        return new XiuYiXiuRecyclerVeiwHolder(v, touchListener);
    }

    @Override
    public void onBindViewHolder(XiuYiXiuRecyclerVeiwHolder h, int i) {
        final XiuChang xiuChang = items.get(i);
        Log.i("xiuyixiu-----", xiuChang.isSelfPraise() + "");
        // The post's image list must be non-null.
        int image_size = xiuChang.getImages().size();
        if (image_size > 0) {
            h.imageGrid.setVisibility(View.VISIBLE);
            h.image.setVisibility(View.GONE);

            // More than four images use three columns, two to four use two. For example, 5 images
            // form rows of 3 and 2, and 4 images form a 2x2 grid.
            if (image_size > 4) {
                h.imageGrid.setNumColumns(3);
            } else if (image_size > 1)
                h.imageGrid.setNumColumns(2);
            else {
                // With exactly one image the grid is hidden and the single image view shows it
                // instead.
                h.imageGrid.setVisibility(View.GONE);
                h.image.setVisibility(View.VISIBLE);
                XiuChangImage xiuChangImage = xiuChang.getImages().get(0);
                // A height of 0 means no size is known, so the image view keeps its current size
                // rather than taking 0.
                if (xiuChangImage.getImg_height() != 0) {
                    h.image.setImageHeight(xiuChangImage.getImg_height());
                    h.image.setImageWidth(xiuChangImage.getImg_width());
                }
                ImageLoaderUtil.displayImage(xiuChangImage.getImg_url(), h.image, R.drawable.xiuchang_ong_default_img);
            }
            // The grid adapter is set even for a single image, while the grid stays hidden.
            h.imageGrid.setAdapter(new XiuChangImageAdapter(context, xiuChang.getImages()));

        } else {
            h.imageGrid.setVisibility(View.GONE);
            h.image.setVisibility(View.GONE);
        }

        String content = xiuChang.getContent();
        // Only an empty string hides the text; null content keeps the view visible.
        if ("".equals(content))
            h.content.setVisibility(View.GONE);
        else {
            h.content.setVisibility(View.VISIBLE);
            h.content.setText(content);
        }
        h.time.setText(xiuChang.getTime());

        User user = xiuChang.getUser();

        // A post without a user shows an empty name, an empty avatar address (the default avatar)
        // and user id 0.
        String avatar = "";
        String userName = "";
        int userId = 0;
        if (user != null) {
            avatar = user.getUser_avatar();
            userName = user.getUser_name();
            userId = user.getUser_id();
        }

        ImageLoaderUtil.displayImage(avatar, h.avatar, R.drawable.default_avatar);
        h.userName.setText(userName);
        h.avatar.setOnClickListener(new OnAvatarClick(userId, userName, avatar, context));
        // A new listener per bind captures this post and position, so a recycled holder never
        // reports an earlier post.
        h.imageGrid.setOnItemClickListener(new ImageItemClickListener(xiuChang, i, context));
        h.image.setOnClickListener(new Onclick(xiuChang, i, context, itemActionListener));


        h.priseButton.setOnClickListener(new Onclick(xiuChang, i, context, itemActionListener));
        // A positive count is appended in parentheses: 3 praises give "赞(3)", and 0 gives just
        // "赞".
        h.priseButton.setText("赞" + (xiuChang.getPraise_count() > 0 ? "(" + xiuChang.getPraise_count() + ")" : ""));
        h.commentButton.setText("评论" + (xiuChang.getComment_count() > 0 ? "(" + xiuChang.getComment_count() + ")" : ""));

        Drawable drawable = null;
        if (xiuChang.isSelfPraise()) {
            // 赞过
            drawable = context.getResources().getDrawable(R.drawable.img_praised);
        } else {
            // 未赞
            drawable = context.getResources().getDrawable(R.drawable.praise_img_nomal);
        }
        // setCompoundDrawables uses the drawable's own bounds, so without them the icon would draw
        // with empty bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        h.priseButton.setCompoundDrawables(drawable, null, null, null);


        // A touch on empty grid space reports the same position as a grid item click, through
        // touchListener.
        h.imageGrid.setOnTouchBlankPositionListener(new BlankTouchListener(this, h, i));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return items == null ? 0 : items.size();
    }
}
