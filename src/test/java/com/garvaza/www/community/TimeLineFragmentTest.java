package com.garvaza.www.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvaza.www.R;
import com.garvaza.www.ui.LoginActivity;
import com.garvaza.www.ui.MainActivity;
import com.garvaza.www.ui.fragment.TimeLineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 16 and 17 from the community tab's rows, in the main screen. */
@RunWith(RobolectricTestRunner.class)
public class TimeLineFragmentTest extends CommunityTestBase {

    private MainActivity main;
    private RecyclerView list;

    /** The main screen on the community tab, once its rows (newest first: 203, 202, 201) show. */
    private View row(int position) throws Exception {
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.tab3).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof TimeLineFragment) {
                    list = f.getView().findViewById(R.id.recycleview);
                }
            }
            waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        }
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Job 16: logged out the row's like opens login; logged in it is counted once and disabled. */
    @Test
    public void likeFromRow() throws Exception {
        row(1).findViewById(R.id.checkbox_dz).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main = null;
        logIn("13800000001");
        View like = row(1).findViewById(R.id.checkbox_dz);
        like.performClick();
        assertFalse(like.isEnabled());
        waitUntil(() -> {
            synchronized (server.state) {
                return server.state.likeCount("202") == 1;
            }
        });
    }

    /** Job 17: the owner's row menu offers delete, and delete removes the post from the server and the list. */
    @Test
    public void ownerDeletesFromRow() throws Exception {
        logIn("13800000002");
        row(1).findViewById(R.id.ib_more_option).performClick();
        shown(R.id.lin_remove).performClick();
        shown(R.id.item4).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        synchronized (server.state) {
            assertEquals(null, server.state.post("202"));
        }
    }
}
