/*
 * Tests the report, block and unmatch actions on a matched user's profile reached from the Matches
 * tab. alisProfile builds the shared setup: three users, Sara matched with Ali and with Omar by a
 * like in each direction, Sara signed in, and Ali's row clicked; each test acts on the profile
 * screen it returns. giveReason clicks an action button and submits its reason dialog. Results are
 * checked twice: in the Matches list that matches reads off the RecyclerView, and on the server
 * through serverMatches.
 */
package com.e.datingwebsite_faisalqureshi.other_user_profile;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.e.datingwebsite_faisalqureshi.AppTestBase;
import com.e.datingwebsite_faisalqureshi.MainActivity;
import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.modal.Matches;
import com.e.datingwebsite_faisalqureshi.retrofit.APIClient;
import com.e.datingwebsite_faisalqureshi.retrofit.ApiInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A match's profile, opened from the Matches tab: report, block and unmatch with a reason. */
public class OtherUserProfileActivity3Test extends AppTestBase {

    private final ApiInterface api = APIClient.getClient().create(ApiInterface.class);
    /**
     * User ids filled in by alisProfile and then used by the assertions of the same test.
     */
    private String sara, ali, omar;

    /**
     * A match needs a like each way; the device id is a fixed "d".
     */
    private void match(String a, String b) throws IOException {
        api.doLike(a, b, "", "d", "android").execute();
        api.doLike(b, a, "", "d", "android").execute();
    }

    /** The names that the Matches tab of MAIN lists. */
    private List<String> matches(Activity main) {
        final RecyclerView recycler = main.findViewById(R.id.recyclerView);
        waitFor("the matches", () -> recycler.getAdapter() != null);
        // Measuring and laying out the list makes its view holders exist, so each row can be read
        // below.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 400);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            // Each row's first visible text is taken as its name; the names are sorted so server
            // order does not matter.
            names.add(visibleTexts(recycler.findViewHolderForAdapterPosition(i).itemView).get(0));
        }
        Collections.sort(names);
        return names;
    }

    /** Sara, matched with Ali and Omar, opens Ali's profile from the Matches tab. */
    private Activity alisProfile() throws IOException {
        sara = newUser("Sara", "Woman", "1995-05-05");
        ali = newUser("Ali", "Man", "1990-01-01");
        omar = newUser("Omar", "Man", "1991-01-01");
        match(sara, ali);
        match(sara, omar);
        Activity main = signIn("Sara");
        MainActivity.viewPager.setCurrentItem(2);
        // Both matches must be listed before Ali's row is chosen.
        assertEquals(java.util.Arrays.asList("Ali", "Omar"), matches(main));
        RecyclerView recycler = main.findViewById(R.id.recyclerView);
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            View item = recycler.findViewHolderForAdapterPosition(i).itemView;
            // Clicks the row whose texts include "Ali", at whatever position it sits.
            if (visibleTexts(item).contains("Ali")) item.performClick();
        }
        Activity profile = next(main);
        assertTrue(visibleTexts(profile.getWindow().getDecorView()).contains("Ali"));
        return profile;
    }

    private void giveReason(Activity profile, int button, String reason) {
        profile.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_reason)).setText(reason);
        // The reason is typed into the dialog before submit, so each action sends it.
        dialog.findViewById(R.id.tv_submit).performClick();
    }

    private List<String> serverMatches(String id) throws IOException {
        List<String> names = new ArrayList<>();
        // The server's view of a user's matches, by name.
        for (Matches m : api.matches(id).execute().body().getData()) names.add(m.getName());
        return names;
    }

    @Test
    public void blockTakesTheUserOffTheMatches() throws IOException {
        Activity profile = alisProfile();
        giveReason(profile, R.id.btn_block, "Rude");
        waitFor("the block", () -> "User blocked successfully".equals(ShadowToast.getTextOfLatestToast()));
        // A block returns to the main screen on the Matches tab, which then lists only Omar, and
        // Ali has no matches left on the server.
        Activity main = next(profile);
        assertEquals(2, MainActivity.viewPager.getCurrentItem());
        assertEquals(Collections.singletonList("Omar"), matches(main));
        assertEquals(Collections.emptyList(), serverMatches(ali));
    }

    @Test
    public void unmatchTakesTheUserOffTheMatches() throws IOException {
        Activity profile = alisProfile();
        giveReason(profile, R.id.btn_unmatch, "Not my type");
        waitFor("the unmatch", () -> "User unmatched successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Unmatch behaves like block: back to Matches with only Omar, and Ali unmatched on the
        // server.
        Activity main = next(profile);
        assertEquals(2, MainActivity.viewPager.getCurrentItem());
        assertEquals(Collections.singletonList("Omar"), matches(main));
        assertEquals(Collections.emptyList(), serverMatches(ali));
    }

    @Test
    public void aFailingServerKeepsTheProfileAndTheMatches() throws IOException {
        Activity profile = alisProfile();
        server.unavailable(true);
        // Report, block and unmatch are each tried with the server down, and none of them may
        // leave the profile.
        for (int button : new int[]{R.id.btn_report, R.id.btn_block, R.id.btn_unmatch}) {
            giveReason(profile, button, "Rude");
            waitForAnswer();
        }
        assertNull(shadowOf(profile).getNextStartedActivity());
        Activity main = next(launch());
        MainActivity.viewPager.setCurrentItem(2);
        waitForAnswer();
        // A relaunch with the server down cannot load matches, so the Matches tab shows its
        // no-user view.
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_user_found).getVisibility());
        server.unavailable(false);
        // Ali is still matched with Sara, so none of the failed actions reached the server.
        assertEquals(Collections.singletonList("Sara"), serverMatches(ali));
    }

    @Test
    public void reportNeedsAReasonAndKeepsTheMatch() throws IOException {
        Activity profile = alisProfile();
        // A reason of a single space counts as none: a toast appears and the dialog stays open for
        // another try.
        giveReason(profile, R.id.btn_report, " ");
        assertEquals("Please enter reason", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_reason)).setText("Fake photos");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        waitFor("the report", () -> "User reported successfully".equals(ShadowToast.getTextOfLatestToast()));
        // A report neither leaves the profile nor ends the match.
        assertNull(shadowOf(profile).getNextStartedActivity());
        assertEquals(Collections.singletonList("Sara"), serverMatches(ali));
    }
}
