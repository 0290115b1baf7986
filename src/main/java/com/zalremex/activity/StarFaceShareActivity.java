/*
 * Shows the result of a star-face match and lets the user save or share it as an image. onCreate
 * reads the photo path, similarity, star picture URL and star name from the launching intent, then
 * fills the views and builds the share text. Both buttons first render screenLayout to a new JPEG
 * through captureScreen. The save button then passes that path to the media scanner, and the share
 * button hands its absolute path to a dialog whose menu position picks the ShareUtil target.
 * ShareSDK is initialised and given the Wechat settings in onCreate, before any button can be
 * pressed.
 */
package com.zalremex.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.zalremex.R;
import com.zalremex.applation.MyApplation;
import com.zalremex.data.Share;
import com.zalremex.popwindow.ShareDialog;
import com.zalremex.utils.BitmapUtils;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.ImageLoaderUtil;
import com.zalremex.utils.ShareUtil;
import com.zalremex.utils.StorageUtils;
import com.zalremex.utils.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**分享界面*/
public class StarFaceShareActivity extends BaseActivity {

    private TextView similarMessageText;
    private ImageView localImage;
    private TextView resultDesc;
    private ImageView resultImage;
    private RelativeLayout screenLayout;
    /**图片相似度*/
    private String similarity = "";
    String shareText;

    String resultUrl = "";
    private String resultName = "";

    /**图片地址*/
    private String picturePath = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ShareSDK is initialised before the platform settings are applied. The same map, with
        // BypassApproval set to false, is reused for both Wechat platforms.
        ShareSDK.initSDK(this);
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("BypassApproval", false);
        ShareSDK.setPlatformDevInfo("Wechat", hashMap);
        ShareSDK.setPlatformDevInfo("WechatMoments",hashMap);


        // Missing extras come back as null. The similar extra must hold a whole number as text,
        // because initViews passes it to Integer.parseInt, which throws NumberFormatException on
        // null or on text such as "85.5".
        picturePath = getIntent().getStringExtra("picture_path");
        similarity = getIntent().getStringExtra("similar");
        resultUrl = getIntent().getStringExtra("result_url");
        resultName = getIntent().getStringExtra("result_name");
        initViews();
        // The share text is built only after the extras are read. Every share target later reuses
        // it as it is and may append a URL to it.
        shareText = "我在 比颜值 中测到 我与 " + resultName + " 的相似度有 " + similarity + "%呦,你也来看看长得像那个明星吧";

        CommonUtil.doNothingWithString(this,"youmi-ad");

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_star_face_share;
    }

    private void initViews(){
        screenLayout = (RelativeLayout) findViewById(R.id.screen_layout);
        similarMessageText = (TextView) findViewById(R.id.txt_similar_message);
        // Html.fromHtml renders the name and label in one colour and the percentage in red, with
        // <br> splitting it over two lines.
        similarMessageText.setText(Html.fromHtml("<font color=#2ac5c6>你和 "+ resultName +"<br>的相似度为</font>" +
                "<font color=#ff0000>"
                + similarity + "%</font>"));
        resultDesc = (TextView) findViewById(R.id.result_des);
        // The parsed similarity picks one of ten description strings in steps of ten.
        resultDesc.setText(getScoreDescription(Integer.parseInt(similarity)));

        localImage = (ImageView) findViewById(R.id.img_local);
        resultImage = (ImageView) findViewById(R.id.img_result);
        // The user's own photo is decoded locally. The star picture is fetched from its URL, with
        // default_avatar shown while it loads.
        loadLocalPicture();
        ImageLoaderUtil.displayImage(resultUrl, resultImage, R.drawable.default_avatar);
        resultImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the star picture opens it on its own through CommonUtil.showSingleImage.
                CommonUtil.showSingleImage(resultUrl, StarFaceShareActivity.this);
            }
        });



        findViewById(R.id.btn_share_parent).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap captures and writes a new file, so repeated taps leave several JPEGs
                // behind.
                final String path = captureScreen();
                File file = BitmapUtils.getImageFile(path);
                final String filePath = file.getAbsolutePath();
                showShareDialog(v,filePath);
            }
        });
        findViewById(R.id.btn_save_parent).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String path = captureScreen();
                // Saving is the capture plus a media scan of the new file, so it can appear in the
                // gallery.
                CommonUtil.scanMediaFile(MyApplation.getInstance(), path);
                ToastUtil.showToast("保存成功");
            }
        });
    }

    /**
     * The file is decoded only if the path is non-empty and exists; otherwise localImage keeps
     * whatever the layout gave it.
     */
    private void loadLocalPicture() {
        if (!TextUtils.isEmpty(picturePath) && new File(picturePath).exists()) {
            File file = new File(picturePath);
            try {
                FileInputStream is = new FileInputStream(file);
                // available() on a file stream stands in for the file size, which is divided here
                // into whole kilobytes.
                int size = is.available() / 1024;
                is.close();
                int sample = 1;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // For 800 KB, 800/50 = 16 and sqrt gives 4, so the decoder reads one pixel in four
                // along each side. For 120 KB, 120/50 = 2 and sqrt truncates to 1, so there is no
                // downsampling.
                if (size >= 50) {
                    // 超过50K才做压缩处理
                    sample = (int) Math.sqrt(size / 50);
                }
                options.inSampleSize = sample;
                Bitmap bitmap = BitmapFactory.decodeFile(picturePath, options);
                // The decoded bitmap is turned by the angle readPictureDegree reports for the same
                // file.
                bitmap = BitmapUtils.rotateBitmap(BitmapUtils.readPictureDegree(picturePath), bitmap);
                if (bitmap != null) {
                    localImage.setImageBitmap(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**保存截屏*/
    final String captureScreen() {
        // screenLayout is rendered to a bitmap and written under StorageUtils.getImageDir with a
        // generated .jpg name. The bitmap is recycled after saving and must not be used
        // afterwards; the method returns the file path.
        Bitmap bitmap = BitmapUtils.captureView(this, screenLayout);
        String fileName = StorageUtils.createFileName() + ".jpg";
        final String path = StorageUtils.getImageDir() + fileName;
        BitmapUtils.saveBitmap(bitmap, path);
        bitmap.recycle();
        return path;
    }

    private String getScoreDescription(int score) {
        // Buckets are ten wide and include their upper bound: 10 gives score10, 55 gives score60
        // and 100 gives score100. Anything at or below 10, negatives included, gets score10, and
        // anything above 100 gets an empty string.
        if (score <= 10) {
            return getResources().getString(R.string.score10);
        } else if (score <= 20) {
            return getResources().getString(R.string.score20);
        } else if (score <= 30) {
            return getResources().getString(R.string.score30);
        } else if (score <= 40) {
            return getResources().getString(R.string.score40);
        } else if (score <= 50) {
            return getResources().getString(R.string.score50);
        } else if (score <= 60) {
            return getResources().getString(R.string.score60);
        } else if (score <= 70) {
            return getResources().getString(R.string.score70);
        } else if (score <= 80) {
            return getResources().getString(R.string.score80);
        } else if (score <= 90) {
            return getResources().getString(R.string.score90);
        } else if (score <= 100) {
            return getResources().getString(R.string.score100);
        } else {
            return "";
        }
    }

    /**
     *  开启分享
     */
    final void showShareDialog(View view,final String filePath) {
        // The order of these entries sets the positions the switch below handles, from 0 for
        // Moments to 4 for Weibo.
        List<Share> data = new ArrayList<Share>();
        data.add(new Share("微信朋友圈", R.drawable.share_wx_pyq));
        data.add(new Share("微信好友", R.drawable.share_wx_py));
        data.add(new Share("QQ好友", R.drawable.share_qq));
        data.add(new Share("QQ空间", R.drawable.share_qzone));
        data.add(new Share("新浪微博", R.drawable.share_sina));

        ShareDialog dialog = ShareDialog.newInstance(data);
        dialog.setSelectMenuListener(new ShareDialog.SelectMenuOnclick() {
            @Override
            public void onClickPosition(int position) {
                switch (position) {
                    case 0:
                        // Moments and Weibo take the bare text plus the text with a URL. Weibo
                        // appends DOWNLOAD_URL, while every other target uses APP_URL.
                        ShareUtil.shareToWechatMoments(shareText, shareText + ShareUtil.APP_URL, null, filePath);
                        break;
                    case 1:
                        ShareUtil.shareToWechat(shareText + ShareUtil.APP_URL, null, filePath);
                        break;
                    case 2:
                        ShareUtil.shareToQQ(shareText + ShareUtil.APP_URL, null, filePath);
                        break;
                    case 3:
                        ShareUtil.shareToQZone(shareText + ShareUtil.APP_URL, null, filePath);
                        break;
                    case 4:
                        ShareUtil.shareToWeibo(shareText, shareText + ShareUtil.DOWNLOAD_URL, null, filePath);
                        break;
                    default:
                        break;

                }
            }
        });
        // The dialog is added through the support fragment manager under the tag share_dialog.
        dialog.show(getSupportFragmentManager(), "share_dialog");
    }

    /**
     * Returning true turns on the base class's pending-transition override, with the RIGHT mode
     * given below.
     */
    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected ActivityTransition.TransitionMode getOverridePendingTransitionMode() {
        return ActivityTransition.TransitionMode.RIGHT;
    }

}
