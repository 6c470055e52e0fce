package com.garvaza.www.entity;

/**
 * Someone (nickname, headurl) commented on (type 1) or liked (type 2) the post duanzi_info
 * of the current user; create_time is in seconds.
 */
public class ReplyMsgEntity {

    private String nickname;
    private String headurl;
    private String comment_desc;
    private int type;
    private long create_time;
    private TimeLineEntity duanzi_info;

    public String getNickname() {
        return nickname;
    }

    public String getHeadurl() {
        return headurl;
    }

    public String getComment_desc() {
        return comment_desc;
    }

    public int getType() {
        return type;
    }

    public long getCreate_time() {
        return create_time;
    }

    public TimeLineEntity getDuanzi_info() {
        return duanzi_info;
    }
}
