/*
 * Base activity that binds views with ButterKnife, reads the signed-in user id from preferences,
 * and gives subclasses keyboard, log and toast helpers.
 */
package com.garvaza.www.base;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.selvenor.activity.BaseActivityFrame;
import com.selvenor.log.L;
import com.selvenor.utils.Preference;

public abstract class MBaseActivity extends BaseActivityFrame {

    /**
     * 绑定视图
     */
    @Override
    protected void initView() {
        // Subclasses that override initView must call super, or their annotated view fields stay
        // unbound.
        ButterKnife.bind(this);
    }

    /**
     * The signed-in user's id, "" when nobody is signed in.
     */
    public String getUID() {
        return Preference.create(this).getPrefString("userId", "");
    }

    /**
     * Shows or hides the soft keyboard for the focused view; does nothing without one.
     */
    public void showKeyboard(boolean needShow) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        // Without a focused view there is no target view and no window token for the input method,
        // so both showing and hiding are skipped.
        if (focus == null) {
            return;
        }
        if (needShow) {
            inputMethodManager.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        } else {
            inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    protected void hideKeyboard() {
        showKeyboard(false);
    }

    public void Logger(Object obj) {
        L.i(obj);
    }

    public Toast Toast(Object title) {
        // The application context keeps the toast from holding this activity, and String.valueOf
        // turns a null title into the text "null".
        Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(title), Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }
}
