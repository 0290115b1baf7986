/*
 * Asks for a gender in a frameless dialog fragment with two images and an OK button. Clicking an
 * image selects it and clears the other, so at most one is selected. OK with nothing selected just
 * closes. Otherwise OK reports "男" if the man image is selected and "女" if not, then closes.
 * onResume sets the window width to the screen width minus a dimension, and the height wraps the
 * content.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalremex.R;
import com.zalremex.utils.CommonUtil;

/**
 * 选择性别
 */
public class SelectGendarDialog extends DialogFragment implements View.OnClickListener{

    private LinearLayout parentLayout;
    ImageView manImage, womanImage;
    private Button okButton;
    GenderDialogListener listener;
    protected DisplayMetrics metrics;

    /**
     * No arguments are needed, so the Bundle stays empty.
     */
    public static SelectGendarDialog newInstance() {
        SelectGendarDialog dialog = new SelectGendarDialog();
        Bundle b = new Bundle();
        dialog.setArguments(b);
        return dialog;
    }
    public void setListener(GenderDialogListener listener) {
        this.listener = listener;
    }


    public interface GenderDialogListener {
        /**
         * 选择性别的回调
         */
        public void onGenderSelected(String gender);


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style applies when the framework builds the dialog.
        setStyle(STYLE_NO_FRAME,R.style.loading_dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        //自定义布局宽度、高度
        int screenWidth = CommonUtil.getScreenWidth(getActivity())
                - (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.piaoliuping_popwindow_width), metrics);
        // Done in onResume, once the dialog window exists, so the size is applied again each time
        // the dialog resumes.
        getDialog().getWindow().setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requested before inflating, since window features must precede content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.select_gendar_popwindow_layout, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    private void initViews() {
        parentLayout = (LinearLayout) getView().findViewById(R.id.layout_parent);
        // The parent is routed to onClick, where it matches no case, so a tap on it changes
        // nothing.
        parentLayout.setOnClickListener(this);

        manImage = (ImageView) getView().findViewById(R.id.img_man);
        womanImage = (ImageView) getView().findViewById(R.id.img_woman);
        manImage.setOnClickListener(this);
        womanImage.setOnClickListener(this);

        okButton = (Button) getView().findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When neither image is selected, the dialog closes without calling the listener.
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


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_man:
                // Clicking one image always clears the other, so at most one is ever selected.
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
