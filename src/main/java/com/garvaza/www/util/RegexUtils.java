package com.garvaza.www.util;

import java.util.regex.Pattern;

public class RegexUtils {
    /**
     * 中国大陆手机号：1 开头，第二位 3-9，共 11 位。
     */
    public static boolean checkMobile(String mobile) {
        return Pattern.matches("1[3-9]\\d{9}", mobile);
    }

    /**
     * 带 http、https 或 ftp 协议头的网址。
     */
    public static boolean checkURL(String url) {
        return Pattern.matches("(?i)(https?|ftp)://[^\\s/?#]+\\.[^\\s]+", url);
    }
}
