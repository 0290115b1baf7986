// Stand-in for GalleryFinal's camera step (GalleryFinal picture picker): asks the camera app for a
// picture into a new file and hands its path back; a camera that saved nothing is reported.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * onCreate starts the camera on a new file, which the saved state keeps if the activity is
 * recreated. onActivityResult reports the file's path through GalleryFinal's static callback and
 * request code, and reports nothing when the capture is cancelled.
 */
public class CameraActivity extends Activity {

    private static final int REQUEST_CAMERA = 1;
    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            photoFile = (File) savedInstanceState.getSerializable("photo");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) == null) {
            finish();
            GalleryFinal.callback.onHanlderFailure(GalleryFinal.requestCode, "没有可用的相机");
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getFilesDir();
        }
        dir.mkdirs();
        photoFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("photo", photoFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
        if (resultCode != RESULT_OK) {
            return;
        }
        if (photoFile.length() == 0) {
            GalleryFinal.callback.onHanlderFailure(GalleryFinal.requestCode, "拍照失败");
            return;
        }
        List<PhotoInfo> result = new ArrayList<>();
        result.add(new PhotoInfo(photoFile.getAbsolutePath()));
        GalleryFinal.callback.onHanlderSuccess(GalleryFinal.requestCode, result);
    }
}
