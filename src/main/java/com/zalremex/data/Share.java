/*
 * Pairs a share target's display name with an int image id. Both are set once in the constructor,
 * since there are no setters.
 */
package com.zalremex.data;

import java.io.Serializable;

/**
 * 分享平台: name and icon.
 */
public class Share implements Serializable {
    private int share_img_id;
    private String share_name = "";

    public Share(String share_name, int share_img_id) {
        this.share_name = share_name;
        this.share_img_id = share_img_id;
    }

    public int getShare_img_id() {
        return share_img_id;
    }

    public String getShare_name() {
        return share_name;
    }
}
