/*
 * Checks the app's three start paths under Robolectric. A fresh install goes from the splash
 * screen to the tutorial. A stored user id leads to the main screen with its four tabs. With no
 * active network, the splash shows a toast and opens nothing.
 */
package com.e.datingwebsite_faisalqureshi;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.e.datingwebsite_faisalqureshi.tutorial_images.FirstScreenActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void newUserGoesFromSplashToTutorial() {
        Activity splash = launch();
        assertTrue(splash instanceof SplashScreen);
        assertTrue(next(splash) instanceof FirstScreenActivity);
    }

    @Test
    public void signedInUserReachesTheFourTabs() {
        String id = newUser("Sara", "Woman", "1995-05-05");
        // The user must exist on the server before its id is stored. The launch then passes the
        // splash straight to MainActivity.
        new SharedPref(RuntimeEnvironment.getApplication()).storeUserIdInSharedPreferences(id);

        Activity main = next(launch());
        assertTrue(main instanceof MainActivity);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        // The titles come from each tab's custom view, so getCustomView is read rather than the
        // tab text.
        String[] names = {"Discover", "Interests", "Matches", "Settings"};
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], ((TextView) tabs.getTabAt(i).getCustomView()).getText().toString());
        }
    }

    @Test
    public void withoutNetworkTheSplashSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity manager report no network at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity splash = launch();
        // Three seconds pass so any delayed start from the splash would already have happened
        // before checking that none did.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }
}
