/*
 * ViewHolder base whose constructor binds the subclass's ButterKnife-annotated fields to views
 * inside the item view.
 */
package com.garvaza.www.base.recycleradapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class MViewHolder extends RecyclerView.ViewHolder {
    public MViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
