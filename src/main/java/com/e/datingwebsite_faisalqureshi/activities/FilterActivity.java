/*
 * Builds a search filter from nine drop-down lists and two age boxes, sends it to the server, and
 * on a non-empty result hands the matches to the main screen. initXml pairs each spinner id with
 * the list at the same index in choices, so the two arrays must stay in the same order. On tapping
 * apply, onClick checks the network, and callApi reads every spinner through value, where the hint
 * at position 0 becomes an empty string. A successful, non-empty reply is saved to shared
 * preferences under "List", DiscoverFragment.state is set to true, and MainActivity is brought
 * back with this screen finished.
 */
package com.e.datingwebsite_faisalqureshi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.e.datingwebsite_faisalqureshi.MainActivity;
import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.SharedPref;
import com.e.datingwebsite_faisalqureshi.adapter.SpinnersAdapter;
import com.e.datingwebsite_faisalqureshi.base.BaseActivity;
import com.e.datingwebsite_faisalqureshi.fragments.DiscoverFragment;
import com.e.datingwebsite_faisalqureshi.modal.BaseModal;
import com.e.datingwebsite_faisalqureshi.modal.Discover;
import com.e.datingwebsite_faisalqureshi.utils.CheckInternetConnection;
import com.e.datingwebsite_faisalqureshi.utils.DialogsUtils;
import com.leo.simplearcloader.SimpleArcDialog;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FilterActivity extends BaseActivity implements View.OnClickListener {
    private EditText edt_start_age, edt_end_age;
    private Button btn_apply;
    // first item of each list is the hint and means "any"
    private final int[] spinnerIds = {R.id.spinner_interestedIn, R.id.spinner_maritalStatus, R.id.spinner_religiousBeliefs,
            R.id.spinner_ethnicity, R.id.spinner_caste, R.id.spinner_background, R.id.spinner_education,
            R.id.spinner_politics, R.id.spinner_nationality};
    /**
     * Index i of this list feeds spinnerIds[i] and value(i). The four shared lists come from
     * ReligionBackgroundActivity, so editing them there also changes what this screen offers and
     * sends.
     */
    private final List<List<String>> choices = Arrays.asList(
            Arrays.asList("Interested In", "Men", "Women"),
            Arrays.asList("Marital Status", "Single", "Divorced", "Widowed", "Separated"),
            Arrays.asList("Religious Beliefs", "Sunni", "Shia", "Other"),
            ReligionBackgroundActivity.ETHNICITIES,
            ReligionBackgroundActivity.CASTES,
            ReligionBackgroundActivity.BACKGROUNDS,
            Arrays.asList("Education", "High School", "Diploma", "Graduate Degree", "Technical Certificate", "Bachelors Degree", "Masters Doctorate", "Other"),
            Arrays.asList("Politics", "Liberal", "Moderate", "Conservative"),
            ReligionBackgroundActivity.NATIONALITIES);
    /**
     * Sized from spinnerIds so each id gets one slot; the slots are filled in initXml.
     */
    private Spinner[] spinners = new Spinner[spinnerIds.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        initXml();
    }

    private void initXml() {
        edt_start_age = (EditText) findViewById(R.id.edt_start_age);
        edt_end_age = (EditText) findViewById(R.id.edt_end_age);
        btn_apply = (Button) findViewById(R.id.btn_apply);
        for (int i = 0; i < spinnerIds.length; i++) {
            spinners[i] = (Spinner) findViewById(spinnerIds[i]);
            // Each spinner gets its own adapter over the list at the same index, so position p in
            // spinner i is element p of choices.get(i).
            spinners[i].setAdapter(new SpinnersAdapter(this, choices.get(i)));
        }
        btn_apply.setOnClickListener(this);
    }

    /**
     * Returns the chosen label for spinner i, or an empty string while the hint is selected. For
     * example, choosing "Divorced" on the marital-status spinner (i = 1) gives position 2, so it
     * returns choices.get(1).get(2).
     */
    private String value(int i) {
        int position = spinners[i].getSelectedItemPosition();
        return position == 0 ? "" : choices.get(i).get(position);
    }

    @Override
    public void onClick(View view) {
        if (CheckInternetConnection.isNetworkAvailable(this)) {
            callApi();
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void callApi() {
        final SimpleArcDialog mDialog = DialogsUtils.showDialog(this);
        String userId = new SharedPref(this).getUserIdFromSharedPreferences();
        // Arguments follow the order the filter call expects: interested-in and marital status,
        // then the trimmed start and end ages, then the other seven spinners in spinnerIds order.
        // An empty age box is sent as an empty string.
        Call<BaseModal<Discover>> call = apiInterface.filter(userId, value(0), value(1),
                edt_start_age.getText().toString().trim(), edt_end_age.getText().toString().trim(),
                value(2), value(3), value(4), value(5), value(6), value(7), value(8));
        call.enqueue(new Callback<BaseModal<Discover>>() {
            @Override
            public void onResponse(Call<BaseModal<Discover>> call, Response<BaseModal<Discover>> response) {
                // The progress dialog is dismissed on both the response path and the failure path,
                // so it closes whichever way the call ends.
                mDialog.dismiss();
                BaseModal<Discover> filter = response.body();
                // A null body, any other status or an empty data list all fall through to the "No
                // User Found" message.
                if (filter != null && filter.getStatus().equalsIgnoreCase("sucess") && filter.getData().size() > 0) {
                    // DiscoverFragment shows this stored list instead of calling the server
                    new SharedPref(FilterActivity.this).saveList("List", filter.getData());
                    DiscoverFragment.state = true;
                    Intent intent = new Intent(FilterActivity.this, MainActivity.class);
                    // CLEAR_TOP removes the activities above an existing MainActivity in the task,
                    // so the back stack leads back to it instead of to a second copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(FilterActivity.this, "No User Found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseModal<Discover>> call, Throwable t) {
                mDialog.dismiss();
                Toast.makeText(FilterActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
