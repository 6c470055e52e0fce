/*
 * Holds one timeline post as parsed from the server: the author fields, the text, the media, the
 * time and the counters. Only c_id, the author's nickname and headurl, and isLike have setters, so
 * everything else is fixed after parsing while the like state can be changed locally.
 */
package com.garvaza.www.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A timeline post. type 1 and 2 have pictures in c_pics, 3 is a video whose cover is c_pics[0].
 */
public class TimeLineEntity implements Serializable {

    private String c_id;
    private String uid;
    private String nickname;
    private String headurl;
    private String c_desc;
    private List<String> c_pics;
    private int type;
    private String video_url;
    private long create_time;
    /**
     * The counts arrive as text, so incrementing one means parsing it to a number first.
     */
    private String comment_num;
    private String likeNum;
    private int isLike;

    public String getC_id() {
        return c_id;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    /**
     * The post's text.
     */
    public String getC_desc() {
        return c_desc;
    }

    public List<String> getC_pics() {
        return c_pics;
    }

    public int getType() {
        return type;
    }

    public String getVideo_url() {
        return video_url;
    }

    /**
     * In seconds.
     */
    public long getCreate_time() {
        return create_time;
    }

    public String getComment_num() {
        return comment_num;
    }

    public String getLikeNum() {
        return likeNum;
    }

    /**
     * 1 when the requesting user liked the post.
     */
    public int getIsLike() {
        return isLike;
    }

    /**
     * Changes only this flag; the likeNum text is not adjusted along with it.
     */
    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }
}
