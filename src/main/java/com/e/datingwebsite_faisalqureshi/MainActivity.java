/*
 * Hosts the signed-in user's main screen: a four-page pager (Discover, Interests, Matches,
 * Settings) bound to a tab strip, whose custom tab views are restyled by hand whenever the
 * selection changes. onCreate sends users with no stored id to the splash screen. Otherwise
 * initXml builds the pager and tabs, and checkUserProfile reads four profile-completion flags from
 * SharedPref to decide whether a completion overlay shows; the overlay's button calls check, which
 * opens the first unfinished step. Intent extras choose the starting page and, for match
 * notifications, fill static sender fields, and an optional profile fetch stores the chosen
 * profile image name.
 */
package com.e.datingwebsite_faisalqureshi;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.e.datingwebsite_faisalqureshi.activities.LifeStyleActivity;
import com.e.datingwebsite_faisalqureshi.activities.MyVirtuesActivity;
import com.e.datingwebsite_faisalqureshi.activities.MyVitalsActivity;
import com.e.datingwebsite_faisalqureshi.activities.ReligionBackgroundActivity;
import com.e.datingwebsite_faisalqureshi.adapter.ViewPagerAdapter;
import com.e.datingwebsite_faisalqureshi.base.BaseActivity;
import com.e.datingwebsite_faisalqureshi.fragments.DiscoverFragment;
import com.e.datingwebsite_faisalqureshi.fragments.InterestsFragment;
import com.e.datingwebsite_faisalqureshi.fragments.MatchesFragment;
import com.e.datingwebsite_faisalqureshi.fragments.SettingsFragment;
import com.e.datingwebsite_faisalqureshi.modal.BaseModal;
import com.e.datingwebsite_faisalqureshi.modal.UserProfile;
import com.e.datingwebsite_faisalqureshi.modal.VitalImage;
import com.e.datingwebsite_faisalqureshi.utils.CheckInternetConnection;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity {

    private ImageView img_information, img_controls;
    private TabLayout tab_layout;
    /**
     * Static, so it refers to the pager of whichever instance last ran initXml, and it is
     * reachable without an instance.
     */
    public static ViewPager viewPager;
    private SharedPref sharedPref;
    private int currentPosition = 0;
    /**
     * Each profile flag holds the string read from SharedPref, where "0" marks that step as
     * unfinished; all four are reread in onResume.
     */
    private String user_id = "", myVital = "", religionBackground = "", myVitures = "", lifeStyle = "";
    /**
     * Static; createTabIcons and setUpviewPager reassign it from the launching intent, so it is
     * null when that extra is absent.
     */
    public static String notification_type = "";
    /**
     * Custom tab views map to pages as tabOne Discover (0), tabTwo Interests (1), tabTwo2 Matches
     * (2) and tabThree2 Settings (3).
     */
    TextView tabOne;
    TextView tabTwo;
    TextView tabTwo2;
    TextView tabThree2;
    /**
     * Filled only for MatchFound or blockMatch notifications in setUpviewPager; any extra missing
     * from the intent leaves its field null.
     */
    public static String profileImage = "", sender_user_id = "", senderName = "", sender_deviceId = "";
    /**
     * Overlay shown while any profile step is unfinished; its button runs check.
     */
    private RelativeLayout rl;
    private Button btn_completePrf_main;
    private TextView tv_no_user_main;
    /**
     * Both lists are replaced by response data in callApi; until then they stay empty.
     */
    private List<UserProfile> userProfileList=new ArrayList<>();
    private List<VitalImage> vitalImageList=new ArrayList<>();
    private BroadcastReceiver broadCast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        sharedPref = new SharedPref(this);

        // An empty stored id means no signed-in user, so the splash screen opens and this activity
        // finishes without building any views.
        user_id = sharedPref.getUserIdFromSharedPreferences();
        if (user_id.equalsIgnoreCase("")) {
            Intent intent = new Intent(this, SplashScreen.class);
            startActivity(intent);
            finish();
        } else {
            // initXml must run first because it assigns viewPager and installs the tab listener
            // that the unmatch jump below relies on.
            initXml();

            // Without an unmatch extra, str is null, equalsIgnoreCase throws, and the empty catch
            // keeps the page that setUpviewPager chose.
            try {
                String str = getIntent().getStringExtra("unmatch");
                if (str.equalsIgnoreCase("1")) {
                    // Runs after the tab listener exists, so moving to the Matches page also
                    // restyles its tab through onTabSelected.
                    viewPager.setCurrentItem(2);
                }
            } catch (Exception e) {

            }

            // checkUserProfile uses rl and viewPager, which exist only after initXml.
            checkUserProfile();
            clicklistener();
        }
    }

    /**
     * Wires the overlay button; check relies on the flags last read by checkUserProfile or
     * onResume.
     */
    private void clicklistener() {

        btn_completePrf_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                check();
            }
        });
    }

    /**
     * Reads the four completion flags and shows the overlay if any of them is "0". The branches
     * differ only in that the religion-background case also makes the tab strip non-clickable.
     * When no flag is "0", the overlay is hidden and the pager becomes clickable and focusable
     * again. Example: flags "1","0","1","1" take the second branch.
     */
    private void checkUserProfile() {
        myVital = sharedPref.getMyVitalFromSharedPreferences();
        religionBackground = sharedPref.getReligionBackgroundFromSharedPreferences();
        myVitures = sharedPref.getMyVirtuesFromSharedPreferences();
        lifeStyle = sharedPref.getLifeStyleFromSharedPreferences();

        if (myVital.equalsIgnoreCase("0")) {
            rl.setVisibility(View.VISIBLE);
            viewPager.setClickable(false);
            viewPager.setFocusable(false);
        } else if (religionBackground.equalsIgnoreCase("0")) {
            tab_layout.setClickable(false);
            rl.setVisibility(View.VISIBLE);
            viewPager.setClickable(false);
            viewPager.setFocusable(false);
        } else if (myVitures.equalsIgnoreCase("0")) {
            rl.setVisibility(View.VISIBLE);
            viewPager.setClickable(false);
            viewPager.setFocusable(false);

        } else if (lifeStyle.equalsIgnoreCase("0")) {
            rl.setVisibility(View.VISIBLE);
            viewPager.setClickable(false);
            viewPager.setFocusable(false);

        } else {
            rl.setVisibility(View.GONE);
            viewPager.setClickable(true);
            viewPager.setFocusable(true);
        }


    }

    /**
     * Opens the screen for the first unfinished step in the fixed order vitals, religion
     * background, virtues, lifestyle, passing the user id; only the vitals screen also gets
     * from_home "1". With no flag at "0", nothing starts. Example: flags "1","1","0","0" open the
     * virtues screen, and lifestyle is reached only on a later press once the virtues flag is no
     * longer "0".
     */
    private void check() {
        if (myVital.equalsIgnoreCase("0")) {
            Intent myVitals = new Intent(this, MyVitalsActivity.class);
            myVitals.putExtra("userId", user_id);
            myVitals.putExtra("from_home", "1");
            startActivity(myVitals);
        } else if (religionBackground.equalsIgnoreCase("0")) {
            Intent rbackground = new Intent(this, ReligionBackgroundActivity.class);
            rbackground.putExtra("userId", user_id);
            startActivity(rbackground);
        } else if (myVitures.equalsIgnoreCase("0")) {
            Intent myVirtues = new Intent(this, MyVirtuesActivity.class);
            myVirtues.putExtra("userId", user_id);
            startActivity(myVirtues);
        } else if (lifeStyle.equalsIgnoreCase("0")) {
            Intent lifeStyle = new Intent(this, LifeStyleActivity.class);
            lifeStyle.putExtra("userId", user_id);
            startActivity(lifeStyle);
        }

    }

    /**
     * Binds views, optionally fetches the profile, builds the pager and tabs, and then adds the
     * tab listener. setUpviewPager must precede createTabIcons because setupWithViewPager creates
     * the four tabs that getTabAt later fills with custom views.
     */
    private void initXml() {
        img_information = (ImageView) findViewById(R.id.img_information);
        img_controls = (ImageView) findViewById(R.id.img_controls);
        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        rl = findViewById(R.id.rl);
        tv_no_user_main=findViewById(R.id.tv_no_user_main);
        btn_completePrf_main=findViewById(R.id.btn_completePrf_main);
        // The fetch runs only when the intent carries from_lifstyle "yes" and a network is
        // available; with the flag set but no network, a toast is shown instead.
        String check=getIntent().getStringExtra("from_lifstyle");
        if (check!=null)
        {
            if (check.equalsIgnoreCase("yes"))
            {
                if (CheckInternetConnection.isNetworkAvailable(this)) {
                    callApi();
                }
                else
                {
                    Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();

                }
            }
        }
        // Zero height hides the indicator, because the selected tab is marked by its custom view's
        // icon and colour instead.
        tab_layout.setSelectedTabIndicatorHeight(0);
        setUpviewPager();
        createTabIcons();
        // The listener is added after setUpviewPager has already chosen the starting page, so that
        // choice fires no onTabSelected, and createTabIcons must style the starting tab itself.
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Strip text colours do not reach the custom views, so each branch below also sets
                // their text colours directly.
                tab_layout.setTabTextColors(Color.WHITE, Color.parseColor("#E15C92"));

                int tabPosition = tab.getPosition();
                if (tabPosition == 0) {
                    // setStatusBarColor exists only from API 21, so older devices keep their bar
                    // colour. Discover uses one colour, and the other three pages share another.
                    if (Build.VERSION.SDK_INT >= 21) {
                        Window window = getWindow();
                        window.setStatusBarColor(Color.parseColor("#303F9F"));
                    }

                    tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.search_select, 0, 0);
                    tabOne.setTextColor(Color.parseColor("#E15C92"));

                    tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.interest, 0, 0);
                    tabTwo.setTextColor(Color.WHITE);

                    tabTwo2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.matches, 0, 0);
                    tabTwo2.setTextColor(Color.WHITE);

                    tabThree2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.setting, 0, 0);
                    tabThree2.setTextColor(Color.WHITE);
                }
                // Each branch gives its own tab the _select icon and the accent colour, and resets
                // the other three to plain icons and white text.
                if (tabPosition == 1) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        Window window = getWindow();
                        window.setStatusBarColor(Color.parseColor("#333F1B"));
                    }

                    tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.interest_select, 0, 0);
                    tabTwo.setTextColor(Color.parseColor("#E15C92"));

                    tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.search, 0, 0);
                    tabOne.setTextColor(Color.WHITE);

                    tabTwo2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.matches, 0, 0);
                    tabTwo2.setTextColor(Color.WHITE);

                    tabThree2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.setting, 0, 0);
                    tabThree2.setTextColor(Color.WHITE);

                }
                if (tabPosition == 2) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        Window window = getWindow();
                        window.setStatusBarColor(Color.parseColor("#333F1B"));
                    }

                    tabTwo2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.matches_select, 0, 0);
                    tabTwo2.setTextColor(Color.parseColor("#E15C92"));

                    tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.search, 0, 0);
                    tabOne.setTextColor(Color.WHITE);

                    tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.interest, 0, 0);
                    tabTwo.setTextColor(Color.WHITE);

                    tabThree2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.setting, 0, 0);
                    tabThree2.setTextColor(Color.WHITE);

                }
                if (tabPosition == 3) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        Window window = getWindow();
                        window.setStatusBarColor(Color.parseColor("#333F1B"));
                    }

                    tabThree2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.setting_select, 0, 0);
                    tabThree2.setTextColor(Color.parseColor("#E15C92"));

                    tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.search, 0, 0);
                    tabOne.setTextColor(Color.WHITE);

                    tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.interest, 0, 0);
                    tabTwo.setTextColor(Color.WHITE);

                    tabTwo2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.matches, 0, 0);
                    tabTwo2.setTextColor(Color.WHITE);

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Resets only the tab being left to its plain icon and white text.
                int tabPosition = tab.getPosition();
                if (tabPosition == 0) {

                    tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.search, 0, 0);
                    tabOne.setTextColor(Color.WHITE);

                }
                if (tabPosition == 1) {
                    tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.interest, 0, 0);
                    tabTwo.setTextColor(Color.WHITE);

                }
                if (tabPosition == 2) {
                    tabTwo2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.matches, 0, 0);
                    tabTwo2.setTextColor(Color.WHITE);
                }
                if (tabPosition == 3) {
                    tabThree2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.setting, 0, 0);
                    tabThree2.setTextColor(Color.WHITE);
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }


    /**
     * Inflates the four custom tab views and attaches them in an initial style that matches the
     * page setUpviewPager chose from notification_type, since that selection happened before the
     * listener existed. likedUser and viewdUser highlight Interests, and MatchFound and blockMatch
     * highlight Matches. unblock, any other value or a missing extra fall back to tabSelection,
     * which highlights Discover.
     */
    private void createTabIcons() {
        tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.customtab, null);
        tabOne.setText("Discover");
        tabOne.setTextSize(11.7f);

        tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.customtab, null);
        tabTwo.setText("Interests");
        tabTwo.setTextSize(11.7f);
        tabTwo.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        tabTwo2 = (TextView) LayoutInflater.from(this).inflate(R.layout.customtab, null);
        tabTwo2.setText("Matches");
        tabTwo2.setTextSize(11.7f);

        tabThree2 = (TextView) LayoutInflater.from(this).inflate(R.layout.customtab, null);
        tabThree2.setText("Settings");
        tabThree2.setTextSize(11.7f);


        // The empty assignment is overwritten at once; getStringExtra returns null when the extra
        // is absent, which the check below handles.
        notification_type = "";
        notification_type = getIntent().getStringExtra("notification_type");
        if (notification_type != null) {
            if (notification_type.equalsIgnoreCase("likedUser")) {
                tabTwo.setTextColor(Color.parseColor("#E15C92"));
                tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.interest_select, 0, 0);
                tab_layout.getTabAt(1).setCustomView(tabTwo);

                tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.search, 0, 0);
                tab_layout.getTabAt(0).setCustomView(tabOne);

                tabTwo2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.matches, 0, 0);
                tab_layout.getTabAt(2).setCustomView(tabTwo2);

                tabThree2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.setting, 0, 0);
                tab_layout.getTabAt(3).setCustomView(tabThree2);
            } else if (notification_type.equalsIgnoreCase("viewdUser")) {
                tabTwo.setTextColor(Color.parseColor("#E15C92"));
                tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.interest_select, 0, 0);
                tab_layout.getTabAt(1).setCustomView(tabTwo);

                tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.search, 0, 0);
                tab_layout.getTabAt(0).setCustomView(tabOne);

                tabTwo2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.matches, 0, 0);
                tab_layout.getTabAt(2).setCustomView(tabTwo2);

                tabThree2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.setting, 0, 0);
                tab_layout.getTabAt(3).setCustomView(tabThree2);
            } else if (notification_type.equalsIgnoreCase("MatchFound") || notification_type.equalsIgnoreCase("blockMatch")) {

                tabTwo2.setTextColor(Color.parseColor("#E15C92"));
                tabTwo2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.matches_select, 0, 0);
                tab_layout.getTabAt(2).setCustomView(tabTwo2);

                tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.search, 0, 0);
                tab_layout.getTabAt(0).setCustomView(tabOne);

                tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.interest, 0, 0);
                tab_layout.getTabAt(1).setCustomView(tabTwo);

                tabThree2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.setting, 0, 0);
                tab_layout.getTabAt(3).setCustomView(tabThree2);
            } else if (notification_type.equalsIgnoreCase("unblock")) {
                tabSelection();
            } else {
                tabSelection();
            }

        } else {
            tabSelection();
        }
    }

    /**
     * Default styling, with Discover highlighted and the other three tabs plain; indices 0 to 3
     * match the four tabs created from the adapter.
     */
    private void tabSelection() {
        tabOne.setTextColor(Color.parseColor("#E15C92"));
        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.search_select, 0, 0);
        tab_layout.getTabAt(0).setCustomView(tabOne);

        tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.interest, 0, 0);
        tab_layout.getTabAt(1).setCustomView(tabTwo);

        tabTwo2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.matches, 0, 0);
        tab_layout.getTabAt(2).setCustomView(tabTwo2);

        tabThree2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.setting, 0, 0);
        tab_layout.getTabAt(3).setCustomView(tabThree2);
    }

    private void setIcons() {

    }


    /**
     * Registers the fragments in tab order, so pages 0 to 3 are Discover, Interests, Matches and
     * Settings; the tab strip then creates one tab per page, using these titles.
     */
    private void setUpviewPager() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new DiscoverFragment(), "Discover");
        adapter.addFragment(new InterestsFragment(), "Interests");
        adapter.addFragment(new MatchesFragment(), "Matches");
        adapter.addFragment(new SettingsFragment(), "Settings");


        viewPager.setAdapter(adapter);
        tab_layout.setupWithViewPager(viewPager);
        tab_layout.setTabTextColors(Color.WHITE, Color.parseColor("#E15C92"));

        // Sets the Discover colour up front, because no tab-selected event fires for the starting
        // page.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor("#303F9F"));
        }
        // likedUser and viewdUser open Interests (1). MatchFound and blockMatch open Matches (2)
        // and first copy the sender details into the static fields. Other values leave the pager
        // on its first page. A missing extra or any exception selects currentPosition, which stays
        // 0 in this class.
        try {
            notification_type = getIntent().getStringExtra("notification_type");
            if (notification_type != null) {
                if (notification_type.equalsIgnoreCase("likedUser")) {

                    viewPager.setCurrentItem(1);
                } else if (notification_type.equalsIgnoreCase("MatchFound") || notification_type.equalsIgnoreCase("blockMatch")) {

                    profileImage = getIntent().getStringExtra("profileImage");
                    sender_user_id = getIntent().getStringExtra("sender_user_id");
                    senderName = getIntent().getStringExtra("senderName");
                    sender_deviceId = getIntent().getStringExtra("sender_deviceId");
                    viewPager.setCurrentItem(2);
                } else if (notification_type.equalsIgnoreCase("viewdUser")) {
                    viewPager.setCurrentItem(1);
                }
            } else {
                viewPager.setCurrentItem(currentPosition);
            }
        } catch (Exception e) {
            viewPager.setCurrentItem(currentPosition);
        }
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation. No just dismisses the dialog, while Yes calls finishAffinity,
        // which finishes this activity and those below it that share its task affinity.
        new AlertDialog.Builder(this)
                .setTitle("Really Exit?")
                .setMessage("Are you sure you want to exit?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        finishAffinity();
                    }
                }).create().show();
    }

    /**
     * Fetches the user's profile asynchronously through Retrofit and, on a success status, stores
     * the name of the first vital image flagged as the profile picture. Only the first entry of
     * the returned data list is examined.
     */
    private void callApi()
    {
        Call<BaseModal<UserProfile>> call=apiInterface.userProfle(user_id);
        call.enqueue(new Callback<BaseModal<UserProfile>>() {
            @Override
            public void onResponse(Call<BaseModal<UserProfile>> call, Response<BaseModal<UserProfile>> response) {
               BaseModal<UserProfile> userProfile=response.body();

               // A null body, as with an unsuccessful HTTP response, skips all storing.
               if (userProfile != null && userProfile.getStatus().equalsIgnoreCase("success"))
               {
                    userProfileList=userProfile.getData();
                    vitalImageList=userProfileList.get(0).getVitalImage();
                    int sizeVitalImgList=vitalImageList.size();
                    if (sizeVitalImgList>0)
                    {
                        // store the image marked as the profile picture
                        for (int i=0;i<sizeVitalImgList;i++)
                        {
                            // Flag "1" marks the profile picture, and the return stops at the
                            // first match. For flags "0","1","1", only the name at index 1 is
                            // stored.
                            if (vitalImageList.get(i).getIsSetonProfile().equalsIgnoreCase("1")){
                                String imgName=vitalImageList.get(i).getVitalImageName();
                                new SharedPref(MainActivity.this).storeUserProfileImgToSharedPref(imgName);
                                return;
                                }
                            }

                        }
               }
            }

            @Override
            public void onFailure(Call<BaseModal<UserProfile>> call, Throwable t) {

            }
        });
    }

    /**
     * Rereads the four flags whenever the activity returns to the foreground, so a later press on
     * the completion button opens whichever step is still unfinished.
     */
    @Override
    protected void onResume() {
        super.onResume();
        myVital = sharedPref.getMyVitalFromSharedPreferences();
        religionBackground = sharedPref.getReligionBackgroundFromSharedPreferences();
        myVitures = sharedPref.getMyVirtuesFromSharedPreferences();
        lifeStyle = sharedPref.getLifeStyleFromSharedPreferences();
    }
}
