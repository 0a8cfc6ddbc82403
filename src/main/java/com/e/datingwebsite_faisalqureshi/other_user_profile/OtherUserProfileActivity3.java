package com.e.datingwebsite_faisalqureshi.other_user_profile;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.e.datingwebsite_faisalqureshi.MainActivity;
import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.SharedPref;
import com.e.datingwebsite_faisalqureshi.activities.ChatActivity;
import com.e.datingwebsite_faisalqureshi.adapter.OtherUserProfileAdapter3;
import com.e.datingwebsite_faisalqureshi.base.BaseActivity;
import com.e.datingwebsite_faisalqureshi.modal.BlockUser;
import com.e.datingwebsite_faisalqureshi.modal.FeedbackUnmatch;
import com.e.datingwebsite_faisalqureshi.modal.Report;
import com.e.datingwebsite_faisalqureshi.modal.VitalImage;
import com.e.datingwebsite_faisalqureshi.utils.CheckInternetConnection;
import com.e.datingwebsite_faisalqureshi.utils.DialogsUtils;
import com.leo.simplearcloader.SimpleArcDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtherUserProfileActivity3 extends BaseActivity implements View.OnClickListener {

    private ImageView imgBack;
    private RecyclerView recyclerView_images;
    private Button btn_message, btn_report, btn_block, btn_unmatch;
    private SharedPref sharedPref;
    private String userId = "", chat_userId = "";
    private List<VitalImage> vitalImageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_other_user_profile3);
        sharedPref = new SharedPref(this);
        userId = sharedPref.getUserIdFromSharedPreferences();
        chat_userId = getIntent().getStringExtra("chat_userId");
        initXml();
    }

    private void initXml() {
        imgBack = findViewById(R.id.imgBack);
        recyclerView_images = findViewById(R.id.recyclerView_images);
        btn_message = findViewById(R.id.btn_message);
        btn_report = findViewById(R.id.btn_report);
        btn_block = findViewById(R.id.btn_block);
        btn_unmatch = findViewById(R.id.btn_unmatch);

        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_name)).setText(intent.getStringExtra("chat_user_name"));
        ((TextView) findViewById(R.id.tv_age)).setText(intent.getStringExtra("age"));
        ((TextView) findViewById(R.id.tv_gender)).setText(intent.getStringExtra("gender"));
        ((TextView) findViewById(R.id.tv_bio)).setText(intent.getStringExtra("bio"));
        ((TextView) findViewById(R.id.tv_maritalStatus)).setText(intent.getStringExtra("maritalStatus"));
        ((TextView) findViewById(R.id.tv_height)).setText(intent.getStringExtra("height"));
        ((TextView) findViewById(R.id.tv_education)).setText(intent.getStringExtra("education"));
        ((TextView) findViewById(R.id.tv_profession)).setText(intent.getStringExtra("profession"));
        ((TextView) findViewById(R.id.tv_politics)).setText(intent.getStringExtra("politics"));
        ((TextView) findViewById(R.id.tv_religiousBeliefs)).setText(intent.getStringExtra("religiousBeliefs"));
        ((TextView) findViewById(R.id.tv_regliousYou)).setText(intent.getStringExtra("regliousYou"));
        ((TextView) findViewById(R.id.tv_background)).setText(intent.getStringExtra("background"));
        ((TextView) findViewById(R.id.tv_nationality)).setText(intent.getStringExtra("nationality"));
        ((TextView) findViewById(R.id.tv_ethnicity)).setText(intent.getStringExtra("ethnicity"));
        ((TextView) findViewById(R.id.tv_caste)).setText(intent.getStringExtra("caste"));

        for (String imgName : intent.getStringArrayListExtra("imgName")) {
            VitalImage vitalImage = new VitalImage();
            vitalImage.setVitalImageName(imgName);
            vitalImageList.add(vitalImage);
        }
        recyclerView_images.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView_images.setAdapter(new OtherUserProfileAdapter3(this, vitalImageList));

        imgBack.setOnClickListener(this);
        btn_message.setOnClickListener(this);
        btn_report.setOnClickListener(this);
        btn_block.setOnClickListener(this);
        btn_unmatch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.btn_message:
                Intent chatIntent = new Intent(this, ChatActivity.class);
                chatIntent.putExtra("chat_user_name", getIntent().getStringExtra("chat_user_name"));
                chatIntent.putExtra("chat_userId", chat_userId);
                chatIntent.putExtra("chat_device_id", getIntent().getStringExtra("chat_device_id"));
                chatIntent.putExtra("chat_user_image", getIntent().getStringExtra("imageName"));
                chatIntent.putExtra("is_userMe", getIntent().getStringExtra("is_userMe"));
                chatIntent.putExtra("isNotification_click", "0");
                startActivity(chatIntent);
                break;
            case R.id.btn_report:
                reasonDialog("Report");
                break;
            case R.id.btn_block:
                reasonDialog("Block");
                break;
            case R.id.btn_unmatch:
                reasonDialog("Unmatch");
                break;
        }
    }

    private void reasonDialog(final String action) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_reason);
        final EditText edt_reason = dialog.findViewById(R.id.edt_reason);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(action);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String reason = edt_reason.getText().toString().trim();
                if (reason.isEmpty()) {
                    Toast.makeText(OtherUserProfileActivity3.this, "Please enter reason", Toast.LENGTH_SHORT).show();
                } else if (!CheckInternetConnection.isNetworkAvailable(OtherUserProfileActivity3.this)) {
                    Toast.makeText(OtherUserProfileActivity3.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    if (action.equals("Report")) reportApi(reason);
                    else if (action.equals("Block")) blockApi(reason);
                    else unmatchApi(reason);
                }
            }
        });
        dialog.show();
    }

    private void reportApi(String reason) {
        final SimpleArcDialog simpleArcDialog = DialogsUtils.showDialog(this);
        Call<Report> call = apiInterface.report(userId, chat_userId, reason, DialogsUtils.requestAt(), "0");
        call.enqueue(new Callback<Report>() {
            @Override
            public void onResponse(Call<Report> call, Response<Report> response) {
                simpleArcDialog.dismiss();
                Report report = response.body();
                if (report != null && report.getStatus().equalsIgnoreCase("success")) {
                    Toast.makeText(OtherUserProfileActivity3.this, "User reported successfully", Toast.LENGTH_SHORT).show();
                } else if (report != null) {
                    Toast.makeText(OtherUserProfileActivity3.this, report.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Report> call, Throwable t) {
                simpleArcDialog.dismiss();
                Toast.makeText(OtherUserProfileActivity3.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void blockApi(String reason) {
        final SimpleArcDialog simpleArcDialog = DialogsUtils.showDialog(this);
        Call<BlockUser> call = apiInterface.blockUser(userId, chat_userId, DialogsUtils.requestAt(), reason, "1");
        call.enqueue(new Callback<BlockUser>() {
            @Override
            public void onResponse(Call<BlockUser> call, Response<BlockUser> response) {
                simpleArcDialog.dismiss();
                BlockUser blockUser = response.body();
                if (blockUser != null && blockUser.getStatus().equalsIgnoreCase("success")) {
                    Toast.makeText(OtherUserProfileActivity3.this, "User blocked successfully", Toast.LENGTH_SHORT).show();
                    openMatches();
                } else if (blockUser != null) {
                    Toast.makeText(OtherUserProfileActivity3.this, blockUser.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BlockUser> call, Throwable t) {
                simpleArcDialog.dismiss();
                Toast.makeText(OtherUserProfileActivity3.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void unmatchApi(String reason) {
        final SimpleArcDialog simpleArcDialog = DialogsUtils.showDialog(this);
        Call<FeedbackUnmatch> call = apiInterface.feedbackUnmatch(userId, chat_userId, reason, "1");
        call.enqueue(new Callback<FeedbackUnmatch>() {
            @Override
            public void onResponse(Call<FeedbackUnmatch> call, Response<FeedbackUnmatch> response) {
                simpleArcDialog.dismiss();
                FeedbackUnmatch feedbackUnmatch = response.body();
                if (feedbackUnmatch != null && feedbackUnmatch.getStatus().equalsIgnoreCase("success")) {
                    Toast.makeText(OtherUserProfileActivity3.this, "User unmatched successfully", Toast.LENGTH_SHORT).show();
                    openMatches();
                } else if (feedbackUnmatch != null) {
                    Toast.makeText(OtherUserProfileActivity3.this, feedbackUnmatch.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FeedbackUnmatch> call, Throwable t) {
                simpleArcDialog.dismiss();
                Toast.makeText(OtherUserProfileActivity3.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void openMatches() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("unmatch", "1");
        intent.putExtra("from_lifstyle", "no");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
