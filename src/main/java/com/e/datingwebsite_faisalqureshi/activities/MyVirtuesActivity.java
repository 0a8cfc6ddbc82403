/*
 * Collects a user's education level and profession, checks that both are chosen, and sends them
 * with the user id to the server through Retrofit. Tapping an education radio button stores a
 * fixed text in education and repaints the button drawables so the tapped one shows as selected.
 * Choosing from the spinner stores the picked text in professionWork, and the placeholder at
 * position 0 clears it. The Next button reads both fields, checks connectivity and calls the API.
 * On success it records a preference and opens LifeStyleActivity with the same userId.
 */
package com.e.datingwebsite_faisalqureshi.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.SharedPref;
import com.e.datingwebsite_faisalqureshi.adapter.SpinnersAdapter;
import com.e.datingwebsite_faisalqureshi.base.BaseActivity;
import com.e.datingwebsite_faisalqureshi.modal.MyVirtues;
import com.e.datingwebsite_faisalqureshi.utils.CheckInternetConnection;
import com.e.datingwebsite_faisalqureshi.utils.DialogsUtils;
import com.leo.simplearcloader.SimpleArcDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One OnClickListener, this activity, serves the back image, the Next button and all seven
 * education radios, and onClick dispatches on the view id.
 */
public class MyVirtuesActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_back;
    private TextView title;
    private Spinner spinner_professionWork;
    private Button btn_next;
    private RadioButton radio_diploma, radio_high_school, radio_gDegree, radio_tCertificate, radio_bDegree, radio_mdoctorate, radio_other_edu;
    /**
     * An empty string means no profession is chosen, and validation treats "" as missing.
     */
    private String professionWork = "";
    /**
     * Positions in this list match spinner positions, so the selection listener can index it with
     * the spinner position directly.
     */
    List<String> professionWorkList = new ArrayList<>();
    /**
     * Stays "" until an education radio is tapped, and validation rejects it while empty.
     */
    private String education = "";
    private String politics = "";
    /**
     * Replaced in onCreate by the "userId" intent extra, which is null if the starting Intent
     * lacks that extra. It is sent to the API and passed on to the next screen.
     */
    private String userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_virtues);
        // Views can only be found after the layout is set, so initXml has to follow
        // setContentView.
        initXml();
        userId = getIntent().getStringExtra("userId");
    }


    // initialize all views here
    private void initXml() {
        // Each lookup returns null if the id is missing from activity_my_virtues, and the later
        // setter calls would then fail.
        img_back = (ImageView) findViewById(R.id.img_back);
        title = (TextView) findViewById(R.id.title);
        spinner_professionWork = (Spinner) findViewById(R.id.spinner_professionWork);
        btn_next = (Button) findViewById(R.id.btn_next);
        radio_high_school = (RadioButton) findViewById(R.id.radio_high_school);
        radio_diploma = (RadioButton) findViewById(R.id.radio_diploma);
        radio_gDegree = (RadioButton) findViewById(R.id.radio_gDegree);
        radio_other_edu = (RadioButton) findViewById(R.id.radio_other_edu);
        radio_tCertificate = (RadioButton) findViewById(R.id.radio_tCertificate);
        radio_bDegree = (RadioButton) findViewById(R.id.radio_bDegree);
        radio_mdoctorate = (RadioButton) findViewById(R.id.radio_mdoctorate);
        // The spinner is filled and its listener attached before click listeners are set. All of
        // this runs once per onCreate.
        addValueInProfessionWork();
        setTypeface();
        setClickListeners();
    }

    /**
     * adding values in profession Work spinner and also with the help of spinner Adapter class
     */
    private void addValueInProfessionWork() {
        // addValueInList appends and never clears, so calling it a second time would list every
        // profession twice.
        addValueInList();
        SpinnersAdapter professionWorkAdapter = new SpinnersAdapter(MyVirtuesActivity.this, professionWorkList);
        spinner_professionWork.setAdapter(professionWorkAdapter);
        // The listener maps the spinner position back to professionWorkList. Because of this, the
        // list order and the adapter's order must stay the same.
        spinner_professionWork.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the "Select" placeholder and clears the choice. Picking position
                // 7, "Architect", sets professionWork to "Architect".
                if (i == 0) {
                    professionWork = "";
                } else {
                    professionWork = professionWorkList.get(i);
                }
            }

            // With nothing selected, professionWork keeps its last value.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    private void addValueInList() {
        // This entry must stay first, because the selection listener treats position 0 as no
        // choice.
        professionWorkList.add("Select");
        professionWorkList.add("Accountant");
        professionWorkList.add("Acting Professional");
        professionWorkList.add("Actor");
        professionWorkList.add("Administration Employee");
        professionWorkList.add("Administration Professional");
        professionWorkList.add("Adverting Professional");
        professionWorkList.add("Architect");
        professionWorkList.add("Armed Forces Employee");
        professionWorkList.add("Art & Design Employee");
        professionWorkList.add("Artisan");
        professionWorkList.add("Audiologist");
        professionWorkList.add("Auditor");
        professionWorkList.add("Banker");
        professionWorkList.add("Banking Employee");
        professionWorkList.add("Beautician");
        professionWorkList.add("Biologist/Botanist");
        professionWorkList.add("Business Employee");
        professionWorkList.add("Chartered Accountant");
        professionWorkList.add("Chiropodist");
        professionWorkList.add("Civil Engineer");
        professionWorkList.add("Civil service Employee");
        professionWorkList.add("Clerical Official");
        professionWorkList.add("Customer Support Professional");
        professionWorkList.add("Data Scientist");
        professionWorkList.add("Defense Employee");
        professionWorkList.add("Dentist");
        professionWorkList.add("Dentistry Employee");
        professionWorkList.add("Designer");
    }

    private void setTypeface() {
        // The font is loaded from the APK assets. Typeface.createFromAsset throws a
        // RuntimeException if fonts/Carten.otf cannot be read.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Carten.otf");
        title.setTypeface(typeface);
    }

    private void setClickListeners() {
        img_back.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        radio_high_school.setOnClickListener(this);
        radio_diploma.setOnClickListener(this);
        radio_gDegree.setOnClickListener(this);
        radio_other_edu.setOnClickListener(this);
        radio_tCertificate.setOnClickListener(this);
        radio_bDegree.setOnClickListener(this);
        radio_mdoctorate.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each radio case first stores the education text that validation and callApi will send.
        // It then repaints the drawables through the matching check method.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_next:
                validation();
                break;
            case R.id.radio_high_school:
                education = "High School";
                checkHighSchool();
                break;
            case R.id.radio_diploma:
                education = "Diploma";
                checkDiploma();
                break;
            case R.id.radio_gDegree:
                education = "Graduate Degree";
                checkGdegree();
                break;
            case R.id.radio_tCertificate:
                education = "Technical Certificate";
                checkTcertificate();
                break;
            case R.id.radio_bDegree:
                education = "Bachelors Degree";
                checkBdegree();
                break;
            case R.id.radio_mdoctorate:
                education = "Masters Doctorate";
                checkMdoctorate();
                break;
            case R.id.radio_other_edu:
                education = "Other";
                checkOtherEdu();
                break;
        }
    }

    /**
     * validations for all views n this page
     */
    private void validation() {
        // The checks run in order: both empty gives the general message, then each field alone.
        // For example, education "Diploma" with professionWork "" reaches the third branch.
        if (education.isEmpty() && professionWork.isEmpty()) {
            Toast.makeText(MyVirtuesActivity.this, "All fields are required", Toast.LENGTH_SHORT).show();
        } else if (education.equalsIgnoreCase("")) {
            Toast.makeText(MyVirtuesActivity.this, "Please select your Education", Toast.LENGTH_SHORT).show();
        } else if (professionWork.equalsIgnoreCase("")) {
            Toast.makeText(MyVirtuesActivity.this, "Please select Profession and Work", Toast.LENGTH_SHORT).show();
        } else {
            // Connectivity is checked only after both fields pass, so the API is called only with
            // a non-empty education and profession.
            if (CheckInternetConnection.isNetworkAvailable(MyVirtuesActivity.this)) {
                callApi(education, professionWork, politics);
            } else {
                Toast.makeText(MyVirtuesActivity.this, "No Internet Connectioin.", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * The seven check methods follow one pattern. If every other radio reports checked, the tapped
     * one gets circle_2x. Otherwise the tapped one gets circle_select_2x and the other six get
     * circle_2x, so one button is drawn as selected.
     */
    private void checkHighSchool() {
        if (radio_diploma.isChecked() && radio_gDegree.isChecked() && radio_tCertificate.isChecked() && radio_bDegree.isChecked()
                && radio_mdoctorate.isChecked() && radio_other_edu.isChecked()) {
            radio_high_school.setButtonDrawable(R.drawable.circle_2x);
        } else {
            radio_high_school.setButtonDrawable(R.drawable.circle_select_2x);
            radio_diploma.setButtonDrawable(R.drawable.circle_2x);
            radio_gDegree.setButtonDrawable(R.drawable.circle_2x);
            radio_tCertificate.setButtonDrawable(R.drawable.circle_2x);
            radio_bDegree.setButtonDrawable(R.drawable.circle_2x);
            radio_mdoctorate.setButtonDrawable(R.drawable.circle_2x);
            radio_other_edu.setButtonDrawable(R.drawable.circle_2x);

        }

    }

    /**
     * Same pattern as checkHighSchool, with the diploma radio as the tapped one.
     */
    private void checkDiploma() {
        if (radio_high_school.isChecked() && radio_gDegree.isChecked() && radio_tCertificate.isChecked() && radio_bDegree.isChecked()
                && radio_mdoctorate.isChecked() && radio_other_edu.isChecked()) {
            radio_diploma.setButtonDrawable(R.drawable.circle_2x);
        } else {
            radio_diploma.setButtonDrawable(R.drawable.circle_select_2x);
            radio_high_school.setButtonDrawable(R.drawable.circle_2x);
            radio_gDegree.setButtonDrawable(R.drawable.circle_2x);
            radio_tCertificate.setButtonDrawable(R.drawable.circle_2x);
            radio_bDegree.setButtonDrawable(R.drawable.circle_2x);
            radio_mdoctorate.setButtonDrawable(R.drawable.circle_2x);
            radio_other_edu.setButtonDrawable(R.drawable.circle_2x);

        }
    }

    /**
     * Same pattern, with the graduate degree radio as the tapped one.
     */
    private void checkGdegree() {
        if (radio_high_school.isChecked() && radio_diploma.isChecked() && radio_tCertificate.isChecked() && radio_bDegree.isChecked()
                && radio_mdoctorate.isChecked() && radio_other_edu.isChecked()) {
            radio_gDegree.setButtonDrawable(R.drawable.circle_2x);
        } else {
            radio_gDegree.setButtonDrawable(R.drawable.circle_select_2x);
            radio_high_school.setButtonDrawable(R.drawable.circle_2x);
            radio_diploma.setButtonDrawable(R.drawable.circle_2x);
            radio_tCertificate.setButtonDrawable(R.drawable.circle_2x);
            radio_bDegree.setButtonDrawable(R.drawable.circle_2x);
            radio_mdoctorate.setButtonDrawable(R.drawable.circle_2x);
            radio_other_edu.setButtonDrawable(R.drawable.circle_2x);

        }
    }

    /**
     * Same pattern, with the technical certificate radio as the tapped one.
     */
    private void checkTcertificate() {
        if (radio_high_school.isChecked() && radio_diploma.isChecked() && radio_gDegree.isChecked() && radio_bDegree.isChecked()
                && radio_mdoctorate.isChecked() && radio_other_edu.isChecked()) {
            radio_tCertificate.setButtonDrawable(R.drawable.circle_2x);
        } else {
            radio_tCertificate.setButtonDrawable(R.drawable.circle_select_2x);
            radio_high_school.setButtonDrawable(R.drawable.circle_2x);
            radio_diploma.setButtonDrawable(R.drawable.circle_2x);
            radio_gDegree.setButtonDrawable(R.drawable.circle_2x);
            radio_bDegree.setButtonDrawable(R.drawable.circle_2x);
            radio_mdoctorate.setButtonDrawable(R.drawable.circle_2x);
            radio_other_edu.setButtonDrawable(R.drawable.circle_2x);

        }
    }

    /**
     * Same pattern, with the bachelors degree radio as the tapped one.
     */
    private void checkBdegree() {
        if (radio_high_school.isChecked() && radio_diploma.isChecked() && radio_gDegree.isChecked() && radio_tCertificate.isChecked()
                && radio_mdoctorate.isChecked() && radio_other_edu.isChecked()) {
            radio_bDegree.setButtonDrawable(R.drawable.circle_2x);
        } else {
            radio_bDegree.setButtonDrawable(R.drawable.circle_select_2x);
            radio_high_school.setButtonDrawable(R.drawable.circle_2x);
            radio_diploma.setButtonDrawable(R.drawable.circle_2x);
            radio_gDegree.setButtonDrawable(R.drawable.circle_2x);
            radio_tCertificate.setButtonDrawable(R.drawable.circle_2x);
            radio_mdoctorate.setButtonDrawable(R.drawable.circle_2x);
            radio_other_edu.setButtonDrawable(R.drawable.circle_2x);

        }
    }

    /**
     * Same pattern, with the masters doctorate radio as the tapped one.
     */
    private void checkMdoctorate() {
        if (radio_high_school.isChecked() && radio_diploma.isChecked() && radio_gDegree.isChecked() && radio_tCertificate.isChecked()
                && radio_bDegree.isChecked() && radio_other_edu.isChecked()) {
            radio_mdoctorate.setButtonDrawable(R.drawable.circle_2x);
        } else {
            radio_mdoctorate.setButtonDrawable(R.drawable.circle_select_2x);
            radio_high_school.setButtonDrawable(R.drawable.circle_2x);
            radio_diploma.setButtonDrawable(R.drawable.circle_2x);
            radio_gDegree.setButtonDrawable(R.drawable.circle_2x);
            radio_tCertificate.setButtonDrawable(R.drawable.circle_2x);
            radio_bDegree.setButtonDrawable(R.drawable.circle_2x);
            radio_other_edu.setButtonDrawable(R.drawable.circle_2x);

        }
    }

    /**
     * Same pattern, with the other education radio as the tapped one.
     */
    private void checkOtherEdu() {
        if (radio_high_school.isChecked() && radio_diploma.isChecked() && radio_gDegree.isChecked() && radio_tCertificate.isChecked()
                && radio_bDegree.isChecked() && radio_mdoctorate.isChecked()) {
            radio_other_edu.setButtonDrawable(R.drawable.circle_2x);
        } else {
            radio_other_edu.setButtonDrawable(R.drawable.circle_select_2x);
            radio_high_school.setButtonDrawable(R.drawable.circle_2x);
            radio_diploma.setButtonDrawable(R.drawable.circle_2x);
            radio_gDegree.setButtonDrawable(R.drawable.circle_2x);
            radio_tCertificate.setButtonDrawable(R.drawable.circle_2x);
            radio_bDegree.setButtonDrawable(R.drawable.circle_2x);
            radio_mdoctorate.setButtonDrawable(R.drawable.circle_2x);

        }
    }


    /**
     * Shows a loading dialog and sends the request asynchronously. Retrofit on Android runs these
     * callbacks on the main thread, so they can touch the UI. Both callbacks dismiss the dialog
     * first, so it closes whatever the outcome.
     */
    private void callApi(String education, String professionWork, String politics) {
        final SimpleArcDialog mDialog = DialogsUtils.showDialog(MyVirtuesActivity.this);

        // The parameters shadow the fields of the same names, so the values validated just before
        // are the ones sent here along with userId.
        Call<MyVirtues> call = apiInterface.myVirtues("1", userId, education, professionWork, politics);
        call.enqueue(new Callback<MyVirtues>() {
            @Override
            public void onResponse(Call<MyVirtues> call, Response<MyVirtues> response) {
                mDialog.dismiss();
                // Retrofit gives a null body for unsuccessful HTTP responses. In that case neither
                // branch runs, and the user sees only the dialog close.
                MyVirtues myVirtues = response.body();
                // The status is compared without regard to case, so "Success" and "SUCCESS" also
                // count as success.
                if (myVirtues != null && myVirtues.getStatus().equalsIgnoreCase("success")) {
                    // A new SharedPref is built on this activity's context to record the value "1"
                    // for the virtues step.
                    new SharedPref(MyVirtuesActivity.this).storeMyVirtuesInPreferences("1");
                    Toast.makeText(MyVirtuesActivity.this, "Virtues added successfully.", Toast.LENGTH_SHORT).show();
                    // This activity is not finished here, so pressing back from LifeStyleActivity
                    // returns to this form.
                    Intent myVirtuesIntent = new Intent(MyVirtuesActivity.this, LifeStyleActivity.class);
                    myVirtuesIntent.putExtra("userId", userId);
                    startActivity(myVirtuesIntent);
                } else if (myVirtues != null) {
                    // Any other status shows the server's own message text.
                    Toast.makeText(MyVirtuesActivity.this, myVirtues.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            // onFailure covers transport errors and responses that could not be converted to
            // MyVirtues. The user sees the throwable's message.
            @Override
            public void onFailure(Call<MyVirtues> call, Throwable t) {
                mDialog.dismiss();
                Toast.makeText(MyVirtuesActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });

    }
}
