/*
 * Opens each item of the Settings tab from the signed-in main screen and checks the screen it
 * leads to, including how it behaves when the server fails. openFromSettings signs Sara in, turns
 * the main pager to page 3, runs pending main-thread work so the settings views exist, clicks the
 * item and returns the activity it started. Blocked users and contact support talk to the test
 * server, so their results are checked both on screen and by calling the API directly. The failure
 * test switches the server off partway and checks that nothing finishes or navigates and that the
 * user stays signed in.
 */
package com.e.datingwebsite_faisalqureshi.fragments;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.e.datingwebsite_faisalqureshi.AppTestBase;
import com.e.datingwebsite_faisalqureshi.MainActivity;
import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.SharedPref;
import com.e.datingwebsite_faisalqureshi.activities.FAQActivity;
import com.e.datingwebsite_faisalqureshi.activities.PrivacyPolicyActivity;
import com.e.datingwebsite_faisalqureshi.retrofit.APIClient;
import com.e.datingwebsite_faisalqureshi.retrofit.ApiInterface;
import com.e.datingwebsite_faisalqureshi.settings.BlockedUsersActivity;
import com.e.datingwebsite_faisalqureshi.settings.ContactSupportActivity;
import com.e.datingwebsite_faisalqureshi.tutorial_images.FirstScreenActivity;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens that the Settings tab opens: blocked users, contact support, privacy policy, FAQ, tutorial. */
public class SettingsFragmentTest extends AppTestBase {

    /**
     * Direct API client used to seed and verify server state without going through the UI.
     */
    private final ApiInterface api = APIClient.getClient().create(ApiInterface.class);

    private Activity openFromSettings(int item) {
        Activity main = signIn("Sara");
        MainActivity.viewPager.setCurrentItem(3);
        // Page 3 is the Settings tab; idling lets its views attach before findViewById looks for
        // the item.
        idle();
        main.findViewById(item).performClick();
        return next(main);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void blockedUsersAreListedAndCanBeUnblocked() throws IOException {
        String sara = newUser("Sara", "Woman", "1995-05-05"), omar = newUser("Omar", "Man", "1993-03-03");
        // Sara blocks Omar on the server before the screen opens, so the list starts with exactly
        // one row.
        api.blockUser(sara, omar, "", "spam", "0").execute();
        Activity screen = openFromSettings(R.id.ll_blockedUsers);
        assertTrue(screen instanceof BlockedUsersActivity);
        RecyclerView list = screen.findViewById(R.id.recyclerView_blockedUser);
        waitFor("the blocked users", () -> list.getAdapter() != null);
        // A RecyclerView makes no view holders until it is measured and laid out; without the
        // fixed 1080x1600 size, the lookup of position 0 below would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        View item = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Omar", ((TextView) item.findViewById(R.id.block_Uname)).getText().toString());
        assertEquals(View.VISIBLE, item.findViewById(R.id.unlock).getVisibility());
        item.findViewById(R.id.unlock).performClick();
        // The unblock goes through only after the confirmation dialog's yes.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        waitFor("the unblock", () -> "User Unblocked Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // With its only user unblocked the screen shows its empty message, and the server list
        // agrees with zero entries.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_notFoundUser).getVisibility());
        assertEquals(0, api.blockUserList(sara).execute().body().getData().size());
    }

    @Test
    public void contactSupportRefusesEmptyFieldsThenSends() {
        newUser("Sara", "Woman", "1995-05-05");
        Activity screen = openFromSettings(R.id.ll_contact);
        assertTrue(screen instanceof ContactSupportActivity);
        screen.findViewById(R.id.btn_send).performClick();
        // A send with no subject chosen is refused before the message is checked: subject first,
        // then message.
        assertEquals("Please Select Options", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.edt_sub).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, 1, 1);
        assertEquals("Ask a General Question", text(screen, R.id.edt_sub));
        screen.findViewById(R.id.btn_send).performClick();
        assertEquals("Please enter message", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edt_msg)).setText("How do I hide my photos?");
        screen.findViewById(R.id.btn_send).performClick();
        waitFor("the message sent", () -> "Contact Support message sent Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // A successful send closes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aFailingServerKeepsTheScreensAndTheUserSignedIn() throws IOException {
        String sara = newUser("Sara", "Woman", "1995-05-05"), omar = newUser("Omar", "Man", "1993-03-03");
        api.blockUser(sara, omar, "", "spam", "0").execute();
        Activity blocked = openFromSettings(R.id.ll_blockedUsers);
        RecyclerView list = blocked.findViewById(R.id.recyclerView_blockedUser);
        waitFor("the blocked users", () -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        // From here on every request to the test server fails.
        server.unavailable(true);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.unlock).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        waitForAnswer();
        // A relaunch still reaches the main screen with the server down, so sign-in comes from
        // what is stored on the device.
        Activity main = next(launch());
        MainActivity.viewPager.setCurrentItem(3);
        idle();
        // Opening blocked users again starts the screen even though loading its list fails.
        main.findViewById(R.id.ll_blockedUsers).performClick();
        next(main);
        waitForAnswer();
        main.findViewById(R.id.ll_contact).performClick();
        Activity contact = next(main);
        contact.findViewById(R.id.edt_sub).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, 1, 1);
        ((EditText) contact.findViewById(R.id.edt_msg)).setText("How do I hide my photos?");
        contact.findViewById(R.id.btn_send).performClick();
        waitForAnswer();
        // The failed send leaves the contact screen open.
        assertTrue(!contact.isFinishing());
        // A confirmed logout with the server down starts no activity and keeps the stored user id,
        // so the user stays signed in.
        main.findViewById(R.id.img_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        waitForAnswer();
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertEquals(sara, new SharedPref(main).getUserIdFromSharedPreferences());
        server.unavailable(false);
        // Once the server is back, Omar is still blocked: the failed unblock changed nothing on
        // the server.
        assertEquals(1, api.blockUserList(sara).execute().body().getData().size());
    }

    @Test
    public void cancellingTheLogoutKeepsTheNotificationSettings() {
        newUser("Sara", "Woman", "1995-05-05");
        Activity main = signIn("Sara");
        SharedPref pref = new SharedPref(main);
        // All three notification settings are set to "1" before the logout dialog opens.
        pref.storeMatchesBlockNotification("1");
        pref.storeChatNotificationBlock("1");
        pref.storeBlockAllNotification("1");
        MainActivity.viewPager.setCurrentItem(3);
        idle();
        main.findViewById(R.id.img_logout).performClick();
        // tv_no cancels the logout; the three values are joined with spaces so one assertion
        // reports all of them.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_no).performClick();
        assertEquals("1 1 1", pref.getMatchesBlockNotification() + " " + pref.getChatNotificationBlock() + " " + pref.getBlockAllNotification());
    }

    @Test
    public void privacyPolicyShowsItsText() {
        newUser("Sara", "Woman", "1995-05-05");
        Activity screen = openFromSettings(R.id.ll_privacyPolicy);
        assertTrue(screen instanceof PrivacyPolicyActivity);
        // The screen shows the privacy_policy string resource verbatim.
        assertEquals(screen.getString(R.string.privacy_policy), text(screen, R.id.tv_privacy_policy));
        screen.findViewById(R.id.imgBack_privacy_policy).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void faqShowsTheQuestionsAndAnswers() {
        newUser("Sara", "Woman", "1995-05-05");
        Activity screen = openFromSettings(R.id.ll_faq);
        assertTrue(screen instanceof FAQActivity);
        // Only the first question and the start of its answer are checked.
        assertTrue(text(screen, R.id.tv_faq).startsWith("Q: How do I complete my profile?\nA: "));
        screen.findViewById(R.id.imgBack_faq).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theTutorialFromSettingsGoesBackToSettingsNotToSignIn() {
        newUser("Sara", "Woman", "1995-05-05");
        Activity tutorial = openFromSettings(R.id.ll_tutorialImg);
        assertTrue(tutorial instanceof FirstScreenActivity);
        // Skip finishes the tutorial without starting any activity, so the user falls back to
        // Settings instead of the sign-in flow.
        tutorial.findViewById(R.id.tv_skip).performClick();
        assertTrue(tutorial.isFinishing());
        assertNull(shadowOf(tutorial).getNextStartedActivity());
    }
}
