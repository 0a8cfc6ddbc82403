package com.e.datingwebsite_faisalqureshi.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.e.datingwebsite_faisalqureshi.AppTestBase;
import com.e.datingwebsite_faisalqureshi.MainActivity;
import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.activities.ChatActivity;
import com.e.datingwebsite_faisalqureshi.modal.DeclinedFrm;
import com.e.datingwebsite_faisalqureshi.modal.Iliked;
import com.e.datingwebsite_faisalqureshi.modal.ViewedMe;
import com.e.datingwebsite_faisalqureshi.other_user_profile.OtherUserProfileActivity2;
import com.e.datingwebsite_faisalqureshi.retrofit.APIClient;
import com.e.datingwebsite_faisalqureshi.retrofit.ApiInterface;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;
import java.time.Period;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import link.fls.swipestack.SwipeStack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Discover, the first tab: one card per other user; like, decline, view, and the match dialog. */
public class DiscoverFragmentTest extends AppTestBase {

    private final ApiInterface api = APIClient.getClient().create(ApiInterface.class);
    private String sara, omar;

    /**
     * Creation order matters: Omar, the newest, is the top card and Ali comes next. The birthdays
     * fall on 15 June to match age().
     */
    @Before
    public void threeUsers() {
        sara = newUser("Sara", "Woman", "1995-05-05");
        newUser("Ali", "Man", "1970-06-15");
        omar = newUser("Omar", "Man", "2000-06-15");
    }

    /** The Discover page of MainActivity. */
    public static View discover(Activity main) {
        // Discover is found by type, not by position, among the fragments currently attached.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof DiscoverFragment) return f.getView();
        }
        // Fails at once if MainActivity has not attached a Discover page.
        throw new AssertionError("no Discover page");
    }

    /** The name on the card on top ("" when there is none). */
    public static String topCard(Activity main) {
        View card = ((SwipeStack) discover(main).findViewById(R.id.swipeStack)).getTopView();
        // Returns "" for an empty stack, so tests can compare without a null check.
        return card == null ? "" : ((TextView) card.findViewById(R.id.tv_card_name)).getText().toString();
    }

    /**
     * Moves the main looper's clock ahead, running the delayed work that falls due in that time.
     */
    private void after(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String age(int year) {
        // Period counts whole years only, so with the 15 June birthdays the age matches the card's
        // only if the app also ignores the part year.
        return String.valueOf(Period.between(LocalDate.of(year, 6, 15), LocalDate.now()).getYears());
    }

    @Test
    public void cardShowsTheNewestOtherUser() {
        Activity main = signIn("Sara");
        View card = ((SwipeStack) discover(main).findViewById(R.id.swipeStack)).getTopView();
        assertEquals("Omar", ((TextView) card.findViewById(R.id.tv_card_name)).getText().toString());
        assertEquals(age(2000), ((TextView) card.findViewById(R.id.tv_card_age)).getText().toString());
        assertEquals(View.VISIBLE, discover(main).findViewById(R.id.linearLayout_like_cancel).getVisibility());
        assertEquals(View.GONE, discover(main).findViewById(R.id.tv_no_user).getVisibility());
    }

    @Test
    public void likeReachesTheServerAndShowsTheNextCard() throws IOException {
        Activity main = signIn("Sara");
        discover(main).findViewById(R.id.img_like).performClick();
        // Four seconds of looper time let the swipe finish before the toast is checked.
        after(4);
        waitFor("the like", () -> "You like the user successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Ali", topCard(main));
        // Checked on the server, not on screen: exactly one like, to Omar.
        List<Iliked> liked = api.iLiked(sara).execute().body().getData();
        assertEquals(1, liked.size());
        assertEquals(omar, liked.get(0).getUserId());
    }

    @Test
    public void declineReachesTheServerAndShowsTheNextCard() throws IOException {
        Activity main = signIn("Sara");
        discover(main).findViewById(R.id.img_cancel).performClick();
        after(3);
        waitFor("the decline", () -> "Declined user Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Ali", topCard(main));
        List<DeclinedFrm> declined = api.fetchDeclined(sara).execute().body().getData();
        assertEquals(1, declined.size());
        assertEquals(omar, declined.get(0).getUserId());
        // After a fresh launch the declined Omar stays out of the stack.
        assertEquals("Ali", topCard(next(launch())));
    }

    @Test
    public void informationOpensTheProfileOfTheTopCard() throws IOException {
        final Activity main = signIn("Sara");
        discover(main).findViewById(R.id.img_information).performClick();
        // The profile starts only after its data arrives, so this waits for it.
        waitFor("the profile", () -> shadowOf(main).peekNextStartedActivity() != null);
        Activity profile = next(main);
        assertTrue(profile instanceof OtherUserProfileActivity2);
        assertEquals("Omar", ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(age(2000), ((TextView) profile.findViewById(R.id.tv_age)).getText().toString());
        assertEquals("Hello, I am Omar", ((TextView) profile.findViewById(R.id.tv_bio)).getText().toString());
        // Opening the profile records Sara as Omar's viewer.
        List<ViewedMe> viewers = api.viewdMe(omar).execute().body().getData();
        assertEquals(1, viewers.size());
        assertEquals(sara, viewers.get(0).getUserId());

        profile.findViewById(R.id.btn_like).performClick();
        waitFor("the like", () -> "You like the user successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Liking from the profile closes it.
        assertTrue(profile.isFinishing());
        assertEquals(omar, api.iLiked(sara).execute().body().getData().get(0).getUserId());
    }

    @Test
    public void aFailingServerLeavesTheCardsAndTheProfileOpen() throws IOException {
        final Activity main = signIn("Sara");
        discover(main).findViewById(R.id.img_information).performClick();
        waitFor("the profile", () -> shadowOf(main).peekNextStartedActivity() != null);
        Activity profile = next(main);
        // From here every request fails: the profile must stay open and nothing may be stored.
        server.unavailable(true);
        profile.findViewById(R.id.btn_like).performClick();
        waitForAnswer();
        profile.findViewById(R.id.btn_decline).performClick();
        waitForAnswer();
        assertFalse(profile.isFinishing());
        discover(main).findViewById(R.id.img_like).performClick();
        after(4);
        waitForAnswer();
        // Leaving the tab and coming back makes the page load again, this time against the failing
        // server.
        MainActivity.viewPager.setCurrentItem(1);
        MainActivity.viewPager.setCurrentItem(0);
        waitForAnswer();
        // The server is restored before the checks, because the checks query it too.
        server.unavailable(false);
        assertEquals(0, api.iLiked(sara).execute().body().getData().size());
        assertEquals(0, api.fetchDeclined(sara).execute().body().getData().size());
    }

    @Test
    public void theMatchDialogShowsItsButtonsWhenAPhotoCannotLoad() throws IOException {
        // Omar already likes Sara, so her like completes a match and brings up the match dialog.
        api.doLike(omar, sara, "", "d-Omar", "1").execute();
        // Sara's photo is three bytes, which cannot decode as an image; the dialog's buttons must
        // appear anyway.
        api.accountSettingImage(RequestBody.create(null, "vital"), RequestBody.create(null, sara), new MultipartBody.Part[]{
                MultipartBody.Part.createFormData("vital_image[]", "p.jpg", RequestBody.create(null, new byte[]{1, 2, 3}))}).execute();
        Activity main = signIn("Sara");
        discover(main).findViewById(R.id.img_like).performClick();
        after(4);
        waitFor("the like", () -> "You like the user successfully".equals(ShadowToast.getTextOfLatestToast()));
        Dialog match = null;
        // The match dialog is the shown dialog that holds btn_snd_msg; if there are several, the
        // last one wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.btn_snd_msg) != null) match = d;
        final View send = match.findViewById(R.id.btn_snd_msg), swipe = match.findViewById(R.id.btn_swip);
        waitFor("the buttons", () -> send.getVisibility() == View.VISIBLE && swipe.getVisibility() == View.VISIBLE);
    }

    @Test
    public void mutualLikeShowsTheMatchDialogWhoseMessageButtonOpensTheChat() throws IOException {
        api.doLike(omar, sara, "", "d-Omar", "1").execute();
        // Both users get the same undecodable three-byte photo.
        for (String id : new String[]{sara, omar}) {
            api.accountSettingImage(RequestBody.create(null, "vital"), RequestBody.create(null, id), new MultipartBody.Part[]{
                    MultipartBody.Part.createFormData("vital_image[]", "p.jpg", RequestBody.create(null, new byte[]{1, 2, 3}))}).execute();
        }
        Activity main = signIn("Sara");
        discover(main).findViewById(R.id.img_like).performClick();
        after(4);
        waitFor("the like", () -> "You like the user successfully".equals(ShadowToast.getTextOfLatestToast()));
        Dialog match = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.btn_snd_msg) != null) match = d;
        assertTrue(match.isShowing());
        assertEquals("Omar", ((TextView) match.findViewById(R.id.tv_uname)).getText().toString());
        assertEquals("Sara", ((TextView) match.findViewById(R.id.tv_name)).getText().toString());
        final View send = match.findViewById(R.id.btn_snd_msg);
        waitFor("both photos", () -> send.getVisibility() == View.VISIBLE);
        send.performClick();
        Activity chat = next(main);
        assertTrue(chat instanceof ChatActivity);
        assertEquals("Omar", ((TextView) chat.findViewById(R.id.tv_chat_user_name)).getText().toString());
        // The server holds exactly one match afterwards.
        assertEquals(1, api.matches(sara).execute().body().getData().size());
    }
}
