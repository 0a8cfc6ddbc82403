/*
 * Shows the signed-in user a two-column grid of users from the server's declined list, and handles
 * liking, viewing and a match animation for entries in that grid. The list is fetched only when
 * all four profile-section flags read from SharedPref are set, which is checked both in
 * onCreateView and when the fragment becomes visible. Each fetch filters out liked, blocked and
 * self entries, reverses the rest into mDeclinedList, and builds a new DeclinedAdapter that is
 * given this fragment. The public methods like, matchDialog and callDoViewApi take positions into
 * mDeclinedList. A public static flag makes onResume fetch again once.
 */
package com.e.datingwebsite_faisalqureshi.interests;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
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
import com.e.datingwebsite_faisalqureshi.adapter.DeclinedAdapter;
import com.e.datingwebsite_faisalqureshi.modal.BaseModal;
import com.e.datingwebsite_faisalqureshi.modal.DeclinedFrm;
import com.e.datingwebsite_faisalqureshi.modal.DoView;
import com.e.datingwebsite_faisalqureshi.modal.Dolike;
import com.e.datingwebsite_faisalqureshi.modal.VitalImage;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeclinedFragment extends Fragment {

    /**
     * Created in initXml, so any method that reads preferences needs onCreateView to have run
     * first.
     */
    private SharedPref sharedPref;
    private ApiInterface apiInterface;
    /**
     * Stays empty until initXml copies the stored user id. Every API call here sends it as the
     * acting user.
     */
    private String userid ="";
    private RecyclerView recyclerView_declined;
    private TextView tv_notFound;
    /**
     * Profile-section flags read in initXml. If any of them equals "0" (case-insensitive), the
     * grid and the empty text are both hidden and no fetch is made.
     */
    private String myVital, religionBackground, myVitures, lifeStyle;
    /**
     * Firebase instance token, sent with each like request.
     */
    private String mDeviceId;
    /**
     * Holds a visibility hint that arrived before an activity was attached, so onCreateView can do
     * the fetch that setUserVisibleHint had to skip.
     */
    private boolean userVisible = false;
    /**
     * Dialog views are rebound on every matchDialog call. The Glide listeners and delayed
     * runnables use whichever set was bound most recently.
     */
    private Dialog dialog;
    private Button btn_snd_msg, btn_swip;
    private CircleImageView imageView1, imageView2;
    private LinearLayout ll_animation, ll_match_flash;
    private TextView tv_Congratulation, tv_title, tv_name, tv_uname;
    Animation animation1, animation2;
    private AVLoadingIndicatorView avi_loader;
    /**
     * Unfiltered server list. The reference is replaced on each successful fetch.
     */
    private List<DeclinedFrm> fetchDeclinedList = new ArrayList<>();
    /**
     * Filtered and reversed list that backs the adapter. Positions given to like and callDoViewApi
     * index into this list.
     */
    private List<DeclinedFrm> mDeclinedList = new ArrayList<>();
    /**
     * One flag per Glide load in matchDialog. The match animation starts only after both are true,
     * and each call resets them to false.
     */
    private boolean imgFrstload = false, imgSecload = false;
    /**
     * Image names passed to the profile screen. The list is cleared and refilled on each
     * successful view call.
     */
    private List<String> imgList = new ArrayList<>();
    /**
     * Static, so it outlives this instance. onResume clears it before fetching, so each time it is
     * set true there is exactly one reload.
     */
    public static boolean from_Othrprf = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_declined, container, false);
        // Built before the visibility check below, because callApi needs apiInterface as soon as
        // it runs.
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        initXml(view);

        // True here only when the visibility hint came while getActivity() was null; in the other
        // case setUserVisibleHint resets it after handling the hint itself.
        if (userVisible) {
            // The checks run in order and the first "0" wins. Each blocked branch hides both
            // views, so the screen stays blank rather than showing "not found". Only when all four
            // flags are set is the grid shown and callApi started.
            if (myVital.equalsIgnoreCase("0")) {
                recyclerView_declined.setVisibility(View.GONE);
                tv_notFound.setVisibility(View.GONE);
            } else if (religionBackground.equalsIgnoreCase("0")) {
                recyclerView_declined.setVisibility(View.GONE);
                tv_notFound.setVisibility(View.GONE);
            } else if (myVitures.equalsIgnoreCase("0")) {
                recyclerView_declined.setVisibility(View.GONE);
                tv_notFound.setVisibility(View.GONE);
            } else if (lifeStyle.equalsIgnoreCase("0")) {
                recyclerView_declined.setVisibility(View.GONE);
                tv_notFound.setVisibility(View.GONE);
            } else {
                recyclerView_declined.setVisibility(View.VISIBLE);
                tv_notFound.setVisibility(View.GONE);
                callApi();
            }
        }
        return view;
    }


    /**
     * Binds the two list views and loads the user id, the four section flags and the device token.
     * onCreateView calls it before anything reads these fields.
     */
    private void initXml(View view) {
        recyclerView_declined = (RecyclerView) view.findViewById(R.id.recyclerView_declined);
        tv_notFound = (TextView) view.findViewById(R.id.tv_notFound);
        sharedPref = new SharedPref(getActivity());
        userid = sharedPref.getUserIdFromSharedPreferences();
        myVital = sharedPref.getMyVitalFromSharedPreferences();
        religionBackground = sharedPref.getReligionBackgroundFromSharedPreferences();
        myVitures = sharedPref.getMyVirtuesFromSharedPreferences();
        lifeStyle = sharedPref.getLifeStyleFromSharedPreferences();
        mDeviceId = FirebaseInstanceId.getInstance().getToken();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored before the activity check, so a hint that arrives early is remembered for
        // onCreateView.
        userVisible = isVisibleToUser;
        // With no activity there are no views or preferences to use yet, so the work is left to
        // onCreateView.
        if (getActivity() == null) {
            return;
        }
        if (isVisibleToUser) {
            // Cleared because the hint is being handled now, which keeps onCreateView from
            // fetching a second time.
            userVisible = false;
            if (CheckInternetConnection.isNetworkAvailable(getActivity())) {

                // Same four-flag gate as onCreateView, applied only after the network check
                // passes.
                if (myVital.equalsIgnoreCase("0")) {
                    recyclerView_declined.setVisibility(View.GONE);
                    tv_notFound.setVisibility(View.GONE);
                } else if (religionBackground.equalsIgnoreCase("0")) {
                    recyclerView_declined.setVisibility(View.GONE);
                    tv_notFound.setVisibility(View.GONE);
                } else if (myVitures.equalsIgnoreCase("0")) {
                    recyclerView_declined.setVisibility(View.GONE);
                    tv_notFound.setVisibility(View.GONE);
                } else if (lifeStyle.equalsIgnoreCase("0")) {
                    recyclerView_declined.setVisibility(View.GONE);
                    tv_notFound.setVisibility(View.GONE);
                } else {
                    recyclerView_declined.setVisibility(View.VISIBLE);
                    tv_notFound.setVisibility(View.GONE);
                    callApi();
                }
            } else {
                Toast.makeText(getActivity(), "No internet connection.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches the declined list for userid. On a success status it filters and shows the result;
     * on any other outcome it shows the empty text.
     */
    private void callApi() {

        // The progress dialog opens before the request is queued. Both callbacks dismiss it first.
        final SimpleArcDialog mDialog = DialogsUtils.showDialog(getActivity());
        Call<BaseModal<DeclinedFrm>> call = apiInterface.fetchDeclined(userid);
        call.enqueue(new Callback<BaseModal<DeclinedFrm>>() {
            @Override
            public void onResponse(Call<BaseModal<DeclinedFrm>> call, Response<BaseModal<DeclinedFrm>> response) {
                mDialog.dismiss();
                BaseModal<DeclinedFrm> fetchDecline = response.body();
                // A null body, for example on an HTTP error, goes to the empty-state branch just
                // like a wrong status.
                if (fetchDecline != null && fetchDecline.getStatus().equalsIgnoreCase("sucess")) {
                    // The old list is cleared in place before its reference is replaced, and
                    // mDeclinedList is emptied so the filter below rebuilds it from nothing.
                    fetchDeclinedList.clear();
                    mDeclinedList.clear();
                    fetchDeclinedList = fetchDecline.getData();
                    int size = fetchDeclinedList.size();

                    if (size > 0) {

                        // keep only users not liked, not blocked and not the user themself
                        for (int i = 0; i < size; i++) {
                            String is_liked = fetchDeclinedList.get(i).getIsLiked();
                            String is_userBlock = fetchDeclinedList.get(i).getIsUserBlock();
                            String is_userMe = fetchDeclinedList.get(i).getIs_userMe();

                            // The matches ignore case. For example, isLiked "TRUE" with block "0"
                            // and me "0" is dropped, while "false", "0", "0" is kept. Any null
                            // field among the three would throw here.
                            if (!is_liked.equalsIgnoreCase("true") && !is_userBlock.equalsIgnoreCase("1") && !is_userMe.equalsIgnoreCase("1")) {
                                mDeclinedList.add(fetchDeclinedList.get(i));
                            }
                        }
                        if (mDeclinedList.size() > 0) {
                            // Reversed so that the last entry the server sends appears first in
                            // the grid.
                            Collections.reverse(mDeclinedList);
                            tv_notFound.setVisibility(View.GONE);
                            recyclerView_declined.setVisibility(View.VISIBLE);
                            // A new vertical, two-span staggered layout manager and a new adapter
                            // are created on each load, so the grid fully reflects the current
                            // mDeclinedList.
                            RecyclerView.LayoutManager lm = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
                            recyclerView_declined.setLayoutManager(lm);
                            recyclerView_declined.setAdapter(new DeclinedAdapter(getActivity(), mDeclinedList, DeclinedFragment.this));
                        } else {
                            tv_notFound.setVisibility(View.VISIBLE);
                            recyclerView_declined.setVisibility(View.GONE);
                        }
                    } else {
                        // An empty server list and a list where every entry was filtered out lead
                        // to the same "not found" state.
                        tv_notFound.setVisibility(View.VISIBLE);
                        recyclerView_declined.setVisibility(View.GONE);
                    }

                } else {
                    tv_notFound.setVisibility(View.VISIBLE);
                    recyclerView_declined.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<BaseModal<DeclinedFrm>> call, Throwable t) {
                mDialog.dismiss();
                // Shows the throwable's own message as the toast text.
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Stamps the like with the current GMT time in "yyyy-MM-dd HH:mm:ss" form, so a moment at
     * 14:05:09 GMT gives a time part of "14:05:09". It then sends the like for the entry at the
     * given position. The position must be a valid index into mDeclinedList when this runs.
     */
    public void like(final int position) {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        Date currentLocalTime = cal.getTime();
        DateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        date.setTimeZone(TimeZone.getTimeZone("GMT"));
        final String localTime = date.format(currentLocalTime);
        // Uses the entry's receiver id as the other user, while callDoViewApi sends getUserId for
        // the same entry.
        final String optUserId = mDeclinedList.get(position).getReceiverId();
        if (CheckInternetConnection.isNetworkAvailable(getActivity())) {
            callDoLikeApi(position,optUserId,localTime);
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the like, and on success removes the liked entry and rebuilds the grid.
     */
    private void callDoLikeApi(final int position, String optUserId, String localTime) {
        final SimpleArcDialog mDialog = DialogsUtils.showDialog(getActivity());
        // Arguments, in order: acting user, other user, GMT timestamp, device token and the
        // literal "1".
        Call<Dolike> call = apiInterface.doLike(userid, optUserId, localTime, mDeviceId,"1");
        call.enqueue(new Callback<Dolike>() {
            @Override
            public void onResponse(Call<Dolike> call, Response<Dolike> response) {
                mDialog.dismiss();
                Dolike dolike = response.body();
                try {
                    if (dolike != null && dolike.getStatus().equalsIgnoreCase("success")) {
                        Toast.makeText(getActivity(), "You like the user successfully", Toast.LENGTH_SHORT).show();

                        // Removes by the position that was captured when like was called. The list
                        // is then rebound with a new adapter instead of notifying the old one.
                        mDeclinedList.remove(position);
                        int size = mDeclinedList.size();
                        if (size > 0) {
                            tv_notFound.setVisibility(View.GONE);
                            recyclerView_declined.setVisibility(View.VISIBLE);
                            RecyclerView.LayoutManager lm = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
                            recyclerView_declined.setLayoutManager(lm);
                            recyclerView_declined.setAdapter(new DeclinedAdapter(getActivity(), mDeclinedList, DeclinedFragment.this));
                        } else {
                            tv_notFound.setVisibility(View.VISIBLE);
                            recyclerView_declined.setVisibility(View.GONE);
                        }
                    } else {
                        // A non-success reply hides the grid and shows "not found" even when
                        // entries are still in mDeclinedList.
                        tv_notFound.setVisibility(View.VISIBLE);
                        recyclerView_declined.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Log.e("DecLinedFragment", "======ERROR========" + e.getMessage());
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
     * Builds a full-screen, transparent match dialog that cannot be cancelled. It loads both
     * profile images and starts the entrance animations once both loads have finished. It sends
     * the like after 1 second and shows the dialog after 3 seconds.
     */
    public void matchDialog(final String img_name, final String uname, final String likeme_uid, final String deviceId,
                            final int position, final String is_userMe) {
        // Reset so this dialog waits for its own two image loads, not flags left over from a
        // previous call.
        imgFrstload = false;
        imgSecload = false;
        dialog = new Dialog(getActivity(), R.style.PauseDialog);
        // The window is set to full size and then made transparent, so only the inflated
        // match_flash layout is visible.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.match_flash, null);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);
        ll_animation = (LinearLayout) dialog.findViewById(R.id.ll_aniMation);
        imageView1 = (CircleImageView) dialog.findViewById(R.id.imageView1);
        imageView2 = (CircleImageView) dialog.findViewById(R.id.imageView2);
        avi_loader = (AVLoadingIndicatorView) dialog.findViewById(R.id.avi_loaderr);
        tv_Congratulation = (TextView) dialog.findViewById(R.id.tv_Congratulation);
        tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        btn_snd_msg = (Button) dialog.findViewById(R.id.btn_snd_msg);
        btn_swip = (Button) dialog.findViewById(R.id.btn_swip);
        tv_name = (TextView) dialog.findViewById(R.id.tv_name);
        tv_uname = (TextView) dialog.findViewById(R.id.tv_uname);

        // Initial state: only the loader shows. The images, names, title and buttons stay hidden
        // until both images have loaded.
        avi_loader.setVisibility(View.VISIBLE);
        tv_title.setVisibility(View.GONE);
        imageView1.setVisibility(View.GONE);
        imageView2.setVisibility(View.GONE);
        btn_snd_msg.setVisibility(View.INVISIBLE);
        btn_swip.setVisibility(View.INVISIBLE);
        tv_name.setVisibility(View.INVISIBLE);
        tv_uname.setVisibility(View.INVISIBLE);

        // Keeps only the text before the first space of each name, so "first last" becomes
        // "first". A name with no space is used whole.
        String login_uname = sharedPref.getNameFromSharedPreferences().split("\\ ")[0];
        tv_name.setText(login_uname);
        String like_uname = uname.split("\\ ")[0];
        tv_uname.setText(like_uname);
        Typeface Myauto = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Carten.otf");
        tv_Congratulation.setTypeface(Myauto);
        tv_title.setTypeface(Myauto);

        //for imageView1 -----------------------
        String userProfileImg = sharedPref.getProfileImageFromSharedPref();
        // The URL is APIClient.HOST followed by the stored path of the signed-in user's profile
        // image.
        Glide.with(getActivity())
                .load(APIClient.HOST + userProfileImg)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // A failed load is passed on as a ready event with a null resource, so one
                        // broken image still sets its flag and cannot stop the animation from
                        // starting.
                        return onResourceReady(null, model, target, false, isFirstResource);
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // This flag is set first and then both are tested. Whichever of the two
                        // loads finishes second is the one that starts the animations, so in the
                        // usual case they start once.
                        imgFrstload = true;
                        // animate only once both images have loaded or failed
                        if (imgFrstload && imgSecload) {
                            avi_loader.setVisibility(View.GONE);
                            animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide);
                            // Each image and its name appear 100 ms after the loader hides,
                            // sliding in with the slide animation, while the other pair moves in
                            // from the opposite side.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    imageView1.setVisibility(View.VISIBLE);
                                    imageView1.startAnimation(animation1);
                                    tv_name.setVisibility(View.VISIBLE);
                                    tv_name.startAnimation(animation1);
                                }
                            }, 100);

                            animation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.move);
                            new Handler().postDelayed(new Runnable() {
                                @Override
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
                            Animation left_to_right = AnimationUtils.loadAnimation(getActivity(),
                                    R.anim.move);
                            btn_snd_msg.startAnimation(left_to_right);

                            Animation right_to_left = AnimationUtils.loadAnimation(getActivity(), R.anim.slide);
                            btn_swip.startAnimation(right_to_left);
                        }
                        // Returning false leaves Glide to handle the target as usual, so the
                        // drawable still gets set into the view.
                        return false;
                    }
                })
                .into(imageView1);

        //for Image view 2
        Glide.with(getActivity())
                .load(APIClient.HOST + img_name)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Same failure-as-loaded handling as the first listener, applied to the
                        // other user's image.
                        return onResourceReady(null, model, target, false, isFirstResource);
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Mirrors the first listener but sets the second flag. The animation block
                        // is the same in both, so either listener can be the one that starts it.
                        imgSecload = true;
                        if (imgFrstload && imgSecload) {
                            avi_loader.setVisibility(View.GONE);
                            animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    imageView1.setVisibility(View.VISIBLE);
                                    imageView1.startAnimation(animation1);
                                    tv_name.setVisibility(View.VISIBLE);
                                    tv_name.startAnimation(animation1);
                                }
                            }, 100);

                            animation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.move);
                            new Handler().postDelayed(new Runnable() {
                                @Override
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
                            Animation left_to_right = AnimationUtils.loadAnimation(getActivity(),
                                    R.anim.move);
                            btn_snd_msg.startAnimation(left_to_right);

                            Animation right_to_left = AnimationUtils.loadAnimation(getActivity(), R.anim.slide);
                            btn_swip.startAnimation(right_to_left);
                        }
                        return false;
                    }
                })
                .into(imageView2);


        // "Swipe" only closes the dialog. The like was already sent by the delayed call below.
        btn_swip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Opens the chat screen with the matched user's name, id, device id, image and is_userMe
        // value, with isNotification_click set to "0".
        btn_snd_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent chatIntent = new Intent(getActivity(), ChatActivity.class);
                chatIntent.putExtra("chat_user_name", uname);
                chatIntent.putExtra("chat_userId", likeme_uid);
                chatIntent.putExtra("chat_device_id", deviceId);
                chatIntent.putExtra("chat_user_image", img_name);
                chatIntent.putExtra("is_userMe", is_userMe);
                chatIntent.putExtra("isNotification_click", "0");
                startActivity(chatIntent);
            }
        });

        // The dialog appears 3000 ms after this call, about two seconds after the like request has
        // been queued.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        }, 3000);

        // The like is sent after 1000 ms whether or not the dialog has shown yet. If the like
        // succeeds, that entry is removed from the grid behind the dialog.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                like(position);
            }
        }, 1000);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the network check, so even a reload blocked by no connection
        // is not tried again on a later resume.
        if (from_Othrprf) {
            from_Othrprf = false;
            if (CheckInternetConnection.isNetworkAvailable(getActivity())) {
                callApi();
            } else {
                Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Records that the signed-in user viewed this entry. On success it opens the full profile
     * screen filled from the entry at position.
     */
    public void callDoViewApi(String viewed_optUserId, String requestAt, final int position) {

        final SimpleArcDialog mDialog = DialogsUtils.showDialog(getActivity());
        Call<DoView> call = apiInterface.doView(userid, viewed_optUserId, requestAt);
        call.enqueue(new Callback<DoView>() {
            @Override
            public void onResponse(Call<DoView> call, Response<DoView> response) {
                mDialog.dismiss();
                DoView doView = response.body();
                if (doView != null && doView.getStatus().equalsIgnoreCase("success")) {

                    // Every image name goes into imgList, and the profile image is the last one
                    // whose set-on-profile flag is "1". For images A("0"), B("1"), C("0") this
                    // gives imgList [A, B, C] and imageName B, and if no flag is "1" it gives an
                    // empty name.
                    int vitalImageSize;
                    String imageName = "";
                    imgList.clear();
                    // The entry is looked up by position when the reply arrives, so it reads
                    // whatever mDeclinedList holds at that index at that moment.
                    vitalImageSize = mDeclinedList.get(position).getVitalImage().size();
                    if (vitalImageSize > 0) {
                        for (int i = 0; i < vitalImageSize; i++) {
                            if (mDeclinedList.get(position).getVitalImage().get(i).getIsSetonProfile().equalsIgnoreCase("1")) {
                                imageName = mDeclinedList.get(position).getVitalImage().get(i).getVitalImageName();
                            }
                            String imgName = mDeclinedList.get(position).getVitalImage().get(i).getVitalImageName();
                            imgList.add(imgName);
                        }
                    }

                    Intent intent = new Intent(getActivity(), OtherUserProfileActivity2.class);
                    intent.putExtra("user_id", mDeclinedList.get(position).getUserId());
                    intent.putExtra("name", mDeclinedList.get(position).getName());
                    intent.putExtra("gender", mDeclinedList.get(position).getGender());
                    intent.putExtra("age", mDeclinedList.get(position).getAge());
                    intent.putExtra("dob", mDeclinedList.get(position).getDOB());
                    intent.putExtra("education", mDeclinedList.get(position).getEducation());
                    intent.putExtra("background", mDeclinedList.get(position).getBackground());
                    intent.putExtra("religiousBeliefs", mDeclinedList.get(position).getReligiousBeliefs());
                    intent.putExtra("bio", mDeclinedList.get(position).getBio());
                    intent.putExtra("maritalStatus", mDeclinedList.get(position).getMaritalStatus());
                    intent.putExtra("height", mDeclinedList.get(position).getHeight());
                    intent.putExtra("heightCm", mDeclinedList.get(position).getHeightCM());
                    intent.putExtra("profession", mDeclinedList.get(position).getProfession());
                    intent.putExtra("regliousYou", mDeclinedList.get(position).getRegliousYou());
                    intent.putExtra("ethnicity", mDeclinedList.get(position).getEthnicity());
                    intent.putExtra("caste", mDeclinedList.get(position).getCaste());
                    intent.putExtra("politics", mDeclinedList.get(position).getPolitics());
                    // imgList is created as an ArrayList, which is why this cast holds.
                    intent.putStringArrayListExtra("imgName", (ArrayList<String>) imgList);
                    intent.putExtra("profile_img_name", imageName);
                    intent.putExtra("is_private", mDeclinedList.get(position).getIsPrivate());
                    intent.putExtra("nationality", mDeclinedList.get(position).getNationality());
                    // Tells the profile screen that it was opened from the declined list.
                    intent.putExtra("from_where", "decline");
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(Call<DoView> call, Throwable t) {
                // A failed view call only closes the progress dialog, so no profile opens and no
                // message is shown.
                mDialog.dismiss();
            }
        });
    }

}
