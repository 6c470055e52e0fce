/*
 * Holds a single tag string, with a getter and no setter.
 */
package com.garvaza.www.entity;

public class ConcernTabEntity {

    private String tag;

    public String getTag() {
        return tag;
    }
}
