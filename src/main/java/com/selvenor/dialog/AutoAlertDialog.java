/*
 * Alert dialog that uses its own layout, with a title, a message and two buttons looked up in
 * onCreate. Its setters return the dialog so calls can be chained. The views exist only after
 * onCreate, which Android runs on the first show, so the text and button setters must follow
 * AutoShow, as in DialogUtil. Calling them earlier reaches unset fields.
 */
package com.selvenor.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selvenor.R;

public class AutoAlertDialog extends AlertDialog {


    private TextView title;
    private TextView msg;
    private Button positive;
    private Button negative;

    public AutoAlertDialog(Context context) {
        // Theme 0 lets AlertDialog fall back to the context's default alert dialog theme.
        this(context, 0);
    }

    protected AutoAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }


    private void init() {
        // Replaces AlertDialog's built-in content with this layout, so AlertDialog's own setTitle
        // and setMessage do not reach these views.
        setContentView(R.layout.dialog_autoalertdialog);
        title = findViewById(R.id.text_title);
        msg = findViewById(R.id.text_msg);
        positive = findViewById(R.id.positivebutton);
        negative = findViewById(R.id.negativebutton);
    }

    public AutoAlertDialog setAutoTitle(final CharSequence text) {
        title.setText(text);
        return this;
    }

    public AutoAlertDialog setAutoMessage(final CharSequence text) {
        msg.setText(text);
        return this;
    }

    public AutoAlertDialog setPositiveButton(final CharSequence text, final DialogInterface.OnClickListener listener) {
        // Makes the button visible. A click passes BUTTON_POSITIVE to the listener, if one is
        // given, and then dismisses the dialog in every case.
        positive.setVisibility(View.VISIBLE);
        positive.setText(text);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(AutoAlertDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
                dismiss();
            }
        });
        return this;
    }

    public AutoAlertDialog setNegativeButton(final CharSequence text, final DialogInterface.OnClickListener listener) {
        // Works like the positive button but reports BUTTON_NEGATIVE.
        negative.setVisibility(View.VISIBLE);
        negative.setText(text);
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(AutoAlertDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
                dismiss();
            }
        });
        return this;
    }

    public AutoAlertDialog setAutoCancelable(boolean cancellable) {
        // Decides whether the back key can close the dialog.
        setCancelable(cancellable);
        return this;
    }

    /**
     * Shows the dialog, which runs onCreate on the first call, and returns it so that setters can
     * follow.
     */
    public AutoAlertDialog AutoShow() {
        show();
        return this;
    }
}
