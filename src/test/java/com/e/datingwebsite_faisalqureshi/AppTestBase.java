package com.e.datingwebsite_faisalqureshi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.e.datingwebsite_faisalqureshi.retrofit.APIClient;
import com.e.datingwebsite_faisalqureshi.retrofit.ApiInterface;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import webservices.WebservicesServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the stand-in server: start from the launcher, follow the screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * One server for the whole class, started once; resetServer clears it before each test, or
     * state would carry over.
     */
    protected static WebservicesServer server;

    static {
        server = WebservicesServer.start(0);
        System.setProperty("webservices.scheme", "http");
        // These properties carry the port that the server actually got, so they are set after it
        // starts.
        System.setProperty("webservices.host", "127.0.0.1:" + server.port());
    }

    @Before
    public void resetServer() {
        server.reset();
        // Firebase is torn down before it is started again below, so each test gets a fresh
        // instance.
        com.google.firebase.database.FirebaseDatabase.reset();
        // the host's part: Robolectric does not create the manifest's providers, so start Firebase as the phone does
        FirebaseApp.clearInstancesForTest();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.e.datingwebsite_faisalqureshi.firebaseinitprovider");
    }

    /** Launches the activity that the manifest names as the launcher, as the phone's home screen does. */
    protected Activity launch() {
        // setPackage limits resolution to this app's own launcher activity.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        return start(main.setClassName(info.activityInfo.packageName, info.activityInfo.name));
    }

    @SuppressWarnings("unchecked")
    protected Activity start(Intent intent) {
        try {
            // The intent must name a component; an implicit intent has none and would throw here.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            View decor = controller.get().getWindow().getDecorView();
            // A fixed 1080x1920 measure and layout give views real positions. List rows and the
            // pager check in collect depend on that.
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            // Runs what setup posted to the main looper before the activity is handed back.
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the screen that {@code from} opened last (after letting time pass for delayed starts). */
    protected Activity next(Activity from) {
        // Three seconds of looper time; a start delayed longer than that is not seen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // This takes the intent off the queue, so each started screen is followed once.
        // peekNextStartedActivity leaves it in place.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) fail(from.getClass().getSimpleName() + " opened no screen");
        return start(intent);
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits, running the main looper, until the condition holds (network answers come on the main looper). */
    protected void waitFor(String what, BooleanSupplier condition) {
        // The ten seconds are wall-clock time, not looper time; idling alone cannot make the
        // server answer sooner.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            // The condition is checked only after an idle, so callbacks already queued get to run
            // first.
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Waits until the progress dialog that a call shows is dismissed, that is until its answer was handled. */
    protected void waitForAnswer() {
        // getLatestDialog gives null if no dialog was shown, so call this only after a call that
        // shows one.
        waitFor("the server's answer", () -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /** A user with the four profile steps done, made through the app's own Retrofit client. */
    protected String newUser(String name, String gender, String dob) {
        ApiInterface api = APIClient.getClient().create(ApiInterface.class);
        try {
            // The email is the lowercased name at example.com and the password is secret1; signIn
            // relies on both.
            String id = api.register(name, name.toLowerCase() + "@example.com", "5550100", "secret1", "d-" + name,
                    "android", "", "normal").execute().body().getData().getUserId();
            // The user is interested in the other gender: "Man" gives "Woman", anything else gives
            // "Man".
            api.updateMyVitalsApi(id, "1", "Hello, I am " + name, gender, gender.equals("Man") ? "Woman" : "Man",
                    "Single", "5'7", dob, "", "", "170").execute();
            api.religionBackground(id, "1", "Very", "Islam", "Pakistani", "Pakistan", "Punjabi", "Jat").execute();
            api.myVirtues("1", id, "Graduate", "Engineer", "Liberal").execute();
            api.lifeStyle("1", id, "No", "No", "No", "No", "Yes").execute();
            return id;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** From the launcher through the tutorial and the sign-in screen to MainActivity, as NAME (password secret1). */
    protected Activity signIn(String name) {
        // The launch shows the splash, and next() follows it to the tutorial.
        Activity tutorial = next(launch());
        tutorial.findViewById(R.id.tv_skip).performClick();
        final Activity login = next(tutorial);
        ((EditText) login.findViewById(R.id.edt_email)).setText(name.toLowerCase() + "@example.com");
        ((EditText) login.findViewById(R.id.edt_password)).setText("secret1");
        login.findViewById(R.id.btn_signIn).performClick();
        waitFor("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login);
    }

    /** The texts that a person sees on the screen, top to bottom. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view hides its whole subtree, so nothing below it is collected.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped, so blank labels do not add entries.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Pager pages sit side by side, so the shown page's left edge equals the pager's
                // scroll offset. This holds only after layout.
                View child = ((ViewGroup) view).getChildAt(i);
                // of a pager, only the page on screen
                if (!(view instanceof ViewPager) || child.getLeft() == view.getScrollX()) collect(child, texts);
            }
        }
    }

    protected static String screen(Activity activity) {
        // The class's simple name, a space, then the list's own form, for example "MainActivity
        // [a, b]".
        return activity.getClass().getSimpleName() + " " + visibleTexts(activity.getWindow().getDecorView());
    }
}
