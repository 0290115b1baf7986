/*
 * Shows the bottle-publishing form as a centred PopupWindow instead of a dialog fragment. The
 * activity window is dimmed to 0.4 alpha when the popup is built and restored to 1.0 in dismiss.
 * The bottle type is a raw int: 1 requires a picture, and 3 hides the image slot. Clicks on an
 * empty image slot go to PublishListener.onImageClick, and the caller is then expected to pass the
 * chosen path to setPicture. OK validates the input, builds a PiaoLiuPing, passes it to onPublish
 * and closes.
 */
package com.zalremex.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zalremex.R;
import com.zalremex.data.PiaoLiuPing;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.DialogUtils;
import com.zalremex.utils.ImageLoaderUtil;
import com.zalremex.utils.ToastUtil;
import com.zalremex.utils.UserUtils;
import com.zalremex.view.CheckBox;
import com.zalremex.view.roundimageview.RoundedImageView;

/**
 * 发布漂流瓶的对话框
 */
public class PublishPiaoLiuPingPopWindow implements View.OnClickListener {

    private Context context;
    private PopupWindow popupWindow;
    private View contentView;
    private View anchorView;
    private RoundedImageView imageView;
    private Button okButton;
    private EditText contentEditText;
    /**
     * When null, image taps do nothing and OK stops after the content checks, without publishing.
     */
    PublishListener listener;
    CheckBox singleBox, manyBox;
    private ImageView helpImage;

    /**
     * A value of 1 takes the picture branch, and 3 hides the image and gets the second type label;
     * any other value needs text and gets no type label.
     */
    private int bottleType;//哪一种瓶子

    private DisplayMetrics metrics;

    /**
     * 选择的图片的path
     */
    private String picturePath = "";

    public void setListener(PublishListener callback) {
        this.listener = callback;
    }


    /**
     * 准备发布漂流瓶的回调
     *
     */
    public interface PublishListener {
        /**
         * 准备发布漂流瓶
         */
        public void onPublish(PiaoLiuPing bottle);

        /**
         * 点击了放置图片的地方
         */
        public void onImageClick();

    }

    public PublishPiaoLiuPingPopWindow(Context context, View anchorView, int bottleType) {
        this.context = context;
        this.anchorView = anchorView;
        // context must be an Activity, since setWindowAlpha casts it; the metrics are cached for
        // the applyDimension calls.
        this.metrics = this.context.getResources().getDisplayMetrics();
        this.bottleType = bottleType;
        contentView = LayoutInflater.from(this.context).inflate(
                R.layout.publish_piaoliuping_layout, null);
        initViews();
        initPopup();
    }

    /**
     * 初始化所有控件
     */
    private void initViews() {
        helpImage = (ImageView) contentView.findViewById(R.id.img_help);
        helpImage.setOnClickListener(this);

        singleBox = (CheckBox) contentView.findViewById(R.id.box_single);
        manyBox = (CheckBox) contentView.findViewById(R.id.box_many);
        imageView = (RoundedImageView) contentView.findViewById(R.id.img);
        imageView.setOnClickListener(this);

        //心情瓶没有图片
        if (bottleType == 3) {
            imageView.setVisibility(View.GONE);
        }

        okButton = (Button) contentView.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);

        contentEditText = (EditText) contentView.findViewById(R.id.edit_content);

        manyBox.setOncheckListener(new PublishPiaoLiuPingManyCheckListener(this));
        singleBox.setOncheckListener(new PublishPiaoLiuPingSingleCheckListener( this));
    }

    private void initPopup() {
        // The width is the screen width minus 100 px, and the height is the screen height minus a
        // dimension in pixels; for example, with a 1920 px screen and a 300 px dimension, the
        // height is 1620 px.
        popupWindow = new PopupWindow(contentView, CommonUtil.getScreenWidth(context) - 100,
                CommonUtil.getScreenHeight(context)
                        - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.piaoliuping_popwindow_height), metrics));
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The activity is dimmed when the popup is built, not in show, and dismiss puts the alpha
        // back.
        setWindowAlpha(0.4f);
        // A popup closed by an outside touch or back press skips dismiss(); this listener, given
        // the instance, is what runs then.
        popupWindow.setOnDismissListener(new PublishPiaoLiuPingDismissListener(this));
    }

    public void setWindowAlpha(float alpha) {
        // The alpha applies to the whole activity window, so 0.4 dims everything behind the popup
        // and 1.0 restores it.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow()
                .getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * 显示
     */
    public void show() {
        // The popup is centred, then shifted down by the padding_top dimension in pixels.
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.piaoliuping_popwindow_padding_top), metrics));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    /**
     * 隐藏pop菜单
     */
    public void dismiss() {
        // The alpha is restored before closing so the activity does not stay dimmed.
        setWindowAlpha(1.0f);
        popupWindow.dismiss();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img:
                //选择图片,或者预览
                if (!"".equals(picturePath)) {//预览图片
                    CommonUtil.showSingleImage(picturePath, context);
                } else {//选择图片
                    if (listener != null) {
                        listener.onImageClick();
                    }
                }
                break;
            case R.id.btn_ok:
                // Type 1 needs a picture, and other types need text that is not blank after trim;
                // "  " is rejected.
                if (bottleType == 1) {
                    //图片瓶没有图片
                    if (picturePath == null || "".equals(picturePath)) {
                        ToastUtil.showToast("图片瓶要有图片哦");
                        return;
                    }
                } else {
                    if (contentEditText.getText().toString().trim().length() == 0) {
                        ToastUtil.showToast("不能扔空饼子哦");
                        return;
                    }
                }
                if (listener != null) {
                    // The target choice is checked only when a listener is set.
                    if (!manyBox.isChecked() && !singleBox.isChecked()) {
                        ToastUtil.showToast("请选择是单人瓶还是多人瓶");
                        return;
                    }
                    PiaoLiuPing bottle = new PiaoLiuPing();
                    bottle.setContent(contentEditText.getText().toString());
                    bottle.setPicture_url(picturePath);
                    bottle.setPublisher_id(UserUtils.getUserId());
                    if (bottleType == 1) {
                        bottle.setBottle_type("图片瓶");
                    } else if (bottleType == 3) {
                        bottle.setBottle_type("心情瓶");
                    }
                    // Single takes precedence if both are checked: 0 for single, 1 for many.
                    if (singleBox.isChecked()) {
                        bottle.setBottle_target(0);//0-单人瓶
                    } else if (manyBox.isChecked()) {
                        bottle.setBottle_target(1);
                    }
                    listener.onPublish(bottle);
                    // This dismiss also restores the activity alpha.
                    dismiss();
                }
                break;

            case R.id.img_help:
                //点击了帮助信息
                showHelpDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 显示提示对话框
     */
    private void showHelpDialog() {
        DialogUtils.showDialog(context,"提示","单人瓶:当有人捞到你的瓶子时，只能一对一的和你聊天\n\n多人瓶:瓶子的内容回复,可以被任何捞到该瓶子的人进行回复查看","确定",null,new PublishPiaoLiuPingEmptyCallback( this)).show();
    }


    /**
     * 显示选择的图片
     */
    public void setPicture(String picture) {
        picturePath = picture;
        // The image height is the piaoliuping_image_max_height dimension in pixels, with 40 px
        // left below it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.piaoliuping_image_max_height), metrics));
        params.setMargins(0, 0, 0, 40);
        imageView.setLayoutParams(params);
        ImageLoaderUtil.displayImage("file://" + picture, imageView, R.drawable.picture_default_head);
    }

}
