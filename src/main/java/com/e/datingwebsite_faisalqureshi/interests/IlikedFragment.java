/*
 * Shows, in a two-column staggered grid, the users the current user has liked, as returned by the
 * iLiked endpoint. Loading starts either when the page becomes visible or when the view is created
 * after a visibility hint arrived earlier. In both paths the list is skipped if any of the four
 * stored profile-section values is "0". Entries flagged as blocked or as the user themself are
 * dropped, and the rest are shown newest-first by reversing the server order. When an item is
 * opened, callDoViewApi records the view and then passes that item's profile fields and image
 * names to OtherUserProfileActivity2.
 */
package com.e.datingwebsite_faisalqureshi.interests;

import android.content.Intent;
import android.graphics.Color;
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
import com.e.datingwebsite_faisalqureshi.adapter.IlikedAdapter;
import com.e.datingwebsite_faisalqureshi.modal.BaseModal;
import com.e.datingwebsite_faisalqureshi.modal.DoView;
import com.e.datingwebsite_faisalqureshi.modal.Iliked;
import com.e.datingwebsite_faisalqureshi.modal.VitalImage;
import com.e.datingwebsite_faisalqureshi.other_user_profile.OtherUserProfileActivity2;
import com.e.datingwebsite_faisalqureshi.retrofit.APIClient;
import com.e.datingwebsite_faisalqureshi.retrofit.ApiInterface;
import com.e.datingwebsite_faisalqureshi.utils.CheckInternetConnection;
import com.e.datingwebsite_faisalqureshi.utils.DialogsUtils;
import com.leo.simplearcloader.SimpleArcDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IlikedFragment extends Fragment {

    private RecyclerView recyclerView_iliked;
    private TextView tv_notFound;
    private List<String> imgList = new ArrayList<>();
    /**
     * These stay null until initXml runs in onCreateView.
     */
    private String myVital, religionBackground, myVitures, lifeStyle;

    /**
     * Set when the page became visible before it had an activity. onCreateView then does the
     * deferred loading check.
     */
    private boolean userVisible = false;
    private String userid = "";

    private ApiInterface apiInterface;
    /**
     * ilikedList holds the raw server data. mIlikedList holds the filtered, reversed subset given
     * to the adapter, and callDoViewApi indexes into it by position.
     */
    private List<Iliked> ilikedList = new ArrayList<>(), mIlikedList = new ArrayList<>();
    private SharedPref sharedPref;
    /**
     * A static flag shared by all instances. When it is true, onResume clears it and reloads the
     * list once.
     */
    public static boolean fromOthrprf = false;

    private int[] declined_userPic = {R.drawable.likedme_image_1x, R.drawable.likedme_image_1x,
            R.drawable.block_image_1x, R.drawable.likedme_image_1x, R.drawable.interests_img_1x,
            R.drawable.likedme_image_1x};

    private String[] uName = {"Shawnna", "Azzie", "Erick", "Darcey", "Wilton", "Adam"};

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_iliked, container, false);

        apiInterface = APIClient.getClient().create(ApiInterface.class);
        initXml(view);
        // This runs only when the visibility hint came before the fragment was attached. When the
        // hint found an activity, it already reset userVisible to false, so the list is not loaded
        // twice.
        if (userVisible){
            if (myVital.equalsIgnoreCase("0")){
                recyclerView_iliked.setVisibility(View.GONE);
                tv_notFound.setVisibility(View.GONE);
            }
            else if (religionBackground.equalsIgnoreCase("0")){
                recyclerView_iliked.setVisibility(View.GONE);
                tv_notFound.setVisibility(View.GONE);
            }
            else if (myVitures.equalsIgnoreCase("0")){
                recyclerView_iliked.setVisibility(View.GONE);
                tv_notFound.setVisibility(View.GONE);
            }
            else if (lifeStyle.equalsIgnoreCase("0")){
                recyclerView_iliked.setVisibility(View.GONE);
                tv_notFound.setVisibility(View.GONE);
            }
            else {
                recyclerView_iliked.setVisibility(View.VISIBLE);
                tv_notFound.setVisibility(View.GONE);
                callApi();
            }

        }

        return view;
    }


    /**
     * Reads the stored user id and the four profile-section values. Every visibility check in this
     * class depends on them.
     */
    private void initXml(View view) {
        recyclerView_iliked = (RecyclerView) view.findViewById(R.id.recyclerView_iliked);
        tv_notFound = (TextView) view.findViewById(R.id.tv_notFound);

        sharedPref = new SharedPref(getActivity());

        userid = sharedPref.getUserIdFromSharedPreferences();
        myVital = sharedPref.getMyVitalFromSharedPreferences();
        religionBackground = sharedPref.getReligionBackgroundFromSharedPreferences();
        myVitures = sharedPref.getMyVirtuesFromSharedPreferences();
        lifeStyle = sharedPref.getLifeStyleFromSharedPreferences();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is stored first so that a hint arriving with no activity is remembered for
        // onCreateView.
        userVisible = isVisibleToUser;
        if (getActivity() != null && isVisibleToUser) {
            // The flag is cleared because this call handles the load itself.
            userVisible = false;
            // Connectivity is checked only on this path. The deferred path in onCreateView calls
            // the API without checking.
            if (CheckInternetConnection.isNetworkAvailable(getActivity())) {
                if (myVital.equalsIgnoreCase("0")){
                    recyclerView_iliked.setVisibility(View.GONE);
                    tv_notFound.setVisibility(View.GONE);
                }
                else if (religionBackground.equalsIgnoreCase("0")){
                    recyclerView_iliked.setVisibility(View.GONE);
                    tv_notFound.setVisibility(View.GONE);
                }
                else if (myVitures.equalsIgnoreCase("0")){
                    recyclerView_iliked.setVisibility(View.GONE);
                    tv_notFound.setVisibility(View.GONE);
                }
                else if (lifeStyle.equalsIgnoreCase("0")){
                    recyclerView_iliked.setVisibility(View.GONE);
                    tv_notFound.setVisibility(View.GONE);
                }
                else {
                    recyclerView_iliked.setVisibility(View.VISIBLE);
                    tv_notFound.setVisibility(View.GONE);
                    callApi();
                }
            }
            else {
                Toast.makeText(getActivity(), "No internet connection.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Every branch of the response sets both views. The list shows only when at least one entry
     * survives the filter, and otherwise the "not found" text is shown in white.
     */
    private void callApi() {
        final SimpleArcDialog mDialog = DialogsUtils.showDialog(getActivity());
        Call<BaseModal<Iliked>> call = apiInterface.iLiked(userid);
        call.enqueue(new Callback<BaseModal<Iliked>>() {
            @Override
            public void onResponse(Call<BaseModal<Iliked>> call, Response<BaseModal<Iliked>> response) {
                mDialog.dismiss();
                BaseModal<Iliked> iLiked = response.body();
                // The status compared here is "sucess", exactly as written, ignoring case.
                if (iLiked != null && iLiked.getStatus().equalsIgnoreCase("sucess")) {
                    ilikedList.clear();
                    mIlikedList.clear();
                    // The clear above empties the old list object, and then the field is pointed
                    // at the list from the response.
                    ilikedList = iLiked.getData();
                    if (ilikedList.size() > 0) {
                        for (int i = 0; i < ilikedList.size(); i++) {
                            String is_userBlock = ilikedList.get(i).getIsUserBlock();
                            String is_userMe = ilikedList.get(i).getIs_userMe();
                            // An entry is kept only when neither flag is "1". For example, if the
                            // server returns A, B and C and B's block flag is "1", then
                            // mIlikedList becomes A, C.
                            if (!is_userBlock.equalsIgnoreCase("1") && !is_userMe.equalsIgnoreCase("1")) {
                                mIlikedList.add(ilikedList.get(i));
                            }
                        }

                        if (mIlikedList.size() > 0) {
                            // Reversing gives newest-first order, so A, C becomes C, A.
                            Collections.reverse(mIlikedList);
                            tv_notFound.setVisibility(View.GONE);
                            recyclerView_iliked.setVisibility(View.VISIBLE);
                            // A new layout manager and adapter are set on every successful load
                            // instead of updating the old adapter.
                            RecyclerView.LayoutManager lm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                            recyclerView_iliked.setLayoutManager(lm);
                            // The adapter receives the fragment itself as well as the filtered
                            // list.
                            recyclerView_iliked.setAdapter(new IlikedAdapter(getActivity(), mIlikedList,IlikedFragment.this));
                        } else {
                            recyclerView_iliked.setVisibility(View.GONE);
                            tv_notFound.setVisibility(View.VISIBLE);
                            tv_notFound.setTextColor(Color.WHITE);
                        }
                    } else {
                        recyclerView_iliked.setVisibility(View.GONE);
                        tv_notFound.setVisibility(View.VISIBLE);
                        tv_notFound.setTextColor(Color.WHITE);
                    }
                }
                else {
                    recyclerView_iliked.setVisibility(View.GONE);
                    tv_notFound.setVisibility(View.VISIBLE);
                    tv_notFound.setTextColor(Color.WHITE);
                }
            }

            @Override
            public void onFailure(Call<BaseModal<Iliked>> call, Throwable t) {
                // On failure only the spinner is removed, and the views keep whatever they last
                // showed.
                mDialog.dismiss();
            }
        });
    }

    /**
     * position must be a valid index into mIlikedList as it stood when the item was shown. A
     * reload in between can shift which user it points to.
     */
    public void callDoViewApi(String viewed_optUserId, String requestAt, final int position) {

        final SimpleArcDialog mDialog = DialogsUtils.showDialog(getActivity());
        Call<DoView> call = apiInterface.doView(userid,viewed_optUserId,requestAt);
        call.enqueue(new Callback<DoView>() {
            @Override
            public void onResponse(Call<DoView> call, Response<DoView> response) {
                mDialog.dismiss();
                // The result is dropped if the fragment was detached while the call ran.
                if (getActivity() == null) return;
                DoView doView = response.body();
                if (doView != null && doView.getStatus().equalsIgnoreCase("success"))
                {
                    String imageName = "";
                    imgList.clear();
                    // imgList is rebuilt for each opened profile, so names from an earlier item do
                    // not carry over.
                    int v_size = mIlikedList.get(position).getVitalImage().size();
                    if (v_size>0)
                    {
                        for (int i = 0; i < v_size; i++) {

                            // Every image name goes into imgList. imageName keeps the last one
                            // flagged "1". For images x(0), y(1), z(0), that gives imgList x, y, z
                            // and imageName y. If no image is flagged, it stays "".
                            if (mIlikedList.get(position).getVitalImage().get(i).getIsSetonProfile().equalsIgnoreCase("1")) {
                                imageName = mIlikedList.get(position).getVitalImage().get(i).getVitalImageName();
                            }
                            String imgName = mIlikedList.get(position).getVitalImage().get(i).getVitalImageName();
                            imgList.add(imgName);
                        }
                    }

                    Intent intent = new Intent(getActivity(), OtherUserProfileActivity2.class);
                    intent.putExtra("user_id", mIlikedList.get(position).getUserId());
                    intent.putExtra("name", mIlikedList.get(position).getName());
                    intent.putExtra("gender", mIlikedList.get(position).getGender());
                    intent.putExtra("age", mIlikedList.get(position).getAge());
                    intent.putExtra("dob", mIlikedList.get(position).getDOB());
                    intent.putExtra("education", mIlikedList.get(position).getEducation());
                    intent.putExtra("background", mIlikedList.get(position).getBackground());
                    intent.putExtra("religiousBeliefs", mIlikedList.get(position).getReligiousBeliefs());
                    intent.putExtra("bio", mIlikedList.get(position).getBio());
                    intent.putExtra("maritalStatus", mIlikedList.get(position).getMaritalStatus());
                    intent.putExtra("height", mIlikedList.get(position).getHeight());
                    intent.putExtra("heightCm", mIlikedList.get(position).getHeightCM());
                    intent.putExtra("profession", mIlikedList.get(position).getProfession());
                    intent.putExtra("regliousYou", mIlikedList.get(position).getRegliousYou());
                    intent.putExtra("ethnicity", mIlikedList.get(position).getEthnicity());
                    intent.putExtra("caste", mIlikedList.get(position).getCaste());
                    intent.putExtra("politics", mIlikedList.get(position).getPolitics());
                    // The cast holds because imgList is created as an ArrayList, which
                    // putStringArrayListExtra requires.
                    intent.putStringArrayListExtra("imgName", (ArrayList<String>) imgList);
                    intent.putExtra("profile_img_name",imageName);
                    intent.putExtra("is_private",mIlikedList.get(position).getIsPrivate());
                    intent.putExtra("nationality",mIlikedList.get(position).getNationality());
                    // from_where names this screen as the source, with the value "iLiked".
                    intent.putExtra("from_where","iLiked");
                    startActivity(intent);

                }
            }

            @Override
            public void onFailure(Call<DoView> call, Throwable t) {
                mDialog.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading so that the next resume does not fetch again.
        if (fromOthrprf){
            fromOthrprf = false;
            if (CheckInternetConnection.isNetworkAvailable(getActivity())) {

                callApi();

            } else {
                Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
