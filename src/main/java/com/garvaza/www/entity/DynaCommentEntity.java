/*
 * Carries one comment on a post as the server sends it: who wrote it (uid, nickname, headurl), the
 * comment's id and text, and when it was written.
 */
package com.garvaza.www.entity;

public class DynaCommentEntity {

    private String comment_id;
    private String uid;
    private String nickname;
    private String headurl;
    private String comment_desc;
    /**
     * Held as a long; multiply it by 1000 to get a millisecond timestamp.
     */
    private long create_time;

    public String getComment_id() {
        return comment_id;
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

    public String getComment_desc() {
        return comment_desc;
    }

    /**
     * In seconds.
     */
    public long getCreate_time() {
        return create_time;
    }
}
