/*
 * Describes one video file by its path, thumbnail path and length, all filled through setters;
 * duration has no getter.
 */
package com.garvaza.www.entity;

/**
 * A video of the device's media store; duration in ms.
 */
public class Video {

    private String path;
    private String thumbPath;
    private int duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    /**
     * A value of 90000 here is a 90-second video.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }
}
