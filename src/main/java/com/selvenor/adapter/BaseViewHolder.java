package com.selvenor.adapter;

import android.view.View;

/**
 * Holder of one row of a BaseAdapterFrame.
 */
public class BaseViewHolder {
    public final View itemView;

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
