package com.garvaza.www.entity;

/**
 * A user invited by the current one. create_time is in seconds.
 */
public class InviteUserEntity {

    private String uid;
    private String nickname;
    private String headurl;
    private long create_time;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadurl() {
        return headurl;
    }

    public long getCreate_time() {
        return create_time;
    }
}
