/*
 * Checks the notification list screen against the server: a second user's like and view, sent
 * through the ApiInterface, become the signed-in user's notifications. open(items) signs in, opens
 * the list from main pager index 3, waits for an exact item count and lays the RecyclerView out so
 * view holders exist for the assertions. Deletion is started through the screen's
 * deleteNotification(position) and answered in its confirmation dialog. Each result is checked on
 * screen and again with api.notificationList.
 */
package com.e.datingwebsite_faisalqureshi.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.e.datingwebsite_faisalqureshi.AppTestBase;
import com.e.datingwebsite_faisalqureshi.MainActivity;
import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.retrofit.APIClient;
import com.e.datingwebsite_faisalqureshi.retrofit.ApiInterface;
import com.leo.simplearcloader.SimpleArcDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's notifications: list, open, delete. Other users' likes and views make them on the server. */
public class NotificationListActivityTest extends AppTestBase {

    private final ApiInterface api = APIClient.getClient().create(ApiInterface.class);
    /**
     * User ids returned by newUser, used as sender and receiver in the API calls.
     */
    private String sara, omar;
    private NotificationListActivity screen;
    private RecyclerView list;

    private void open(int items) {
        Activity main = signIn("Sara");
        MainActivity.viewPager.setCurrentItem(3);
        idle();
        main.findViewById(R.id.ll_notifications).performClick();
        screen = (NotificationListActivity) next(main);
        list = screen.findViewById(R.id.recyclerView_notification);
        // The wait needs the exact count, so a list that loads more or fewer than items never
        // satisfies it.
        waitFor(items + " notifications", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == items);
        // RecyclerView binds rows only during layout; without this pass
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
    }

    /**
     * The view is sent after the like, so it is the newer notification and lands at position 0.
     */
    private void omarLikesAndViewsSara() throws IOException {
        sara = newUser("Sara", "Woman", "1995-05-05");
        omar = newUser("Omar", "Man", "1993-03-03");
        api.doLike(omar, sara, "", "d-Omar", "android").execute();
        api.doView(omar, sara, "").execute();
    }

    /**
     * Holds until both the success toast and the empty-list message match: with left = 0 the
     * message must be VISIBLE, and with left = 1 it must be GONE.
     */
    private void waitForDeleted(int left) {
        waitFor("the deletion", () -> "Notification Deleted Successfully".equals(ShadowToast.getTextOfLatestToast())
                && screen.findViewById(R.id.tv_noNotification).getVisibility() == (left == 0 ? View.VISIBLE : View.GONE));
    }

    @Test
    public void listsWhatOthersDidNewestFirstAndOpensTheHomeScreen() throws IOException {
        omarLikesAndViewsSara();
        open(2);
        // viewdUser and likedUser are the type strings as the row shows them.
        assertEquals(Arrays.asList("Omar viewed your profile", "viewdUser"), visibleTexts(list.findViewHolderForAdapterPosition(0).itemView));
        View liked = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(Arrays.asList("Omar liked you", "likedUser"), visibleTexts(liked));
        // Clicking a row is expected to open MainActivity with the type, sender id and sender name
        // as extras, and to finish the list screen.
        liked.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("likedUser", opened.getStringExtra("notification_type"));
        assertEquals(omar, opened.getStringExtra("sender_user_id"));
        assertEquals("Omar", opened.getStringExtra("senderName"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void deleteAsksFirstThenTheEmptyListSaysSo() throws IOException {
        sara = newUser("Sara", "Woman", "1995-05-05");
        omar = newUser("Omar", "Man", "1993-03-03");
        api.doLike(omar, sara, "", "d-Omar", "android").execute();
        open(1);
        // deleteNotification is called directly on the screen, without touching a row, and asks
        // for confirmation first.
        screen.deleteNotification(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        waitForDeleted(0);
        assertEquals("No Notifications Found", ((TextView) screen.findViewById(R.id.tv_noNotification)).getText().toString());
        // The deletion also happened on the server.
        assertEquals(0, api.notificationList(sara).execute().body().getData().size());
    }

    @Test
    public void aFailingServerKeepsTheNotifications() throws IOException {
        omarLikesAndViewsSara();
        open(2);
        server.unavailable(true);
        // With the server unavailable the delete fails, and both rows stay in the adapter.
        screen.deleteNotification(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        waitForAnswer();
        assertEquals(2, list.getAdapter().getItemCount());
        Activity main = next(launch());
        MainActivity.viewPager.setCurrentItem(3);
        idle();
        main.findViewById(R.id.ll_notifications).performClick();
        // Opened again while the server still fails, the list shows its no-notifications message.
        Activity failed = next(main);
        waitForAnswer();
        assertEquals(View.VISIBLE, failed.findViewById(R.id.tv_noNotification).getVisibility());
        server.unavailable(false);
        // Once the server answers again, both notifications are still stored.
        assertEquals(2, api.notificationList(sara).execute().body().getData().size());
    }

    @Test
    public void noKeepsTheNotificationAndDontAskAgainSkipsTheQuestion() throws IOException {
        omarLikesAndViewsSara();
        open(2);
        screen.deleteNotification(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_no).performClick();
        idle();
        // Answering no leaves both notifications on the server.
        assertEquals(2, api.notificationList(sara).execute().body().getData().size());
        screen.deleteNotification(0);
        // Ticking the checkbox before yes makes later deletions on this screen skip the question.
        Dialog asked = ShadowDialog.getLatestDialog();
        ((CheckBox) asked.findViewById(R.id.chk_dontAsk)).setChecked(true);
        asked.findViewById(R.id.tv_yes).performClick();
        waitForDeleted(1);
        screen.deleteNotification(0);
        // The latest dialog is now the progress dialog, so no question was shown before this
        // deletion started.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SimpleArcDialog);
        waitForDeleted(0);
        assertEquals(0, api.notificationList(sara).execute().body().getData().size());
    }
}
