/*
 * Each method shares text and an image to one social platform through ShareSDK. It fetches the
 * Platform by name, fills a QQ.ShareParams with a fixed or caller-given title, the caller's text
 * and image, and a link, then calls share. Every method except the Weibo one also sets share type
 * 4. No state is kept beyond the two link fields.
 */
package com.zalremex.utils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

public class ShareUtil {
    public static String DOWNLOAD_URL = "http://zhushou.360.cn/detail/index/soft_id/3026179";
    public static String APP_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.zalremex";

    /**
     * QQ and QZone receive the same parameters, with DOWNLOAD_URL as both the title link and the
     * site link.
     */
    public static void shareToQQ(String text, String imgUrl, String imgPath) {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setTitle("比颜值");
        sp.setTitleUrl(DOWNLOAD_URL); // 标题的超链接
        sp.setText(text);
        sp.setSite("比颜值");
        sp.setSiteUrl(DOWNLOAD_URL);
        sp.setImageUrl(imgUrl);
        sp.setImagePath(imgPath);
        sp.setShareType(4);
        qq.share(sp);
    }

    public static void shareToQZone(String text, String imgUrl, String imgPath) {
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setTitle("比颜值");
        sp.setTitleUrl(DOWNLOAD_URL); // 标题的超链接
        sp.setText(text);
        sp.setImageUrl(imgUrl);
        sp.setImagePath(imgPath);
        sp.setSite("比颜值");
        sp.setSiteUrl(DOWNLOAD_URL);
        sp.setShareType(4);
        qzone.share(sp);
    }

    public static void shareToWechat(String text, String imgUrl, String imgPath) {
        // Both WeChat platforms are looked up by string name rather than a NAME constant, and they
        // link to APP_URL through setUrl instead of title and site links.
        Platform wechat = ShareSDK.getPlatform("Wechat");
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setTitle("比颜值");
        sp.setText(text);
        sp.setShareType(4);
        sp.setUrl(APP_URL);
        sp.setImageUrl(imgUrl);
        sp.setImagePath(imgPath);
        wechat.share(sp);
    }

    public static void shareToWechatMoments(String title, String text, String imgUrl, String imgPath) {
        Platform moments = ShareSDK.getPlatform("WechatMoments");
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setTitle(title);
        sp.setText(text);
        sp.setShareType(4);
        sp.setUrl(APP_URL);
        sp.setImageUrl(imgUrl);
        sp.setImagePath(imgPath);
        moments.share(sp);
    }

    /**
     * Weibo gets DOWNLOAD_URL and the image URL but no local image path and no share type.
     */
    public static void shareToWeibo(String title, String text, String imgUrl, String imgPath) {
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setTitle(title);
        sp.setText(text);
        sp.setUrl(DOWNLOAD_URL);
        sp.setImageUrl(imgUrl);
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.share(sp);
    }
}
