/*
 * Builds dialogs for one context stored at creation. Each alert method shows an AutoAlertDialog
 * first and then sets its fixed title, the message and the buttons, and makes it non-cancelable,
 * so only a button closes it. The progress methods return the dialog so the caller can dismiss it
 * later.
 */
package com.selvenor.dialog;

import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {

    private Context context = null;

    /**
     * Instances come only from create, which stores the context.
     */
    private DialogUtil() {
    }

    private DialogUtil init(Context context) {
        this.context = context;
        return this;
    }

    public static DialogUtil create(Context context) {
        return new DialogUtil().init(context);
    }

    /**
     * 弹出带一个按钮的弹出框，关闭进行的操作
     */
    public void showAlertDialog(String msg) {
        // The dialog is shown before any setter because its views exist only after the first show.
        // The empty listener changes nothing, since the button dismisses the dialog by itself.
        new AutoAlertDialog(context).AutoShow().setAutoTitle("提示").setAutoMessage(msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        }).setAutoCancelable(false);
    }

    /**
     * 显示一个按钮的按钮框
     */
    public void showAlertDialog(String message, String okTitle) {
        new AutoAlertDialog(context).AutoShow().setAutoTitle("提示").setAutoMessage(message).setPositiveButton(okTitle, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        }).setAutoCancelable(false);
    }

    /**
     * 显示有两个按钮的弹出框
     */
    public void showAlertDialog(String message, String okTitle, DialogInterface.OnClickListener okListener, String cancleTitle, DialogInterface.OnClickListener cancleListener) {
        // Either listener may be null; its button still dismisses the dialog.
        new AutoAlertDialog(context).AutoShow().setAutoTitle("提示").setAutoMessage(message).setPositiveButton(okTitle, okListener).setNegativeButton(cancleTitle, cancleListener).setAutoCancelable(false);
    }

    /**
     * 只有一个按钮的弹出框的显示
     */
    public void showAlertDialog(String message, DialogInterface.OnClickListener okListener) {
        new AutoAlertDialog(context).AutoShow().setAutoTitle("提示").setAutoMessage(message).setPositiveButton("确定", okListener).setAutoCancelable(false);
    }

    public AutoProgressDialog showProgressDialog() {
        // Uses a fixed default message.
        return showProgressDialog("加载中...");
    }

    public AutoProgressDialog showProgressDialog(String message) {
        AutoProgressDialog dialog = AutoProgressDialog.show(context, message);
        // AutoProgressDialog.show makes the dialog non-cancelable. Here the back key is allowed
        // again, while a touch outside still does not close it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
