/*
 * Collects five lifestyle answers (smoking, marijuana, drugs, drink, eat halal) from radio buttons
 * and submits them for the user id passed in the launching Intent. Each radio tap goes through
 * onClick, which stores the answer label in a String field and calls a check* method that redraws
 * that group's button images. The Next button runs validation, which requires every field to be
 * non-empty and a network to be available before callApi sends the values asynchronously. A
 * "success" status records the result in SharedPref, opens MainActivity and closes this screen;
 * any other outcome shows a toast and leaves the form open for another try.
 */
package com.e.datingwebsite_faisalqureshi.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.e.datingwebsite_faisalqureshi.MainActivity;
import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.SharedPref;
import com.e.datingwebsite_faisalqureshi.base.BaseActivity;
import com.e.datingwebsite_faisalqureshi.modal.LifeStyle;
import com.e.datingwebsite_faisalqureshi.utils.CheckInternetConnection;
import com.e.datingwebsite_faisalqureshi.utils.DialogsUtils;
import com.leo.simplearcloader.SimpleArcDialog;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The activity is its own click listener for the back arrow, the Next button and every radio
 * button, so all taps arrive in one onClick.
 */
public class LifeStyleActivity extends BaseActivity implements View.OnClickListener {
    private ImageView imgBack;
    private TextView title;
    private Button btn_next;
    /**
     * Smoking, marijuana and drugs have three options each; drink and eat halal have a fourth,
     * Always.
     */
    private RadioButton radio_smoking_yes, radio_smoking_sometimes, radio_smoking_no,
            radio_marijuana_yes, radio_marijuana_sometimes, radio_marijuana_no,
            radio_drugs_yes, radio_drugs_sometimes, radio_drugs_no,
            radio_drink_yes, radio_drink_sometimes, radio_drink_no, radio_drink_always,
            radio_eat_halal_yes, radio_eat_halal_no, radio_eat_halal_sometimes, radio_eat_halal_always;
    /**
     * An empty string means unanswered, and validation relies on that; after a tap each field
     * holds the label exactly as it will be sent to the server.
     */
    private String smoking = "", marijuana = "", drugs = "", drink = "", eat_halal = "";
    /**
     * Null when the launching Intent carries no "userId" extra; it is forwarded to the request
     * unchanged.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android throws if a window feature is requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_life_style);
        // Runs after setContentView so that findViewById looks up views in the inflated layout;
        // called earlier, every lookup would return null.
        initXml();
        // Only read when Next is pressed, so fetching it after the views are bound does not affect
        // any result.
        userId = getIntent().getStringExtra("userId");
    }

    /**
     * Binds every view field first, because setTypeface and setClickListeners dereference those
     * fields and would fail on nulls.
     */
    private void initXml() {
        imgBack = findViewById(R.id.imgBack);
        title = findViewById(R.id.title);
        btn_next = findViewById(R.id.btn_next);
        radio_smoking_yes = findViewById(R.id.radio_smoking_yes);
        radio_smoking_sometimes = findViewById(R.id.radio_smoking_sometimes);
        radio_smoking_no = findViewById(R.id.radio_smoking_no);
        radio_marijuana_yes = findViewById(R.id.radio_marijuana_yes);
        radio_marijuana_sometimes = findViewById(R.id.radio_marijuana_sometimes);
        radio_marijuana_no = findViewById(R.id.radio_marijuana_no);
        radio_drugs_yes = findViewById(R.id.radio_drugs_yes);
        radio_drugs_sometimes = findViewById(R.id.radio_drugs_sometimes);
        radio_drugs_no = findViewById(R.id.radio_drugs_no);
        radio_drink_yes = findViewById(R.id.radio_drink_yes);
        radio_drink_sometimes = findViewById(R.id.radio_drink_sometimes);
        radio_drink_no = findViewById(R.id.radio_drink_no);
        radio_drink_always = findViewById(R.id.radio_drink_always);
        radio_eat_halal_yes = findViewById(R.id.radio_eat_halal_yes);
        radio_eat_halal_no = findViewById(R.id.radio_eat_halal_no);
        radio_eat_halal_sometimes = findViewById(R.id.radio_eat_halal_sometimes);
        radio_eat_halal_always = findViewById(R.id.radio_eat_halal_always);

        // Only the title gets the custom font; every other view keeps its layout styling.
        setTypeface();
        setClickListeners();
    }

    private void setTypeface() {
        // The font is loaded from the app's assets each time the activity is created, and
        // createFromAsset throws if the asset path does not exist.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Carten.otf");
        title.setTypeface(typeface);
    }

    private void setClickListeners() {
        // A radio button left out of this list would still toggle on screen, but its answer field
        // would never be set, so validation would keep rejecting that question.
        imgBack.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        radio_smoking_yes.setOnClickListener(this);
        radio_smoking_no.setOnClickListener(this);
        radio_smoking_sometimes.setOnClickListener(this);
        radio_marijuana_yes.setOnClickListener(this);
        radio_marijuana_no.setOnClickListener(this);
        radio_marijuana_sometimes.setOnClickListener(this);
        radio_drugs_yes.setOnClickListener(this);
        radio_drugs_no.setOnClickListener(this);
        radio_drugs_sometimes.setOnClickListener(this);
        radio_drink_yes.setOnClickListener(this);
        radio_drink_no.setOnClickListener(this);
        radio_drink_sometimes.setOnClickListener(this);
        radio_drink_always.setOnClickListener(this);
        radio_eat_halal_yes.setOnClickListener(this);
        radio_eat_halal_no.setOnClickListener(this);
        radio_eat_halal_sometimes.setOnClickListener(this);
        radio_eat_halal_always.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; an id with no case here is ignored. For example, tapping
        // radio_drink_always sets drink to "Always" and redraws all four drink buttons.
        switch (v.getId()) {
            // Closes the screen without sending anything, so any answers chosen so far are lost.
            case R.id.imgBack:
                finish();
                break;
            case R.id.btn_next:
                // The only path to the network request runs through validation, so callApi never
                // receives an empty answer.
                validation();
                break;
            // Each radio case sets the label first and then redraws its group; the label, not the
            // drawable, is what validation checks and what is submitted.
            case R.id.radio_drink_always:
                drink = "Always";
                checkDrinkAlways();
                break;
            case R.id.radio_drink_no:
                drink = "No";
                checkDrinkNo();
                break;
            case R.id.radio_drink_sometimes:
                drink = "Sometimes";
                checkDrinkSometimes();
                break;
            case R.id.radio_drink_yes:
                drink = "Yes";
                checkDrinkYes();
                break;
            case R.id.radio_drugs_no:
                drugs = "No";
                checkDrugsNo();
                break;
            case R.id.radio_drugs_sometimes:
                drugs = "Sometimes";
                checkDrugsSometimes();
                break;
            case R.id.radio_drugs_yes:
                drugs = "Yes";
                checkDrugsYes();
                break;
            case R.id.radio_eat_halal_always:
                eat_halal = "Always";
                checkEatHalalAlways();
                break;
            case R.id.radio_eat_halal_no:
                eat_halal = "No";
                checkEatHalalNo();
                break;
            case R.id.radio_eat_halal_sometimes:
                eat_halal = "Sometimes";
                checkEatHalalSometimes();
                break;
            case R.id.radio_eat_halal_yes:
                eat_halal = "Yes";
                checkEatHalalYes();
                break;
            case R.id.radio_marijuana_no:
                marijuana = "No";
                checkMarijuanaNo();
                break;
            case R.id.radio_marijuana_sometimes:
                marijuana = "Sometimes";
                checkMarijuanaSometimes();
                break;
            case R.id.radio_marijuana_yes:
                marijuana = "Yes";
                checkMarijuanaYes();
                break;
            case R.id.radio_smoking_no:
                smoking = "No";
                checkSmokingNo();
                break;
            case R.id.radio_smoking_sometimes:
                smoking = "Sometimes";
                checkSmokingSometimes();
                break;
            case R.id.radio_smoking_yes:
                smoking = "Yes";
                checkSmokingYes();
                break;
        }
    }

    /**
     * Checks run in a fixed order and only the first failing one shows a toast. For example, with
     * only smoking answered, the first check fails (one field is set), smoking passes, and the
     * user sees "Please select Marijuana Option".
     */
    private void validation() {
        // Tested first so that a user who answered nothing sees one general message rather than
        // the smoking prompt.
        if (smoking.isEmpty() && marijuana.isEmpty() && drugs.isEmpty() && drink.isEmpty() && eat_halal.isEmpty()) {
            Toast.makeText(this, "All fields are required", Toast.LENGTH_SHORT).show();
        } else if (smoking.equalsIgnoreCase("")) {
            // equalsIgnoreCase("") matches only the empty string, so these branches behave like
            // isEmpty on each field in turn.
            Toast.makeText(this, "Please select Smoking Option", Toast.LENGTH_SHORT).show();
        } else if (marijuana.equalsIgnoreCase("")) {
            Toast.makeText(this, "Please select Marijuana Option", Toast.LENGTH_SHORT).show();
        } else if (drugs.equalsIgnoreCase("")) {
            Toast.makeText(this, "Please select Drugs Option", Toast.LENGTH_SHORT).show();
        } else if (drink.equalsIgnoreCase("")) {
            Toast.makeText(this, "Please select Drink Option", Toast.LENGTH_SHORT).show();
        } else if (eat_halal.equalsIgnoreCase("")) {
            Toast.makeText(this, "Please select Eat Halal Option", Toast.LENGTH_SHORT).show();
        } else if (CheckInternetConnection.isNetworkAvailable(this)) {
            // The network check only looks at availability at this moment; a connection that drops
            // later surfaces in onFailure instead.
            callApi(smoking, marijuana, drugs, drink, eat_halal);
        } else {
            Toast.makeText(this, "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }


    // The check* methods swap the radio drawables so only the clicked option shows as selected.
    private void checkSmokingYes() {
        // The clicked Yes button gets the plain circle only when the No and Sometimes buttons both
        // report checked at once; otherwise Yes gets the selected image and the other two get
        // plain ones. For example, after No was tapped, tapping Yes leaves Sometimes unchecked,
        // the condition is false, and the selected image moves from No to Yes.
        if (radio_smoking_no.isChecked() && radio_smoking_sometimes.isChecked()) {
            radio_smoking_yes.setButtonDrawable(R.drawable.circle_2x);
        } else {
            radio_smoking_yes.setButtonDrawable(R.drawable.circle_select_2x);
            radio_smoking_no.setButtonDrawable(R.drawable.circle_2x);
            radio_smoking_sometimes.setButtonDrawable(R.drawable.circle_2x);
        }
    }

    private void checkSmokingNo() {
        // Same three-way rule as for Yes, with No as the button that receives the selected image.
        if (radio_smoking_yes.isChecked() && radio_smoking_sometimes.isChecked()) {
            radio_smoking_no.setButtonDrawable(R.drawable.circle_2x);
        } else {
            radio_smoking_no.setButtonDrawable(R.drawable.circle_select_2x);
            radio_smoking_yes.setButtonDrawable(R.drawable.circle_2x);
            radio_smoking_sometimes.setButtonDrawable(R.drawable.circle_2x);
        }
    }

    private void checkSmokingSometimes() {
        // Same rule with Sometimes as the clicked button; Yes and No are both reset to the plain
        // circle.
        if (radio_smoking_yes.isChecked() && radio_smoking_no.isChecked()) {
            radio_smoking_sometimes.setButtonDrawable(R.drawable.circle_2x);
        } else {
            radio_smoking_sometimes.setButtonDrawable(R.drawable.circle_select_2x);
            radio_smoking_yes.setButtonDrawable(R.drawable.circle_2x);
            radio_smoking_no.setButtonDrawable(R.drawable.circle_2x);
        }
    }

    private void checkMarijuanaYes() {
        // The marijuana group repeats the smoking pattern: the clicked button is marked selected
        // unless both of its siblings report checked at once.
        if (radio_marijuana_no.isChecked() && radio_marijuana_sometimes.isChecked()) {
            radio_marijuana_yes.setButtonDrawable(R.drawable.circle_2x);
        } else {
            radio_marijuana_yes.setButtonDrawable(R.drawable.circle_select_2x);
            radio_marijuana_no.setButtonDrawable(R.drawable.circle_2x);
            radio_marijuana_sometimes.setButtonDrawable(R.drawable.circle_2x);
        }
    }

    private void checkMarijuanaNo() {
        // Both siblings must be checked together for No to get the plain image; one checked
        // sibling is not enough.
        if (radio_marijuana_yes.isChecked() && radio_marijuana_sometimes.isChecked()) {
            radio_marijuana_no.setButtonDrawable(R.drawable.circle_2x);
        } else {
            radio_marijuana_no.setButtonDrawable(R.drawable.circle_select_2x);
            radio_marijuana_yes.setButtonDrawable(R.drawable.circle_2x);
            radio_marijuana_sometimes.setButtonDrawable(R.drawable.circle_2x);
        }
    }

    private void checkMarijuanaSometimes() {
        // Sometimes is marked selected and Yes and No are reset, unless those two report checked
        // at once.
        if (radio_marijuana_yes.isChecked() && radio_marijuana_no.isChecked()) {
            radio_marijuana_sometimes.setButtonDrawable(R.drawable.circle_2x);
        } else {
            radio_marijuana_sometimes.setButtonDrawable(R.drawable.circle_select_2x);
            radio_marijuana_yes.setButtonDrawable(R.drawable.circle_2x);
            radio_marijuana_no.setButtonDrawable(R.drawable.circle_2x);
        }
    }

    private void checkDrugsYes() {
        // The drugs group follows the same three-button pattern as smoking and marijuana.
        if (radio_drugs_no.isChecked() && radio_drugs_sometimes.isChecked()) {
            radio_drugs_yes.setButtonDrawable(R.drawable.circle_2x);
        } else {
            radio_drugs_yes.setButtonDrawable(R.drawable.circle_select_2x);
            radio_drugs_no.setButtonDrawable(R.drawable.circle_2x);
            radio_drugs_sometimes.setButtonDrawable(R.drawable.circle_2x);
        }
    }

    private void checkDrugsNo() {
        // No is marked selected and its two siblings are reset, unless both of them report checked
        // at once.
        if (radio_drugs_yes.isChecked() && radio_drugs_sometimes.isChecked()) {
            radio_drugs_no.setButtonDrawable(R.drawable.circle_2x);
        } else {
            radio_drugs_no.setButtonDrawable(R.drawable.circle_select_2x);
            radio_drugs_yes.setButtonDrawable(R.drawable.circle_2x);
            radio_drugs_sometimes.setButtonDrawable(R.drawable.circle_2x);
        }
    }

    private void checkDrugsSometimes() {
        // Sometimes is marked selected unless Yes and No are both checked.
        if (radio_drugs_yes.isChecked() && radio_drugs_no.isChecked()) {
            radio_drugs_sometimes.setButtonDrawable(R.drawable.circle_2x);
        } else {
            radio_drugs_sometimes.setButtonDrawable(R.drawable.circle_select_2x);
            radio_drugs_yes.setButtonDrawable(R.drawable.circle_2x);
            radio_drugs_no.setButtonDrawable(R.drawable.circle_2x);
        }
    }

    private void checkDrinkYes() {
        // The drink group has four buttons, so all three siblings must report checked at once for
        // Yes to get the plain image; any other combination marks Yes selected and resets the
        // other three.
        if (radio_drink_no.isChecked() && radio_drink_sometimes.isChecked() && radio_drink_always.isChecked()) {
            radio_drink_yes.setButtonDrawable(R.drawable.circle_2x);
        } else {
            radio_drink_yes.setButtonDrawable(R.drawable.circle_select_2x);
            radio_drink_no.setButtonDrawable(R.drawable.circle_2x);
            radio_drink_sometimes.setButtonDrawable(R.drawable.circle_2x);
            radio_drink_always.setButtonDrawable(R.drawable.circle_2x);
        }
    }

    private void checkDrinkNo() {
        // Same four-button rule with No as the clicked button.
        if (radio_drink_yes.isChecked() && radio_drink_sometimes.isChecked() && radio_drink_always.isChecked()) {
            radio_drink_no.setButtonDrawable(R.drawable.circle_2x);
        } else {
            radio_drink_no.setButtonDrawable(R.drawable.circle_select_2x);
            radio_drink_yes.setButtonDrawable(R.drawable.circle_2x);
            radio_drink_sometimes.setButtonDrawable(R.drawable.circle_2x);
            radio_drink_always.setButtonDrawable(R.drawable.circle_2x);
        }
    }

    private void checkDrinkSometimes() {
        // Sometimes gets the selected image unless Yes, No and Always are all checked together.
        if (radio_drink_yes.isChecked() && radio_drink_no.isChecked() && radio_drink_always.isChecked()) {
            radio_drink_sometimes.setButtonDrawable(R.drawable.circle_2x);
        } else {
            radio_drink_sometimes.setButtonDrawable(R.drawable.circle_select_2x);
            radio_drink_yes.setButtonDrawable(R.drawable.circle_2x);
            radio_drink_no.setButtonDrawable(R.drawable.circle_2x);
            radio_drink_always.setButtonDrawable(R.drawable.circle_2x);
        }
    }

    private void checkDrinkAlways() {
        // Always gets the plain circle only when all three other drink buttons are checked.
        if (radio_drink_yes.isChecked() && radio_drink_no.isChecked() && radio_drink_sometimes.isChecked()) {
            radio_drink_always.setButtonDrawable(R.drawable.circle_2x);
        } else {
            radio_drink_always.setButtonDrawable(R.drawable.circle_select_2x);
            radio_drink_yes.setButtonDrawable(R.drawable.circle_2x);
            radio_drink_no.setButtonDrawable(R.drawable.circle_2x);
            radio_drink_sometimes.setButtonDrawable(R.drawable.circle_2x);
        }
    }

    private void checkEatHalalYes() {
        // The eat-halal group uses the same four-button rule as drink, with Always as its fourth
        // option.
        if (radio_eat_halal_no.isChecked() && radio_eat_halal_sometimes.isChecked() && radio_eat_halal_always.isChecked()) {
            radio_eat_halal_yes.setButtonDrawable(R.drawable.circle_2x);
        } else {
            radio_eat_halal_yes.setButtonDrawable(R.drawable.circle_select_2x);
            radio_eat_halal_no.setButtonDrawable(R.drawable.circle_2x);
            radio_eat_halal_sometimes.setButtonDrawable(R.drawable.circle_2x);
            radio_eat_halal_always.setButtonDrawable(R.drawable.circle_2x);
        }
    }

    private void checkEatHalalNo() {
        // No is marked selected and Yes, Sometimes and Always are reset, unless all three report
        // checked at once.
        if (radio_eat_halal_yes.isChecked() && radio_eat_halal_sometimes.isChecked() && radio_eat_halal_always.isChecked()) {
            radio_eat_halal_no.setButtonDrawable(R.drawable.circle_2x);
        } else {
            radio_eat_halal_no.setButtonDrawable(R.drawable.circle_select_2x);
            radio_eat_halal_yes.setButtonDrawable(R.drawable.circle_2x);
            radio_eat_halal_sometimes.setButtonDrawable(R.drawable.circle_2x);
            radio_eat_halal_always.setButtonDrawable(R.drawable.circle_2x);
        }
    }

    private void checkEatHalalSometimes() {
        // Sometimes gets the selected image unless all three of its siblings are checked.
        if (radio_eat_halal_yes.isChecked() && radio_eat_halal_no.isChecked() && radio_eat_halal_always.isChecked()) {
            radio_eat_halal_sometimes.setButtonDrawable(R.drawable.circle_2x);
        } else {
            radio_eat_halal_sometimes.setButtonDrawable(R.drawable.circle_select_2x);
            radio_eat_halal_yes.setButtonDrawable(R.drawable.circle_2x);
            radio_eat_halal_no.setButtonDrawable(R.drawable.circle_2x);
            radio_eat_halal_always.setButtonDrawable(R.drawable.circle_2x);
        }
    }

    private void checkEatHalalAlways() {
        // Same rule for Always; it is the last of the four eat-halal options.
        if (radio_eat_halal_yes.isChecked() && radio_eat_halal_no.isChecked() && radio_eat_halal_sometimes.isChecked()) {
            radio_eat_halal_always.setButtonDrawable(R.drawable.circle_2x);
        } else {
            radio_eat_halal_always.setButtonDrawable(R.drawable.circle_select_2x);
            radio_eat_halal_yes.setButtonDrawable(R.drawable.circle_2x);
            radio_eat_halal_no.setButtonDrawable(R.drawable.circle_2x);
            radio_eat_halal_sometimes.setButtonDrawable(R.drawable.circle_2x);
        }
    }

    /**
     * The parameters share the field names and shadow them, so the request uses the values passed
     * from validation, not later field changes.
     */
    private void callApi(String smoking, String marijuana, String drugs, String drink, String eat_halal) {
        // The progress dialog is shown before the request starts, so both callbacks must dismiss
        // it or it stays on screen.
        final SimpleArcDialog mDialog = DialogsUtils.showDialog(this);
        // The first argument is the fixed string "1", followed by the user id from the Intent and
        // the five answer labels in the order the API method expects.
        Call<LifeStyle> call = apiInterface.lifeStyle("1", userId, smoking, marijuana, drugs, drink, eat_halal);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so the toasts and startActivity below can run directly.
        call.enqueue(new retrofit2.Callback<LifeStyle>() {
            @Override
            public void onResponse(Call<LifeStyle> call, Response<LifeStyle> response) {
                // Dismissed before the body is examined so the dialog closes on every response,
                // including error responses.
                mDialog.dismiss();
                // Retrofit returns a null body for non-2xx responses; in that case neither branch
                // below runs and the user only sees the dialog close.
                LifeStyle lifeStyle = response.body();
                // The status is compared case-insensitively, so "success" and "SUCCESS" both count
                // as accepted.
                if (lifeStyle != null && lifeStyle.getStatus().equalsIgnoreCase("success")) {
                    // Stores the flag "1" through SharedPref to record that lifestyle answers were
                    // submitted.
                    new SharedPref(LifeStyleActivity.this).storeLifeStyleInPreferences("1");
                    Toast.makeText(LifeStyleActivity.this, "LifeStyle added successfully.", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(LifeStyleActivity.this, MainActivity.class);
                    // The extra key is spelled "from_lifstyle"; whatever reads it must use the
                    // same spelling.
                    intent.putExtra("from_lifstyle", "yes");
                    startActivity(intent);
                    // finish removes this screen from the back stack, so pressing back in
                    // MainActivity does not return to the submitted form.
                    finish();
                } else if (lifeStyle != null) {
                    // The server's message is shown and the form stays open with the current
                    // answers, so the user can press Next again.
                    Toast.makeText(LifeStyleActivity.this, lifeStyle.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LifeStyle> call, Throwable t) {
                // Covers connection errors and response-conversion failures; the dialog is closed
                // and the throwable's message is shown as is.
                mDialog.dismiss();
                Toast.makeText(LifeStyleActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
