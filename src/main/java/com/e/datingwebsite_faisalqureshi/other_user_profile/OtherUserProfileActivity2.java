package com.e.datingwebsite_faisalqureshi.other_user_profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.SharedPref;
import com.e.datingwebsite_faisalqureshi.base.BaseActivity;
import com.e.datingwebsite_faisalqureshi.interests.DeclinedFragment;
import com.e.datingwebsite_faisalqureshi.interests.IlikedFragment;
import com.e.datingwebsite_faisalqureshi.interests.ViewedMeFragment;
import com.e.datingwebsite_faisalqureshi.modal.Declined;
import com.e.datingwebsite_faisalqureshi.modal.Dolike;
import com.e.datingwebsite_faisalqureshi.retrofit.APIClient;
import com.e.datingwebsite_faisalqureshi.utils.CheckInternetConnection;
import com.e.datingwebsite_faisalqureshi.utils.DialogsUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.leo.simplearcloader.SimpleArcDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtherUserProfileActivity2 extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_photos;
    private TextView tv_name, tv_age, tv_bio, tv_details;
    private Button btn_like, btn_decline;
    private String userId = "", optUserId = "", from_where = "";

    private final String[] keys = {"gender", "dob", "maritalStatus", "height", "profession", "education", "religiousBeliefs",
            "regliousYou", "background", "ethnicity", "caste", "politics", "nationality"};
    private final String[] labels = {"Gender", "Date of Birth", "Marital Status", "Height", "Profession", "Education",
            "Religious Beliefs", "Religious", "Background", "Ethnicity", "Caste", "Politics", "Nationality"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_user_profile2);
        initXml();
        showProfile();
    }

    private void initXml() {
        ll_photos = (LinearLayout) findViewById(R.id.ll_photos);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_bio = (TextView) findViewById(R.id.tv_bio);
        tv_details = (TextView) findViewById(R.id.tv_details);
        btn_like = (Button) findViewById(R.id.btn_like);
        btn_decline = (Button) findViewById(R.id.btn_decline);
        btn_like.setOnClickListener(this);
        btn_decline.setOnClickListener(this);
        userId = new SharedPref(this).getUserIdFromSharedPreferences();
    }

    private void showProfile() {
        Intent intent = getIntent();
        optUserId = intent.getStringExtra("user_id");
        from_where = intent.getStringExtra("from_where");
        tv_name.setText(intent.getStringExtra("name"));
        tv_age.setText(intent.getStringExtra("age"));
        tv_bio.setText(intent.getStringExtra("bio"));
        StringBuilder details = new StringBuilder();
        for (int i = 0; i < keys.length; i++) {
            details.append(labels[i]).append(": ").append(intent.getStringExtra(keys[i])).append("\n");
        }
        tv_details.setText(details.toString().trim());

        int size = (int) (120 * getResources().getDisplayMetrics().density);
        for (String imgName : intent.getStringArrayListExtra("imgName")) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ll_photos.addView(imageView);
            Glide.with(this).load(APIClient.HOST + imgName).into(imageView);
        }
    }

    @Override
    public void onClick(View view) {
        if (!CheckInternetConnection.isNetworkAvailable(this)) {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        } else if (view.getId() == R.id.btn_like) {
            callDoLikeApi();
        } else {
            callDeclinedApi();
        }
    }

    // the list that opened this profile reloads on resume
    private void reloadList() {
        if (from_where.equalsIgnoreCase("viewedme")) {
            ViewedMeFragment.from_Otherprf = true;
        } else if (from_where.equalsIgnoreCase("decline")) {
            DeclinedFragment.from_Othrprf = true;
        } else if (from_where.equalsIgnoreCase("iLiked")) {
            IlikedFragment.fromOthrprf = true;
        }
    }

    private void callDoLikeApi() {
        final SimpleArcDialog mDialog = DialogsUtils.showDialog(this);
        String mDeviceId = FirebaseInstanceId.getInstance().getToken();
        Call<Dolike> call = apiInterface.doLike(userId, optUserId, DialogsUtils.requestAt(), mDeviceId, "1");
        call.enqueue(new Callback<Dolike>() {
            @Override
            public void onResponse(Call<Dolike> call, Response<Dolike> response) {
                mDialog.dismiss();
                Dolike dolike = response.body();
                if (dolike != null && dolike.getStatus().equalsIgnoreCase("success")) {
                    Toast.makeText(OtherUserProfileActivity2.this, "You like the user successfully", Toast.LENGTH_SHORT).show();
                    reloadList();
                    finish();
                } else if (dolike != null) {
                    Toast.makeText(OtherUserProfileActivity2.this, dolike.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Dolike> call, Throwable t) {
                mDialog.dismiss();
                Toast.makeText(OtherUserProfileActivity2.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void callDeclinedApi() {
        final SimpleArcDialog mDialog = DialogsUtils.showDialog(this);
        Call<Declined> call = apiInterface.delined(userId, optUserId, DialogsUtils.requestAt());
        call.enqueue(new Callback<Declined>() {
            @Override
            public void onResponse(Call<Declined> call, Response<Declined> response) {
                mDialog.dismiss();
                Declined declined = response.body();
                if (declined != null && declined.getStatus().equalsIgnoreCase("success")) {
                    Toast.makeText(OtherUserProfileActivity2.this, "Declined user Successfully", Toast.LENGTH_SHORT).show();
                    reloadList();
                    finish();
                } else if (declined != null) {
                    Toast.makeText(OtherUserProfileActivity2.this, declined.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Declined> call, Throwable t) {
                mDialog.dismiss();
                Toast.makeText(OtherUserProfileActivity2.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
