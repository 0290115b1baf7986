/*
 * Holds one image of a 秀场 post, with its URL, width and height. It is Serializable, so instances
 * can go through Java serialization.
 */
package com.zalremex.data;

import java.io.Serializable;

/**
 * 秀场动态的一张图片.
 */
public class XiuChangImage implements Serializable {
    /**
     * Starts as an empty string, so getImg_url returns non-null until setImg_url is passed null.
     */
    private String img_url = "";
    private int img_width;
    private int img_height;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public int getImg_width() {
        return img_width;
    }

    public int getImg_height() {
        return img_height;
    }
}
