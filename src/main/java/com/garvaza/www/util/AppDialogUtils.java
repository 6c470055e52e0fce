/*
 * Shows a simple alert with HTML-formatted text and a single OK control that closes it. The dialog
 * is built with the TDialog library on the activity's support fragment manager and takes 70% of
 * the screen width.
 */
package com.garvaza.www.util;

import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garvaza.www.R;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnViewClickListener;

public class AppDialogUtils {

    /**
     * 提示框
     *
     * @param activity
     * @param msg
     */
    public static void showAlertDialog(FragmentActivity activity, String msg) {
        // Inflated with a null parent, so the root's layout parameters are not resolved against
        // any container.
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_app_style_layout, null);
        TextView tv_content = dialogView.findViewById(R.id.tv_alert_content);
        // msg is parsed as HTML, so tags render as styling and angle brackets or ampersands in
        // plain text are treated as markup.
        tv_content.setText(Html.fromHtml(msg));
        new TDialog.Builder(activity.getSupportFragmentManager())
                .setDialogView(dialogView)
                .setScreenWidthAspect(activity, 0.7f) //dialog宽度
                .addOnClickListener(R.id.tv_ok)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        switch (view.getId()) {
                            case R.id.tv_ok:
                                tDialog.dismiss();
                                break;
                        }
                    }
                })
                .create()  //创建TDialog
                .show(); //展示
    }
}
