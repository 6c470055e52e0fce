package com.garvaza.www.entity;

/**
 * The newest version: its version code as text, its description in HTML and where to get it.
 */
public class VersionEntity {

    private String version;
    private String a_desc;
    private String market_url;

    public String getVersion() {
        return version;
    }

    public String getA_desc() {
        return a_desc;
    }

    public String getMarket_url() {
        return market_url;
    }
}
