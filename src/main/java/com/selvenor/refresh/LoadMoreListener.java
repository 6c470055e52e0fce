/*
 * Single-method callback for a load-more event; it carries no arguments.
 */
package com.selvenor.refresh;

public interface LoadMoreListener {
    void onLoadMore();
}
