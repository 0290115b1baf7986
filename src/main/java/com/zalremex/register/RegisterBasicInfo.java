/*
 * The third registration step. A tap on the gender row opens a SelectGendarDialog, and a tap on
 * the address row opens a CityListPopWindow. Each gets a listener that is given this step and so
 * can reach its package-private fields. The next button copies gender into the registration User
 * and advances through the step listener.
 */
package com.zalremex.register;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalremex.R;
import com.zalremex.popwindow.CityListPopWindow;
import com.zalremex.popwindow.SelectGendarDialog;

/**
 * Step 3: gender and city.
 */
public class RegisterBasicInfo extends RegisterBaseStep implements View.OnClickListener {

    TextView addressView;
    String gender;
    ImageView genderImage;
    private Button nextButton;

    public RegisterBasicInfo(RegisterActivity activity, View root) {
        super(activity, root);
    }

    @Override
    public void initViews() {
        addressView = (TextView) findViewById(R.id.txt_address);
        genderImage = (ImageView) findViewById(R.id.img_gender);
        nextButton = (Button) findViewById(R.id.btn_next_info);
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.layout_gender).setOnClickListener(this);
        findViewById(R.id.layout_address).setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    void updateNextButton() {
        // Enabled only with a non-null gender and a non-empty address text. gender starts null, so
        // a call before any choice disables the button.
        nextButton.setEnabled(gender != null && addressView.getText().length() > 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_gender:
                SelectGendarDialog dialog = SelectGendarDialog.newInstance();
                dialog.setListener(new GenderSelectListener(this));
                dialog.show(activity.getSupportFragmentManager(), "gender");
                break;
            case R.id.layout_address:
                // The tapped row is the anchor. The popup only uses it to find the window and
                // shows at that window's bottom.
                CityListPopWindow cityPopWindow = new CityListPopWindow(activity, v);
                cityPopWindow.setOnCitySelectListener(new CitySelectListener(this));
                cityPopWindow.show();
                break;
            // Any other id, in practice the next button, lands here. Only gender is written into
            // the User before advancing.
            default:
                activity.getRegisterUser().setUser_gender(gender);
                listener.onNext();
                break;
        }
    }
}
