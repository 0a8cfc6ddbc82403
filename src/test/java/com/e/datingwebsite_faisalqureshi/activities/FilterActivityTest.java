/*
 * Tests Discover's age filter against three users. Sara signs in, sees Omar as the top card, and
 * opens the filter with an age range. A range that matches someone finishes the filter and starts
 * a main screen showing only that user. An empty range shows a toast and keeps the filter open. A
 * failing server also leaves it open.
 */
package com.e.datingwebsite_faisalqureshi.activities;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.e.datingwebsite_faisalqureshi.AppTestBase;
import com.e.datingwebsite_faisalqureshi.MainActivity;
import com.e.datingwebsite_faisalqureshi.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.e.datingwebsite_faisalqureshi.fragments.DiscoverFragmentTest.discover;
import static com.e.datingwebsite_faisalqureshi.fragments.DiscoverFragmentTest.topCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Discover's filter: the users in the age range replace the cards; none found says so. */
public class FilterActivityTest extends AppTestBase {

    @Before
    public void threeUsers() {
        newUser("Sara", "Woman", "1995-05-05");
        newUser("Ali", "Man", "1970-06-15");
        newUser("Omar", "Man", "2000-06-15");
    }

    /**
     * Returns the filter screen as soon as either the no-user toast shows or the filter has
     * started another screen. Each test then checks which of the two happened.
     */
    private Activity filterByAge(String from, String to) {
        Activity main = signIn("Sara");
        // Unfiltered, Omar is on top. A different top card afterwards shows that the filter took
        // effect.
        assertEquals("Omar", topCard(main));
        discover(main).findViewById(R.id.img_controls).performClick();
        final Activity filter = next(main);
        assertTrue(filter instanceof FilterActivity);
        ((EditText) filter.findViewById(R.id.edt_start_age)).setText(from);
        ((EditText) filter.findViewById(R.id.edt_end_age)).setText(to);
        filter.findViewById(R.id.btn_apply).performClick();
        waitFor("the answer", () -> "No User Found".equals(ShadowToast.getTextOfLatestToast())
                || shadowOf(filter).peekNextStartedActivity() != null);
        return filter;
    }

    @Test
    public void filterByAgeShowsOnlyTheUsersInRange() {
        // Of the two other users, only Ali's birth date puts him in the 50 to 60 range.
        Activity filter = filterByAge("50", "60");
        assertTrue(filter.isFinishing());
        Activity main = next(filter);
        assertTrue(main instanceof MainActivity);
        assertEquals("Ali", topCard(main));
        // Declining the only card empties the stack, so Discover hides the swipe stack and shows
        // the invite button.
        discover(main).findViewById(R.id.img_cancel).performClick();
        // Lets delayed UI work run before waiting for the decline toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor("the decline", () -> "Declined user Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, discover(main).findViewById(R.id.swipeStack).getVisibility());
        assertEquals(View.VISIBLE, discover(main).findViewById(R.id.btn_invite).getVisibility());
    }

    @Test
    public void aFailingServerLeavesTheFilterOpen() {
        Activity main = signIn("Sara");
        discover(main).findViewById(R.id.img_controls).performClick();
        Activity filter = next(main);
        ((EditText) filter.findViewById(R.id.edt_start_age)).setText("50");
        ((EditText) filter.findViewById(R.id.edt_end_age)).setText("60");
        // Set before apply is pressed, so the filter request itself fails.
        server.unavailable(true);
        filter.findViewById(R.id.btn_apply).performClick();
        // Returns once the progress dialog is gone, which marks the failed answer as handled.
        waitForAnswer();
        assertNull(shadowOf(filter).peekNextStartedActivity());
        assertFalse(filter.isFinishing());
    }

    @Test
    public void noUserInRangeSaysSoAndStays() {
        Activity filter = filterByAge("90", "99");
        assertEquals("No User Found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(filter).peekNextStartedActivity());
        assertFalse(filter.isFinishing());
    }
}
