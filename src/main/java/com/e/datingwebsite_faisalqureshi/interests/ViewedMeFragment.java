/*
 * Shows, in a two-column staggered grid, the people who viewed the signed-in user, fetched from
 * the server only when none of four profile-section flags read from SharedPref equals "0". The
 * fetched list is filtered and reversed into mViewedList, which the adapter receives together with
 * this fragment. The public methods like, callDoViewApi and matchDialog work on positions in that
 * list or on passed-in user data. They call the like or view endpoints, open the viewer's profile
 * screen, or show a full-screen match dialog that leads to chat. Loading starts from onCreateView,
 * from setUserVisibleHint, and from onResume while the static from_Otherprf flag is set.
 */
package com.e.datingwebsite_faisalqureshi.interests;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.e.datingwebsite_faisalqureshi.adapter.ViewedMeAdapter;
import com.e.datingwebsite_faisalqureshi.modal.BaseModal;
import com.e.datingwebsite_faisalqureshi.modal.DoView;
import com.e.datingwebsite_faisalqureshi.modal.Dolike;
import com.e.datingwebsite_faisalqureshi.modal.ViewedMe;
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

public class ViewedMeFragment extends Fragment {

    private RecyclerView recyclerView_viewedMe;
    private TextView tv_notFound;
    private ApiInterface apiInterface;
    private SharedPref sharedPref;
    /**
     * The four profile-section flags are read once per view in initXml and compared with "0" to
     * decide whether the list may load; mDeviceId is the Firebase token sent as the device id with
     * each like.
     */
    private String mDeviceId,myVital,myVitures,lifeStyle,religionBackground;
    private TextView tv_Congratulation, tv_title, tv_name, tv_uname;
    private CircleImageView imageView1, imageView2;
    private Button btn_snd_msg, btn_swip;
    Animation animation1, animation2;
    private Dialog dialog;
    private LinearLayout ll_match_flash;
    private LinearLayout ll_animation;
    private AVLoadingIndicatorView avi_loader;
    /**
     * Static, so it is shared by every instance and outlives any one fragment; onResume reloads
     * the list only while it is true and clears it first, so one setting causes at most one
     * reload.
     */
    public static boolean from_Otherprf = false;

    private int viewedme_userPic[] = new int[]{
            R.drawable.block_image_1x,
            R.drawable.likedme_image_1x,
            R.drawable.block_image_1x,
            R.drawable.likedme_image_1x,
            R.drawable.interests_img_1x,
            R.drawable.likedme_image_1x
    };

    private String uName[] = {"Wilton", "Timika", "Irma", "Thad", "Watson", "Adam"};
    /**
     * Remembers a visible hint that arrived while no activity was attached, so onCreateView can do
     * the load that could not run then; it is set back to false once a hint is handled with an
     * activity present.
     */
    private boolean userVisible = false;
    private String userId = "";
    /**
     * Holds the unfiltered server list; each successful fetch replaces it with the response's own
     * list object.
     */
    private List<ViewedMe> viewedMeList = new ArrayList<ViewedMe>();
    /**
     * The filtered list on screen; every position given to like, callDoLikeApi and callDoViewApi
     * indexes into it, and the adapter is rebuilt from it whenever it changes.
     */
    private List<ViewedMe> mViewedList = new ArrayList<ViewedMe>();
    /**
     * Reused for every profile launch and cleared at the start of each successful view call; it is
     * declared as an ArrayList, so the cast in callDoViewApi holds.
     */
    private List<String> imgList = new ArrayList<String>();
    /**
     * Set by the two image-load callbacks in matchDialog; the match animation starts only once
     * both are true, which is why each matchDialog call resets them.
     */
    private boolean imgFrstload = false;
    private boolean imgSecload = false;

    public ViewedMeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_viewed_me, container, false);

        apiInterface = APIClient.getClient().create(ApiInterface.class);
        // initXml must run before the check below because it loads userId and the four flags that
        // the gate and callApi read.
        initXml(view);

        // True only when a visible hint came in before an activity was attached; unlike
        // setUserVisibleHint, this path calls the API without checking connectivity first.
        if (userVisible) {
                // The flags are tested in the order vital, religion background, virtues,
                // lifestyle; any one equal to "0" hides both the grid and the empty text, leaving
                // a blank page, and only when all four differ from "0" is the list fetched.
                if (myVital.equalsIgnoreCase("0")) {
                    recyclerView_viewedMe.setVisibility(View.GONE);
                    tv_notFound.setVisibility(View.GONE);
                } else if (religionBackground.equalsIgnoreCase("0")) {
                    recyclerView_viewedMe.setVisibility(View.GONE);
                    tv_notFound.setVisibility(View.GONE);
                } else if (myVitures.equalsIgnoreCase("0")) {
                    recyclerView_viewedMe.setVisibility(View.GONE);
                    tv_notFound.setVisibility(View.GONE);
                } else if (lifeStyle.equalsIgnoreCase("0")) {
                    recyclerView_viewedMe.setVisibility(View.GONE);
                    tv_notFound.setVisibility(View.GONE);
                } else {
                    recyclerView_viewedMe.setVisibility(View.VISIBLE);
                    tv_notFound.setVisibility(View.GONE);
                    callApi();
                }
        }

        return view;
    }

    private void initXml(View view) {
        recyclerView_viewedMe=view.findViewById(R.id.recyclerView_viewedMe);
        tv_notFound=view.findViewById(R.id.tv_notFound);

        // userId is read here once per view creation and sent as the requesting user in every API
        // call below.
        sharedPref = new SharedPref(getActivity());
        userId = sharedPref.getUserIdFromSharedPreferences();
        // This token is the value later passed as the device id to doLike.
        mDeviceId = FirebaseInstanceId.getInstance().getToken();
        myVital =sharedPref.getMyVitalFromSharedPreferences();
        religionBackground =sharedPref.getReligionBackgroundFromSharedPreferences();
        myVitures = sharedPref.getMyVirtuesFromSharedPreferences();
        lifeStyle = sharedPref.getLifeStyleFromSharedPreferences();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Stored before the activity check so that a hint arriving before attachment is not lost.
        userVisible=isVisibleToUser;

        // Without an activity, initXml has not run, so neither the flags nor the views are ready;
        // the work is left to onCreateView through userVisible.
        if (getActivity()==null)
            return;
        if (isVisibleToUser) {
            // Cleared so that a later onCreateView does not load a second time for the same hint.
            userVisible=false;
            if (CheckInternetConnection.isNetworkAvailable(getActivity())) {
                    // Same four-flag gate as in onCreateView, reached only when the device reports
                    // a network connection.
                    if (myVital.equalsIgnoreCase("0")) {
                        recyclerView_viewedMe.setVisibility(View.GONE);
                        tv_notFound.setVisibility(View.GONE);
                    } else if (religionBackground.equalsIgnoreCase("0")) {
                        recyclerView_viewedMe.setVisibility(View.GONE);
                        tv_notFound.setVisibility(View.GONE);
                    } else if (myVitures.equalsIgnoreCase("0")) {
                        recyclerView_viewedMe.setVisibility(View.GONE);
                        tv_notFound.setVisibility(View.GONE);
                    } else if (lifeStyle.equalsIgnoreCase("0")) {
                        recyclerView_viewedMe.setVisibility(View.GONE);
                        tv_notFound.setVisibility(View.GONE);
                    } else {
                        recyclerView_viewedMe.setVisibility(View.VISIBLE);
                        tv_notFound.setVisibility(View.GONE);
                        callApi();
                    }

            } else {
                // When offline, the screen is left as it was and only this message appears.
                Toast.makeText(getActivity(), "No internet connection.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void callApi() {
        // The progress dialog stays up until one of the two callbacks dismisses it.
        final SimpleArcDialog mDialog = DialogsUtils.showDialog(getActivity());
        Call<BaseModal<ViewedMe>> call = apiInterface.viewdMe(userId);
        call.enqueue(new Callback<BaseModal<ViewedMe>>() {
            @Override
            public void onResponse(Call<BaseModal<ViewedMe>> call, Response<BaseModal<ViewedMe>> response) {
                mDialog.dismiss();
                BaseModal<ViewedMe> viewdMe = response.body();
                // A missing body is treated as an empty status, which falls through to the
                // not-found state.
                String status = viewdMe != null ? viewdMe.getStatus() : "";
                // Both lists are emptied before the status is checked, so an empty or failed
                // response starts from no entries.
                viewedMeList.clear();
                mViewedList.clear();

                // Only a status equal, ignoring case, to the literal compared here counts as
                // success; anything else shows the not-found text.
                if (status.equalsIgnoreCase("sucess")) {
                    // The response's list becomes the field itself rather than being copied into
                    // it.
                    viewedMeList = viewdMe.getData();
                    int size = viewedMeList.size();
                    if (size>0){
                        for (int i=0;i<size;i++){

                            String is_liked = viewedMeList.get(i).getIsLiked();
                            String is_userBlock = viewedMeList.get(i).getIsUserBlock();
                            String is_userMe = viewedMeList.get(i).getIs_userMe();

                            // An entry is kept only if isLiked is not "true", isUserBlock is not
                            // "1" and is_userMe is not "1"; for example three entries where the
                            // second has isLiked "true" leave two.
                            if (!(is_liked.equalsIgnoreCase("true")) && !(is_userBlock.equalsIgnoreCase("1")) && !(is_userMe.equalsIgnoreCase("1"))){
                                mViewedList.add(viewedMeList.get(i));
                            }

                        }

                        if (mViewedList.size()>0){
                            // Reversing flips the server order, so a filtered [A, C] is shown as
                            // [C, A].
                            Collections.reverse(mViewedList);
                            tv_notFound.setVisibility(View.GONE);
                            recyclerView_viewedMe.setVisibility(View.VISIBLE);
                            // A new layout manager and adapter are built on each load instead of
                            // updating an existing adapter; the adapter receives this fragment
                            // along with the list.
                            RecyclerView.LayoutManager lm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                            recyclerView_viewedMe.setLayoutManager(lm);
                            recyclerView_viewedMe.setAdapter(new ViewedMeAdapter(getActivity(), mViewedList,ViewedMeFragment.this));
                        }
                        else {
                            // The server returned entries, but every one was removed by the filter
                            // above.
                            tv_notFound.setVisibility(View.VISIBLE);
                            recyclerView_viewedMe.setVisibility(View.GONE);
                        }
                    }else {
                        // The status matched but the data list was empty.
                        tv_notFound.setVisibility(View.VISIBLE);
                        recyclerView_viewedMe.setVisibility(View.GONE);
                    }
                } else {
                    tv_notFound.setVisibility(View.VISIBLE);
                    recyclerView_viewedMe.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<BaseModal<ViewedMe>> call, Throwable t) {
                mDialog.dismiss();
                // A network or parsing failure only shows its message; the grid keeps whatever it
                // showed before.
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void like(int position) {
        // The Calendar zone does not change getTime, which is an instant; the formatter's GMT zone
        // is what makes the string UTC, so an instant at 14:05:09 UTC yields the time part
        // 14:05:09 whatever the phone's own zone is.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        Date currentLocalTime = cal.getTime();
        @SuppressLint("SimpleDateFormat") DateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        date.setTimeZone(TimeZone.getTimeZone("GMT"));
        String localTime = date.format(currentLocalTime);

        // The like is sent for the entry's viewer id, while callDoViewApi puts the entry's user id
        // into the profile screen.
        String optUserId = mViewedList.get(position).getViewerId();
        if (CheckInternetConnection.isNetworkAvailable(getActivity())) {
            callDoLikeApi(position, optUserId, localTime);
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void callDoLikeApi(final int position, String optUserId, String localTime) {
        final SimpleArcDialog mDialog = DialogsUtils.showDialog(getActivity());
        // The last argument is always "1" on this screen.
        Call<Dolike> call = apiInterface.doLike(userId, optUserId, localTime, mDeviceId, "1");
        call.enqueue(new Callback<Dolike>() {
            @Override
            public void onResponse(Call<Dolike> call, Response<Dolike> response) {
                mDialog.dismiss();
                Dolike dolike = response.body();
                // Success needs a non-null body and a status equal, ignoring case, to "success".
                if (dolike != null && dolike.getStatus().equalsIgnoreCase("success")) {
                    Toast.makeText(getActivity(), "You like the user successfully", Toast.LENGTH_SHORT).show();

                    // The entry is removed at the index given to like, then the grid is rebuilt
                    // from the shorter list, or the empty text is shown when the last entry was
                    // removed.
                    mViewedList.remove(position);
                    int size = mViewedList.size();
                    if (size>0){
                        tv_notFound.setVisibility(View.GONE);
                        recyclerView_viewedMe.setVisibility(View.VISIBLE);
                        RecyclerView.LayoutManager lm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                        recyclerView_viewedMe.setLayoutManager(lm);
                        recyclerView_viewedMe.setAdapter(new ViewedMeAdapter(getActivity(), mViewedList,ViewedMeFragment.this));
                    }else {
                        tv_notFound.setVisibility(View.VISIBLE);
                        recyclerView_viewedMe.setVisibility(View.GONE);
                    }
                } else {
                    // A null body or any other status hides the grid and shows the not-found text,
                    // even when entries remain in mViewedList.
                    tv_notFound.setVisibility(View.VISIBLE);
                    recyclerView_viewedMe.setVisibility(View.GONE);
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
     * No progress dialog is shown here; requestAt is passed through unchanged, and position
     * indexes mViewedList.
     */
    public void callDoViewApi(String viewed_optUserId, String requestAt, final int position) {

        Call<DoView> call = apiInterface.doView(userId, viewed_optUserId, requestAt);
        call.enqueue(new Callback<DoView>() {
            @Override
            public void onResponse(Call<DoView> call, Response<DoView> response) {
                DoView doView = response.body();
                // A null body or a status other than "success" does nothing visible.
                if (doView != null && doView.getStatus().equalsIgnoreCase("success")) {

                    String imageName = "";
                    imgList.clear();
                    // imgList receives every image name in order, while imageName ends as the last
                    // one flagged isSetonProfile "1", or "" if none is; for example images a(0),
                    // b(1), c(1) give imgList [a, b, c] and imageName c.
                    int vitalImageSize = mViewedList.get(position).getVitalImage().size();
                    if (vitalImageSize>0){
                        for (int i=0;i<vitalImageSize;i++){
                            if (mViewedList.get(position).getVitalImage().get(i).getIsSetonProfile().equalsIgnoreCase("1")){
                                imageName = mViewedList.get(position).getVitalImage().get(i).getVitalImageName();
                            }

                            String imgName = mViewedList.get(position).getVitalImage().get(i).getVitalImageName();
                            imgList.add(imgName);
                        }
                    }

                    // Every extra is read from the same entry at position; the profile screen gets
                    // the entry's user id, not the viewer id used by like.
                    Intent intent = new Intent(getActivity(), OtherUserProfileActivity2.class);
                    intent.putExtra("user_id", mViewedList.get(position).getUserId());
                    intent.putExtra("name", mViewedList.get(position).getName());
                    intent.putExtra("gender", mViewedList.get(position).getGender());
                    intent.putExtra("age", mViewedList.get(position).getAge());
                    intent.putExtra("dob", mViewedList.get(position).getDOB());
                    intent.putExtra("education", mViewedList.get(position).getEducation());
                    intent.putExtra("background", mViewedList.get(position).getBackground());
                    intent.putExtra("religiousBeliefs", mViewedList.get(position).getReligiousBeliefs());
                    intent.putExtra("bio", mViewedList.get(position).getBio());
                    intent.putExtra("maritalStatus", mViewedList.get(position).getMaritalStatus());
                    intent.putExtra("height", mViewedList.get(position).getHeight());
                    intent.putExtra("heightCm", mViewedList.get(position).getHeightCM());
                    intent.putExtra("profession", mViewedList.get(position).getProfession());
                    intent.putExtra("regliousYou", mViewedList.get(position).getRegliousYou());
                    intent.putExtra("ethnicity", mViewedList.get(position).getEthnicity());
                    intent.putExtra("caste", mViewedList.get(position).getCaste());
                    intent.putExtra("politics", mViewedList.get(position).getPolitics());
                    intent.putStringArrayListExtra("imgName", (ArrayList<String>) imgList);
                    intent.putExtra("profile_img_name",imageName);
                    intent.putExtra("is_private", mViewedList.get(position).getIsPrivate());
                    intent.putExtra("nationality", mViewedList.get(position).getNationality());
                    intent.putExtra("from_where","viewedme");
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(Call<DoView> call, Throwable t) {
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a full-screen match dialog pairing the signed-in user's stored image and first name
     * with the other user's image and first name, keeps everything but a loading indicator hidden
     * until both images have loaded or failed, then animates them in. It shows the dialog 2000 ms
     * after the call. Its buttons either close it or open ChatActivity with the passed user data.
     */
    public void matchDialog(final String img_name, final String uname, final String likeme_uid, final String deviceId,final String is_userMe) {
        // Both flags must start false so the animation waits for this call's two loads, not
        // earlier ones.
        imgFrstload = false;
        imgSecload = false;
        dialog = new Dialog(getActivity(), R.style.PauseDialog);
        // Full screen, no title, transparent background and not cancelable, so only the two
        // buttons can close it.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.match_flash, null);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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

        // Until both loads finish only the indicator shows; the buttons and names use INVISIBLE so
        // they keep their layout space.
        avi_loader.setVisibility(View.VISIBLE);
        tv_title.setVisibility(View.GONE);
        imageView1.setVisibility(View.GONE);
        imageView2.setVisibility(View.GONE);
        btn_snd_msg.setVisibility(View.INVISIBLE);
        btn_swip.setVisibility(View.INVISIBLE);
        tv_name.setVisibility(View.INVISIBLE);
        tv_uname.setVisibility(View.INVISIBLE);

        // Only the text before the first space is shown: a two-word name yields its first word,
        // and a name with no space is shown whole.
        String login_uname = sharedPref.getNameFromSharedPreferences().split("\\ ")[0];
        tv_name.setText(login_uname);
        String like_uname = uname.split("\\ ")[0];
        tv_uname.setText(like_uname);

        // The typeface is loaded from the app assets on every call and applied to both headline
        // texts.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Carten.otf");
        tv_Congratulation.setTypeface(typeface);
        tv_title.setTypeface(typeface);

        String userProfileImg = sharedPref.getProfileImageFromSharedPref();
        // Loads the signed-in user's profile image from APIClient.HOST followed by the stored
        // path.
        Glide.with(getActivity())
                .load(APIClient.HOST + userProfileImg)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Passing a failure to onResourceReady with a null drawable counts a
                        // failed load as finished, so the animation still starts when an image
                        // cannot be fetched.
                        return onResourceReady(null, model, target, false, isFirstResource);
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // If this load finishes first, imgSecload is still false and nothing runs;
                        // the other callback then sees both flags true and starts the animation,
                        // so it starts exactly once.
                        imgFrstload = true;
                        if (imgFrstload && imgSecload) {
                            avi_loader.setVisibility(View.GONE);
                            animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide);
                            // Both runnables use the same 100 ms delay, so the two images and
                            // names enter together just after the title and buttons, which animate
                            // at once.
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
                            Animation left_to_right = AnimationUtils.loadAnimation(getActivity(), R.anim.move);
                            btn_snd_msg.startAnimation(left_to_right);
                            Animation right_to_left = AnimationUtils.loadAnimation(getActivity(), R.anim.slide);
                            btn_swip.startAnimation(right_to_left);
                        }
                        // Returning false lets Glide still place the result into imageView1.
                        return false;
                    }
                })
                .into(imageView1);

        // Loads the other user's image from APIClient.HOST followed by img_name, the same path
        // later passed to chat.
        Glide.with(getActivity())
                .load(APIClient.HOST + img_name)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return onResourceReady(null, model, target, false, isFirstResource);
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Mirror of the first listener: whichever of the two loads completes
                        // second starts the animation.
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
                            Animation left_to_right = AnimationUtils.loadAnimation(getActivity(), R.anim.move);
                            btn_snd_msg.startAnimation(left_to_right);
                            Animation right_to_left = AnimationUtils.loadAnimation(getActivity(), R.anim.slide);
                            btn_swip.startAnimation(right_to_left);
                        }
                        // Returning false lets Glide still place the result into imageView2.
                        return false;
                    }
                })
                .into(imageView2);

        btn_swip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only closes the dialog; nothing else is changed.
                dialog.dismiss();
            }
        });

        btn_snd_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed before the chat screen opens, passing the matched user's
                // name, id, device id and image path, with is_userMe passed through and
                // "isNotification_click" fixed to "0".
                dialog.dismiss();
                Intent chatIntent = new Intent(getActivity(), ChatActivity.class);
                chatIntent.putExtra("chat_user_name", uname);
                chatIntent.putExtra("chat_userId", likeme_uid);
                chatIntent.putExtra("chat_device_id", deviceId);
                chatIntent.putExtra("chat_user_image", img_name);
                chatIntent.putExtra("is_userMe", is_userMe);
                chatIntent.putExtra("isNotification_click","0");
                startActivity(chatIntent);
            }
        });

        // The image loads start right away but the dialog appears only after 2000 ms, so the
        // images may be ready before it is visible.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        }, 2000);

    }

    @Override
    public void onResume() {
        super.onResume();
        if(from_Otherprf){
            // Cleared before the network check, so an offline resume does not retry on the next
            // resume either.
            from_Otherprf = false;
            if (CheckInternetConnection.isNetworkAvailable(getActivity())) {
                callApi();
            } else {
                Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
