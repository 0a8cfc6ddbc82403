/*
 * Builds the settings screen: it inflates the layout, reads the saved user id and four
 * profile-section values from SharedPref, and routes taps on each row to its own activity. The
 * logout icon is handled differently. It opens a confirmation dialog, and only the "yes" button
 * calls the logout endpoint. A successful server reply wipes the stored session values and sends
 * the user back to LoginActivity. The four profile-section values decide whether the main row
 * container is shown at all.
 */
package com.e.datingwebsite_faisalqureshi.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.SharedPref;
import com.e.datingwebsite_faisalqureshi.activities.FAQActivity;
import com.e.datingwebsite_faisalqureshi.activities.PrivacyPolicyActivity;
import com.e.datingwebsite_faisalqureshi.modal.Logout;
import com.e.datingwebsite_faisalqureshi.retrofit.APIClient;
import com.e.datingwebsite_faisalqureshi.retrofit.ApiInterface;
import com.e.datingwebsite_faisalqureshi.settings.AccountSettingsActivity;
import com.e.datingwebsite_faisalqureshi.settings.BlockedUsersActivity;
import com.e.datingwebsite_faisalqureshi.settings.ContactSupportActivity;
import com.e.datingwebsite_faisalqureshi.settings.MyProfileInfoActivity;
import com.e.datingwebsite_faisalqureshi.settings.NotificationListActivity;
import com.e.datingwebsite_faisalqureshi.signUp.LoginActivity;
import com.e.datingwebsite_faisalqureshi.tutorial_images.FirstScreenActivity;
import com.e.datingwebsite_faisalqureshi.utils.DialogsUtils;
import com.leo.simplearcloader.SimpleArcDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A single click listener serves every row and the logout icon; onClick tells them apart by view
 * id.
 */
public class SettingsFragment extends Fragment implements View.OnClickListener {

    private ImageView img_logout;
    private LinearLayout ll_accSettings,ll_myProfileInfo, ll_blockedUsers,ll_tutorialImg,ll_contact,ll_privacyPolicy,ll_faq,ll_notifications,ll_main;
    private TextView title;
    private ApiInterface apiInterface;
    private SharedPref sharedPref;
    /**
     * These start as empty strings so that check() can compare them safely. initXml overwrites
     * them with the stored values each time the view is created.
     */
    private String myVital="",religionBackground="",myVitures="",lifeStyle="",userId="";

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        // The API client is built before the clicks are wired, so logoutApi always finds it set.
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        // initXml must run before check(). Otherwise the four values are still "" and ll_main
        // would always be shown.
        initXml(view);
        check();
        return view;
    }

    /**
     * Hides ll_main when any of the four profile-section values equals "0", ignoring case. Every
     * hiding branch does the same thing, so the order of the tests does not change the result. For
     * example, myVital "1" with religionBackground "0" gives GONE. The values are read only once
     * per view creation, so a change while the screen is open shows up only after onCreateView
     * runs again.
     */
    private void check() {
        if (myVital.equalsIgnoreCase("0")){
            ll_main.setVisibility(View.GONE);
        }
        else if (religionBackground.equalsIgnoreCase("0")){
            ll_main.setVisibility(View.GONE);
        }
        else if (myVitures.equalsIgnoreCase("0")){
            ll_main.setVisibility(View.GONE);
        }
        else if (lifeStyle.equalsIgnoreCase("0")){
            ll_main.setVisibility(View.GONE);
        }
        else {
            ll_main.setVisibility(View.VISIBLE);
        }
    }

    private void initXml(View view) {

        ll_main = (LinearLayout)view.findViewById(R.id.ll_main);
        title = (TextView) view.findViewById(R.id.title);
        img_logout = (ImageView) view.findViewById(R.id.img_logout);
        ll_accSettings = (LinearLayout) view.findViewById(R.id.ll_accSettings);
        ll_myProfileInfo = (LinearLayout) view.findViewById(R.id.ll_myProfileInfo);
        ll_blockedUsers = (LinearLayout)view.findViewById(R.id.ll_blockedUsers);
        ll_tutorialImg = (LinearLayout)view.findViewById(R.id.ll_tutorialImg);
        ll_contact = (LinearLayout) view.findViewById(R.id.ll_contact);
        ll_privacyPolicy = (LinearLayout) view.findViewById(R.id.ll_privacyPolicy);
        ll_faq = (LinearLayout)view.findViewById(R.id.ll_faq);
        ll_notifications = (LinearLayout)view.findViewById(R.id.ll_notifications);


        // The font is loaded from the app's assets every time the view is created, and it is
        // applied only to the title.
        final Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),"fonts/Carten.otf");
        title.setTypeface(typeface);

        sharedPref = new SharedPref(getActivity());
        // userId is kept in a field so that logoutApi can send it later without reading
        // preferences again.
        userId = sharedPref.getUserIdFromSharedPreferences();
        myVital = sharedPref.getMyVitalFromSharedPreferences();
        religionBackground = sharedPref.getReligionBackgroundFromSharedPreferences();
        myVitures = sharedPref.getMyVirtuesFromSharedPreferences();
        lifeStyle = sharedPref.getLifeStyleFromSharedPreferences();



        // Every target below must exist in fragment_settings, or findViewById above returns null
        // and this call fails.
        img_logout.setOnClickListener(this);
        ll_accSettings.setOnClickListener(this);
        ll_myProfileInfo.setOnClickListener(this);
        ll_blockedUsers.setOnClickListener(this);
        ll_tutorialImg.setOnClickListener(this);
        ll_contact.setOnClickListener(this);
        ll_privacyPolicy.setOnClickListener(this);
        ll_faq.setOnClickListener(this);
        ll_notifications.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Each row id has its own case. An id with no case, such as a click on the title, does
        // nothing.
        switch (v.getId())
        {
            case R.id.img_logout:
                logout();
                break;

            case R.id.ll_accSettings:
                Intent intSetting = new Intent(getContext(), AccountSettingsActivity.class);
                startActivity(intSetting);
                break;

            case R.id.ll_myProfileInfo:
                Intent myProfileInfo = new Intent(getContext(), MyProfileInfoActivity.class);
                startActivity(myProfileInfo);
                break;

            case R.id.ll_blockedUsers:
                Intent blockUser = new Intent(getContext(), BlockedUsersActivity.class);
                startActivity(blockUser);
                break;

            case R.id.ll_tutorialImg:
                Intent tutorialimg  = new Intent(getActivity(), FirstScreenActivity.class);
                // The tutorial screen is the only destination that gets an extra: the key
                // "setting" with the same value.
                tutorialimg.putExtra("setting","setting");
                startActivity(tutorialimg);
                break;

            case R.id.ll_contact:
                Intent intentContact = new Intent(getContext(),ContactSupportActivity.class);
                startActivity(intentContact);
                break;

            case R.id.ll_privacyPolicy:
                Intent intentPivacyPolicy = new Intent(getContext(), PrivacyPolicyActivity.class);
                startActivity(intentPivacyPolicy);
                break;

            case R.id.ll_faq:
                Intent intentfaq = new Intent(getContext(),FAQActivity.class);
                startActivity(intentfaq);
                break;

            case R.id.ll_notifications:
                Intent notificationIntent = new Intent(getActivity(), NotificationListActivity.class);
                startActivity(notificationIntent);
                break;
        }
    }

    private void logout() {

        // The confirmation reuses the block_dialog layout and overwrites its title and message.
        final Dialog dialog=new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view_d = LayoutInflater.from(getActivity()).inflate(R.layout.block_dialog,null);
        dialog.setContentView(view_d);
        // Because the dialog is not cancelable, back presses and outside touches do not close it,
        // so the user must pick yes or no.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_msg = (TextView) dialog.findViewById(R.id.tv_msg);
        TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);

        tv_title.setText("Logout");
        tv_msg.setText("Are you sure you want to logout?");

        dialog.show();

        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed before the network call starts, so the progress spinner is
                // the only overlay while the request runs.
                dialog.dismiss();
                logoutApi();
            }
        });

    }

    /**
     * The progress dialog is dismissed in both callbacks, so it never stays up once the call ends.
     */
    private void logoutApi() {

        final SimpleArcDialog simpleArcDialog = DialogsUtils.showDialog(getActivity());
        Call<Logout> call = apiInterface.logout(userId);
        call.enqueue(new Callback<Logout>() {
            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {
                simpleArcDialog.dismiss();
                // The fragment may have been detached while the request ran. Without this check,
                // the preference and navigation steps below would run with a null activity.
                if (getActivity() == null) return;
                Logout logout = response.body();
                // A null body, such as an HTTP error response, matches neither branch, so the user
                // only sees the spinner disappear.
                if (logout != null && logout.getStatus().equalsIgnoreCase("success"))
                {
                    // The three notification-block flags go back to "0". The admin-block id, user
                    // id, email and profile image are cleared to "".
                    sharedPref.storeMatchesBlockNotification("0");
                    sharedPref.storeChatNotificationBlock("0");
                    sharedPref.storeBlockAllNotification("0");
                    new SharedPref(getActivity()).storeUserIdBlockByAdmin("");
                    new SharedPref(getActivity()).storeUserIdInSharedPreferences("");
                    new SharedPref(getActivity()).storeEmailInSharedPref("");
                    new SharedPref(getActivity()).storeUserProfileImgToSharedPref("");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    // The host activity is finished after LoginActivity starts, so pressing back
                    // from the login screen does not return here.
                    getActivity().finish();
                    Toast.makeText(getActivity(),"Logout Successfully",Toast.LENGTH_SHORT).show();
                }
                else if (logout != null)
                {
                    // The server's own message is shown when it reports anything other than
                    // "success".
                    Toast.makeText(getActivity(),logout.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                simpleArcDialog.dismiss();
                // The failure toast shows the throwable's message, and only while the fragment is
                // still attached.
                if (getActivity() != null) Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }
}
