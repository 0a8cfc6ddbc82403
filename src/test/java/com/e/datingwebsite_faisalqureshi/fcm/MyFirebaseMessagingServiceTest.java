/*
 * Drives MyFirebaseMessagingService with pushes built the way the FCM host delivers them, then
 * checks the notification that Robolectric's NotificationManager recorded and the screen its
 * content intent opens. Each test signs a user in where the push type needs one, hands push a JSON
 * message, reads the title and text from the notification extras, and where it matters starts the
 * saved intent to see which tab or activity comes up. The list that push returns holds every
 * notification posted so far in the test, so its sizes are running totals. The match test first
 * makes both users like each other on the test server.
 */
package com.e.datingwebsite_faisalqureshi.fcm;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.e.datingwebsite_faisalqureshi.AppTestBase;
import com.e.datingwebsite_faisalqureshi.MainActivity;
import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.SharedPref;
import com.e.datingwebsite_faisalqureshi.SplashScreen;
import com.e.datingwebsite_faisalqureshi.activities.ChatActivity;
import com.e.datingwebsite_faisalqureshi.fragments.InterestsFragment;
import com.e.datingwebsite_faisalqureshi.retrofit.APIClient;
import com.e.datingwebsite_faisalqureshi.retrofit.ApiInterface;
import com.e.datingwebsite_faisalqureshi.tutorial_images.FirstScreenActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** FCM pushes handed to the service as the FCM host does: each type's notification and the screen it opens. */
public class MyFirebaseMessagingServiceTest extends AppTestBase {

    /**
     * Application context, used for the notification manager and for reading the shared
     * preferences the service writes.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Hands the service a push whose "message" is JSON; returns the notifications shown so far. */
    private List<Notification> push(String json) {
        // The service reads the JSON from the "message" key; "from" is set so the RemoteMessage
        // carries a sender.
        Bundle message = new Bundle();
        message.putString("from", "from");
        message.putString("message", json);
        // A new service instance is built and created for every push, and then handed the message.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(message));
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String text(Notification n, String key) {
        // String.valueOf turns a missing extra into the text "null" instead of throwing, so a
        // wrong key fails as a readable mismatch.
        return String.valueOf(n.extras.getCharSequence(key));
    }

    private static Intent opens(Notification n) {
        // The content intent is a PendingIntent, and its shadow keeps the Intent it wraps, so
        // tests can start or inspect it without sending the PendingIntent.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void likedUserOpensLikedMe() {
        newUser("Sara", "Woman", "1995-05-05");
        signIn("Sara");
        // The push's message becomes the notification title, and a likedUser push lands on main
        // page 1 with the inner interests pager on page 0.
        Notification n = push("{notificationType:'likedUser', message:'Ali liked you', title:'Like'}").get(0);
        assertEquals("Ali liked you", text(n, Notification.EXTRA_TITLE));
        start(opens(n));
        assertEquals(1, MainActivity.viewPager.getCurrentItem());
        assertEquals(0, InterestsFragment.intersts_viewPager.getCurrentItem());
    }

    @Test
    public void viewedUserOpensViewedMe() {
        newUser("Sara", "Woman", "1995-05-05");
        signIn("Sara");
        // The type string is passed exactly as the service matches it, and this type lands on
        // inner interests page 1 rather than 0.
        Notification n = push("{notificationType:'viewdUser', message:'Ali viewed your profile', title:'View'}").get(0);
        assertEquals("Ali viewed your profile", text(n, Notification.EXTRA_TITLE));
        start(opens(n));
        assertEquals(1, MainActivity.viewPager.getCurrentItem());
        assertEquals(1, InterestsFragment.intersts_viewPager.getCurrentItem());
    }

    @Test
    public void matchFoundOpensMatchesWithTheMatchDialog() throws IOException {
        String sara = newUser("Sara", "Woman", "1995-05-05"), ali = newUser("Ali", "Man", "1990-01-01");
        ApiInterface api = APIClient.getClient().create(ApiInterface.class);
        // Two likes, one each way, match Sara and Ali on the server before the Matches tab loads.
        api.doLike(sara, ali, "", "d-Sara", "android").execute();
        api.doLike(ali, sara, "", "d-Ali", "android").execute();
        signIn("Sara");
        // The push names Ali "Ali Khan", yet the dialog below must show "Ali".
        Notification n = push("{notificationType:'MatchFound', message:'You and Ali like each other', title:'Match',"
                + " user_id:'" + ali + "', name:'Ali Khan', deviceId:'d-Ali', profileImage:''}").get(0);
        assertEquals("You and Ali like each other", text(n, Notification.EXTRA_TITLE));

        Activity main = start(opens(n));
        // Page 2 of the main pager is the Matches tab.
        assertEquals(2, MainActivity.viewPager.getCurrentItem());
        waitFor("the matches", () -> ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter() != null);
        // Runs main-looper work due within the next second before reading the latest dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Ali", ((TextView) dialog.findViewById(R.id.tv_uname)).getText().toString());
        // Polls, idling 200 ms each round, until the send-message button shows; neither user has a
        // photo, so the button must appear without any image being loaded.
        waitFor("the buttons, though neither has a photo", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return dialog.findViewById(R.id.btn_snd_msg).getVisibility() == android.view.View.VISIBLE;
        });
        dialog.findViewById(R.id.btn_snd_msg).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen is told whom to talk to through the chat_userId extra.
        assertEquals(ali, chat.getStringExtra("chat_userId"));
    }

    @Test
    public void chatMessageOpensTheChatUnlessItIsOpen() {
        String sara = newUser("Sara", "Woman", "1995-05-05"), ali = newUser("Ali", "Man", "1990-01-01");
        signIn("Sara");
        // senderID joins the two user ids with an underscore, sender first; userName becomes the
        // notification title and title becomes its text.
        String chatPush = "{title:'Hi Sara', userName:'New Message From Ali', senderID:'" + ali + "_" + sara + "',"
                + " curretChildId:'d-Ali', message_type:''}";
        Notification n = push(chatPush).get(0);
        assertEquals("New Message From Ali", text(n, Notification.EXTRA_TITLE));
        assertEquals("Hi Sara", text(n, Notification.EXTRA_TEXT));

        Activity chat = start(opens(n));
        assertTrue(chat instanceof ChatActivity);
        assertTrue(visibleTexts(chat.getWindow().getDecorView()).contains("Ali"));
        // With this chat open, the same push adds nothing (total stays 1), and neither does the
        // same pair with the ids swapped.
        assertEquals(1, push(chatPush).size());
        assertEquals(1, push(chatPush.replace(ali + "_" + sara, sara + "_" + ali)).size());
        String omar = newUser("Omar", "Man", "1991-01-01");
        // A push from a third user, Omar, does add a notification, making the total 2; only the id
        // changes, not the display name.
        assertEquals(2, push(chatPush.replace(ali, omar)).size());
    }

    @Test
    public void blockSignsTheUserOut() {
        newUser("Sara", "Woman", "1995-05-05");
        signIn("Sara");
        // A block posts no notification, stores "block" and sends a relaunch to the tutorial's
        // first screen.
        assertTrue(push("{notificationType:'block', message:'Blocked by admin', title:'Block'}").isEmpty());
        assertEquals("block", new SharedPref(app).getUserBlockUnblock());
        assertTrue(next(launch()) instanceof FirstScreenActivity);
    }

    @Test
    public void unblockShowsANotificationThatOpensTheApp() {
        // No one is signed in; the push alone stores "unblock" and its notification opens
        // SplashScreen.
        Notification n = push("{notificationType:'unblock', message:'You are unblocked', title:'Unblock'}").get(0);
        assertEquals("You are unblocked", text(n, Notification.EXTRA_TITLE));
        assertEquals("unblock", new SharedPref(app).getUserBlockUnblock());
        assertEquals(SplashScreen.class.getName(), opens(n).getComponent().getClassName());
    }

    @Test
    public void adminMessageShowsItsText() {
        Notification n = push("{notificationType:'msg', message:'Welcome to the app', title:'Admin'}").get(0);
        // For an admin message the pushed title is not used: the title is fixed and the message
        // becomes the text.
        assertEquals("Admin sent you message", text(n, Notification.EXTRA_TITLE));
        assertEquals("Welcome to the app", text(n, Notification.EXTRA_TEXT));
        assertEquals(SplashScreen.class.getName(), opens(n).getComponent().getClassName());
    }

    @Test
    public void anyOtherTypeShowsItsMessageAndOpensTheApp() {
        // blockMatch stands in for any type not handled above, which falls back to the message as
        // title and a notification that opens SplashScreen.
        Notification n = push("{notificationType:'blockMatch', message:'Ali ended the match', title:'Match'}").get(0);
        assertEquals("Ali ended the match", text(n, Notification.EXTRA_TITLE));
        assertEquals(SplashScreen.class.getName(), opens(n).getComponent().getClassName());
    }
}
