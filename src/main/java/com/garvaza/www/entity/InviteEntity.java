package com.garvaza.www.entity;

/**
 * The inviter, as bgcode and showMaster return it.
 */
public class InviteEntity {

    private String uid;
    private String nickname;
    private String headurl;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadurl() {
        return headurl;
    }
}
