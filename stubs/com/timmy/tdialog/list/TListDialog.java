// Replacement for the dialog library's TListDialog: a TDialog whose layout holds a RecyclerView
// with the id "recycler_view" (looked up by name in the app's package); it shows a TBaseAdapter
// there and hands item taps to TBaseAdapter.OnAdapterItemClickListener.
package com.timmy.tdialog.list;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.TBaseAdapter;
import com.timmy.tdialog.listener.OnViewClickListener;

public class TListDialog extends TDialog {
    private int orientation = LinearLayoutManager.VERTICAL;
    private TBaseAdapter adapter;
    private TBaseAdapter.OnAdapterItemClickListener itemClickListener;

    @Override
    @SuppressWarnings("unchecked")
    protected void bindView(View view) {
        int id = getResources().getIdentifier("recycler_view", "id", getContext().getPackageName());
        View found = id != 0 ? view.findViewById(id) : null;
        if (!(found instanceof RecyclerView) || adapter == null) return;
        RecyclerView list = (RecyclerView) found;
        list.setLayoutManager(new LinearLayoutManager(getContext(), orientation, false));
        adapter.setOnAdapterItemClickListener(itemClickListener, this);
        list.setAdapter(adapter);
    }

    public static class Builder {
        private final TListDialog dialog = new TListDialog();

        public Builder(FragmentManager fragmentManager) {
            dialog.fragmentManager = fragmentManager;
        }

        /** orientation: LinearLayoutManager.HORIZONTAL (0) or VERTICAL (1). */
        public Builder setListLayoutRes(int layoutRes, int orientation) {
            dialog.layoutRes = layoutRes;
            dialog.orientation = orientation;
            return this;
        }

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

        public <A extends TBaseAdapter> Builder setAdapter(A adapter) {
            dialog.adapter = adapter;
            return this;
        }

        public Builder setOnAdapterItemClickListener(TBaseAdapter.OnAdapterItemClickListener listener) {
            dialog.itemClickListener = listener;
            return this;
        }

        public TListDialog create() {
            return dialog;
        }
    }
}
