package com.garvaza.www.entity;

/**
 * A comment that names the current user: who wrote it (uid, nickname, headurl), on which post
 * (c_id), its text and time in seconds.
 */
public class MineMsgEntity {

    private String id;
    private String uid;
    private String nickname;
    private String headurl;
    private String c_id;
    private String content;
    private long create_time;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadurl() {
        return headurl;
    }

    public String getC_id() {
        return c_id;
    }

    public String getContent() {
        return content;
    }

    public long getCreate_time() {
        return create_time;
    }
}
