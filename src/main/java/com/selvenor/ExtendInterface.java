/*
 * Declares a lost-login callback that takes an error code, plus two negative error codes.
 */
package com.selvenor;

/**
 * 扩展的一些方法
 */

public interface ExtendInterface {
    //登录失效 被踢
    public static final int KICK_OUT=-1;
    //请求错误
    public static final int ERROR_REQUEST=-2;

    public void onLoginLoseEfficacy( int errorCode);
}
