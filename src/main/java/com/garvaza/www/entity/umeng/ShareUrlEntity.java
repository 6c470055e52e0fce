/*
 * Bundles what a web-link share needs, all fixed once at construction: the link, its title and
 * description, and a thumbnail image. getUrl overrides the IShareInfo method, and the other values
 * have plain getters.
 */
package com.garvaza.www.entity.umeng;

import com.umeng.socialize.media.UMImage;

/**
 * A web page to share: its url, title, description and thumbnail.
 */
public class ShareUrlEntity implements IShareInfo {

    private String url;
    private String title;
    private String desc;
    private UMImage thumb;

    public ShareUrlEntity(String url, String title, String desc, UMImage thumb) {
        this.url = url;
        this.title = title;
        this.desc = desc;
        this.thumb = thumb;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public UMImage getThumb() {
        return thumb;
    }
}
