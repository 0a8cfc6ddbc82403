/*
 * Loads one user's profile, caches its fields and shows them as four swipeable tabs. The user id
 * is taken from the stored admin-block id when that is set, and otherwise from the signed-in
 * user's own id. callApi fetches the profile with Retrofit and writes each field into SharedPref.
 * It then builds the ViewPager with four fragments, so the pager gets its adapter only after the
 * request has finished, whether it succeeded, returned no data or failed. Tab highlighting is
 * applied both from tab clicks and from the page-change listener, so both paths must keep the same
 * four visual states.
 */
package com.e.datingwebsite_faisalqureshi.settings;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.SharedPref;
import com.e.datingwebsite_faisalqureshi.adapter.ViewPagerAdapter;
import com.e.datingwebsite_faisalqureshi.base.BaseActivity;
import com.e.datingwebsite_faisalqureshi.modal.BaseModal;
import com.e.datingwebsite_faisalqureshi.modal.UserProfile;
import com.e.datingwebsite_faisalqureshi.my_profile_info.LifeStyleFragment;
import com.e.datingwebsite_faisalqureshi.my_profile_info.MyVirtuesFragment;
import com.e.datingwebsite_faisalqureshi.my_profile_info.MyVitalsFragment;
import com.e.datingwebsite_faisalqureshi.my_profile_info.ReligionBackgroundFragment;
import com.e.datingwebsite_faisalqureshi.utils.CheckInternetConnection;
import com.e.datingwebsite_faisalqureshi.utils.DialogsUtils;
import com.leo.simplearcloader.SimpleArcDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles clicks for the back arrow and the four tab labels through the single onClick switch.
 */
public class MyProfileInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * tv_tab1 to tv_tab4 are the tab labels and map in order to pager pages 0 to 3.
     */
    private TextView tv_tab1, tv_tab2, tv_tab3, tv_tab4, title;
    /**
     * Each viewN is hidden whenever tab N or tab N+1 is selected. That places it between those two
     * labels: view1 is gone on pages 0 and 1, view2 on 1 and 2, view3 on 2 and 3.
     */
    private TextView view1, view2, view3;
    /**
     * Static, so it is reachable through the class name; each call to initXml replaces it with the
     * current activity's pager.
     */
    public static ViewPager viewPager;
    private ImageView imgBack;
    /**
     * Replaced wholesale by the response list; only element 0 is ever read.
     */
    private List<UserProfile> userProfileList = new ArrayList<>();
    private String userId;
    private SharedPref sharedPref;
    /**
     * Starts as an empty string; a non-empty stored value here overrides the user's own id for the
     * profile request.
     */
    private String userIdBlockbyAdmin="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_profile_info);
        initXml();
    }

    private void initXml() {
        tv_tab1 = (TextView) findViewById(R.id.tv_tab1);
        view1 = (TextView) findViewById(R.id.view1);
        tv_tab2 = (TextView) findViewById(R.id.tv_tab2);
        view2 = (TextView) findViewById(R.id.view2);
        tv_tab3 = (TextView) findViewById(R.id.tv_tab3);
        view3 = (TextView) findViewById(R.id.view3);
        tv_tab4 = (TextView) findViewById(R.id.tv_tab4);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        title = (TextView) findViewById(R.id.title);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        sharedPref = new SharedPref(this);


        userIdBlockbyAdmin = sharedPref.getUserIdBlockByAdmin();

        // The null check comes first so the string calls cannot throw; any non-null, non-empty
        // stored id wins.
        if (userIdBlockbyAdmin != null && !userIdBlockbyAdmin.equalsIgnoreCase("") && !userIdBlockbyAdmin.isEmpty()) {
            userId = userIdBlockbyAdmin;
        }else{
            userId = sharedPref.getUserIdFromSharedPreferences();
        }
        // When offline the request is skipped, and since setupViewPager is only reached from the
        // callbacks, the pager is left without an adapter.
        if(CheckInternetConnection.isNetworkAvailable(this)){
            callApi();
        }else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

        setTypeface();

        imgBack.setOnClickListener(this);
        tv_tab1.setOnClickListener(this);
        tv_tab2.setOnClickListener(this);
        tv_tab3.setOnClickListener(this);
        tv_tab4.setOnClickListener(this);




        // Keeps the tab styles in step with swipes. A tab click that changes the page also lands
        // here and reapplies the same state.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For example, with position 2, tab 3 gets middle_tab, view1 shows, and view2 and
                // view3 are hidden because tab 3 borders both of them.
                if (position == 0) {
                    tv_tab1.setBackgroundResource(R.drawable.tab_background_selected);
                    view1.setVisibility(View.GONE);
                    tv_tab2.setBackgroundResource(0);
                    view2.setVisibility(View.VISIBLE);
                    tv_tab3.setBackgroundResource(0);
                    view3.setVisibility(View.VISIBLE);
                    tv_tab4.setBackgroundResource(0);
                } else if (position == 1) {
                    tv_tab1.setBackgroundResource(0);
                    view1.setVisibility(View.GONE);
                    tv_tab2.setBackgroundResource(R.drawable.middle_tab);
                    view2.setVisibility(View.GONE);
                    tv_tab3.setBackgroundResource(0);
                    view3.setVisibility(View.VISIBLE);
                    tv_tab4.setBackgroundResource(0);
                } else if (position == 2) {
                    tv_tab1.setBackgroundResource(0);
                    view1.setVisibility(View.VISIBLE);
                    tv_tab2.setBackgroundResource(0);
                    view2.setVisibility(View.GONE);
                    tv_tab3.setBackgroundResource(R.drawable.middle_tab);
                    view3.setVisibility(View.GONE);
                    tv_tab4.setBackgroundResource(0);
                } else if (position == 3) {
                    tv_tab1.setBackgroundResource(0);
                    view1.setVisibility(View.VISIBLE);
                    tv_tab2.setBackgroundResource(0);
                    view2.setVisibility(View.VISIBLE);
                    tv_tab3.setBackgroundResource(0);
                    view3.setVisibility(View.GONE);
                    tv_tab4.setBackgroundResource(R.drawable.last_tab);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * The font path is relative to the app's assets folder and is applied to the title and all
     * four tab labels.
     */
    private void setTypeface() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Carten.otf");
        title.setTypeface(typeface);
        tv_tab1.setTypeface(typeface);
        tv_tab2.setTypeface(typeface);
        tv_tab3.setTypeface(typeface);
        tv_tab4.setTypeface(typeface);
    }

    /**
     * Adds the fragments in the order that fixes their page indices: vitals 0, religion and
     * background 1, virtues 2, lifestyle 3. That order must match tv_tab1 to tv_tab4 and the
     * position checks in the listener and in onClick.
     */
    private void setupViewPager(ViewPager viewPager) {

        ViewPagerAdapter adapter=new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new MyVitalsFragment(),"My Vitals");
        adapter.addFragment(new ReligionBackgroundFragment(),"Religion and Background");
        adapter.addFragment(new MyVirtuesFragment(),"My Virtues");
        adapter.addFragment(new LifeStyleFragment(),"Life Style");
        // A new adapter replaces any earlier one on this pager.
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // Applies the page-0 tab style directly rather than depending on the listener to fire for
        // the initial item.
        linearLayoutTab();
    }

    /**
     * Same visual state as position 0 in the page listener and the tv_tab1 click case.
     */
    private void linearLayoutTab() {
        tv_tab1.setBackgroundResource(R.drawable.tab_background_selected);
        view1.setVisibility(View.GONE);
        tv_tab2.setBackgroundResource(0);
        view2.setVisibility(View.VISIBLE);
        tv_tab3.setBackgroundResource(0);
        view3.setVisibility(View.VISIBLE);
        tv_tab4.setBackgroundResource(0);
    }

    @Override
    public void onClick(View v) {
        // Each tab case moves the pager and sets the styles immediately, so the highlight also
        // changes before any page-change callback arrives.
        switch (v.getId()){
            case R.id.imgBack:
                // Closes this screen and returns to whatever activity is beneath it.
                finish();
                break;
            case R.id.tv_tab1:
                viewPager.setCurrentItem(0);
                 tv_tab1.setBackgroundResource(R.drawable.tab_background_selected);
                view1.setVisibility(View.GONE);
                tv_tab2.setBackgroundResource(0);
                view2.setVisibility(View.VISIBLE);
                tv_tab3.setBackgroundResource(0);
                view3.setVisibility(View.VISIBLE);
                tv_tab4.setBackgroundResource(0);
                break;
            case R.id.tv_tab2:
                viewPager.setCurrentItem(1);
                tv_tab1.setBackgroundResource(0);
                view1.setVisibility(View.GONE);
                tv_tab2.setBackgroundResource(R.drawable.middle_tab);
                view2.setVisibility(View.GONE);
                tv_tab3.setBackgroundResource(0);
                view3.setVisibility(View.VISIBLE);
                tv_tab4.setBackgroundResource(0);
                break;
            case R.id.tv_tab3:
                viewPager.setCurrentItem(2);
                tv_tab1.setBackgroundResource(0);
                view1.setVisibility(View.VISIBLE);
                tv_tab2.setBackgroundResource(0);
                view2.setVisibility(View.GONE);
                tv_tab3.setBackgroundResource(R.drawable.middle_tab);
                view3.setVisibility(View.GONE);
                tv_tab4.setBackgroundResource(0);
                break;
            case R.id.tv_tab4:
                viewPager.setCurrentItem(3);
                tv_tab1.setBackgroundResource(0);
                view1.setVisibility(View.VISIBLE);
                tv_tab2.setBackgroundResource(0);
                view2.setVisibility(View.VISIBLE);
                tv_tab3.setBackgroundResource(0);
                view3.setVisibility(View.GONE);
                tv_tab4.setBackgroundResource(R.drawable.last_tab);
                break;
        }
    }

    /**
     * Shows a loading dialog, then sends the profile request for userId asynchronously. Retrofit
     * delivers the callbacks on the Android main thread, which is why they can touch views and
     * show toasts directly.
     */
    private void callApi() {
        final SimpleArcDialog simpleArcDialog= DialogsUtils.showDialog(this);
        // apiInterface is inherited from BaseActivity; userId has already been resolved in initXml
        // before this runs.
        Call<BaseModal<UserProfile>> call = apiInterface.userProfle(userId);
        call.enqueue(new Callback<BaseModal<UserProfile>>() {
            @Override
            public void onResponse(Call<BaseModal<UserProfile>> call, Response<BaseModal<UserProfile>> response) {
                // Dismissed first on every outcome, so the loader never outlives the request.
                simpleArcDialog.dismiss();
                BaseModal<UserProfile> userProfile = response.body();
                // Retrofit leaves the body null for unsuccessful HTTP responses, hence the null
                // check. A success status with an empty data list is treated the same as no detail
                // found.
                if (userProfile != null && userProfile.getStatus().equalsIgnoreCase("success") && !userProfile.getData().isEmpty()) {
                    userProfileList = userProfile.getData();
                    // Every profile field from the first entry is copied into preferences, each
                    // through a fresh SharedPref instance. All of these writes happen before
                    // setupViewPager creates the fragments.
                    new SharedPref(MyProfileInfoActivity.this).storeNameInPreferences(userProfileList.get(0).getName());
                    new SharedPref(MyProfileInfoActivity.this).storeMyVitalInPreferences(userProfileList.get(0).getMyVital());
                    new SharedPref(MyProfileInfoActivity.this).storeReligionBackgroundInPreferences(userProfileList.get(0).getReligionBackground());
                    new SharedPref(MyProfileInfoActivity.this).storeNationalityInSharedPreferences(userProfileList.get(0).getNationality());
                    new SharedPref(MyProfileInfoActivity.this).storeMyVirtuesInPreferences(userProfileList.get(0).getMyVirtues());
                    new SharedPref(MyProfileInfoActivity.this).storeLifeStyleInPreferences(userProfileList.get(0).getLifeStyle());
                    new SharedPref(MyProfileInfoActivity.this).storeBioInSharedPreferences(userProfileList.get(0).getBio());

                    new SharedPref(MyProfileInfoActivity.this).storeGenderInSharedPreferences(userProfileList.get(0).getGender());
                    new SharedPref(MyProfileInfoActivity.this).storeInterestedInSharedPreferences(userProfileList.get(0).getInterestedIn());
                    new SharedPref(MyProfileInfoActivity.this).storeMaritalStatusInSharedPreferences(userProfileList.get(0).getMaritalStatus());
                    new SharedPref(MyProfileInfoActivity.this).storeHeightInSharedPreferences(userProfileList.get(0).getHeight());
                    // Height is stored twice, once from getHeight and once from the centimetre
                    // value.
                    new SharedPref(MyProfileInfoActivity.this).storeHeightCmInSharedPreferences(userProfileList.get(0).getHeightCM());
                    new SharedPref(MyProfileInfoActivity.this).storeDobInSharedPreferences(userProfileList.get(0).getDOB());

                    new SharedPref(MyProfileInfoActivity.this).storeReligiousBeliefsInSharedPreferences(userProfileList.get(0).getReligiousBeliefs());
                    new SharedPref(MyProfileInfoActivity.this).storeReligiousYouAreInSharedPreferences(userProfileList.get(0).getRegliousYou());
                    new SharedPref(MyProfileInfoActivity.this).storeBackgroundInSharedPreferences(userProfileList.get(0).getBackground());
                    new SharedPref(MyProfileInfoActivity.this).storeEthnicityInSharedPreferences(userProfileList.get(0).getEthnicity());


                    new SharedPref(MyProfileInfoActivity.this).storeCasteInSharedPreferences(userProfileList.get(0).getCaste());
                    new SharedPref(MyProfileInfoActivity.this).storeEducationInSharedPreferences(userProfileList.get(0).getEducation());
                    new SharedPref(MyProfileInfoActivity.this).storeProfessionWorkInSharedPreferences(userProfileList.get(0).getProfession());
                    new SharedPref(MyProfileInfoActivity.this).storePoliticsInSharedPreferences(userProfileList.get(0).getPolitics());

                    new SharedPref(MyProfileInfoActivity.this).storeSmokingInSharedPreferences(userProfileList.get(0).getSmoking());
                    new SharedPref(MyProfileInfoActivity.this).storeMarijuanaInSharedPreferences(userProfileList.get(0).getMarijuana());
                    new SharedPref(MyProfileInfoActivity.this).storeDrugsInSharedPreferences(userProfileList.get(0).getDrugs());
                    new SharedPref(MyProfileInfoActivity.this).storeDrinkInSharedPreferences(userProfileList.get(0).getDrink());
                    new SharedPref(MyProfileInfoActivity.this).storeEatHalalInSharedPreferences(userProfileList.get(0).getEatHalal());
                    // The pager is built only after all fields have been cached.
                    setupViewPager(viewPager);

                } else {
                    // The pager is still built so the tabs remain usable, holding whatever the
                    // preferences held before this request.
                    setupViewPager(viewPager);
                    Toast.makeText(MyProfileInfoActivity.this, "No Detail Found", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<BaseModal<UserProfile>> call, Throwable t) {
                // Covers transport errors such as no connection or an unparsable response. The
                // pager is still set up, and the exception message is shown to the user.
                simpleArcDialog.dismiss();
                setupViewPager(viewPager);
                Toast.makeText(MyProfileInfoActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
