/*
 * Holds an author's id, name and head image string, with getters only. It is Serializable so that
 * Java serialization can carry it.
 */
package com.garvaza.www.entity;

import java.io.Serializable;

public class AuthorBean implements Serializable {

    private String a_id;
    private String a_name;
    private String a_headimg;

    public String getA_id() {
        return a_id;
    }

    public String getA_name() {
        return a_name;
    }

    public String getA_headimg() {
        return a_headimg;
    }
}
