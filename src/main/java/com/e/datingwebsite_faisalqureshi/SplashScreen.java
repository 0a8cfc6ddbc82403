/*
 * Shows an animated logo for two seconds and then routes on stored state. With no network it only
 * shows a toast and starts nothing. With a network, an empty stored user id or a block value of
 * "block" in any case leads to FirstScreenActivity; any other state opens MainActivity with
 * from_lifstyle set to "no". Each launch clears the stored chat-partner id, and onDestroy drops
 * the pending delayed route.
 */
package com.e.datingwebsite_faisalqureshi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.e.datingwebsite_faisalqureshi.tutorial_images.FirstScreenActivity;
import com.e.datingwebsite_faisalqureshi.utils.CheckInternetConnection;
import com.google.firebase.iid.FirebaseInstanceId;

import io.fabric.sdk.android.Fabric;

public class SplashScreen extends AppCompatActivity {
    SharedPref sharedPref;
    String TAG = "SplashScreen";
    private ImageView logo, logoo;
    /**
     * Read once in onCreate, while the block flag is read fresh only when the delay ends.
     */
    String user_id="";
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics()); // enabling crashlytics
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        // Only whether a token exists is logged; the token itself is not saved here.
        String mDeviceId = FirebaseInstanceId.getInstance().getToken();
        sharedPref = new SharedPref(SplashScreen.this);
        sharedPref.storeChatWithUserId("");
        user_id = sharedPref.getUserIdFromSharedPreferences();
        Log.e(TAG, "=====mDeviceId present=====" + (mDeviceId != null));
        initXml();
        // The 2000 ms delay lets the logo animations started in initXml play before any routing
        // happens.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Without a network no activity is started or finished, and nothing retries, so
                // the splash stays on screen.
                if (CheckInternetConnection.isNetworkAvailable(SplashScreen.this)){
                    if (user_id.equalsIgnoreCase("")){
                        Intent intent = new Intent(SplashScreen.this,FirstScreenActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        if (sharedPref.getUserBlockUnblock().equalsIgnoreCase("block")){
                            Intent intent = new Intent(SplashScreen.this,FirstScreenActivity.class);
                            startActivity(intent);
                            finish();
                        }else {
                            Intent mainIntent = new Intent(SplashScreen.this, MainActivity.class);
                            mainIntent.putExtra("from_lifstyle", "no");
                            startActivity(mainIntent);
                            finish();
                        }
                    }
                }else{
                    Toast.makeText(SplashScreen.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        }, 2000);

    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback, so the delayed routing cannot start an
        // activity after this one is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initXml() {
        logo = (ImageView) findViewById(R.id.logo);
        logoo = (ImageView) findViewById(R.id.logoo);
        final Animation myAnim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
        logo.startAnimation(myAnim1);
        final Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide);
        logoo.startAnimation(myAnim);
        logo.setVisibility(View.VISIBLE);
        logoo.setVisibility(View.VISIBLE);
        turnGPSOn();
    }

    private void turnGPSOn() {

    }

}
