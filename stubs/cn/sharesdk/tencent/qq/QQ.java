/* Stand-in for ShareSDK's cn.sharesdk.tencent.qq.QQ: the QQ platform's name and its share parameters. */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ {
    public static final String NAME = "QQ";

    public static class ShareParams extends Platform.ShareParams {
    }
}
