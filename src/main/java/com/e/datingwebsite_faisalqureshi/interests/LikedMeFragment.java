/*
 * Shows a two-column grid of people who liked the current user and lets the user like back,
 * decline or open a profile. The list loads when the fragment becomes visible: setUserVisibleHint
 * loads at once, or, if the view is not built yet, leaves userVisible set so onCreateView loads
 * it. showList skips the request while any of four setup flags from shared preferences is "0".
 * callApi keeps only entries not already liked and not blocked, in reverse of the server's order.
 * like and declined remove the tapped row after the server agrees, callDoViewApi records a view
 * before opening OtherUserProfileActivity2, and onResume reloads when the static from_Otherprf
 * flag is set.
 */
package com.e.datingwebsite_faisalqureshi.interests;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.SharedPref;
import com.e.datingwebsite_faisalqureshi.adapter.LikedMeAdapter;
import com.e.datingwebsite_faisalqureshi.modal.BaseModal;
import com.e.datingwebsite_faisalqureshi.modal.Declined;
import com.e.datingwebsite_faisalqureshi.modal.DoView;
import com.e.datingwebsite_faisalqureshi.modal.Dolike;
import com.e.datingwebsite_faisalqureshi.modal.LikeMe;
import com.e.datingwebsite_faisalqureshi.other_user_profile.OtherUserProfileActivity2;
import com.e.datingwebsite_faisalqureshi.retrofit.APIClient;
import com.e.datingwebsite_faisalqureshi.retrofit.ApiInterface;
import com.e.datingwebsite_faisalqureshi.utils.CheckInternetConnection;
import com.e.datingwebsite_faisalqureshi.utils.DialogsUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.leo.simplearcloader.SimpleArcDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LikedMeFragment extends Fragment {

    private RecyclerView recyclerView_likedMe;
    private TextView tv_notFound;
    private ApiInterface apiInterface;
    private SharedPref sharedPref;
    /**
     * Read once in initXml from shared preferences and the Firebase instance token, so changes
     * made after the view is built are not seen until it is built again.
     */
    private String mDeviceId, myVital, myVitures, lifeStyle, religionBackground;
    /**
     * Remembers a visible hint that arrived before the view existed, so onCreateView can do the
     * load that setUserVisibleHint could not.
     */
    private boolean userVisible = false;
    private String userId = "";
    /**
     * Raw server list. mLikeMeList holds the filtered rows the adapter shows, and each position
     * passed to like, declined and callDoViewApi indexes mLikeMeList.
     */
    private List<LikeMe> likeMeList = new ArrayList<LikeMe>();
    private List<LikeMe> mLikeMeList = new ArrayList<LikeMe>();
    /**
     * Reused for each profile opened: cleared and refilled with all image names of the chosen
     * person.
     */
    private List<String> imgList = new ArrayList<String>();
    /**
     * Static, so all instances share it. When it is true as this fragment resumes, onResume clears
     * it and reloads the list.
     */
    public static boolean from_Otherprf = false;

    public LikedMeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_liked_me, container, false);

        // Created before the pending load below, because showList can reach callApi in this same
        // pass.
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        initXml(view);

        // Handles a visible hint that came in before the view existed, then clears the flag so it
        // is used only once.
        if (userVisible) {
            userVisible = false;
            showList();
        }
        return view;
    }

    private void initXml(View view) {
        recyclerView_likedMe = view.findViewById(R.id.recyclerView_likedMe);
        tv_notFound = view.findViewById(R.id.tv_notFound);

        sharedPref = new SharedPref(getActivity());
        userId = sharedPref.getUserIdFromSharedPreferences();
        mDeviceId = FirebaseInstanceId.getInstance().getToken();
        myVital = sharedPref.getMyVitalFromSharedPreferences();
        religionBackground = sharedPref.getReligionBackgroundFromSharedPreferences();
        myVitures = sharedPref.getMyVirtuesFromSharedPreferences();
        lifeStyle = sharedPref.getLifeStyleFromSharedPreferences();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Stored before the early return, so a hint that arrives while the views are missing is
        // not lost.
        userVisible = isVisibleToUser;

        // Before onCreateView the views are null, so loading waits for onCreateView to pick up
        // userVisible.
        if (getActivity() == null || recyclerView_likedMe == null)
            return;
        if (isVisibleToUser) {
            // Cleared because this call does the load itself, so a later onCreateView does not
            // load again for the same hint.
            userVisible = false;
            if (CheckInternetConnection.isNetworkAvailable(getActivity())) {
                showList();
            } else {
                Toast.makeText(getActivity(), "No internet connection.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showList() {
        // Any setup step still marked "0" hides both the grid and the not-found text and skips the
        // request, which leaves an empty screen. All four values must be non-null, because
        // equalsIgnoreCase is called on each.
        if (myVital.equalsIgnoreCase("0") || religionBackground.equalsIgnoreCase("0")
                || myVitures.equalsIgnoreCase("0") || lifeStyle.equalsIgnoreCase("0")) {
            recyclerView_likedMe.setVisibility(View.GONE);
            tv_notFound.setVisibility(View.GONE);
        } else {
            recyclerView_likedMe.setVisibility(View.VISIBLE);
            tv_notFound.setVisibility(View.GONE);
            callApi();
        }
    }

    private void callApi() {
        final SimpleArcDialog mDialog = DialogsUtils.showDialog(getActivity());
        Call<BaseModal<LikeMe>> call = apiInterface.likeMe(userId);
        call.enqueue(new Callback<BaseModal<LikeMe>>() {
            @Override
            public void onResponse(Call<BaseModal<LikeMe>> call, Response<BaseModal<LikeMe>> response) {
                mDialog.dismiss();
                BaseModal<LikeMe> likeMe = response.body();
                // Both lists are cleared before the body is checked, so a null body or another
                // status ends with the not-found text from setAdapter.
                likeMeList.clear();
                mLikeMeList.clear();

                if (likeMe != null && likeMe.getStatus().equalsIgnoreCase("sucess")) {
                    // The filter drops anyone already liked (is_liked "true") or blocked
                    // (is_userBlock "1"), and both fields must be non-null for every entry. For
                    // example, entries A(false, 0), B(true, 0) and C(false, 1) leave only A.
                    likeMeList = likeMe.getData();
                    for (int i = 0; i < likeMeList.size(); i++) {
                        String is_liked = likeMeList.get(i).getIsLiked();
                        String is_userBlock = likeMeList.get(i).getIsUserBlock();
                        if (!is_liked.equalsIgnoreCase("true") && !is_userBlock.equalsIgnoreCase("1")) {
                            mLikeMeList.add(likeMeList.get(i));
                        }
                    }
                    // Reversed so the server's last entry is shown first.
                    Collections.reverse(mLikeMeList);
                }
                setAdapter();
            }

            @Override
            public void onFailure(Call<BaseModal<LikeMe>> call, Throwable t) {
                mDialog.dismiss();
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A new layout manager and adapter are set each time the list changes, instead of notifying
     * the existing adapter.
     */
    private void setAdapter() {
        if (mLikeMeList.size() > 0) {
            tv_notFound.setVisibility(View.GONE);
            recyclerView_likedMe.setVisibility(View.VISIBLE);
            // Two columns, scrolling vertically.
            RecyclerView.LayoutManager lm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            recyclerView_likedMe.setLayoutManager(lm);
            recyclerView_likedMe.setAdapter(new LikedMeAdapter(getActivity(), mLikeMeList, LikedMeFragment.this));
        } else {
            tv_notFound.setVisibility(View.VISIBLE);
            recyclerView_likedMe.setVisibility(View.GONE);
        }
    }

    /**
     * Takes a position in mLikeMeList. The row is removed only after the server reports success,
     * and the grid is rebuilt, so later rows move up one index.
     */
    public void like(final int position) {
        String optUserId = mLikeMeList.get(position).getUserId();
        if (CheckInternetConnection.isNetworkAvailable(getActivity())) {
            final SimpleArcDialog mDialog = DialogsUtils.showDialog(getActivity());
            // The like carries the device token read in initXml and the fixed value "1".
            Call<Dolike> call = apiInterface.doLike(userId, optUserId, DialogsUtils.requestAt(), mDeviceId, "1");
            call.enqueue(new Callback<Dolike>() {
                @Override
                public void onResponse(Call<Dolike> call, Response<Dolike> response) {
                    mDialog.dismiss();
                    Dolike dolike = response.body();
                    if (dolike != null && dolike.getStatus().equalsIgnoreCase("success")) {
                        Toast.makeText(getActivity(), "You like the user successfully", Toast.LENGTH_SHORT).show();
                        mLikeMeList.remove(position);
                        setAdapter();
                    } else if (dolike != null) {
                        Toast.makeText(getActivity(), dolike.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<Dolike> call, Throwable t) {
                    mDialog.dismiss();
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Follows the same flow as like but sends no device token; on success the row leaves the grid
     * the same way.
     */
    public void declined(final int position) {
        String optUserId = mLikeMeList.get(position).getUserId();
        if (CheckInternetConnection.isNetworkAvailable(getActivity())) {
            final SimpleArcDialog mDialog = DialogsUtils.showDialog(getActivity());
            Call<Declined> call = apiInterface.delined(userId, optUserId, DialogsUtils.requestAt());
            call.enqueue(new Callback<Declined>() {
                @Override
                public void onResponse(Call<Declined> call, Response<Declined> response) {
                    mDialog.dismiss();
                    Declined declined = response.body();
                    if (declined != null && declined.getStatus().equalsIgnoreCase("success")) {
                        Toast.makeText(getActivity(), "Declined user Successfully", Toast.LENGTH_SHORT).show();
                        mLikeMeList.remove(position);
                        setAdapter();
                    } else if (declined != null) {
                        Toast.makeText(getActivity(), declined.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<Declined> call, Throwable t) {
                    mDialog.dismiss();
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Records that the user viewed this person, and opens their profile only when the server
     * reports success; any other status does nothing.
     */
    public void callDoViewApi(String viewed_optUserId, String requestAt, final int position) {
        Call<DoView> call = apiInterface.doView(userId, viewed_optUserId, requestAt);
        call.enqueue(new Callback<DoView>() {
            @Override
            public void onResponse(Call<DoView> call, Response<DoView> response) {
                DoView doView = response.body();
                if (doView != null && doView.getStatus().equalsIgnoreCase("success")) {
                    LikeMe user = mLikeMeList.get(position);
                    String imageName = "";
                    imgList.clear();
                    // Collects every image name for the profile pager and picks the one flagged
                    // "1" as the profile picture. If several are flagged the last one wins, and if
                    // none is, profile_img_name is empty. For example, flags 0, 1, 0 on images a,
                    // b, c give imgList [a, b, c] and imageName b.
                    for (int i = 0; i < user.getVitalImage().size(); i++) {
                        if (user.getVitalImage().get(i).getIsSetonProfile().equalsIgnoreCase("1")) {
                            imageName = user.getVitalImage().get(i).getVitalImageName();
                        }
                        imgList.add(user.getVitalImage().get(i).getVitalImageName());
                    }

                    Intent intent = new Intent(getActivity(), OtherUserProfileActivity2.class);
                    intent.putExtra("user_id", user.getUserId());
                    intent.putExtra("name", user.getName());
                    intent.putExtra("gender", user.getGender());
                    intent.putExtra("age", user.getAge());
                    intent.putExtra("dob", user.getDOB());
                    intent.putExtra("education", user.getEducation());
                    intent.putExtra("background", user.getBackground());
                    intent.putExtra("religiousBeliefs", user.getReligiousBeliefs());
                    intent.putExtra("bio", user.getBio());
                    intent.putExtra("maritalStatus", user.getMaritalStatus());
                    intent.putExtra("height", user.getHeight());
                    intent.putExtra("heightCm", user.getHeightCM());
                    intent.putExtra("profession", user.getProfession());
                    intent.putExtra("regliousYou", user.getRegliousYou());
                    intent.putExtra("ethnicity", user.getEthnicity());
                    intent.putExtra("caste", user.getCaste());
                    intent.putExtra("politics", user.getPolitics());
                    // The cast holds because imgList is created as an ArrayList and never
                    // reassigned.
                    intent.putStringArrayListExtra("imgName", (ArrayList<String>) imgList);
                    intent.putExtra("profile_img_name", imageName);
                    intent.putExtra("is_private", user.getIsPrivate());
                    intent.putExtra("nationality", user.getNationality());
                    // Tells the profile screen it was opened from this list.
                    intent.putExtra("from_where", "likedme");
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(Call<DoView> call, Throwable t) {
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads once when the flag is set, and clears it so later resumes do not reload again.
        if (from_Otherprf) {
            from_Otherprf = false;
            if (CheckInternetConnection.isNetworkAvailable(getActivity())) {
                callApi();
            } else {
                Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
