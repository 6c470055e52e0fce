/*
 * Holds the user's profile as plain fields with a getter and a setter each, so both JSON parsing
 * and UserEntityDao.readEntity can fill it. The field order matches UserEntityDao's property
 * indexes 0 to 7.
 */
package com.garvaza.www.entity;

/**
 * The signed-in user, as the server returns it and as USER_ENTITY keeps it by uid. pid is the
 * inviter's uid ("0" for none), randcode the user's own invite code.
 */
public class UserEntity {

    /**
     * Primary key of USER_ENTITY; an entity with a null uid counts as having no key and cannot be
     * inserted, since the column is NOT NULL.
     */
    private String uid;
    private String nickname;
    private String headurl;
    private String pid;
    private String city;
    private String email;
    private String unionid;
    private String randcode;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getRandcode() {
        return randcode;
    }

    public void setRandcode(String randcode) {
        this.randcode = randcode;
    }
}
