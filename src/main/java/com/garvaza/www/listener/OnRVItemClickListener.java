/*
 * Callback for a tap on a RecyclerView item, with its view and position.
 */
package com.garvaza.www.listener;

import android.view.View;

/**
 * describe:  RecyclerView的item监听接口
 */

public interface OnRVItemClickListener {

    void onItemClick(View view, int position);
}
