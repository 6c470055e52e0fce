package com.garvaza.www.entity;

/**
 * A comment that names the current user: who wrote it (nickname, headurl), its text and time
 * in seconds.
 */
public class MineMsgEntity {

    private String nickname;
    private String headurl;
    private String content;
    private long create_time;

    public String getNickname() {
        return nickname;
    }

    public String getHeadurl() {
        return headurl;
    }

    public String getContent() {
        return content;
    }

    public long getCreate_time() {
        return create_time;
    }
}
