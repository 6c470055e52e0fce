package com.garvaza.www.entity.umeng;

/**
 * 友盟分享所需参数实体类的接口
 */
public interface IShareInfo {
    /**
     * 分享链接地址
     */
    String getUrl();
}
