/*
 * Progress dialog with its own layout, whose message is shown in a text view looked up in
 * onCreate. The static show builds the dialog, shows it and only then sets the message, because
 * the text view does not exist before the first show.
 */
package com.selvenor.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.selvenor.R;

public class AutoProgressDialog extends ProgressDialog {

    private TextView msg;

    public AutoProgressDialog(Context context) {
        this(context,0);
    }

    /**
     * Theme 0 lets the platform pick the default progress dialog theme.
     */
    private AutoProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces ProgressDialog's own content, so the message goes through setMsg and not
        // through ProgressDialog.setMessage.
        setContentView(R.layout.dialog_autoprogress);
        msg = findViewById(R.id.text_msg);
    }


    public static AutoProgressDialog show(Context context,CharSequence message){
        AutoProgressDialog dialog = new AutoProgressDialog(context);
        dialog.setTitle("");
        dialog.setCancelable(false);
        // Showing first runs onCreate, which fills msg before setMsg uses it.
        dialog.show();
        dialog.setMsg(message);
        return dialog;
    }
    public void setMsg(CharSequence message){
        msg.setText(message);
    }

    @Override
    public void hide() {
        super.hide();
    }
}
