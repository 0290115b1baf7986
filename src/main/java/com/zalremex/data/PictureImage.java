/*
 * Plain bean linking one image URL to its image id and to the picture it belongs to; image_url
 * starts as an empty string rather than null, and both ids are 0 until set.
 */
package com.zalremex.data;

public class PictureImage {
    private int image_id;
    private int picture_id;
    private String image_url = "";

    public int getImage_id() {
        return image_id;
    }

    public void setImage_id(int image_id) {
        this.image_id = image_id;
    }

    public int getPicture_id() {
        return picture_id;
    }

    public void setPicture_id(int picture_id) {
        this.picture_id = picture_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
