/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.Platform (QQ, QZone, SinaWeibo, Wechat, WechatMoments).
 * There is no client app on this host: authorization reports the account the platform holds (given by a test or
 * the start through setAccount), otherwise a cancel; sharing reports completion. Results arrive on the main Looper.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private static final HashMap<String, HashMap<String, Object>> ACCOUNTS = new HashMap<String, HashMap<String, Object>>();

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    Platform(String name) {
        this.name = name;
    }

    /** Gives platform {@code platformName} the account its sign-in reports; a null id takes it away. */
    public static synchronized void setAccount(String platformName, String id, String userName, String icon,
            String gender, String province, String city) {
        if (id == null) {
            ACCOUNTS.remove(platformName);
            return;
        }
        HashMap<String, Object> account = new HashMap<String, Object>();
        account.put("id", id);
        account.put("nickname", userName);
        account.put("figureurl_qq_2", icon);
        account.put("gender", gender);
        account.put("province", province);
        account.put("city", city);
        ACCOUNTS.put(platformName, account);
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void removeAccount() {
        db.userId = null;
        db.userName = null;
        db.userIcon = null;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * The flag is ignored here; in ShareSDK, passing true turns off single sign-on through the
     * installed client app and uses the web sign-in instead.
     */
    public void SSOSetting(boolean disable) {
    }

    public void showUser(String account) {
        final HashMap<String, Object> res;
        synchronized (Platform.class) {
            HashMap<String, Object> held = ACCOUNTS.get(name);
            res = held == null ? null : new HashMap<String, Object>(held);
        }
        if (res != null) {
            db.userId = (String) res.get("id");
            db.userName = (String) res.get("nickname");
            db.userIcon = (String) res.get("figureurl_qq_2");
        }
        final PlatformActionListener l = listener;
        post(new Runnable() {
            public void run() {
                if (l == null) {
                    return;
                }
                if (res == null) {
                    l.onCancel(Platform.this, ACTION_USER_INFOR);
                } else {
                    l.onComplete(Platform.this, ACTION_USER_INFOR, res);
                }
            }
        });
    }

    public void share(ShareParams params) {
        final PlatformActionListener l = listener;
        final HashMap<String, Object> res = new HashMap<String, Object>(params.values);
        post(new Runnable() {
            public void run() {
                if (l != null) {
                    l.onComplete(Platform.this, ACTION_SHARE, res);
                }
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static class ShareParams {
        final HashMap<String, Object> values = new HashMap<String, Object>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setSite(String site) {
            values.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            values.put("siteUrl", siteUrl);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }
    }
}
