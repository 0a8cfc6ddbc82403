/*
 * Drives the profile info screen from Settings with Robolectric against the test server. Each test
 * signs in as a user created through the same Retrofit ApiInterface the app uses, opens the screen
 * from main pager index 3 and works on its four pager pages. open() has to run first, since tab()
 * reads the screen it sets. tab() clicks a tab header, lays the window out and returns that page's
 * fragment view. Saves are checked by reading the profile back through api.userProfle, so each
 * check covers both what the screen sent and what the server kept.
 */
package com.e.datingwebsite_faisalqureshi.settings;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

import com.e.datingwebsite_faisalqureshi.AppTestBase;
import com.e.datingwebsite_faisalqureshi.MainActivity;
import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.modal.UserProfile;
import com.e.datingwebsite_faisalqureshi.retrofit.APIClient;
import com.e.datingwebsite_faisalqureshi.retrofit.ApiInterface;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings -> My profile info: the four tabs show the stored answers, the religion tab saves a change. */
public class MyProfileInfoActivityTest extends AppTestBase {

    /**
     * Calls the server directly, outside the screen, to seed answers before a test and to read
     * back what a save stored.
     */
    private final ApiInterface api = APIClient.getClient().create(ApiInterface.class);
    private String sara;
    private Activity screen;

    /**
     * Runs before each test, and execute() is synchronous, so these answers are on the server
     * before open() loads the screen. The first test's religion and virtues expectations come from
     * here, for example Sunni checked and caste Rajput.
     */
    @Before
    public void sara() throws IOException {
        sara = newUser("Sara", "Woman", "1995-05-05");
        api.religionBackground(sara, "1", "Very Religious", "Sunni", "Pakistan", "Pakistani", "Asian", "Rajput").execute();
        api.myVirtues("1", sara, "Graduate Degree", "Banker", "").execute();
    }

    private void open() {
        Activity main = signIn("Sara");
        MainActivity.viewPager.setCurrentItem(3);
        idle();
        main.findViewById(R.id.ll_myProfileInfo).performClick();
        screen = next(main);
        // MyProfileInfoActivity.viewPager is static, so it refers to the most recently created
        // screen; tab() needs its adapter, hence the wait.
        waitFor("the tabs", () -> MyProfileInfoActivity.viewPager.getAdapter() != null);
    }

    /** Opens tab n (1..4) and returns its page. */
    private View tab(int n) {
        // Maps n to its header id: n = 2 clicks R.id.tv_tab2, and n outside 1..4 throws
        // ArrayIndexOutOfBoundsException.
        screen.findViewById(new int[]{R.id.tv_tab1, R.id.tv_tab2, R.id.tv_tab3, R.id.tv_tab4}[n - 1]).performClick();
        View decor = screen.getWindow().getDecorView();
        // A measure and layout pass at a fixed 1080x1920 size makes the pager lay out its pages
        // before their views are read.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        idle();
        PagerAdapter pages = MyProfileInfoActivity.viewPager.getAdapter();
        // The pager index is zero-based, one less than n.
        assertEquals(n - 1, MyProfileInfoActivity.viewPager.getCurrentItem());
        // Relies on the adapter's getItem returning the fragment already on screen; a newly
        // created fragment would have no view, and this would return null.
        return ((FragmentPagerAdapter) pages).getItem(n - 1).getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static boolean shownSelected(View page, int radio) {
        // Virtues and lifestyle choices are judged by the drawable the button shows, read through
        // Robolectric's shadow as the resource it was created from, rather than by isChecked.
        return shadowOf(((CompoundButton) page.findViewById(radio)).getButtonDrawable()).getCreatedFromResId() == R.drawable.circle_select_2x;
    }

    @Test
    public void theFourTabsShowTheStoredAnswers() {
        open();
        View vitals = tab(1);
        assertEquals("Hello, I am Sara", text(vitals, R.id.edt_bio_value));
        // The stored 1995-05-05 is expected with slashes, as the screen shows it.
        assertEquals("1995/05/05", text(vitals, R.id.edt_dob));
        assertEquals("5'7", text(vitals, R.id.tv_myProf_height));
        // The tv_women and tv_singal labels are expected in the highlight colour 0xFFED5E94.
        assertEquals(0xFFED5E94, ((TextView) vitals.findViewById(R.id.tv_women)).getCurrentTextColor());
        assertEquals(0xFFED5E94, ((TextView) vitals.findViewById(R.id.tv_singal)).getCurrentTextColor());
        View religion = tab(2);
        assertTrue(((CompoundButton) religion.findViewById(R.id.radio_very_religious)).isChecked());
        assertTrue(((CompoundButton) religion.findViewById(R.id.radio_sunni)).isChecked());
        // Joining the four fields with spaces lets one assertion report every value at once.
        assertEquals("Pakistan Pakistani Asian Rajput", text(religion, R.id.edt_background) + " " + text(religion, R.id.edt_nationality)
                + " " + text(religion, R.id.edt_ethnicity) + " " + text(religion, R.id.edt_caste));
        View virtues = tab(3);
        assertEquals("Banker", text(virtues, R.id.edt_profession));
        assertTrue(shownSelected(virtues, R.id.radio_gDegree));
        View lifeStyle = tab(4);
        assertTrue(shownSelected(lifeStyle, R.id.radio_smoking_no));
        assertTrue(shownSelected(lifeStyle, R.id.radio_eat_halal_yes));
        // Also checks that the opposite answer is not highlighted, so a page showing both as
        // selected fails.
        assertTrue(!shownSelected(lifeStyle, R.id.radio_eat_halal_no));
    }

    @Test
    public void aSavedReligionChangeIsWhatTheProfileReturns() throws IOException {
        open();
        View religion = tab(2);
        religion.findViewById(R.id.radio_shia).performClick();
        // Clicking the caste field opens a dialog with a list; position 1 of that list is expected
        // to be Syed, as the read-back below checks.
        religion.findViewById(R.id.edt_caste).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, 1, 0);
        religion.findViewById(R.id.btn_save_religion).performClick();
        // The save answer arrives asynchronously, so the test waits for its toast instead of
        // asserting at once.
        waitFor("the save", () -> "Religion and Background Updated Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful religion save the pager has moved on to index 2; a refused save stays
        // at index 1, as anEmptyFieldIsRefused shows.
        assertEquals(2, MyProfileInfoActivity.viewPager.getCurrentItem());
        UserProfile saved = api.userProfle(sara).execute().body().getData().get(0);
        // Only belief and caste were changed, so the other four values are still those from the
        // setup.
        assertEquals("Very Religious Shia Pakistan Pakistani Asian Syed", saved.getRegliousYou() + " " + saved.getReligiousBeliefs()
                + " " + saved.getBackground() + " " + saved.getNationality() + " " + saved.getEthnicity() + " " + saved.getCaste());
    }

    @Test
    public void aFutureBirthDateIsRefusedAndAPickedOneIsSent() throws IOException {
        open();
        View vitals = tab(1);
        // Next year comes first and must be refused, then 1996, which must be saved; both pass
        // through the same picker, accept and save steps.
        for (int year : new int[]{java.time.LocalDate.now().getYear() + 1, 1996}) {
            vitals.findViewById(R.id.edt_dob).performClick();
            com.tsongkha.spinnerdatepicker.DatePickerDialog date = (com.tsongkha.spinnerdatepicker.DatePickerDialog) ShadowDialog.getLatestDialog();
            // The month is zero-based, so 1 means February; the server is then expected to hold
            // 1996-2-3, month plus one with no zero padding.
            date.getDatePicker().updateDate(year, 1, 3);
            date.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            vitals.findViewById(R.id.btn_save).performClick();
            // The refusal toast is read straight after the click, with no wait, so the screen must
            // show it synchronously.
            if (year != 1996) assertEquals("Please select Date of Birth", ShadowToast.getTextOfLatestToast());
        }
        waitFor("the save", () -> "My Vitals Update Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1996-2-3", api.userProfle(sara).execute().body().getData().get(0).getDOB());
    }

    @Test
    public void aFailingServerStillShowsTheTabsAndKeepsThem() throws IOException {
        open();
        // With server.unavailable(true) set, calls are expected to fail; the screen is then
        // reopened from a fresh launch, which is expected to reach the main screen directly
        // because open() already signed in.
        server.unavailable(true);
        Activity main = next(launch());
        MainActivity.viewPager.setCurrentItem(3);
        idle();
        main.findViewById(R.id.ll_myProfileInfo).performClick();
        screen = next(main);
        // The static viewPager now belongs to the second screen, which the following tab() calls
        // use.
        waitFor("the tabs", () -> MyProfileInfoActivity.viewPager.getAdapter() != null);
        assertEquals("Hello, I am Sara", text(tab(1), R.id.edt_bio_value));
        tab(3).findViewById(R.id.btn_save).performClick();
        waitForAnswer();
        // A failed virtues save leaves the pager on index 2 instead of moving on.
        assertEquals(2, MyProfileInfoActivity.viewPager.getCurrentItem());
        tab(4).findViewById(R.id.btn_save_lifeStyle).performClick();
        waitForAnswer();
        // A failed lifestyle save does not close the screen either.
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void anEmptyFieldIsRefused() throws IOException {
        open();
        View religion = tab(2);
        ((EditText) religion.findViewById(R.id.edt_caste)).setText("");
        religion.findViewById(R.id.btn_save_religion).performClick();
        assertEquals("Please select your Caste", ShadowToast.getTextOfLatestToast());
        idle();
        // A refused save keeps the pager on the religion page, index 1.
        assertEquals(1, MyProfileInfoActivity.viewPager.getCurrentItem());
        // The server still holds the caste from the setup.
        assertEquals("Rajput", api.userProfle(sara).execute().body().getData().get(0).getCaste());
    }
}
