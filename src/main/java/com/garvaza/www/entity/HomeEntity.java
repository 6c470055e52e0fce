/*
 * Models a feed item in two shapes: the nine-argument constructor and the setters cover the
 * locally stored fields, while type, c_logo, c_desc, tags and author have getters only. equals and
 * hashCode both key on c_id alone, so a list or set can match a stored copy against a fresh server
 * copy whose other fields differ.
 */
package com.garvaza.www.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A feed item. The first nine fields are the HOME_ENTITY columns of HomeEntityDao; the rest come
 * only from the server's JSON.
 */
public class HomeEntity implements Serializable {

    private String c_id;
    private String c_name;
    private String is_check;
    private String is_collect;
    private String commentNum;
    private String collectNum;
    private String shareUrl;
    /**
     * Kept as an int, unlike the long times of the other entities.
     */
    private int create_time;
    private String link;

    /**
     * An item built by the nine-argument constructor keeps type at 0, and since only 1 means an
     * article, getType then reports it as a video.
     */
    private int type;
    private String c_logo;
    private List<String> c_desc;
    private List<String> tags;
    private AuthorBean author;

    /**
     * Sets only the stored fields; c_desc, tags and author stay null, so callers must null-check
     * them for items rebuilt this way.
     */
    public HomeEntity(String c_id, String c_name, String is_check, String is_collect, String commentNum,
                      String collectNum, String shareUrl, int create_time, String link) {
        this.c_id = c_id;
        this.c_name = c_name;
        this.is_check = is_check;
        this.is_collect = is_collect;
        this.commentNum = commentNum;
        this.collectNum = collectNum;
        this.shareUrl = shareUrl;
        this.create_time = create_time;
        this.link = link;
    }

    /**
     * Leaves every field null or 0; the fields without setters can then only be filled by
     * something that writes fields directly.
     */
    public HomeEntity() {
    }

    public String getC_id() {
        return c_id;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public String getIs_check() {
        return is_check;
    }

    public void setIs_check(String is_check) {
        this.is_check = is_check;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * 1 is an article or picture post, anything else a video.
     */
    public int getType() {
        return type;
    }

    public String getC_logo() {
        return c_logo;
    }

    /**
     * Picture urls; for a video the first one is the video.
     */
    public List<String> getC_desc() {
        return c_desc;
    }

    public List<String> getTags() {
        return tags;
    }

    public AuthorBean getAuthor() {
        return author;
    }

    /**
     * Items are the same item when their c_id is, so a stored hidden item matches the server's.
     */
    @Override
    public boolean equals(Object o) {
        // A null c_id makes the result false whatever o is, and a subclass such as
        // RecomendVideoEntity with the same c_id counts as equal.
        return o instanceof HomeEntity && c_id != null && c_id.equals(((HomeEntity) o).c_id);
    }

    @Override
    public int hashCode() {
        // Uses only c_id, so it stays consistent with equals; a null c_id hashes to 0.
        return c_id == null ? 0 : c_id.hashCode();
    }
}
