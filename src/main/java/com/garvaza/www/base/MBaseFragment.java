/*
 * Base class for fragments. initView binds ButterKnife views, and small helpers cover the
 * keyboard, logging, toasts and the user id. getUID and showKeyboard cast the host activity to
 * MBaseActivity and delegate to it, so the fragment must be hosted by one.
 */
package com.garvaza.www.base;

import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.selvenor.fragment.BaseFragmentFrame;
import com.selvenor.log.L;

public abstract class MBaseFragment extends BaseFragmentFrame {

    protected InputMethodManager inputMethodManager;

    /**
     * 绑定视图
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this, view);
    }


    protected void hideSoftKeyboard() {
        // The whole softInputMode value is compared, so a hidden state combined with an adjust
        // flag still counts as not hidden. With no focused view there is no window token, and
        // nothing is done.
        if (getActivity().getWindow().getAttributes()
                .softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(
                        getActivity().getCurrentFocus()
                                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void Logger(Object obj) {
        L.i(obj);
    }

    public Toast Toast(Object title) {
        // A null title shows the text "null", and the shown toast is returned so callers can
        // cancel it.
        String message = null;
        if (title == null) {
            message = "null";
        } else {
            message = title.toString();
        }

        Toast toast = Toast.makeText(
                getActivity().getApplicationContext(), message,
                Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }

    protected String getUID() {
        return ((MBaseActivity) getActivity()).getUID();
    }

    protected void showKeyboard(boolean needShow) {
        ((MBaseActivity) getActivity()).showKeyboard(needShow);
    }
}
