/*
 * Called with the position of the RecyclerView item to remove.
 */
package com.garvaza.www.listener;

/**
 * describe:  RecyclerView的item移除的监听接口
 */

public interface OnItemRemoveListener {
    void onRemoveItem(int position);
}
