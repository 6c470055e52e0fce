/*
 * Static settings holder: setLogTAG replaces the log tag that getLogTag returns, which starts as
 * default_log, and isDebug reports debug mode as true.
 */
package com.selvenor;

/**
 * 配置项
 */
public class Config {

    private static String logTag = "default_log";

    public static void setApp(BaseApplication app) {
    }

    /**
     * 获取上下文
     */
    public static BaseApplication app() {
        return null;
    }

    /**
     * 是否在debug模式
     */
    public static boolean isDebug() {
        return true;
    }

    /**
     * 设置是否在debug模式
     *
     * @param isDebug true/false
     */
    public static void setDebug(boolean isDebug) {
    }


    public static void setLogTAG(String tag) {
        logTag = tag;
    }

    public static String getLogTag() {
        return logTag;
    }
}
