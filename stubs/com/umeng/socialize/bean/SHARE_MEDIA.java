// Stand-in for the share library's SHARE_MEDIA: the share targets, each with the package name of
// the app that the share intent is handed to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    QZONE("com.qzone"),
    SINA("com.sina.weibo");

    private final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }

    /** Package of the app that receives this platform's shares. */
    public String getPackageName() {
        return packageName;
    }
}
