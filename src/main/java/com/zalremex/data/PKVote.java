/*
 * Holds one PK vote as plain fields with getters and setters: the vote's own id, the PK it belongs
 * to, the voting user's id, the picture voted for, and a User object for the voter. No method here
 * checks or derives any value.
 */
package com.zalremex.data;

/**
 * PK投票
 *
 */
public class PKVote {
    private int id;

    private int pk_id;

    private int vote_user_id;

    private String pk_picture_id;

    // 投票者
    private User  user;
    
    
    
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPk_id() {
        return pk_id;
    }

    public void setPk_id(int pk_id) {
        this.pk_id = pk_id;
    }

    public int getVote_user_id() {
        return vote_user_id;
    }

    public void setVote_user_id(int vote_user_id) {
        this.vote_user_id = vote_user_id;
    }

    

    public String getPk_picture_id() {
        return pk_picture_id;
    }

    public void setPk_picture_id(String pk_picture_id) {
        this.pk_picture_id = pk_picture_id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }


}
