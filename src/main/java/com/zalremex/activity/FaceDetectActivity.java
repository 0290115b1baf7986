/*
 * Runs two network steps in order and shares its package-private fields with their callbacks.
 * onCreate shows the picture, opens the loading dialog and starts face detection on picturePath.
 * The detect callback either passes a found face id to recognizeFace or calls showRetry.
 * recognizeFace keeps its request in recognition before running the search.
 */
package com.zalremex.activity;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalremex.R;
import com.zalremex.data.Face;
import com.zalremex.data.RecognitionSearchList;
import com.zalremex.task.DetectFaceTask;
import com.zalremex.task.RecognitionSearchTask;
import com.zalremex.utils.DialogUtils;

/**
 * 明星脸: finds the face in the picture in "picture_path" (FaceDetectCallback), searches the star
 * faces for it (FaceRecognizeCallback opens StarsListActivity). No face or several faces: a
 * message and a retry button that goes back to choose another picture.
 */
public class FaceDetectActivity extends BaseActivity {

    TextView resultText;
    private View retryButton;
    Dialog loadingDialog;
    RecognitionSearchList recognition;
    String picturePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picturePath = getIntent().getStringExtra("picture_path");
        resultText = (TextView) findViewById(R.id.txt_result);
        retryButton = findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(this);
        ((ImageView) findViewById(R.id.img_picture)).setImageBitmap(BitmapFactory.decodeFile(picturePath));
        loadingDialog = DialogUtils.createLoadingDialog(this, "正在识别");
        // The dialog stays open from detection into the search; showRetry is one of the places
        // that closes it.
        loadingDialog.show();
        DetectFaceTask task = new DetectFaceTask(picturePath);
        task.setCallback(new FaceDetectCallback(this));
        task.executeTask(new Face());
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_face_detect;
    }

    /**
     * Closes the loading dialog and then shows the retry button, the end state when no single face
     * is found.
     */
    final void showRetry() {
        loadingDialog.dismiss();
        retryButton.setVisibility(View.VISIBLE);
    }

    final void recognizeFace(String faceId) {
        recognition = new RecognitionSearchList();
        recognition.setFace_id(faceId);
        RecognitionSearchTask task = new RecognitionSearchTask();
        task.setCallback(new FaceRecognizeCallback(this));
        task.executeTask(recognition);
    }

    @Override
    public void onClick(View v) {
        // Only the retry button is handled; finishThisActivity closes this screen.
        if (v.getId() == R.id.btn_retry) {
            finishThisActivity();
        }
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected ActivityTransition.TransitionMode getOverridePendingTransitionMode() {
        // RIGHT gives the slide transitions of ActivityTransition.
        return ActivityTransition.TransitionMode.RIGHT;
    }
}
