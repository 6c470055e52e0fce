/*
 * Serializable record of an id, a timestamp and a string stored in homeEntityJson; DaoSession
 * registers LatelyRecordEntityDao for this class. getHomeEntity/setHomeEntity and
 * getHomeEntityJson/setHomeEntityJson read and write that same field under two names.
 */
package com.garvaza.www.entity;

import java.io.Serializable;

public class LatelyRecordEntity implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across compatible changes to
     * this class.
     */
    static final long serialVersionUID = 5L;

    private String id;
    private long timeStamp;
    private String homeEntityJson;

    public LatelyRecordEntity(String id, long timeStamp, String homeEntityJson) {
        this.id = id;
        this.timeStamp = timeStamp;
        this.homeEntityJson = homeEntityJson;
    }

    public LatelyRecordEntity() {
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getHomeEntity() {
        return homeEntityJson;
    }

    public void setHomeEntity(String homeJson) {
        this.homeEntityJson = homeJson;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHomeEntityJson() {
        return homeEntityJson;
    }

    public void setHomeEntityJson(String homeEntityJson) {
        this.homeEntityJson = homeEntityJson;
    }


}
