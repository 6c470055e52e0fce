/*
 * Long-press callback for a RecyclerView item, given its view and position.
 */
package com.garvaza.www.listener;

import android.view.View;

/**
 * describe:  RecyclerView的long item监听接口
 */

public interface OnRVItemLongClickListener {
    boolean onItemLongClick(View view, int position);
}
