// Stand-in for the dialog library's OnBindViewListener: called once the dialog's view exists, to
// fill it in.
package com.timmy.tdialog.listener;

import com.timmy.tdialog.base.BindViewHolder;

public interface OnBindViewListener {
    void bindView(BindViewHolder viewHolder);
}
