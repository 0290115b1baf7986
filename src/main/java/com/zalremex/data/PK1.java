/*
 * Plain data for the first side of a PK, held inside PKData and read by PKData.params for the
 * pk1_* request fields. The pk1_ prefix matches the reply's key names so that Gson can fill it.
 */
package com.zalremex.data;

import java.io.Serializable;

/**
 * PK的一方 (the side that started it).
 */
public class PK1 implements Serializable {
    private int pk1_user_id;
    /**
     * Holds either a picture reference already on the server or, for addPKByLoaclPicture, the
     * value passed to BitmapUtils.getFile to find the upload.
     */
    private String pk1_user_picture = "";
    private String pk1_user_gender = "";
    private int pk1_ticket_count;

    public int getPk1_user_id() {
        return pk1_user_id;
    }

    public void setPk1_user_id(int pk1_user_id) {
        this.pk1_user_id = pk1_user_id;
    }

    public String getPk1_user_picture() {
        return pk1_user_picture;
    }

    public void setPk1_user_picture(String pk1_user_picture) {
        this.pk1_user_picture = pk1_user_picture;
    }

    public String getPk1_user_gender() {
        return pk1_user_gender;
    }

    public void setPk1_user_gender(String pk1_user_gender) {
        this.pk1_user_gender = pk1_user_gender;
    }

    public int getPk1_ticket_count() {
        return pk1_ticket_count;
    }

    public void setPk1_ticket_count(int pk1_ticket_count) {
        this.pk1_ticket_count = pk1_ticket_count;
    }
}
