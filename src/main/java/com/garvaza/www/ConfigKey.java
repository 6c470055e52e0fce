/*
 * Constants that App implements: share and WeChat credentials, ad ids that are left empty, and the
 * sub-path appended to the download directory.
 */
package com.garvaza.www;

public interface ConfigKey {
    //分享 key、secret
    String MOB_KEY = "YOUR_MOB_KEY";
    String MOB_SECRET = "YOUR_MOB_SECRET";

    //微信API APP_ID、APP_SECRET
    String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    String WECHAT_SECRET = "YOUR_WECHAT_SECRET";

    //广告 ID
    String AD_APP_ID = "";
    String AD_SPLASH_POS_ID = "";
    String AD_BANNER_POS_ID = "";
    String AD_VIDEO_POS_ID = "";

    String IMAGE_DOWN_PATH = "/kuaikan/";

}
