package com.e.datingwebsite_faisalqureshi.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.SharedPref;
import com.e.datingwebsite_faisalqureshi.activities.ChatActivity;
import com.e.datingwebsite_faisalqureshi.activities.FilterActivity;
import com.e.datingwebsite_faisalqureshi.activities.InviteActivity;
import com.e.datingwebsite_faisalqureshi.adapter.CardsAdapter;
import com.e.datingwebsite_faisalqureshi.modal.BaseModal;
import com.e.datingwebsite_faisalqureshi.modal.Declined;
import com.e.datingwebsite_faisalqureshi.modal.Discover;
import com.e.datingwebsite_faisalqureshi.modal.DoView;
import com.e.datingwebsite_faisalqureshi.modal.Dolike;
import com.e.datingwebsite_faisalqureshi.modal.Filter;
import com.e.datingwebsite_faisalqureshi.other_user_profile.OtherUserProfileActivity2;
import com.e.datingwebsite_faisalqureshi.retrofit.APIClient;
import com.e.datingwebsite_faisalqureshi.retrofit.ApiInterface;
import com.e.datingwebsite_faisalqureshi.utils.CheckInternetConnection;
import com.e.datingwebsite_faisalqureshi.utils.DialogsUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.leo.simplearcloader.SimpleArcDialog;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import link.fls.swipestack.SwipeStack;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Discover tab: shows a swipe stack of candidate profiles, sends like, decline and view requests
 * for the card being acted on, and shows a full-screen match dialog when a liked user has already
 * liked back.
 */
public class DiscoverFragment extends Fragment implements View.OnClickListener {

    View view;
    private de.hdodenhof.circleimageview.CircleImageView  login_user_pic;
    private Button btn_invite;
    private ImageView img_information,img_controls,img_like,img_cancel;
    private SwipeStack cardStack;
    private AVLoadingIndicatorView  avi;
    private ApiInterface apiInterface;
    SharedPref sharedPref;
    /**
     * discoverList holds the last server result, mdList the list stored in SharedPref, and mList
     * the filtered cards the stack displays. Card removals and lookups all go through mList.
     */
    private List<Discover> discoverList =new ArrayList<>(),mdList =new ArrayList<>(),mList =new ArrayList<>();
    private CardsAdapter cardsAdapter;
    String viewed_optUserId;
    private String mDeviceId;
    private Dialog dialog;

    private LinearLayout ll_match_flash,ll_animation,linearLayout_like_cancel;
    private Button btn_snd_msg,btn_swip;
    private TextView tv_loginUname,tv_uname, tv_Congratulation,tv_title,tv_no_user,tv_like_dislike;

    private static final int READ_CONTACTS_PERMISSIONS_REQUEST =1;
    private int currentPosition;
    private AVLoadingIndicatorView avi_loader;
    private CircleImageView imageView1,imageView2;


    /**
     * These are static, so every instance of this fragment shares them and they outlive view
     * recreation. state asks onCreateView to rebuild the stack once from the stored list.
     * isDiscoverFragment is true from the moment a load starts in setUserVisibleHint until the
     * discover response arrives.
     */
    public static boolean state=false,isDiscoverFragment=true;
    Animation animation2,animation1;

    /**
     * Set by setUserVisibleHint. onCreateView only loads data when this is still true, which
     * happens when the tab became visible before the fragment had an activity.
     */
    private boolean userVisibilty= false;
    private String myVital;
    private String religionBackground,myVitures,lifeStyle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_discover, container, false);


        apiInterface= APIClient.getClient().create(ApiInterface.class);

        // This must run first. It sets sharedPref, user_id and the four profile fields that the
        // stored-list read below and callApi depend on.
        initXml(view);

        cardStack.setSwipeProgressListener(new SwipeStack.SwipeProgressListener()
        {
            @Override
            public void onSwipeStart(int position)
            {

            }
            @Override
            public void onSwipeProgress(int position, float progress)
            {
                tv_like_dislike.setVisibility(View.VISIBLE);
                float progre=progress;
                // The label changes only after about 3% of a full swipe. For example, progress
                // -0.05 shows "Decline", 0.02 hides the label, and 0.04 shows "Like".
                if (progre <= -0.03) {
                    tv_like_dislike.setText("Decline");
                } else if (progre > .03) {
                    tv_like_dislike.setText("Like");
                } else {
                    tv_like_dislike.setVisibility(View.GONE);
                }
                tv_like_dislike.requestLayout();

            }

            @Override
            public void onSwipeEnd(int position)
            {
                tv_like_dislike.setVisibility(View.GONE);
            }
        });
        try
        {
            // On any failure mdList keeps its empty list, so the stored-list path below falls
            // through to the "no users" layout.
            mdList = sharedPref.getList("List");
        } catch (Exception e)
        {

        }
        currentPosition=0;
        cardStack.setListener(new SwipeStack.SwipeStackListener() {

            @Override
            public void onViewSwipedToLeft(int position) {

                // This is the index of the card that is now on top. Sending the decline request is
                // left to checkDisliked.
                currentPosition=position+1;
                tv_like_dislike.setVisibility(View.GONE);
                checkDisliked();
            }

            @Override
            public void onViewSwipedToRight(int position) {
                currentPosition=position+1;
                linearLayout_like_cancel.setVisibility(View.VISIBLE);
                tv_like_dislike.setVisibility(View.GONE);
                // checkLike runs one second after the card leaves. When the like button starts the
                // swipe, the request therefore goes out about 3000 ms after the tap.
                new Handler ().postDelayed(new Runnable() {
                    public void run() {
                        checkLike();
                    }
                }, 1000);

            }
            @Override
            public void onStackEmpty() {


            }
        });

        setClickListener();


        // This is false when setUserVisibleHint already started callApi, so the same visibility
        // change does not load twice.
        if(userVisibilty){

            if (CheckInternetConnection.isNetworkAvailable(getActivity()))
            {

                // Any exception in the stored-list path, such as a null flag on an entry, falls
                // back to a server load.
                try
                {

                    // Reuse the locally stored list instead of calling the server
                    if (state) {
                        // The flag is consumed here, so only the first view creation after it was
                        // set skips the server.
                        state=false;
                        int size = mdList.size();
                        if (size > 0)
                        {
                            mList.clear();
                            for (int i = 0; i < size; i++) {
                                String is_liked,is_Declined,is_userBlock;

                                is_liked = mdList.get(i).getIsLiked();
                                is_Declined = mdList.get(i).getIsDeclined();
                                is_userBlock=mdList.get(i).getIs_userBlock();


                                // A card is kept only if it is not liked, not declined and not
                                // blocked ("1"). callApi applies the same three checks plus
                                // is_userMe.
                                if (!is_liked.equalsIgnoreCase("true") && !is_Declined.equalsIgnoreCase("true") && !is_userBlock.equalsIgnoreCase("1")) {
                                    mList.add(mdList.get(i));

                                }

                            }

                            if(mList.size()>0) {

                                // After the reverse, index 0 is the last entry of the source list.
                                // The like button and the swipe handlers read from the front of
                                // mList.
                                Collections.reverse(mList);

                                cardsAdapter = new CardsAdapter(getActivity(), mList);
                                cardStack.setAdapter(cardsAdapter);
                                cardStack.setVisibility(View.VISIBLE);
                                linearLayout_like_cancel.setVisibility(View.VISIBLE);
                                // The reset comes after setAdapter so the stack starts again from
                                // the first card of the new adapter.
                                cardStack.resetStack();
                                tv_no_user.setVisibility(View.GONE);
                            }
                            else {


                                cardStack.setVisibility(View.GONE);
                                linearLayout_like_cancel.setVisibility(View.GONE);

                                avi.setVisibility(View.VISIBLE);


                                // In the empty state the user's own picture and the invite button
                                // are shown. The spinner is hidden only when the picture loads; on
                                // a load error it stays visible.
                                String userProfileImg=sharedPref.getProfileImageFromSharedPref();

                                Glide.with(getActivity())
                                        .load(APIClient.HOST+userProfileImg)
                                        .listener(new RequestListener<String, GlideDrawable>() {
                                            @Override
                                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                                avi.hide();
                                                return false;
                                            }
                                        }).into(login_user_pic);
                                login_user_pic.setVisibility(View.VISIBLE);
                                btn_invite.setVisibility(View.VISIBLE);

                            }

                        } else
                        {


                            cardStack.setVisibility(View.GONE);
                            linearLayout_like_cancel.setVisibility(View.GONE);

                            avi.setVisibility(View.VISIBLE);


                            String userProfileImg=sharedPref.getProfileImageFromSharedPref();

                            Glide.with(getActivity())
                                    .load(APIClient.HOST+userProfileImg)
                                    .listener(new RequestListener<String, GlideDrawable>() {
                                        @Override
                                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                            avi.hide();
                                            return false;
                                        }
                                    }).into(login_user_pic);
                            login_user_pic.setVisibility(View.VISIBLE);
                            btn_invite.setVisibility(View.VISIBLE);

                        }
                    } else {

                        callApi();
                    }
                } catch (Exception e)
                {
                    callApi();
                }

            } else {
                Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            }

        }

        return view;
    }


    /**
     * Builds the match dialog for the liked user. img_name is a path relative to APIClient.HOST.
     * The three other arguments go to ChatActivity unchanged if "send message" is tapped.
     */
    public void matchDialog(final String img_name, final String uname, final String likeme_uid, final String deviceId) {


        // Both image flags must start false for each dialog. Otherwise a flag left over from an
        // earlier match would start the animation after only one image has loaded.
        imgFrstload = false;
        imgSecload = false;
        dialog = new Dialog(getActivity(), R.style.PauseDialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // This has to happen before setContentView. Android rejects window feature requests once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.match_flash, null);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog can't be dismissed with back or an outside tap. Only btn_swip or btn_snd_msg
        // close it.
        dialog.setCancelable(false);
        ll_animation = (LinearLayout) dialog.findViewById(R.id.ll_aniMation);
        imageView1 = (CircleImageView) dialog.findViewById(R.id.imageView1);
        imageView2 = (CircleImageView) dialog.findViewById(R.id.imageView2);
        avi_loader=(AVLoadingIndicatorView)dialog.findViewById(R.id.avi_loaderr);
        tv_Congratulation = (TextView) dialog.findViewById(R.id.tv_Congratulation);
        tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        btn_snd_msg = (Button) dialog.findViewById(R.id.btn_snd_msg);
        btn_swip = (Button) dialog.findViewById(R.id.btn_swip);
        tv_loginUname = (TextView) dialog.findViewById(R.id.tv_name);
        tv_uname = (TextView) dialog.findViewById(R.id.tv_uname);

        avi_loader.setVisibility(View.VISIBLE);
        tv_title.setVisibility(View.GONE);
        imageView1.setVisibility(View.GONE);
        imageView2.setVisibility(View.GONE);
        btn_snd_msg.setVisibility(View.INVISIBLE);
        btn_swip.setVisibility(View.INVISIBLE);
        tv_loginUname.setVisibility(View.INVISIBLE);
        tv_uname.setVisibility(View.INVISIBLE);

        // Only the first word of the name is shown. A name of two words keeps the first, and a
        // name starting with a space gives an empty string.
        String login_uname = sharedPref.getNameFromSharedPreferences().split("\\ ")[0];
        tv_loginUname.setText(login_uname);
        String like_uname = uname.split("\\ ")[0];
        tv_uname.setText(like_uname);
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Carten.otf");
        tv_Congratulation.setTypeface(typeface);
        tv_title.setTypeface(typeface);

        String userProfileImg=sharedPref.getProfileImageFromSharedPref();

        // The match animation starts only after both profile images have loaded or failed
        Glide.with(getActivity())
                .load(APIClient.HOST+userProfileImg)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // A failed load is treated as finished, so one broken image can't keep the
                        // dialog stuck on the loader.
                        return onResourceReady(null, model, target, false, isFirstResource);
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        imgFrstload = true;

                        // Glide calls both listeners on the main thread. Only the listener that
                        // completes second sees both flags true and starts the animation.
                        if (imgFrstload && imgSecload) {

                            avi_loader.setVisibility(View.GONE);

                            animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide);

                            // Both image/name pairs start on the same 100 ms delay, so they slide
                            // in together.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    imageView1.setVisibility(View.VISIBLE);
                                    imageView1.startAnimation(animation1);
                                    tv_loginUname.setVisibility(View.VISIBLE);
                                    tv_loginUname.startAnimation(animation1);

                                }
                            }, 100);

                            animation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.move);

                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    imageView2.setVisibility(View.VISIBLE);
                                    imageView2.startAnimation(animation2);
                                    tv_uname.setVisibility(View.VISIBLE);
                                    tv_uname.startAnimation(animation2);

                                    tv_Congratulation.setVisibility(View.VISIBLE);
                                    Animation tv = AnimationUtils.loadAnimation(getActivity(), R.anim.splash);
                                    tv_Congratulation.setAnimation(tv);

                                }
                            }, 100);

                            tv_title.setVisibility(View.VISIBLE);
                            Animation sp = AnimationUtils.loadAnimation(getActivity(), R.anim.splash);
                            tv_title.setAnimation(sp);

                            btn_snd_msg.setVisibility(View.VISIBLE);
                            btn_swip.setVisibility(View.VISIBLE);
                            Animation left_to_right = AnimationUtils.loadAnimation(getActivity(), R.anim.move);
                            btn_snd_msg.startAnimation(left_to_right);
                            Animation right_to_left = AnimationUtils.loadAnimation(getActivity(), R.anim.slide);
                            btn_swip.startAnimation(right_to_left);

                        }
                        // Returning false lets Glide set the loaded image or its error handling on
                        // the view as usual.
                        return false;
                    }
                }).into(imageView1);


        Glide.with(getActivity())
                .load(APIClient.HOST+img_name)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // A failed second image still counts as finished, same as the first.
                        return onResourceReady(null, model, target, false, isFirstResource);
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        imgSecload = true;

                        if (imgFrstload && imgSecload) {

                            avi_loader.setVisibility(View.GONE);

                            animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide);

                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    imageView1.setVisibility(View.VISIBLE);
                                    imageView1.startAnimation(animation1);
                                    tv_loginUname.setVisibility(View.VISIBLE);
                                    tv_loginUname.startAnimation(animation1);

                                }
                            }, 100);

                            animation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.move);

                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    imageView2.setVisibility(View.VISIBLE);
                                    imageView2.startAnimation(animation2);
                                    tv_uname.setVisibility(View.VISIBLE);
                                    tv_uname.startAnimation(animation2);

                                    tv_Congratulation.setVisibility(View.VISIBLE);
                                    Animation tv = AnimationUtils.loadAnimation(getActivity(), R.anim.splash);
                                    tv_Congratulation.setAnimation(tv);

                                }
                            }, 100);

                            tv_title.setVisibility(View.VISIBLE);
                            Animation sp = AnimationUtils.loadAnimation(getActivity(), R.anim.splash);
                            tv_title.setAnimation(sp);

                            btn_snd_msg.setVisibility(View.VISIBLE);
                            btn_swip.setVisibility(View.VISIBLE);
                            Animation left_to_right = AnimationUtils.loadAnimation(getActivity(), R.anim.move);
                            btn_snd_msg.startAnimation(left_to_right);
                            Animation right_to_left = AnimationUtils.loadAnimation(getActivity(), R.anim.slide);
                            btn_swip.startAnimation(right_to_left);

                        }
                        return false;
                    }
                }).into(imageView2);


        btn_swip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_snd_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                Intent chatIntent = new Intent(getActivity(), ChatActivity.class);
                chatIntent.putExtra("chat_user_name",uname);
                chatIntent.putExtra("chat_userId",likeme_uid);
                chatIntent.putExtra("chat_device_id",deviceId);
                chatIntent.putExtra("chat_user_image",img_name);
                chatIntent.putExtra("is_userMe","0");
                chatIntent.putExtra("isNotification_click","0");

                startActivity(chatIntent);

            }
        });

        // The dialog appears 3000 ms after it is built. When started from the like button, that is
        // around the time the delayed swipe and the like request have happened.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dialog.show();
            }
        }, 3000);
    }


    /**
     * Binds the views and reads the user id, device token and profile completeness fields once.
     * These values are not re-read when the preferences change later.
     */
    private void initXml(View view){
        avi = (AVLoadingIndicatorView) view.findViewById(R.id.avi_loader);
        login_user_pic=(CircleImageView)view.findViewById(R.id.login_user_pic);
        btn_invite=(Button)view.findViewById(R.id.btn_invite);
        cardStack=(SwipeStack)view.findViewById(R.id.swipeStack);
        img_information=(ImageView)view.findViewById(R.id.img_information);
        img_controls=(ImageView)view.findViewById(R.id.img_controls);
        img_like=(ImageView)view.findViewById(R.id.img_like);
        img_cancel=(ImageView)view.findViewById(R.id.img_cancel);
        linearLayout_like_cancel=(LinearLayout)view.findViewById(R.id.linearLayout_like_cancel);
        tv_no_user=(TextView)view.findViewById(R.id.tv_no_user);
        tv_like_dislike=(TextView)view.findViewById(R.id.tv_like_dislike);

        Typeface.createFromAsset(getActivity().getAssets(), "fonts/Carten.otf");


        sharedPref =new SharedPref(getActivity());
        user_id=sharedPref.getUserIdFromSharedPreferences();
        // FirebaseInstanceId.getToken() can return null while no token exists yet. That value is
        // then sent with every like.
        mDeviceId= FirebaseInstanceId.getInstance().getToken();

        myVital=sharedPref.getMyVitalFromSharedPreferences();
        religionBackground=sharedPref.getReligionBackgroundFromSharedPreferences();
        myVitures=sharedPref.getMyVirtuesFromSharedPreferences();
        lifeStyle=sharedPref.getLifeStyleFromSharedPreferences();



    }

    private void setClickListener(){
        img_like.setOnClickListener(this);
        img_information.setOnClickListener(this);
        img_controls.setOnClickListener(this);
        img_cancel.setOnClickListener(this);
        btn_invite.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.btn_invite:
                getPermissionToReadUserContacts();
                break;
            case R.id.img_cancel:
                linearLayout_like_cancel.setVisibility(View.GONE);
                tv_like_dislike.setText("Declined");
                tv_like_dislike.setVisibility(View.VISIBLE);
                // No request is sent here. The delayed swipe fires onViewSwipedToLeft, which calls
                // checkDisliked.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        tv_like_dislike.setVisibility(View.GONE);
                        cardStack.swipeTopViewToLeft();
                    }
                }, 2000);
                break;

            case R.id.img_controls:

                // A profile counts as incomplete if any of the four stored fields is "0". The
                // filter and information buttons both stop at the first such field.
                if(myVital.equalsIgnoreCase("0")){
                    Toast.makeText(getActivity(), "Please Complete your profile.", Toast.LENGTH_SHORT).show();
                }
                else if(religionBackground.equalsIgnoreCase("0")){
                    Toast.makeText(getActivity(), "Please Complete your profile.", Toast.LENGTH_SHORT).show();
                }
                else if(myVitures.equalsIgnoreCase("0")){
                    Toast.makeText(getActivity(), "Please Complete your profile.", Toast.LENGTH_SHORT).show();
                }
                else if(lifeStyle.equalsIgnoreCase("0")){
                    Toast.makeText(getActivity(), "Please Complete your profile.", Toast.LENGTH_SHORT).show();
                }
                else {


                    // The filter screen opens only while at least one card is shown.
                    if (mList.size() > 0) {
                        Intent filterIntent = new Intent(getActivity(), FilterActivity.class);
                        getActivity().startActivity(filterIntent);
                    } else {
                        Toast.makeText(getActivity(), "No User Found", Toast.LENGTH_SHORT).show();
                    }
                }

                break;

            case R.id.img_information:

                if(myVital.equalsIgnoreCase("0")){
                    Toast.makeText(getActivity(), "Please Complete your profile.", Toast.LENGTH_SHORT).show();
                }
                else if(religionBackground.equalsIgnoreCase("0")){
                    Toast.makeText(getActivity(), "Please Complete your profile.", Toast.LENGTH_SHORT).show();
                }
                else if(myVitures.equalsIgnoreCase("0")){
                    Toast.makeText(getActivity(), "Please Complete your profile.", Toast.LENGTH_SHORT).show();
                }
                else if(lifeStyle.equalsIgnoreCase("0")){
                    Toast.makeText(getActivity(), "Please Complete your profile.", Toast.LENGTH_SHORT).show();
                }
                else {


                    // The timestamp is taken at tap time and sent with the view request.
                    String timeStamp = requestAt();

                    if (mList.size() > 0) {
                        String is_liked, is_Declined;
                        for (int i = 0; i < mList.size(); i++) {

                            mList.get(i).getIs_private();

                            is_liked = mList.get(i).getIsLiked();
                            is_Declined = mList.get(i).getIsDeclined();

                            // This picks the first card whose liked or declined flag is "false".
                            // If none matches, viewed_optUserId keeps its previous value, which is
                            // null before any assignment.
                            if (is_liked.equalsIgnoreCase("false") || is_Declined.equalsIgnoreCase("false")) {

                                viewed_optUserId = mList.get(i).getUserId();
                                break;
                            }

                        }

                        if (CheckInternetConnection.isNetworkAvailable(getActivity())) {

                            // On success the callback opens the profile of the same first matching
                            // card in otherUserProfile2.
                            callDoViewApi(viewed_optUserId, timeStamp);
                        } else {
                            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "No User Found", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.img_like:
                linearLayout_like_cancel.setVisibility(View.GONE);
                tv_like_dislike.setText("Liked");
                tv_like_dislike.setVisibility(View.VISIBLE);
                // Timeline from the tap: the "Liked" label shows at 0 ms, the card swipes at 2000
                // ms, and checkLike sends the request about 1000 ms after that.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        tv_like_dislike.setVisibility(View.GONE);

                        cardStack.swipeTopViewToRight();
                    }
                }, 2000);


                // This reads mList.get(0) as the current card, so mList must not be empty here.
                // get(0) on an empty list throws.
                String is_likedByOther=mList.get(0).getIs_likedByOther();

                if(is_likedByOther.equalsIgnoreCase("true")){

                    String is_setonProfile="",imageName="";

                    String uname = mList.get(0).getName();
                    String likeme_uid = mList.get(0).getUserId();
                    String deviceId = mList.get(0).getDeviceId();

                    int vitalImageSize=mList.get(0).getVitalImage().size();

                    // The first image flagged "1" is used. If none is flagged, imageName stays ""
                    // and the dialog loads APIClient.HOST alone.
                    if(vitalImageSize>0) {
                        for (int i = 0; i < vitalImageSize; i++) {

                            is_setonProfile=mList.get(0).getVitalImage().get(i).getIsSetonProfile();

                            if(is_setonProfile.equalsIgnoreCase("1")){
                                imageName=mList.get(0).getVitalImage().get(i).getVitalImageName();
                                break;
                            }




                        }
                    }


                    matchDialog(imageName, uname, likeme_uid, deviceId);
                }
                break;
                default:
                    break;

        }
    }

    /**
     * Collects distinct "name : number" pairs from the phone contacts and hands them to
     * InviteActivity. READ_CONTACTS must already be granted.
     */
    private void shareApp() {
        ArrayList<String> storeContacts=new ArrayList<>();

        ArrayList<String> phNumberList=new ArrayList<>();
        ArrayList<String> nameList=new ArrayList<>();

        storeContacts.clear();
        Cursor cursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,  null, null, null, null);
        while (cursor.moveToNext())
        {
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phonenumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            String record=name + " : " + phonenumber;

            // Duplicates are found with a linear contains, so this is quadratic in the number of
            // contact rows. Two numbers for the same name are both kept.
            if(!storeContacts.contains(record))
            {
                storeContacts.add(name + " : " + phonenumber);
                nameList.add(name);
                phNumberList.add(phonenumber);

            }

        }
        cursor.close();

        if(storeContacts.size()>0) {
            Intent inviteFriend = new Intent(getActivity(), InviteActivity.class);
            inviteFriend.putStringArrayListExtra("contactList",storeContacts);
            startActivity(inviteFriend);

            // The host activity is finished after InviteActivity starts.
            getActivity().finish();
        } else{
            Toast.makeText(getActivity(), "No Contacts", Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 here is separate from the permission request code of the same value. The
        // two results arrive through different callbacks.
        switch (requestCode) {
            case 1:
                if (resultCode == getActivity().RESULT_OK) {
                    Uri contactData = data.getData();
                    Cursor c =  getActivity().getContentResolver().query(contactData, null, null, null, null);
                    if (c.moveToFirst()) {
                        String contactNumberName = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                        Toast.makeText(getActivity(), contactNumberName, Toast.LENGTH_SHORT).show();
                    }
                    c.close();
                }
                break;
        }
    }




    /**
     * From API 23 on, READ_CONTACTS is a runtime permission. An explanation dialog is shown before
     * asking, and shareApp runs directly if the permission is already held.
     */
    public void getPermissionToReadUserContacts() {
        /*
         * Check 1. the OS version and 2. whether the permission is already granted
         */
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {
                /*
                 * When permission is not granted by user, show them message why this permission is needed.
                 */

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                TextView textView = new TextView(getActivity());
                textView.setText(getResources().getString(R.string.phone_permission_title));
                textView.setTextColor(Color.BLACK);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setTextSize(17);
                textView.setPadding(10, 10, 10, 10);
                textView.setGravity(Gravity.CENTER);
                builder.setCustomTitle(textView);
                builder.setMessage(getResources()
                        .getString(R.string.phone_permission_msg));
                builder.setPositiveButton(getResources().getString(R.string.allow),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialogInterface,
                                    int i) {
                                // This is the fragment's own requestPermissions, so the result
                                // comes back to this fragment's onRequestPermissionsResult.
                                requestPermissions(
                                        new String[]{Manifest.permission.READ_CONTACTS},
                                        READ_CONTACTS_PERMISSIONS_REQUEST);
                            }
                        });
                // Denying just closes the dialog. No request is made and no toast is shown.
                builder.setNegativeButton(getResources().getString(R.string.deny),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialogInterface,
                                    int i) {

                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();


            } else {/* You Have the Permission*/
                shareApp();
            }
        } else { /*Below Marshmallow, no runtime permission is required*/
            shareApp();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        /*
         * After asking the READ_CONTACTS permission from the user the result is received here
         */
        if (requestCode == READ_CONTACTS_PERMISSIONS_REQUEST) {
            // Exactly one permission was requested. An interrupted request returns empty arrays
            // and is handled as denied.
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                /* Phone READ_CONTACTS permission granted*/
                Toast.makeText(getActivity(), "Read Contacts permission granted",
                        Toast.LENGTH_SHORT).show();
                shareApp();

            } else {
                /* Permission denied*/
                Toast.makeText(getActivity(), "Read Contacts permission denied",
                        Toast.LENGTH_SHORT).show();
            }
        } else
            super.onRequestPermissionsResult(requestCode, permissions,
                    grantResults);
    }


    String user_id="",optUserId="";
    private List<Filter> list=new ArrayList<>();
    private List<Filter> listt=new ArrayList<>();

    /**
     * Sends a like for the first card in mList whose liked or declined flag is "false". Called one
     * second after a right swipe.
     */
    private  void checkLike() {


        String timeStamp = requestAt();

        // If no card matches, i ends at mList.size() and optUserId keeps whatever id was set last.
        // With an empty list, i stays 0.
        int i = 0;

        if (this.mList.size() > 0) {
            while (i < this.mList.size()) {

                String is_liked = this.mList.get(i).getIsLiked();
                String is_Declined = this.mList.get(i).getIsDeclined();
                if (is_liked.equalsIgnoreCase("false") || is_Declined.equalsIgnoreCase("false")) {
                    this.optUserId = this.mList.get(i).getUserId();


                    break;
                }
                i++;

            }

        }

        if (CheckInternetConnection.isNetworkAvailable(getActivity())) {

            // The index picks which entry to remove on success. The target user is read from the
            // optUserId field, not from the index.
            callDoLikeApi(i, timeStamp);

        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();


        }
    }




    /**
     * Same selection as checkLike, but sends a decline. Called right after a left swipe.
     */
    private void  checkDisliked() {


        String timeStamp = requestAt();

        int i = 0;


        if (this.mList.size() > 0) {
            while (i < this.mList.size()) {

                String is_liked = this.mList.get(i).getIsLiked();
                String is_Declined = this.mList.get(i).getIsDeclined();
                if (is_liked.equalsIgnoreCase("false") || is_Declined.equalsIgnoreCase("false")) {
                    this.optUserId = this.mList.get(i).getUserId();


                    break;
                }
                i++;

            }
        }

        if (CheckInternetConnection.isNetworkAvailable(getActivity())) {

            callDeclinedApi(i, timeStamp);

        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();


        }


    }



    /**
     * On "success", removes the declined card from mList and rebuilds the stack. Any other status,
     * or a missing body, shows the empty-state picture and invite button.
     */
    private void callDeclinedApi(final int currenPosition,String timeStamp) {



        final SimpleArcDialog mDialog = DialogsUtils.showDialog(getActivity());

        // optUserId is read when the call is created, so a later swipe can't change the target of
        // this request.
        Call<Declined> call = apiInterface.delined(user_id, optUserId, timeStamp);

        call.enqueue(new Callback<Declined>() {
            @Override
            public void onResponse(Call<Declined> call, Response<Declined> response)
            {


                mDialog.dismiss();

                // The stack is reset before mList changes, so the adapter set below starts from
                // its first card.
                cardStack.resetStack();

                tv_like_dislike.setVisibility(View.GONE);

                Declined declined = response.body();

                // A missing body becomes "", which falls into the else branch rather than
                // throwing.
                String status=declined != null ? declined.getStatus() : "";

                if (status.equalsIgnoreCase("success")) {
                    Toast.makeText(getActivity(), "Declined user Successfully", Toast.LENGTH_SHORT).show();

                    try {
                        // If currenPosition is mList.size() (no matching card), remove throws. The
                        // catch below leaves the list and views as they were.
                        mList.remove(currenPosition);

                        if (mList.size() >0) {

                            cardStack.setVisibility(View.VISIBLE);
                            linearLayout_like_cancel.setVisibility(View.VISIBLE);

                            tv_no_user.setVisibility(View.GONE);

                            // A new adapter is built over the shortened mList so the removed card
                            // is gone from the stack.
                            cardStack.setAdapter(new CardsAdapter(getActivity(), mList));
                        } else {

                            cardStack.setVisibility(View.GONE);
                            linearLayout_like_cancel.setVisibility(View.GONE);
                            login_user_pic.setVisibility(View.VISIBLE);
                            btn_invite.setVisibility(View.VISIBLE);
                        }
                    }
                    catch (Exception e){

                    }
                } else {
                    login_user_pic.setVisibility(View.VISIBLE);
                    btn_invite.setVisibility(View.VISIBLE);
                }

            }
            @Override
            public void onFailure(Call<Declined> call, Throwable t) {
                mDialog.dismiss();
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }

        });

    }


    /**
     * Like counterpart of callDeclinedApi. It sends the device token and "1" along with the like,
     * and handles the response the same way.
     */
    private void callDoLikeApi(final int currenPosition,String timeStamp) {



        final SimpleArcDialog mDialog = DialogsUtils.showDialog(getActivity());

        Call<Dolike> call = apiInterface.doLike(user_id, optUserId, timeStamp,mDeviceId,"1");

        call.enqueue(new Callback<Dolike>() {
            @Override
            public void onResponse(Call<Dolike> call, Response<Dolike> response) {


                mDialog.dismiss();

                cardStack.resetStack();

                tv_like_dislike.setVisibility(View.GONE);

                Dolike dolike = response.body();

                String status=dolike != null ? dolike.getStatus() : "";

                if (status.equalsIgnoreCase("success")) {
                    Toast.makeText(getActivity(), "You like the user successfully", Toast.LENGTH_SHORT).show();

                    try {
                        mList.remove(currenPosition);

                        if (mList.size() >0) {

                            cardStack.setVisibility(View.VISIBLE);
                            linearLayout_like_cancel.setVisibility(View.VISIBLE);

                            tv_no_user.setVisibility(View.GONE);

                            cardStack.setAdapter(new CardsAdapter(getActivity(), mList));
                        } else {

                            cardStack.setVisibility(View.GONE);
                            linearLayout_like_cancel.setVisibility(View.GONE);
                            login_user_pic.setVisibility(View.VISIBLE);
                            btn_invite.setVisibility(View.VISIBLE);
                        }
                    }
                    catch (Exception e){

                    }
                } else {
                    login_user_pic.setVisibility(View.VISIBLE);
                    btn_invite.setVisibility(View.VISIBLE);
                }

            }
            @Override
            public void onFailure(Call<Dolike> call, Throwable t) {
                mDialog.dismiss();
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }

        });

    }

    /**
     * The hint can arrive before the fragment has an activity. In that case only userVisibilty is
     * stored, and onCreateView does the load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        userVisibilty=isVisibleToUser;
        if (getActivity() != null && isVisibleToUser) {

            if (CheckInternetConnection.isNetworkAvailable(getActivity())) {
                isDiscoverFragment=true;
                // Cleared so that onCreateView won't start a second load for this same visibility
                // change.
                userVisibilty=false;
                callApi();
            } else {
                Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }

    }




    private boolean imgFrstload=false,imgSecload=false;

    /**
     * Loads the discover list, rebuilds mList from it, and sets the empty or filled layout. With
     * no body or an unrecognised status, the empty layout is shown.
     */
    private void callApi() {

        final SimpleArcDialog mDialog = DialogsUtils.showDialog(getActivity());
        Call<BaseModal<Discover>> call = apiInterface.discover(user_id);

        call.enqueue(new Callback<BaseModal<Discover>>() {
            @Override
            public void onResponse(Call<BaseModal<Discover>> call, Response<BaseModal<Discover>> response) {
                mDialog.dismiss();
                // This is cleared only on a response. After a network failure, isDiscoverFragment
                // stays true.
                isDiscoverFragment=false;
                BaseModal<Discover> discover = response.body();

                String status=discover != null ? discover.getStatus() : "";

                // Both lists and the stack are cleared before the new data is applied, so no cards
                // from a previous load remain.
                discoverList.clear();
                mList.clear();
                cardStack.resetStack();

                login_user_pic.setVisibility(View.GONE);
                btn_invite.setVisibility(View.GONE);

                String userProfileImg=sharedPref.getProfileImageFromSharedPref();

                Glide.with(getActivity())
                        .load(APIClient.HOST+userProfileImg)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                avi.hide();
                                return false;
                            }
                        }).into(login_user_pic);


                if(status.equalsIgnoreCase("sucess")) {

                    discoverList = discover.getData();
                    int size = discoverList.size();

                    // While any profile field is "0", no cards are added and like/cancel are made
                    // unclickable. Only the complete-profile branch re-enables them.
                    if (myVital.equalsIgnoreCase("0")) {

                        img_cancel.setClickable(false);
                        img_like.setClickable(false);

                    }
                    else if (religionBackground.equalsIgnoreCase("0")) {

                        img_cancel.setClickable(false);
                        img_like.setClickable(false);

                    }
                    else if (myVitures.equalsIgnoreCase("0")) {

                        img_cancel.setClickable(false);
                        img_like.setClickable(false);

                    }
                    else if (lifeStyle.equalsIgnoreCase("0")) {

                        img_cancel.setClickable(false);
                        img_like.setClickable(false);

                    }
                    else {

                        img_cancel.setClickable(true);
                        img_like.setClickable(true);

                        if (size > 0) {

                            for (int i = 0; i < size; i++)
                            {
                                String is_liked,is_Declined,is_userBlock,is_userMe;

                                is_liked = discoverList.get(i).getIsLiked();
                                is_Declined = discoverList.get(i).getIsDeclined();
                                is_userBlock=discoverList.get(i).getIs_userBlock();
                                is_userMe=discoverList.get(i).getIs_userMe();

                                // Unlike the stored-list path, this also drops the user's own
                                // entry (is_userMe "1").
                                if (!is_liked.equalsIgnoreCase("true") && !is_Declined.equalsIgnoreCase("true") && !is_userBlock.equalsIgnoreCase("1") && !is_userMe.equalsIgnoreCase("1")) {
                                    mList.add(discoverList.get(i));

                                }

                            }

                            if(mList.size()>0) {

                                // Same reversal as the stored-list path, so index 0 holds the last
                                // entry of the response.
                                Collections.reverse(mList);

                                tv_no_user.setVisibility(View.GONE);

                                cardStack.setVisibility(View.VISIBLE);
                                cardsAdapter = new CardsAdapter(getActivity(), mList);
                                cardStack.setAdapter(cardsAdapter);
                                linearLayout_like_cancel.setVisibility(View.VISIBLE);
                            }
                            else{
                                cardStack.setVisibility(View.GONE);
                                linearLayout_like_cancel.setVisibility(View.GONE);
                                avi.setVisibility(View.VISIBLE);

                                login_user_pic.setVisibility(View.VISIBLE);
                                btn_invite.setVisibility(View.VISIBLE);

                            }
                        }
                        else{
                            cardStack.setVisibility(View.GONE);
                            linearLayout_like_cancel.setVisibility(View.GONE);
                            avi.setVisibility(View.VISIBLE);
                            login_user_pic.setVisibility(View.VISIBLE);
                            btn_invite.setVisibility(View.VISIBLE);
                        }
                    }

                } else {


                    cardStack.setVisibility(View.GONE);
                    linearLayout_like_cancel.setVisibility(View.GONE);
                    avi.setVisibility(View.VISIBLE);
                    login_user_pic.setVisibility(View.VISIBLE);
                    btn_invite.setVisibility(View.VISIBLE);
                }


            }
            @Override
            public void onFailure(Call<BaseModal<Discover>> call, Throwable t) {
                mDialog.dismiss();
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }

        });



    }

    /**
     * Returns the current time in GMT as "yyyy-MM-dd HH:mm:ss", always 19 characters with ASCII
     * digits. For example, 09:05:03 GMT ends in "09:05:03".
     */
    private String requestAt() {

        // getTime() gives the same instant whatever the Calendar's zone. The GMT output comes only
        // from the formatter's zone below.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        Date currentLocalTime = cal.getTime();
        DateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        date.setTimeZone(TimeZone.getTimeZone("GMT"));
        String localTime = date.format(currentLocalTime);

        return localTime;

    }

    /**
     * Opens OtherUserProfileActivity2 for the first card whose liked or declined flag is "false".
     * It passes that card's fields, all its image names and its profile image.
     */
    private void otherUserProfile2(){


        requestAt();

        String is_private,profile_img_name, is_liked,is_Declined;


        int size = mList.size();

        if (size > 0) {
            for (int i = 0; i < size; i++) {

                is_liked = mList.get(i).getIsLiked();
                is_Declined = mList.get(i).getIsDeclined();
                is_private=mList.get(i).getIs_private();

                // This must keep matching the selection in img_information, so the profile opened
                // is the one the view request was sent for.
                if (is_liked.equalsIgnoreCase("false") || is_Declined.equalsIgnoreCase("false")) {

                    profile_img_name="";

                    viewed_optUserId = mList.get(i).getUserId();

                    List<String> imgList = new ArrayList<>();
                    imgList.clear();


                    int vitalImageSize=mList.get(i).getVitalImage().size();
                    if(vitalImageSize>0) {

                        for (int j = 0; j < vitalImageSize; j++) {

                            // There is no break, so if several images are flagged "1", the last
                            // one becomes profile_img_name. The match dialog takes the first.
                            if(mList.get(i).getVitalImage().get(j).getIsSetonProfile().equalsIgnoreCase("1")){
                                profile_img_name=mList.get(i).getVitalImage().get(j).getVitalImageName();
                            }

                            String imgName=mList.get(i).getVitalImage().get(j).getVitalImageName();
                            imgList.add(imgName);
                        }
                    }



                    Intent userPrfIntent = new Intent(getActivity(), OtherUserProfileActivity2.class);
                    userPrfIntent.putExtra("user_id", mList.get(i).getUserId());

                    userPrfIntent.putExtra("name",mList.get(i).getName());
                    userPrfIntent.putExtra("gender",mList.get(i).getGender());
                    userPrfIntent.putExtra("age",mList.get(i).getAge());
                    userPrfIntent.putExtra("dob",mList.get(i).getDOB());
                    userPrfIntent.putExtra("education",mList.get(i).getEducation());
                    userPrfIntent.putExtra("background",mList.get(i).getBackground());
                    userPrfIntent.putExtra("religiousBeliefs",mList.get(i).getReligiousBeliefs());
                    userPrfIntent.putExtra("bio",mList.get(i).getBio());
                    userPrfIntent.putExtra("maritalStatus",mList.get(i).getMaritalStatus());
                    userPrfIntent.putExtra("height",mList.get(i).getHeight());
                    userPrfIntent.putExtra("heightCm",mList.get(i).getHeightCM());
                    userPrfIntent.putExtra("profession",mList.get(i).getProfession());
                    userPrfIntent.putExtra("regliousYou",mList.get(i).getRegliousYou());
                    userPrfIntent.putExtra("ethnicity",mList.get(i).getEthnicity());
                    userPrfIntent.putExtra("caste",mList.get(i).getCaste());
                    userPrfIntent.putExtra("politics",mList.get(i).getPolitics());
                    userPrfIntent.putStringArrayListExtra("imgName", (ArrayList<String>) imgList);
                    userPrfIntent.putExtra("profile_img_name",profile_img_name);
                    userPrfIntent.putExtra("is_private",is_private);
                    userPrfIntent.putExtra("nationality",mList.get(i).getNationality());
                    userPrfIntent.putExtra("from_where","");

                    getActivity().startActivity(userPrfIntent);
                    break;

                }

            }
        }
    }

    /**
     * Records a profile view for viewed_optUserId. The profile opens only on a "success" status.
     */
    private void callDoViewApi(String viewed_optUserId, String timeStamp) {


        final SimpleArcDialog mDialog = DialogsUtils.showDialog(getActivity());

        Call<DoView> call = apiInterface.doView(user_id, viewed_optUserId, timeStamp);

        call.enqueue(new Callback<DoView>() {
            @Override
            public void onResponse(Call<DoView> call, Response<DoView> response)
            {


                mDialog.dismiss();

                DoView doView = response.body();

                // A missing body throws on getStatus and is caught here. Nothing opens, and no
                // message is shown.
                try{
                    String status=doView.getStatus();

                    if (status.equalsIgnoreCase("success")) {

                        otherUserProfile2();

                    }
                }
                catch (Exception e)
                {

                }

            }
            @Override
            public void onFailure(Call<DoView> call, Throwable t) {
                mDialog.dismiss();
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }

        });

    }


}
