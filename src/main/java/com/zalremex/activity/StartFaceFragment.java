/*
 * Shows the star-face home layout and, once a picture is chosen, opens FaceDetectActivity with
 * that picture's path. The host calls onPictureSelected, which stores the path and launches the
 * detection screen right away.
 */
package com.zalremex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalremex.R;
import com.zalremex.utils.CommonUtil;

/**明星相似度首页面*/
public class StartFaceFragment extends BaseFragment {
    private String picturePath = "";
    /**
     * The arguments bundle is attached empty.
     */
    public static StartFaceFragment newInstance() {
        StartFaceFragment fragment = new StartFaceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_yan_zhi_face, container, false);
    }


    public void onPictureSelected(String picturePath) {
        // The path is stored first because openFaceDetect reads the field, not a parameter.
        this.picturePath = picturePath;
        openFaceDetect();

    }
    private void openFaceDetect() {

        startActivity(new Intent(getActivity(), FaceDetectActivity.class)
                .putExtra("picture_path", picturePath));
        CommonUtil.doNothing(getActivity());

    }


}
