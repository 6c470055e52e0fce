/*
 * Checks that a CanPullRecycleView shows header and footer views added after setAdapter as extra
 * rows around the adapter's rows, and keeps them when the adapter reports an insert. A text-view
 * adapter over a shared list is wrapped, then laid out in a fixed 1000 by 2000 box, so every row
 * is on screen and the child count equals the row count.
 */
package com.selvenor.canrefreshlayout;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CanPullRecycleViewTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Both lists built in the test share this list, so the item added in the first part is still
     * there when the second list is built.
     */
    private final List<String> items = new ArrayList<>(Arrays.asList("a", "b"));
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> inner = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(activity)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    };

    private CanPullRecycleView list() {
        CanPullRecycleView list = new CanPullRecycleView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(inner);
        return list;
    }

    /** Lays the list out and returns how many rows it shows. */
    private static int rows(RecyclerView list) {
        // Exact sizes make the layout repeatable and tall enough for every row, so no row is left
        // off screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.getChildCount();
    }

    @Test
    public void headerAndFooterAddedAfterTheAdapterShowAndFollowItsChanges() {
        CanPullRecycleView list = list();
        assertEquals(2, rows(list));
        list.addHeadView(new TextView(activity));
        assertEquals(3, rows(list));
        list.addFootView(new TextView(activity));
        assertEquals(4, rows(list));
        items.add("c");
        inner.notifyItemInserted(2);
        assertEquals(5, rows(list));
        // Children run header, a, b, c, footer, so the new item sits at index 3, between the
        // adapter's old rows and the footer.
        assertEquals("c", ((TextView) list.getChildAt(3)).getText().toString());

        CanPullRecycleView footerOnly = list();
        footerOnly.addFootView(new TextView(activity));
        // The list now holds three items from the earlier insert, so three rows plus the footer
        // make four.
        assertEquals(4, rows(footerOnly));
    }
}
