/*
 * Walks a newly signed-up user through the four profile screens: vitals, religion and background,
 * virtues, and lifestyle. Each screen is filled through the UI. The saved profile is then read
 * back from the server and checked field by field. Each save must show its success toast and open
 * the next screen. After the last step, the main screen hides its banner and Discover shows the
 * other user. The remaining tests check that a step the server fails stays open, and that vitals
 * without a photo are refused.
 */
package com.e.datingwebsite_faisalqureshi.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.e.datingwebsite_faisalqureshi.AppTestBase;
import com.e.datingwebsite_faisalqureshi.MainActivity;
import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.SharedPref;
import com.e.datingwebsite_faisalqureshi.fragments.DiscoverFragmentTest;
import com.e.datingwebsite_faisalqureshi.modal.UserProfile;
import com.e.datingwebsite_faisalqureshi.retrofit.APIClient;
import com.e.datingwebsite_faisalqureshi.retrofit.ApiInterface;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new user's four profile steps, from the home banner back to Discover. */
public class ProfileStepsTest extends AppTestBase {

    /**
     * Seeds users and reads profiles back directly through the app's Retrofit client, bypassing
     * the screens.
     */
    private final ApiInterface api = APIClient.getClient().create(ApiInterface.class);

    /**
     * Goes from the launcher through the tutorial skip to the sign-in screen's sign-up form. It
     * returns the main screen once sign-up has opened it.
     */
    private Activity signUp(String name) {
        Activity tutorial = next(launch());
        tutorial.findViewById(R.id.tv_skip).performClick();
        final Activity login = next(tutorial);
        login.findViewById(R.id.tv_goSignUp).performClick();
        ((EditText) login.findViewById(R.id.edt_name)).setText(name);
        ((EditText) login.findViewById(R.id.edt_signUpEmail)).setText(name.toLowerCase() + "@example.com");
        ((EditText) login.findViewById(R.id.edt_phone)).setText("5550123");
        ((EditText) login.findViewById(R.id.edt_signUpPassword)).setText("secret1");
        login.findViewById(R.id.btn_signUp).performClick();
        // Sign-up is a network call, so the test waits until the sign-in screen has started its
        // next screen.
        waitFor("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login);
    }

    /**
     * Clicks the views in the given order. The order matters where the last click opens a dialog
     * that the caller reads next.
     */
    private void click(Activity a, int... ids) {
        for (int id : ids) a.findViewById(id).performClick();
    }

    /**
     * Opens the field's list dialog and clicks the entry at the given position in its list view.
     */
    private void pick(Activity a, int field, int item) {
        a.findViewById(field).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, item, 0);
    }

    /** Presses the button and returns the screen it opens once the toast is shown. */
    private Activity save(final Activity a, int button, final String toast) {
        a.findViewById(button).performClick();
        // Waits for both the toast and a started screen. The toast alone could show before the
        // next step's screen has been opened.
        waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()) && shadowOf(a).peekNextStartedActivity() != null);
        return next(a);
    }

    private UserProfile profile(String id) throws IOException {
        // The first entry of the answer is the profile asked for.
        return api.userProfle(id).execute().body().getData().get(0);
    }

    @Test
    public void aNewUserWalksTheFourStepsAndDiscoverOpens() throws IOException {
        // A second user exists so that Discover has a card to show at the end.
        newUser("Omar", "Man", "1990-01-01");
        Activity main = signUp("Nora");
        String nora = new SharedPref(main).getUserIdFromSharedPreferences();
        // The view rl is visible while the profile is unfinished, and its button starts the first
        // missing step.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl).getVisibility());
        main.findViewById(R.id.btn_completePrf_main).performClick();
        Activity vitals = next(main);
        assertTrue(vitals instanceof MyVitalsActivity);

        // Primes the content resolver to return a tiny 8x8 JPEG for this URI. The picked photo can
        // then be loaded when the gallery result points to it.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(vitals.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(jpeg.toByteArray()));
        vitals.findViewById(R.id.tv_add_photo).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent gallery = shadowOf(vitals).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getData());
        // Feeds the URI back to the activity as the gallery's result.
        shadowOf(vitals).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));
        // Pops any screen started while the photo was handled, so that save later sees only the
        // next step's screen.
        shadowOf(vitals).getNextStartedActivity();
        ((EditText) vitals.findViewById(R.id.edt_bio_value)).setText("Hello, I am Nora");
        click(vitals, R.id.ll_Women, R.id.llmyProf_interestInMen, R.id.llMyProf_singal, R.id.edt_dob);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 4 is the fifth month and shows as 5 in the field.
        date.getDatePicker().updateDate(1995, 4, 10);
        date.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1995/5/10", ((EditText) vitals.findViewById(R.id.edt_dob)).getText().toString());
        Activity religion = save(vitals, R.id.btn_next, "Vitals added successfully.");
        assertTrue(religion instanceof ReligionBackgroundActivity);
        UserProfile saved = profile(nora);
        // Height 5'7 and 170 cm were never entered in this test, yet they are saved. The date is
        // stored with dashes and no zero padding. The final 1 marks the vitals step as done.
        assertEquals("Hello, I am Nora Woman Men Single 5'7 170 1995-5-10 1", saved.getBio() + " " + saved.getGender() + " "
                + saved.getInterestedIn() + " " + saved.getMaritalStatus() + " " + saved.getHeight() + " " + saved.getHeightCM()
                + " " + saved.getDOB() + " " + saved.getMyVital());
        assertEquals(1, saved.getVitalImage().size());

        click(religion, R.id.radio_moderately_religious, R.id.radio_shia);
        // List positions 1, 1, 1 and 3 resolve to Pakistan, Pakistani, Asian and Rajput, as the
        // assertion below reads back.
        pick(religion, R.id.edt_background, 1);
        pick(religion, R.id.edt_nationality, 1);
        pick(religion, R.id.edt_ethnicity, 1);
        pick(religion, R.id.edt_caste, 3);
        Activity virtues = save(religion, R.id.btn_next, "Religion and Background added successfully.");
        assertTrue(virtues instanceof MyVirtuesActivity);
        saved = profile(nora);
        assertEquals("Moderately Religious Shia Pakistan Pakistani Asian Rajput 1", saved.getRegliousYou() + " " + saved.getReligiousBeliefs()
                + " " + saved.getBackground() + " " + saved.getNationality() + " " + saved.getEthnicity() + " " + saved.getCaste()
                + " " + saved.getReligionBackground());

        click(virtues, R.id.radio_bDegree);
        ((Spinner) virtues.findViewById(R.id.spinner_professionWork)).setSelection(13);
        idle();
        Activity lifeStyle = save(virtues, R.id.btn_next, "Virtues added successfully.");
        assertTrue(lifeStyle instanceof LifeStyleActivity);
        saved = profile(nora);
        assertEquals("Bachelors Degree Banker 1", saved.getEducation() + " " + saved.getProfession() + " " + saved.getMyVirtues());

        click(lifeStyle, R.id.radio_smoking_no, R.id.radio_marijuana_no, R.id.radio_drugs_no, R.id.radio_drink_sometimes, R.id.radio_eat_halal_always);
        Activity home = save(lifeStyle, R.id.btn_next, "LifeStyle added successfully.");
        assertTrue(home instanceof MainActivity);
        saved = profile(nora);
        assertEquals("No No No Sometimes Always 1", saved.getSmoking() + " " + saved.getMarijuana() + " " + saved.getDrugs()
                + " " + saved.getDrink() + " " + saved.getEatHalal() + " " + saved.getLifeStyle());
        // Once all four steps are done, the banner is gone and the pager shows Discover at index
        // 0.
        assertEquals(View.GONE, home.findViewById(R.id.rl).getVisibility());
        assertEquals(0, MainActivity.viewPager.getCurrentItem());
        waitFor("Omar's card", () -> DiscoverFragmentTest.topCard(home).equals("Omar"));
        // The uploaded vitals photo becomes the stored profile image path.
        waitFor("the profile photo", () -> new SharedPref(home).getProfileImageFromSharedPref().equals("uploads/1.jpg"));
    }

    @Test
    public void aStepThatTheServerFailsStaysOpen() throws IOException {
        // Lina is created with vitals and religion already done, so the banner's button opens the
        // third step, virtues.
        String lina = api.register("Lina", "lina@example.com", "5550100", "secret1", "d-Lina", "android", "", "normal")
                .execute().body().getData().getUserId();
        api.updateMyVitalsApi(lina, "1", "Hello", "Woman", "Man", "Single", "5'7", "1995-05-05", "", "", "170").execute();
        api.religionBackground(lina, "1", "Very", "Islam", "Pakistani", "Pakistan", "Punjabi", "Jat").execute();
        Activity main = signIn("Lina");
        main.findViewById(R.id.btn_completePrf_main).performClick();
        Activity virtues = next(main);
        assertTrue(virtues instanceof MyVirtuesActivity);
        click(virtues, R.id.radio_bDegree);
        ((Spinner) virtues.findViewById(R.id.spinner_professionWork)).setSelection(13);
        idle();
        // Fails just this request. The screen must stay open, and the same press must succeed once
        // the server is back.
        server.unavailable(true);
        virtues.findViewById(R.id.btn_next).performClick();
        waitForAnswer();
        assertNull(shadowOf(virtues).peekNextStartedActivity());
        server.unavailable(false);
        Activity lifeStyle = save(virtues, R.id.btn_next, "Virtues added successfully.");
        click(lifeStyle, R.id.radio_smoking_no, R.id.radio_marijuana_no, R.id.radio_drugs_no, R.id.radio_drink_sometimes, R.id.radio_eat_halal_always);
        server.unavailable(true);
        lifeStyle.findViewById(R.id.btn_next).performClick();
        waitForAnswer();
        assertNull(shadowOf(lifeStyle).peekNextStartedActivity());
        // After a failed lifestyle save, the stored lifestyle flag stays "0".
        assertEquals("0", new SharedPref(lifeStyle).getLifeStyleFromSharedPreferences());
    }

    @Test
    public void vitalsWithoutAPhotoAreRefused() throws IOException {
        Activity main = signUp("Nora");
        main.findViewById(R.id.btn_completePrf_main).performClick();
        Activity vitals = next(main);
        ((EditText) vitals.findViewById(R.id.edt_bio_value)).setText("Hello, I am Nora");
        click(vitals, R.id.ll_Women, R.id.llmyProf_interestInMen, R.id.llMyProf_singal, R.id.btn_next);
        // The photo check refuses the step before any request is sent. That is why the server's
        // vitals flag is still "0" below.
        assertEquals("Please add at least one Photo", ShadowToast.getTextOfLatestToast());
        // Runs pending work so a late screen start would be caught by the check that none was
        // started.
        idle();
        assertNull(shadowOf(vitals).peekNextStartedActivity());
        assertEquals("0", profile(new SharedPref(main).getUserIdFromSharedPreferences()).getMyVital());
    }
}
