/*
 * Holds one activity request code and several string keys. All are compile-time constants, so
 * their values are inlined into callers.
 */
package com.garvaza.www;

public class KEYS {
    public static final int EDIT_LABILE_REQUEST_CODE = 0x10;
    public static final String SEARCH_HISTORY = "search_history";
    public static final String UID = "userId";
    public static final String USER_HEAD = "user_head_url";
    public static final String USER_NICK = "user_nick_name";
    public static final String DATA = "data";
}
