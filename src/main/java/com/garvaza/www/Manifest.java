/*
 * Holds the JPUSH_MESSAGE permission name as a compile-time string constant.
 */
package com.garvaza.www;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.garvaza.www.permission.JPUSH_MESSAGE";
    }
}
