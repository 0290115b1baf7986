/*
 * Sends flowers to the user named in the "receive_flower_user_id" extra. A click reads a positive
 * count and opens a menu with two payment choices, and the choice goes to SendFlowerMenuListener.
 * payWithAlipay and payWithWechat both pass the count as the amount to BP.pay, each with its own
 * listener. submitOrder builds the FlowerOrder for AddFlowerOrderTask. For the WeChat plugin,
 * showWechatPluginDialog asks first, and installAssetApk copies an APK from assets and opens the
 * package installer.
 */
package com.zalremex.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import c.b.BP;

import com.zalremex.R;
import com.zalremex.data.FlowerOrder;
import com.zalremex.popwindow.MenuPopwindow;
import com.zalremex.task.AddFlowerOrderTask;
import com.zalremex.utils.DialogUtils;
import com.zalremex.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 送鲜花: one yuan a flower, paid with Alipay or WeChat (SendFlowerMenuListener). The order for
 * "receive_flower_user_id" is submitted only after the payment succeeds.
 */
public class SendFlowerActivity extends BaseActivity {

    /**
     * 0 when the extra is missing.
     */
    private int receiveUserId;
    private EditText countEdit;
    private int flowerCount;
    String orderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiveUserId = getIntent().getIntExtra("receive_flower_user_id", 0);
        countEdit = (EditText) findViewById(R.id.edit_flower_count);
        findViewById(R.id.btn_send_flower).setOnClickListener(this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_send_flower;
    }

    @Override
    public void onClick(View v) {
        String count = countEdit.getText().toString().trim();
        // An empty field counts as 0, which the check below rejects.
        flowerCount = count.length() == 0 ? 0 : Integer.parseInt(count);
        // Zero and negative counts stop here with a toast asking for a count.
        if (flowerCount <= 0) {
            ToastUtil.showToast("请输入鲜花数量");
            return;
        }
        MenuPopwindow menu = new MenuPopwindow(this, v, new String[]{"支付宝支付", "微信支付"});
        menu.setCallback(new SendFlowerMenuListener(this));
        menu.show();
    }

    final void payWithAlipay() {
        showDialog();
        // The count is the amount, one per flower, so 5 flowers give an amount of 5. This call
        // differs from payWithWechat only in the true flag and the listener.
        BP.pay("鲜花", "送" + flowerCount + "朵鲜花", flowerCount, true, new SendFlowerPayListener(this));
    }

    final void payWithWechat() {
        showDialog();
        // Same title, description and amount as payWithAlipay, but with the false flag and a retry
        // listener.
        BP.pay("鲜花", "送" + flowerCount + "朵鲜花", flowerCount, false, new SendFlowerPayRetryListener(this));
    }

    final void submitOrder() {
        showDialog();
        // The order carries only the receiver and the count, and the task's result goes to
        // SendFlowerDismissCallback.
        FlowerOrder order = new FlowerOrder();
        order.setReceive_flower_user_id(receiveUserId);
        order.setFlower_count(flowerCount);
        AddFlowerOrderTask task = new AddFlowerOrderTask();
        task.setCallback(new SendFlowerDismissCallback(this));
        task.executeTask(order);
    }

    final void showWechatPluginDialog() {
        // Choosing to install goes to SendFlowerDbCopyListener, which is given this activity.
        DialogUtils.createAlertDialog(this, "提示", "微信支付需要安装支付插件,是否安装?", "安装", "取消",
                new SendFlowerDbCopyListener(this)).show();
    }

    /**
     * Copies the APK shipped in assets to the cache folder and opens the installer with it.
     */
    final void installAssetApk(String assetName) {
        // Uses the external cache when there is one and the internal cache otherwise. The file is
        // named after the asset plus ".apk", and an earlier copy is overwritten.
        File apk = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), assetName + ".apk");
        try {
            InputStream in = getAssets().open(assetName);
            OutputStream out = new FileOutputStream(apk);
            byte[] buffer = new byte[8192];
            // Copies in 8 KB blocks until read returns -1 at the end of the asset.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Both streams are closed before the installer is started on the file.
            in.close();
            out.close();
            // A file Uri with the APK MIME type asks the system to open the package installer.
            startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(apk),
                    "application/vnd.android.package-archive"));
        } catch (Exception e) {
            // Any failure in opening, copying or starting the installer ends in this one toast.
            ToastUtil.showToast("插件安装失败");
        }
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected ActivityTransition.TransitionMode getOverridePendingTransitionMode() {
        return ActivityTransition.TransitionMode.RIGHT;
    }
}
