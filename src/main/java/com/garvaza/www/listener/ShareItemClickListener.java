/*
 * Callback for a share option chosen in a TDialog, with its URL.
 */
package com.garvaza.www.listener;

import com.timmy.tdialog.TDialog;

/**
 * 对话框中的分享选项点击事件
 */
public interface ShareItemClickListener {
    void onItemClick(int shareOptionType, String shareActionUrl, TDialog iosDialog);
}
