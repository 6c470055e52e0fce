// Stand-in for the share library's media base class: title, description and thumbnail of a
// shared item.
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
    String title, description;
    UMImage thumb;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
