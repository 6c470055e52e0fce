package com.garvaza.www.wxapi;

/**
 * The WeChat sns/userinfo answer, in WeChat's field names; sex is 1 male, 2 female, 0 unknown.
 */
public class WXUserEntity {

    private String nickname;
    private int sex;
    private String city;
    private String headimgurl;
    private String unionid;

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getCity() {
        return city;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }
}
