// Replacement for the dialog library's TDialog: a support-library DialogFragment built by
// TDialog.Builder from a layout resource or a ready view, with a width as a share of the screen
// width, a gravity, click ids answered through OnViewClickListener, and an OnBindViewListener.
package com.timmy.tdialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

public class TDialog extends DialogFragment {
    protected FragmentManager fragmentManager;
    protected int layoutRes;
    protected View dialogView;
    protected int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    protected int gravity = Gravity.CENTER;
    protected int[] clickIds = new int[0];
    protected OnViewClickListener viewClickListener;
    protected OnBindViewListener bindViewListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        // Built from a builder only; after the process is recreated there is nothing to show.
        if (layoutRes == 0 && dialogView == null) dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (layoutRes == 0 && dialogView == null) return null;
        View view = dialogView != null ? dialogView : inflater.inflate(layoutRes, container, false);
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final BindViewHolder holder = new BindViewHolder(view);
        for (int id : clickIds) {
            View v = view.findViewById(id);
            if (v == null) continue;
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    if (viewClickListener != null) viewClickListener.onViewClick(holder, clicked, TDialog.this);
                }
            });
        }
        bindView(view);
        if (bindViewListener != null) bindViewListener.bindView(holder);
    }

    /** Hook for subclasses, run after the click ids are wired and before OnBindViewListener. */
    protected void bindView(View view) {
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) return;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = gravity;
        window.setAttributes(lp);
    }

    /** Shows the dialog on the FragmentManager given to the builder. */
    public TDialog show() {
        fragmentManager.beginTransaction().add(this, getClass().getSimpleName()).commitAllowingStateLoss();
        return this;
    }

    public static class Builder {
        private final TDialog dialog = new TDialog();

        public Builder(FragmentManager fragmentManager) {
            dialog.fragmentManager = fragmentManager;
        }

        public Builder setLayoutRes(int layoutRes) {
            dialog.layoutRes = layoutRes;
            return this;
        }

        public Builder setDialogView(View view) {
            dialog.dialogView = view;
            return this;
        }

        /** Dialog width = screen width * aspect. */
        public Builder setScreenWidthAspect(Context context, float aspect) {
            dialog.width = (int) (context.getResources().getDisplayMetrics().widthPixels * aspect);
            return this;
        }

        public Builder setGravity(int gravity) {
            dialog.gravity = gravity;
            return this;
        }

        public Builder addOnClickListener(int... ids) {
            dialog.clickIds = ids;
            return this;
        }

        public Builder setOnViewClickListener(OnViewClickListener listener) {
            dialog.viewClickListener = listener;
            return this;
        }

        public Builder setOnBindViewListener(OnBindViewListener listener) {
            dialog.bindViewListener = listener;
            return this;
        }

        /**
         * Hands back the one dialog this builder has been filling, so calling create() twice gives
         * the same instance; the library's builder makes a new TDialog on each call.
         */
        public TDialog create() {
            return dialog;
        }
    }
}
