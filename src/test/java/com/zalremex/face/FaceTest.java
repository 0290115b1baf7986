package com.zalremex.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.zalremex.AppTestBase;
import com.zalremex.R;
import com.zalremex.activity.FaceDetectActivity;
import com.zalremex.activity.FindFaceFragment;
import com.zalremex.activity.MainActivity;
import com.zalremex.activity.StarFaceShareActivity;
import com.zalremex.activity.StarsListActivity;
import com.zalremex.data.Picture;
import com.zalremex.data.RecognitionSearch;
import com.zalremex.model.ResultCode;
import com.zalremex.popwindow.ShareDialog;
import com.zalremex.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;

import javax.imageio.ImageIO;

/** E1 look-alike users, E2 star look-alike, E3 share and save the star result; a photo with no face is refused. */
public class FaceTest extends AppTestBase {

    static File photo(String name, int rgb) throws Exception {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                img.setRGB(x, y, y < 32 ? rgb : rgb ^ 0x202020);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(img, "png", file);
        return file;
    }

    @Test
    public void aPhotoOnTheFacePageShowsALookAlikeUsersCard() throws Exception {
        File picture = photo("her.png", 0xE57373);
        login("13900000001", "secret", "女");
        int herId = UserUtils.getUserId();
        Picture published = new Picture();
        published.setPublisher_id(herId);
        published.setContent("我的照片");
        published.setPicture_image_url(picture.getPath());
        assertEquals(ResultCode.NONE, published.publishPicture());
        UserUtils.clearUserInfo();
        login("13900000002", "secret", "男");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> facePage(main) != null && facePage(main).getView() != null);
        FindFaceFragment facePage = facePage(main);
        waitFor(() -> facePage.getView().findViewById(R.id.swipe_view) != null);
        facePage.onActivityResult(1, Activity.RESULT_OK,
                new Intent().putExtra("cameraPath", photo("me.png", 0xE57374).getPath()));
        AdapterView<?> cards = (AdapterView<?>) facePage.getView().findViewById(R.id.swipe_view);
        waitFor(() -> cards.getAdapter().getCount() > 0);
        assertEquals(String.valueOf(herId), ((RecognitionSearch.CandidateEntity) cards.getAdapter().getItem(0)).getUser_id());
    }

    private static FindFaceFragment facePage(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFaceFragment) {
                return (FindFaceFragment) f;
            }
        }
        return null;
    }

    private StarFaceShareActivity starResult(File picture) {
        Intent detect = new Intent(RuntimeEnvironment.getApplication(), FaceDetectActivity.class)
                .putExtra("picture_path", picture.getPath());
        FaceDetectActivity detecting = Robolectric.buildActivity(FaceDetectActivity.class, detect).setup().get();
        waitFor(() -> shadowOf(detecting).peekNextStartedActivity() != null);
        Intent stars = shadowOf(detecting).getNextStartedActivity();
        assertEquals(StarsListActivity.class.getName(), stars.getComponent().getClassName());
        StarsListActivity list = Robolectric.buildActivity(StarsListActivity.class, stars).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.listView1);
        assertTrue(rows.getAdapter().getCount() > 0);
        shadowOf(rows).performItemClick(0);
        Intent share = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(StarFaceShareActivity.class, share).setup().get();
    }

    @Test
    public void aPhotoFindsTheStarsItLooksLikeAndTheResultIsSavedAndShared() throws Exception {
        StarFaceShareActivity result = starResult(photo("star.png", 0x64B5F6));
        assertTrue(((TextView) result.findViewById(R.id.txt_similar_message)).getText().toString().contains("%"));

        result.findViewById(R.id.btn_save_parent).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        boolean[] shared = {false};
        ShareSDK.getPlatform(QQ.NAME).setPlatformActionListener(new PlatformActionListener() {
            public void onComplete(Platform p, int action, HashMap<String, Object> res) {
                shared[0] = true;
            }

            public void onError(Platform p, int action, Throwable t) {
            }

            public void onCancel(Platform p, int action) {
            }
        });
        result.findViewById(R.id.btn_share_parent).performClick();
        waitFor(() -> result.getSupportFragmentManager().findFragmentByTag("share_dialog") != null);
        ShareDialog dialog = (ShareDialog) result.getSupportFragmentManager().findFragmentByTag("share_dialog");
        shadowOf((GridView) dialog.getDialog().findViewById(R.id.gridView1)).performItemClick(2);
        waitFor(() -> shared[0]);
    }

    @Test
    public void aPictureWithNoFaceIsRefused() throws Exception {
        File notAPicture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.png");
        java.nio.file.Files.write(notAPicture.toPath(), "no picture here".getBytes("UTF-8"));
        Intent detect = new Intent(RuntimeEnvironment.getApplication(), FaceDetectActivity.class)
                .putExtra("picture_path", notAPicture.getPath());
        FaceDetectActivity detecting = Robolectric.buildActivity(FaceDetectActivity.class, detect).setup().get();
        waitFor(() -> detecting.findViewById(R.id.btn_retry).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) detecting.findViewById(R.id.txt_result)).getText().toString().contains("没有找到"));
        assertEquals(null, shadowOf(detecting).getNextStartedActivity());
    }
}
