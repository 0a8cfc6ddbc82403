/*
 * Shows a form for the user's religion and background: two radio groups and four text fields,
 * filled in from SharedPref when the view is created. Saving reads the checked radio labels and
 * the field texts, validates them with ReligionBackgroundActivity.isValid, and sends them through
 * the Retrofit ApiInterface while a progress dialog is open. On a "success" status the values are
 * stored with ReligionBackgroundActivity.store and the static MyProfileInfoActivity.viewPager
 * moves to index 2; otherwise the server's message is shown.
 */
package com.e.datingwebsite_faisalqureshi.my_profile_info;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.SharedPref;
import com.e.datingwebsite_faisalqureshi.activities.ReligionBackgroundActivity;
import com.e.datingwebsite_faisalqureshi.modal.ReligionBackground;
import com.e.datingwebsite_faisalqureshi.retrofit.APIClient;
import com.e.datingwebsite_faisalqureshi.retrofit.ApiInterface;
import com.e.datingwebsite_faisalqureshi.settings.MyProfileInfoActivity;
import com.e.datingwebsite_faisalqureshi.utils.DialogsUtils;
import com.leo.simplearcloader.SimpleArcDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReligionBackgroundFragment extends Fragment implements View.OnClickListener {
    private RadioGroup rg_religious, rg_beliefs;
    private EditText edt_background, edt_nationality, edt_ethnicity, edt_caste;
    private Button btn_save_religion;

    private ApiInterface apiInterface;
    private SharedPref sharedPref;
    private String userId = "", userIdBlockbyAdmin = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_religion_background, container, false);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        // initXml must run before getValueFromSharedPref, because it binds the views and creates
        // sharedPref, both of which that method uses; in the reverse order both would still be
        // null.
        initXml(view);
        getValueFromSharedPref();
        return view;
    }

    private void initXml(View view) {
        rg_religious = (RadioGroup) view.findViewById(R.id.rg_religious);
        rg_beliefs = (RadioGroup) view.findViewById(R.id.rg_beliefs);
        edt_background = (EditText) view.findViewById(R.id.edt_background);
        edt_nationality = (EditText) view.findViewById(R.id.edt_nationality);
        edt_ethnicity = (EditText) view.findViewById(R.id.edt_ethnicity);
        edt_caste = (EditText) view.findViewById(R.id.edt_caste);
        btn_save_religion = (Button) view.findViewById(R.id.btn_save_religion);

        btn_save_religion.setOnClickListener(this);
        ReligionBackgroundActivity.setListClickListeners(getActivity(), edt_background, edt_nationality, edt_ethnicity, edt_caste);

        sharedPref = new SharedPref(getActivity());
        userIdBlockbyAdmin = sharedPref.getUserIdBlockByAdmin();
        // A non-empty admin-block id takes priority, so the save request is sent for that id
        // instead of the stored user id.
        if (userIdBlockbyAdmin.isEmpty()) {
            userId = sharedPref.getUserIdFromSharedPreferences();
        } else {
            userId = userIdBlockbyAdmin;
        }
    }

    private void getValueFromSharedPref() {
        check(rg_religious, sharedPref.getReligiousYouAreFromSharedPreferences());
        check(rg_beliefs, sharedPref.getReligiousBeliefsFromSharedPreferences());
        edt_background.setText(sharedPref.getBackgroundFromSharedPreferences());
        edt_nationality.setText(sharedPref.getNationalityFromSharedPreferences());
        edt_ethnicity.setText(sharedPref.getEthnicityFromSharedPreferences());
        edt_caste.setText(sharedPref.getCasteFromSharedPreferences());
    }

    /**
     * Checks the button whose label equals value, ignoring case and any spaces around value; for
     * example, " Yes " checks a button labelled "yes". Every child must be a RadioButton or the
     * cast throws, and value must not be null because trim() is called on it. When several labels
     * match, the last one stays checked; with no match the group is left as it was.
     */
    private void check(RadioGroup group, String value) {
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            if (button.getText().toString().equalsIgnoreCase(value.trim())) {
                group.check(button.getId());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save_religion) {
            String religious = ReligionBackgroundActivity.checkedText(rg_religious), beliefs = ReligionBackgroundActivity.checkedText(rg_beliefs),
                    background = edt_background.getText().toString(), nationality = edt_nationality.getText().toString(),
                    ethnicity = edt_ethnicity.getText().toString(), caste = edt_caste.getText().toString();
            // The request is made only when isValid returns true.
            if (ReligionBackgroundActivity.isValid(getActivity(), religious, beliefs, background, nationality, ethnicity, caste)) {
                callApi(religious, beliefs, background, nationality, ethnicity, caste);
            }
        }
    }

    /**
     * The parameters are final so that the anonymous callback can store the same values once the
     * reply arrives.
     */
    private void callApi(final String religious, final String beliefs, final String background, final String nationality, final String ethnicity, final String caste) {
        // The dialog opens before the request and both callbacks dismiss it; a new exit path
        // without a dismiss would leave it on screen.
        final SimpleArcDialog simpleArcDialog = DialogsUtils.showDialog(getActivity());
        Call<ReligionBackground> call = apiInterface.religionBackground(userId, "1", religious, beliefs, background, nationality, ethnicity, caste);
        call.enqueue(new Callback<ReligionBackground>() {
            @Override
            public void onResponse(Call<ReligionBackground> call, Response<ReligionBackground> response) {
                simpleArcDialog.dismiss();
                ReligionBackground result = response.body();
                // A null body, which Retrofit gives for a non-2xx HTTP status, only closes the
                // dialog, while a non-success status shows the server's message.
                if (result != null && result.getStatus().equalsIgnoreCase("success")) {
                    // Values are stored locally only after the server reports success, so a failed
                    // save leaves the earlier stored values in place.
                    ReligionBackgroundActivity.store(getActivity(), religious, beliefs, background, nationality, ethnicity, caste);
                    Toast.makeText(getActivity(), "Religion and Background Updated Successfully", Toast.LENGTH_SHORT).show();
                    // Switches the static viewPager to index 2, its third page.
                    MyProfileInfoActivity.viewPager.setCurrentItem(2);
                } else if (result != null) {
                    Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ReligionBackground> call, Throwable t) {
                // A network failure only closes the dialog; the user sees no message.
                simpleArcDialog.dismiss();
            }
        });
    }
}
