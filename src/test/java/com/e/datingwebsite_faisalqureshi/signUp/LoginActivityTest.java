/*
 * Covers the way from the launcher into and out of an account. loginScreen() launches the app,
 * skips the tutorial and returns the LoginActivity; tests then fill its sign-in or sign-up form by
 * view id and press the button. Results are read from the activity Robolectric recorded as
 * started, from the latest toast and from what SharedPref stored. server.unavailable(true) sets up
 * the failure cases.
 */
package com.e.datingwebsite_faisalqureshi.signUp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.e.datingwebsite_faisalqureshi.AppTestBase;
import com.e.datingwebsite_faisalqureshi.MainActivity;
import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.SharedPref;
import com.e.datingwebsite_faisalqureshi.retrofit.APIClient;
import com.e.datingwebsite_faisalqureshi.retrofit.ApiInterface;
import com.e.datingwebsite_faisalqureshi.tutorial_images.FirstScreenActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign up, sign in and sign out, from the launcher. */
public class LoginActivityTest extends AppTestBase {

    private Activity loginScreen() {
        // With no user stored, the launch goes to the tutorial, whose skip button leads to login.
        Activity tutorial = next(launch());
        tutorial.findViewById(R.id.tv_skip).performClick();
        Activity login = next(tutorial);
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Server answers arrive asynchronously, hence the wait; validation toasts elsewhere are read
     * at once.
     */
    private void waitForToast(String text) {
        waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signUpOpensMainWithTheCompleteProfileBanner() {
        final Activity login = loginScreen();
        // The sign-up form is in the same activity, so its fields are found on login too.
        login.findViewById(R.id.tv_goSignUp).performClick();
        type(login, R.id.edt_name, "Nora");
        type(login, R.id.edt_signUpEmail, "nora@example.com");
        type(login, R.id.edt_phone, "5550123");
        type(login, R.id.edt_signUpPassword, "secret1");
        login.findViewById(R.id.btn_signUp).performClick();
        // Sign-up answers asynchronously, so the test waits until an activity has been started.
        waitFor("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        Activity main = next(login);
        assertTrue(main instanceof MainActivity);
        // A fresh sign-up has no profile yet, so the complete-profile banner and button show; a
        // user made by newUser has rl GONE, as the next test checks.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_completePrf_main).getVisibility());
        // The name typed at sign-up is stored locally.
        assertEquals("Nora", new SharedPref(main).getNameFromSharedPreferences());
    }

    @Test
    public void signInOpensMainWithTheProfileDone() {
        newUser("Sara", "Woman", "1995-05-05");
        Activity main = signIn("Sara");
        assertTrue(main instanceof MainActivity);
        assertEquals(View.GONE, main.findViewById(R.id.rl).getVisibility());
        assertEquals("sara@example.com", new SharedPref(main).getEmailFromSharedPref());
    }

    @Test
    public void signOutOpensLoginAndTheSplashThenShowsTheTutorial() {
        newUser("Sara", "Woman", "1995-05-05");
        Activity main = signIn("Sara");
        MainActivity.viewPager.setCurrentItem(3);
        idle();
        // The logout control is on main pager index 3 and asks for confirmation first.
        main.findViewById(R.id.img_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        waitForToast("Logout Successfully");
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
        // Logout starts LoginActivity and finishes the main screen.
        assertTrue(main.isFinishing());
        // After logout, a new launch goes back to the tutorial rather than to the main screen.
        assertTrue(next(launch()) instanceof FirstScreenActivity);
    }

    @Test
    public void theServersRefusalsAreShownAndNothingOpens() {
        newUser("Sara", "Woman", "1995-05-05");
        Activity login = loginScreen();
        type(login, R.id.edt_email, "sara@example.com");
        type(login, R.id.edt_password, "wrong1");
        // A wrong password and a duplicate email are both refused by the server, each with its own
        // message.
        login.findViewById(R.id.btn_signIn).performClick();
        waitForToast("Wrong password");
        login.findViewById(R.id.tv_goSignUp).performClick();
        type(login, R.id.edt_name, "Sara");
        type(login, R.id.edt_signUpEmail, "sara@example.com");
        type(login, R.id.edt_phone, "5550123");
        type(login, R.id.edt_signUpPassword, "secret1");
        login.findViewById(R.id.btn_signUp).performClick();
        waitForToast("Email already registered");
        // Neither refusal started an activity.
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void aFailingServerLeavesTheSignInScreenOpen() {
        newUser("Sara", "Woman", "1995-05-05");
        Activity login = loginScreen();
        // Set after the login screen is open; the sign-in and the sign-up that follow both meet
        // the failing server.
        server.unavailable(true);
        type(login, R.id.edt_email, "sara@example.com");
        type(login, R.id.edt_password, "secret1");
        login.findViewById(R.id.btn_signIn).performClick();
        waitForAnswer();
        login.findViewById(R.id.tv_goSignUp).performClick();
        type(login, R.id.edt_name, "Nora");
        type(login, R.id.edt_signUpEmail, "nora@example.com");
        type(login, R.id.edt_phone, "5550123");
        type(login, R.id.edt_signUpPassword, "secret1");
        login.findViewById(R.id.btn_signUp).performClick();
        waitForAnswer();
        assertNull(shadowOf(login).peekNextStartedActivity());
        // Neither failed call stored a user id.
        assertEquals("", new SharedPref(login).getUserIdFromSharedPreferences());
    }

    @Test
    public void emptyOrMalformedFieldsAreRefusedBeforeAnyCall() throws IOException {
        Activity login = loginScreen();
        // Checks run in order: empty fields first, then the email format, then a password of at
        // least 6 characters. Each toast is read at once, with no wait.
        login.findViewById(R.id.btn_signIn).performClick();
        assertEquals("All fields are required", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.tv_goSignUp).performClick();
        login.findViewById(R.id.btn_signUp).performClick();
        assertEquals("All fields are required", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_name, "Nora");
        // nora@example has no dot after the at sign and is refused.
        type(login, R.id.edt_signUpEmail, "nora@example");
        type(login, R.id.edt_phone, "5550123");
        type(login, R.id.edt_signUpPassword, "secret1");
        login.findViewById(R.id.btn_signUp).performClick();
        assertEquals("Please enter valid Email", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_signUpEmail, "nora@example.com");
        // abc is 3 characters, under the 6 required.
        type(login, R.id.edt_signUpPassword, "abc");
        login.findViewById(R.id.btn_signUp).performClick();
        assertEquals("Password must be at least 6 characters", ShadowToast.getTextOfLatestToast());
        idle();
        ApiInterface api = APIClient.getClient().create(ApiInterface.class);
        assertEquals("User not found", api.login("nora@example.com", "abc", "android", "", "normal").execute().body().getMessage());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void aUserStoredAsBlockedGoesFromTheSplashToTheTutorial() {
        SharedPref pref = new SharedPref(RuntimeEnvironment.getApplication());
        // Stores a user id and the block flag directly, with no sign-in.
        pref.storeUserIdInSharedPreferences(newUser("Sara", "Woman", "1995-05-05"));
        pref.storeUserBlockUnblock("block");
        // A stored blocked user is not taken to the main screen; the launch ends at the tutorial.
        assertTrue(next(launch()) instanceof FirstScreenActivity);
    }
}
