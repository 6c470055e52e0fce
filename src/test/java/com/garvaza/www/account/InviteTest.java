/*
 * Tests the invite screens for a signed-in user. The first test covers the invite code shown and
 * copied, the share button, and a two-page list of invited users filled by load-more. The second
 * covers the share poster written to external storage and sent to a WeChat activity registered in
 * Robolectric's package manager. Server users are added under the server state's lock, since
 * requests are answered on another thread.
 */
package com.garvaza.www.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garvaza.www.R;
import com.garvaza.www.entity.UserEntity;
import com.garvaza.www.ui.InviteHomeActivity;
import com.garvaza.www.ui.ShareAppActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvenor.utils.MD5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import server.ServerState;

@RunWith(RobolectricTestRunner.class)
public class InviteTest extends AccountTestBase {

    @Test
    public void inviteCodeCopiedAndInvitedUsersPaged() throws Exception {
        UserEntity me = logIn("13800000001");
        synchronized (server.state) {
            // Ten users whose pid is this user's uid, with create_time rising by one per user, so
            // the one with uid 509 is the newest.
            for (int i = 0; i < 10; i++) {
                ServerState.User friend = new ServerState.User();
                friend.uid = "50" + i;
                friend.nickname = "好友" + i;
                friend.headurl = "";
                friend.pid = me.getUid();
                friend.create_time = 2000000000L + i;
                server.state.users.add(friend);
            }
        }
        // with the seed user already invited by this one: 11 rows, two pages
        final InviteHomeActivity activity = start(InviteHomeActivity.class, new Intent());
        assertEquals("QING88", ((TextView) activity.findViewById(R.id.tv_invite_code)).getText().toString());
        activity.findViewById(R.id.lin_copy_code).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("QING88", clipboard.getText().toString());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife ignores a second click until the looper ran
        activity.findViewById(R.id.btn_share).performClick();
        assertEquals(ShareAppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.tab2).performClick();
        // The list view exists only once tab2's page is built, so the null check comes first; 10
        // rows is the first page.
        waitUntil(() -> activity.findViewById(R.id.recycleview) != null
                && ((RecyclerView) activity.findViewById(R.id.recycleview)).getAdapter().getItemCount() == 10);
        final RecyclerView list = activity.findViewById(R.id.recycleview);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshlayout);
        // autoLoadMore returns true when it starts a load; the second page brings the 11th row and
        // sets no-more-data.
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> list.getAdapter().getItemCount() == 11 && refresh.isNoMoreData());
        // Measuring and laying out gives the RecyclerView bounds so it binds view holders; without
        // them findViewHolderForAdapterPosition finds nothing.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_user_nick);
        // The user with the highest create_time sits at position 0, so the list is newest first.
        assertEquals("好友9", first.getText().toString());
    }

    @Test
    public void posterSavedAndSharedToWeChat() throws Exception {
        UserEntity me = logIn("13800000001");
        // Adds an activity in the com.tencent.mm package that accepts ACTION_SEND of images, so
        // the share sheet has a target to resolve.
        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ShareImgUI");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(weChat);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("image/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(weChat, filter);

        final ShareAppActivity activity = start(ShareAppActivity.class, new Intent());
        // The poster is named by the MD5 of the user's randcode under kuaikan in external storage,
        // and must already exist and decode right after setup.
        File poster = new File(Environment.getExternalStorageDirectory(), "kuaikan/" + MD5Utils.md5(me.getRandcode()) + ".jpg");
        assertTrue(poster.isFile());
        assertNotNull(BitmapFactory.decodeFile(poster.getPath()));
        // The channel sheet is a fragment tagged TListDialog that appears after setup, so it is
        // polled.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("TListDialog") != null);
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("TListDialog");
        RecyclerView channels = sheet.getView().findViewById(R.id.recycler_view);
        channels.measure(0, 0);
        channels.layout(0, 0, 2000, 300);
        // Position 2 is expected to be the WeChat channel; the intent sent must target that
        // package with the poster file as EXTRA_STREAM.
        channels.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(poster.getName(), stream.getLastPathSegment());
    }
}
