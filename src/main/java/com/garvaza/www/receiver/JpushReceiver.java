/*
 * Handles JPush broadcasts by their action. Registration and custom-message broadcasts are only
 * logged. A received notification increments a stored unread counter and broadcasts a refresh
 * signal, and an opened notification launches MainActivity. Any other action is logged as
 * unhandled.
 */
package com.garvaza.www.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.selvenor.log.L;
import com.selvenor.utils.Preference;
import com.garvaza.www.ui.MainActivity;

public class JpushReceiver extends BroadcastReceiver {

    private static final String TAG = "Jpush";

    private NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == nm) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // A broadcast without extras is read as an empty bundle.
        Bundle bundle = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        L.d(TAG + "onReceive - " + intent.getAction() + ", extras: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            L.d(TAG + "JPush用户注册成功");
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            L.d(TAG + "接受到推送下来的自定义消息");
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            L.d(TAG + "接受到推送下来的通知");
            receivingNotification(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            L.d(TAG + "用户点击打开了通知");
            openNotification(context, bundle);
        } else {
            L.d(TAG + "Unhandled intent - " + intent.getAction());
        }
    }

    private void receivingNotification(Context context, Bundle bundle) {
        String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        L.d(TAG + " title : " + title);
        String message = bundle.getString(JPushInterface.EXTRA_ALERT);
        L.d(TAG + "message : " + message);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        L.d(TAG + "extras : " + extras);
        // The counter is kept in preferences under PUSH_MSG_NUM and counts from 0 when unset; for
        // example, a stored 3 becomes 4.
        int push_msg_num = Preference.create(context).getPrefInt("PUSH_MSG_NUM",0);
        push_msg_num++;
        Preference.create(context).setPrefInt("PUSH_MSG_NUM",push_msg_num);
        // Action-only broadcast that tells any registered receiver the counter has changed, so it
        // can read PUSH_MSG_NUM again.
        context.sendBroadcast(new Intent("PUSH_MSG_NUM_NOTIFY"));
    }

    private void openNotification(Context context, Bundle bundle) {
        bundle.getString(JPushInterface.EXTRA_EXTRA);
        // Exceptions from launching the activity are caught and logged as a warning, so they do
        // not escape onReceive.
        try {
            Intent mIntent = new Intent(context, MainActivity.class);
            // A BroadcastReceiver's context is not an Activity, so starting an activity from it
            // needs FLAG_ACTIVITY_NEW_TASK; without the flag, startActivity throws.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        } catch (Exception e) {
            Log.w(TAG, "Unexpected: extras is not a valid json", e);
        }
    }

}
