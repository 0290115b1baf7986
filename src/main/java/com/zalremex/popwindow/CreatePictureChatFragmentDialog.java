/*
 * Collects a new bottle as a dialog fragment and passes it to a PiaoLiuPingCallback: text, an
 * optional picture and a single or many target. newInstance stores the BottleType ordinal in the
 * arguments, and onCreate reads it back. onActivityCreated wires the views, and onResume sizes the
 * window from the screen size minus two dimension resources. An empty picture slot opens a
 * SelectPicPopwindowForTuLiao whose callback is given this dialog; setPicture then stores the path
 * and shows the image. OK validates the input, builds a PiaoLiuPing, hands it to the callback and
 * dismisses.
 */
package com.zalremex.popwindow;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalremex.R;
import com.zalremex.data.PiaoLiuPing;
import com.zalremex.interfaces.PiaoLiuPingCallback;
import com.zalremex.model.BottleType;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.DialogUtils;
import com.zalremex.utils.ImageLoaderUtil;
import com.zalremex.utils.ToastUtil;
import com.zalremex.utils.UserUtils;
import com.zalremex.view.CheckBox;
import com.zalremex.view.roundimageview.RoundedImageView;

public class CreatePictureChatFragmentDialog extends DialogFragment implements
       View.OnClickListener{


    private RoundedImageView imageView;
    private Button okButton;
    private EditText contentEditText;
    CheckBox singleBox, manyBox;
    private ImageView helpImage;

    /**
     * Also gates picture selection: with no callback set, tapping the empty image slot does
     * nothing.
     */
    PiaoLiuPingCallback publishCallback;//发布漂流瓶的回调
    /**
     * Holds a BottleType ordinal and is compared against the ordinals of PICTURE_BOTTLE and
     * XINGQING_BOTTLE.
     */
    private int bottleType;//哪一种瓶子
    private DisplayMetrics metrics;
    private int screenWidth;

    /**
     * 选择的图片的path
     */
    private String picturePath = "";


    public static CreatePictureChatFragmentDialog newInstance(BottleType bottleType) {
        CreatePictureChatFragmentDialog dialog = new CreatePictureChatFragmentDialog();
        Bundle b = new Bundle();
        // The enum is stored as its ordinal in the arguments Bundle, which the framework keeps
        // across fragment recreation; reordering the BottleType constants changes which value is
        // read back.
        b.putInt("bottle_type", bottleType.ordinal());
        dialog.setArguments(b);
        return dialog;
    }


    /**
     * 准备发布漂流瓶的回调
     */
    public void setCallback(PiaoLiuPingCallback callback) {
        this.publishCallback = callback;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the framework builds the dialog, to take
        // effect.
        setStyle(STYLE_NO_FRAME, R.style.loading_dialog);
        // Cached here because onResume and setPicture both pass it to applyDimension.
        metrics = getResources().getDisplayMetrics();
        bottleType = getArguments().getInt("bottle_type");
    }

    @Override
    public void onResume() {
        super.onResume();
        //自定义布局宽度、高度
        screenWidth = CommonUtil.getScreenWidth(getActivity())
                - (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.piaoliuping_popwindow_width), metrics);
        int screenHeight = CommonUtil.getScreenHeight(getActivity())
                - (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.piaoliuping_popwindow_height), metrics);
        // Done in onResume because the dialog window exists by then; every resume applies the size
        // again.
        getDialog().getWindow().setLayout(screenWidth, screenHeight);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature has to be requested before any content is added, which is why this
        // comes before the inflate.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.publish_piaoliuping_layout, container);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//弹出软键盘后，整个dialog上移
        initViews();
    }


    /**
     * 初始化所有控件
     */
    private void initViews() {
        helpImage = (ImageView) getView().findViewById(R.id.img_help);
        helpImage.setOnClickListener(this);

        singleBox = (CheckBox) getView().findViewById(R.id.box_single);
        manyBox = (CheckBox) getView().findViewById(R.id.box_many);
        imageView = (RoundedImageView) getView().findViewById(R.id.img);
        imageView.setOnClickListener(this);

        //心情瓶没有图片
        if (bottleType == BottleType.XINGQING_BOTTLE.ordinal()) {
            imageView.setVisibility(View.GONE);
        }

        okButton = (Button) getView().findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);

        contentEditText = (EditText) getView().findViewById(R.id.edit_content);

        manyBox.setOncheckListener(new CreatePictureChatManyCheckListener(this));
        singleBox.setOncheckListener(new CreatePictureChatSingleCheckListener(this));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img:
                //选择图片,或者预览
                if (!"".equals(picturePath)) {//预览图片
                    CommonUtil.showSingleImage(picturePath, getActivity());
                } else {//选择图片
                    if (publishCallback != null) {
                        SelectPicPopwindowForTuLiao selectPicPopwindow = new SelectPicPopwindowForTuLiao(getActivity(), getView());
                        selectPicPopwindow.setListener(new SelectPicCallback(this));
                        selectPicPopwindow.show();
                    }
                }
                break;
            case R.id.btn_ok:
                // A picture bottle needs a picture and may have empty text; any other type needs
                // text that is not blank after trim, so "   " is rejected.
                if (bottleType == BottleType.PICTURE_BOTTLE.ordinal()) {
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
                // With no callback, OK stops after the content checks, and the target choice is
                // never checked.
                if (publishCallback != null) {
                    if (!manyBox.isChecked() && !singleBox.isChecked()) {
                        ToastUtil.showToast("请选择是单人瓶还是多人瓶");
                        return;
                    }
                    PiaoLiuPing bottle = new PiaoLiuPing();
                    bottle.setContent(contentEditText.getText().toString());
                    bottle.setPicture_url(picturePath);
                    bottle.setPublisher_id(UserUtils.getUserId());
                    // Only these two ordinals get a type label; any other type leaves it unset.
                    if (bottleType == BottleType.PICTURE_BOTTLE.ordinal()) {
                        bottle.setBottle_type("图片瓶");
                    } else if (bottleType == BottleType.XINGQING_BOTTLE.ordinal()) {
                        bottle.setBottle_type("心情瓶");
                    }
                    // Single wins if both boxes are checked; 0 marks single and 1 marks many.
                    if (singleBox.isChecked()) {
                        bottle.setBottle_target(0);//0-单人瓶
                    } else if (manyBox.isChecked()) {
                        bottle.setBottle_target(1);
                    }
                    publishCallback.onResult(bottle);
                    // Dismissed only after the callback returns.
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
        DialogUtils.showDialog(getActivity(), "提示", "单人瓶:当有人捞到你的瓶子时，只能一对一的和你聊天\n\n多人瓶:瓶子的内容回复,可以被任何捞到该瓶子的人进行回复查看", "确定", null, new CreatePictureChatEmptyCallback( this)).show();
    }


    /**
     * 显示选择的图片
     */
    public void setPicture(String picture) {
        picturePath = picture;
        // The height comes from the piaoliuping_image_max_height dimension in pixels, and the
        // width fills the parent; 40 px are left below the image.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.piaoliuping_image_max_height), metrics));
        params.setMargins(0, 0, 0, 40);
        imageView.setLayoutParams(params);
        ImageLoaderUtil.displayImage("file://" + picture, imageView, R.drawable.picture_default_head);
    }
}
