/*
 * Asks for a gender in a centred PopupWindow with two images and an OK button. The activity window
 * is dimmed to 0.4 alpha when the popup is built and restored to 1.0 in dismiss. Clicking an image
 * selects it and clears the other. OK reports "男" if the man image is selected, "女" if only the
 * woman image is, and closes without a report if neither is.
 */
package com.zalremex.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zalremex.R;
import com.zalremex.utils.CommonUtil;

/**
 * 选择性别
 */
public class SelectGendarPopwindow implements View.OnClickListener{

    private Context context;
    private PopupWindow popupWindow;
    private View contentView;
    private View anchorView;
    private LinearLayout parentLayout;
    ImageView manImage, womanImage;
    private Button okButton;
    GenderPopupListener listener;

    public void setListener(GenderPopupListener listener) {
        this.listener = listener;
    }


    public interface GenderPopupListener {
        /**
         * 选择性别的回调
         */
        public void onGenderSelected(String gender);


    }


    /**
     * context must be an Activity, because setWindowAlpha casts it.
     */
    public SelectGendarPopwindow(Context context, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;
        contentView = LayoutInflater.from(this.context).inflate(
                R.layout.select_gendar_popwindow_layout, null);
        initViews();
        initPopup();
    }

    private void initViews() {
        parentLayout = (LinearLayout) contentView.findViewById(R.id.layout_parent);
        // The parent goes to onClick and falls to the default branch, so a tap on it does nothing.
        parentLayout.setOnClickListener(this);

        manImage = (ImageView) contentView.findViewById(R.id.img_man);
        womanImage = (ImageView) contentView.findViewById(R.id.img_woman);
        manImage.setOnClickListener(this);
        womanImage.setOnClickListener(this);

        okButton = (Button) contentView.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With neither image selected, the popup closes without a callback.
                if (!manImage.isSelected() && !womanImage.isSelected()) {
                    //啥都没选
                    dismiss();
                } else {
                    //将性别传递回去
                    listener.onGenderSelected(manImage.isSelected() ? "男" : "女");
                    dismiss();
                }
            }
        });
    }

    private void initPopup() {
        // The width is the screen width minus 100 px (980 px on a 1080 px screen), and the height
        // wraps the content.
        popupWindow = new PopupWindow(contentView, CommonUtil.getScreenWidth(context) - 100,
                LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The activity is dimmed at construction, not in show; dismiss restores it.
        setWindowAlpha(0.4f);
        // Closes from an outside touch or back press skip dismiss(), so this listener, given the
        // instance, handles those.
        popupWindow.setOnDismissListener(new SelectGendarDismissListener(this));
    }

    public void setWindowAlpha(float alpha) {
        // The alpha covers the whole activity window: 0.4 dims it and 1.0 restores it.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow()
                .getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    public void show() {
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        // These are set after showing, so update() applies them to the visible window.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    public void dismiss() {
        // The alpha is restored before the popup closes.
        setWindowAlpha(1.0f);
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_man:
                // Exclusive selection: clicking one image always clears the other.
                manImage.setSelected(true);
                womanImage.setSelected(false);
                break;
            case R.id.img_woman:
                manImage.setSelected(false);
                womanImage.setSelected(true);
                break;
            default:
                break;
        }
    }
}
