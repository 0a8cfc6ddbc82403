package com.e.datingwebsite_faisalqureshi;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: launches the app as the manifest does, against the stand-in server on localhost, and prints
 * each screen that it reaches. -Dstart.as=new (default: splash, tutorial, sign-in screen, sign up, main screen,
 * then a second start as that signed-in user)
 * or -Dstart.as=offline (the network is off).
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() {
        // With no active network, CheckInternetConnection reports none, so the splash takes its
        // offline path.
        if ("offline".equals(System.getProperty("start.as"))) {
            shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        Activity screen = launch();
        System.out.println("Screen: " + screen(screen));
        // Three seconds of looper time let the splash's delayed start, or its toast, happen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        // If no screen was started, the splash stopped there; offline, the toast says why.
        if (shadowOf(screen).peekNextStartedActivity() == null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        screen = next(screen);
        System.out.println("Screen: " + screen(screen));
        screen.findViewById(R.id.tv_skip).performClick();
        screen = next(screen);
        System.out.println("Screen: " + screen(screen));
        // The sign-up form lives on the sign-in screen, so its fields are looked up on the same
        // activity.
        screen.findViewById(R.id.tv_goSignUp).performClick();
        ((EditText) screen.findViewById(R.id.edt_name)).setText("Sara");
        ((EditText) screen.findViewById(R.id.edt_signUpEmail)).setText("sara@example.com");
        ((EditText) screen.findViewById(R.id.edt_phone)).setText("5550100");
        ((EditText) screen.findViewById(R.id.edt_signUpPassword)).setText("secret1");
        System.out.println("Sign up: Sara, sara@example.com");
        screen.findViewById(R.id.btn_signUp).performClick();
        final Activity login = screen;
        // Sign-up answers arrive on the main looper, so the next screen is awaited rather than
        // read at once.
        waitFor("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        screen = next(screen);
        System.out.println("Screen: " + screen(screen));
        System.out.println("Start again, signed in:");
        // The user id stored by sign-up survives, so this launch goes from the splash straight to
        // the main screen.
        screen = launch();
        System.out.println("Screen: " + screen(screen));
        System.out.println("Screen: " + screen(next(screen)));
    }
}
