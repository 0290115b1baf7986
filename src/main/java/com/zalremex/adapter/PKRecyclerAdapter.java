/*
 * Drives a RecyclerView of PKData with one row layout, pk_finish_item. onBindViewHolder sets both
 * pictures and the gender theme from side 1, then updateItem picks the row's mode from pk_state
 * and pk2_user_id. Finished rows hand all taps to an OnClick of the PKFinishedApapter in
 * finishedRows, which shares this adapter's data list. Other rows use this adapter's OnClick,
 * which asks for login, opens menus, joins or votes. A vote shows the dialog held in loadingDialog
 * and runs a ticket-count task; hideLoading is the public way to close it.
 */
package com.zalremex.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.zalremex.R;
import com.zalremex.activity.LoginActivity;
import com.zalremex.activity.SelectPK2PictureActivity;
import com.zalremex.data.PK1;
import com.zalremex.data.PK2;
import com.zalremex.data.PKData;
import com.zalremex.popwindow.MenuPopwindow;
import com.zalremex.task.UpdatePK1TicketCountTask;
import com.zalremex.task.UpdatePK2TicketCountTask;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.DialogUtils;
import com.zalremex.utils.ImageLoaderUtil;
import com.zalremex.utils.UserUtils;
import com.zalremex.view.RoundAngleImageView;

import java.util.List;

/**
 * PK rows for the PK hall and a user's PK record. A waiting PK (no side 2 yet) offers "我要PK"
 * to join as side 2; an ongoing PK takes votes; a finished PK shows its winner and reacts to taps
 * as the finished-PK list does (PKFinishedApapter: menu, PK TA, sharing a win).
 */
public class PKRecyclerAdapter extends RecyclerView.Adapter<PKRecyclerAdapter.PKViewHolder> {

    Context context;
    /**
     * May be null, and getItemCount then reports 0; the other methods index it directly.
     */
    List<PKData> data;
    /**
     * Set by showLoading; hideLoading dismisses it and clears it.
     */
    private Dialog loadingDialog;
    /**
     * Used only for finished rows; it is built with a null second argument and with the same data
     * list and fragment manager.
     */
    private PKFinishedApapter finishedRows;

    public PKRecyclerAdapter(Context context, List<PKData> data, FragmentManager fragmentManager) {
        this.context = context;
        this.data = data;
        this.finishedRows = new PKFinishedApapter(context, null, data, fragmentManager);
    }

    public void setData(List<PKData> data) {
        this.data = data;
        // Both adapters get the new list, so a position means the same row in each.
        finishedRows.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public PKViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every state; updateItem changes texts and listeners instead of
        // swapping layouts, so viewType is not used.
        return new PKViewHolder(LayoutInflater.from(context).inflate(R.layout.pk_finish_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PKViewHolder holder, int position) {
        PKData pk = data.get(position);
        ImageLoaderUtil.displayImage(pk.getPk1().getPk1_user_picture(), holder.pk1Image, R.drawable.picture_default_head);
        ImageLoaderUtil.displayImage(pk.getPk2().getPk2_user_picture(), holder.pk2Image, R.drawable.picture_default_head);
        // Side 1's gender sets the theme for both buttons and the vs image; for example, a female
        // side 1 gives girl buttons even when side 2 is male.
        if ("女".equals(pk.getPk1().getPk1_user_gender())) {
            holder.pk1Button.setBackgroundResource(R.drawable.pk_girl_btn);
            holder.pk2Button.setBackgroundResource(R.drawable.pk_girl_btn);
            holder.vsImage.setImageResource(R.drawable.girl_vs);
        } else {
            holder.pk1Button.setBackgroundResource(R.drawable.pk_boy_btn);
            holder.pk2Button.setBackgroundResource(R.drawable.pk_boy_btn);
            holder.vsImage.setImageResource(R.drawable.boy_vs);
        }
        // Passing false, false means a plain bind never marks a button 已投票, even when isIs_voted
        // is true. Only a caller passing pk1 or pk2 as true does.
        updateItem(position, holder, pk.isIs_voted(), false, false);
    }

    /**
     * Redraws one row: its buttons, vote counts and win icons. voted, pk1 and pk2 tell which side
     * the current user has just voted for.
     */
    void updateItem(int position, PKViewHolder holder, boolean voted, boolean pk1, boolean pk2) {
        PKData pk = data.get(position);
        PK1 side1 = pk.getPk1();
        PK2 side2 = pk.getPk2();
        int me = UserUtils.getUserId();
        // Both win icons are hidden first because a recycled holder may still show one from a
        // finished row.
        holder.pk1WinIcon.setVisibility(View.GONE);
        holder.pk2WinIcon.setVisibility(View.GONE);
        // A pk_state of 1 is the finished case; any other value is handled below as waiting or
        // ongoing.
        if (pk.getPk_state() == 1) {
            // Side 1 wins only when its user id equals pk_winer_user_id; any other value,
            // including one matching neither side, marks side 2.
            boolean pk1Won = pk.getPk_winer_user_id() == side1.getPk1_user_id();
            (pk1Won ? holder.pk1WinIcon : holder.pk2WinIcon).setVisibility(View.VISIBLE);
            holder.pk1Button.setText(resultText(pk1Won, side1.getPk1_user_id() == me));
            holder.pk2Button.setText(resultText(!pk1Won, side2.getPk2_user_id() == me));
            // Instance of the finished adapter's inner class, bound to this position. Finished
            // rows return here and never get this adapter's OnClick.
            View.OnClickListener finished = finishedRows.new OnClick(position);
            holder.pk1Image.setOnClickListener(finished);
            holder.pk2Image.setOnClickListener(finished);
            holder.pk1Button.setOnClickListener(finished);
            holder.pk2Button.setOnClickListener(finished);
            return;
        }
        // A new listener on every bind holds the current position and holder, and replaces any
        // finished-row listener left on a recycled holder.
        OnClick click = new OnClick(position, holder);
        holder.pk1Image.setOnClickListener(click);
        holder.pk2Image.setOnClickListener(click);
        holder.pk1Button.setOnClickListener(click);
        holder.pk2Button.setOnClickListener(click);
        // A side 2 user id of 0 means no challenger has joined yet.
        if (side2.getPk2_user_id() == 0) {
            holder.pk1Button.setText("等待挑战");
            holder.pk2Button.setText("我要PK");
        } else {
            // For example, with 12 tickets on side 1 and voted and pk1 both true, button 1 reads
            // 已投票(12).
            holder.pk1Button.setText((voted && pk1 ? "已投票" : "投票") + "(" + side1.getPk1_ticket_count() + ")");
            holder.pk2Button.setText((voted && pk2 ? "已投票" : "投票") + "(" + side2.getPk2_ticket_count() + ")");
        }
    }

    private String resultText(boolean won, boolean mine) {
        if (won) {
            return mine ? "炫耀一下" : "PK成功";
        }
        return mine ? "别灰心" : "失败";
    }

    /**
     * Does nothing if no dialog is held; clearing the field turns a second call into a no-op.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Creates a new dialog on each call and keeps it for hideLoading.
     */
    private void showLoading() {
        loadingDialog = DialogUtils.createLoadingDialog(context);
        loadingDialog.show();
    }

    private void vote(int position, PKViewHolder holder, boolean forPk1) {
        PKData pk = data.get(position);
        // The checks run in order, already voted and then own PK, and either one stops before the
        // dialog or task starts.
        if (pk.isIs_voted()) {
            DialogUtils.createDialog(context, "你已经投过票了", "确定", null, new PKRecyclerNoOpListener(this)).show();
            return;
        }
        // Comparing against both sides blocks voting in any PK the user takes part in.
        if (pk.getPk1().getPk1_user_id() == UserUtils.getUserId() || pk.getPk2().getPk2_user_id() == UserUtils.getUserId()) {
            DialogUtils.createDialog(context, "不能给自己的PK投票哦", "确定", null, new PKRecyclerNoOpListener(this)).show();
            return;
        }
        showLoading();
        if (forPk1) {
            UpdatePK1TicketCountTask task = new UpdatePK1TicketCountTask();
            // The callback gets the position, the holder and side 1's ticket count as it was
            // before this vote.
            task.setCallback(new PKRecyclerPk1VoteCallback(this, position, pk.getPk1().getPk1_ticket_count(), holder));
            task.executeTask(pk);
        } else {
            UpdatePK2TicketCountTask task = new UpdatePK2TicketCountTask();
            task.setCallback(new PKRecyclerPk2VoteCallback(this, position, pk.getPk2().getPk2_ticket_count(), holder));
            task.executeTask(pk);
        }
    }

    private void showMenu(View view, String picture, int userId, int pkId) {
        MenuPopwindow popwindow;
        // The picture's owner gets a two-item menu. Others also get 送鲜花 and 查看资料, through a
        // listener that also receives the user id.
        if (userId == UserUtils.getUserId()) {
            popwindow = new MenuPopwindow(context, view, new String[] { "看大图", "投票详情" });
            popwindow.setCallback(new PKRecyclerPictureMenuListener(this, picture, pkId));
        } else {
            popwindow = new MenuPopwindow(context, view, new String[] { "看大图", "送鲜花", "查看资料", "投票详情" });
            popwindow.setCallback(new PKRecyclerUserMenuListener(this, picture, userId, pkId));
        }
        popwindow.show();
    }

    /**
     * Keeps the position from bind time, but the PKData is read from data at click time.
     */
    class OnClick implements View.OnClickListener {
        final int position;
        final PKViewHolder holder;

        OnClick(int position, PKViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            // A user id of 0 is treated as not logged in: the login screen opens and the tap does
            // nothing else.
            if (UserUtils.getUserId() == 0) {
                context.startActivity(new Intent(context, LoginActivity.class));
                CommonUtil.doNothing(context);
                return;
            }
            PKData pk = data.get(position);
            boolean waiting = pk.getPk2().getPk2_user_id() == 0;
            switch (view.getId()) {
            case R.id.img_pk1:
                showMenu(view, pk.getPk1().getPk1_user_picture(), pk.getPk1().getPk1_user_id(), pk.getPk_id());
                break;
            case R.id.img_pk2:
                // A waiting PK has no side 2, so its picture and vote buttons ignore taps; only
                // btn_pk2 acts, as the join button.
                if (!waiting) {
                    showMenu(view, pk.getPk2().getPk2_user_picture(), pk.getPk2().getPk2_user_id(), pk.getPk_id());
                }
                break;
            case R.id.btn_pk1:
                if (!waiting) {
                    vote(position, holder, true);
                }
                break;
            case R.id.btn_pk2:
                if (!waiting) {
                    vote(position, holder, false);
                } else if (pk.getPk1().getPk1_user_id() == UserUtils.getUserId()) {
                    DialogUtils.createDialog(context, "不能和自己PK哦", "确定", null, new PKRecyclerNoOpListener(PKRecyclerAdapter.this)).show();
                } else {
                    // Joining goes through SelectPK2PictureActivity with the PK id and side 1's
                    // user id.
                    context.startActivity(new Intent(context, SelectPK2PictureActivity.class)
                            .putExtra("pk_id", pk.getPk_id())
                            .putExtra("pk1_user_id", pk.getPk1().getPk1_user_id()));
                    CommonUtil.doNothing(context);
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * Its views are looked up once when the holder is created; the listeners on them are set again
     * on every bind.
     */
    public static class PKViewHolder extends RecyclerView.ViewHolder {
        RoundAngleImageView pk1Image;
        RoundAngleImageView pk2Image;
        ImageView vsImage;
        ImageView pk1WinIcon;
        ImageView pk2WinIcon;
        Button pk1Button;
        Button pk2Button;

        PKViewHolder(View itemView) {
            super(itemView);
            pk1Image = (RoundAngleImageView) itemView.findViewById(R.id.img_pk1);
            pk2Image = (RoundAngleImageView) itemView.findViewById(R.id.img_pk2);
            vsImage = (ImageView) itemView.findViewById(R.id.img_vs);
            pk1WinIcon = (ImageView) itemView.findViewById(R.id.img_pk1_win);
            pk2WinIcon = (ImageView) itemView.findViewById(R.id.img_pk2_win);
            pk1Button = (Button) itemView.findViewById(R.id.btn_pk1);
            pk2Button = (Button) itemView.findViewById(R.id.btn_pk2);
        }
    }
}
