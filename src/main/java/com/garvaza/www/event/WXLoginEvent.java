/*
 * Event object that carries one WXUserEntity; the value is null until it is set.
 */
package com.garvaza.www.event;

import com.garvaza.www.wxapi.WXUserEntity;

public class WXLoginEvent {
    private WXUserEntity wxUserEntity;

    public WXUserEntity getWxUserEntity() {
        return wxUserEntity;
    }

    public void setWxUserEntity(WXUserEntity wxUserEntity) {
        this.wxUserEntity = wxUserEntity;
    }
}
