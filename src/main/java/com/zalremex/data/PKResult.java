/*
 * Gson-filled leaderboard row; the counts have only getters, so they come from the reply, while
 * user can be replaced through setUser.
 */
package com.zalremex.data;


/**
 * PK榜的一行: a user and their wins and losses.
 */
public class PKResult {
    private User user;
    private int user_win_count;
    private int user_fail_count;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getUser_win_count() {
        return user_win_count;
    }

    public int getUser_fail_count() {
        return user_fail_count;
    }
}
