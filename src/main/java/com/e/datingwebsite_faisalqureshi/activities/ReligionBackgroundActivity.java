/*
 * Collects six religion and background answers during profile setup, validates them and posts them
 * to the server. Two answers come from radio groups and four from text fields that open a pick
 * list when tapped. onCreate builds the screen, wires the fields through setListClickListeners and
 * takes the user id from the starting intent. Tapping next runs checkedText and isValid, and
 * callApi sends the answers only when every answer is present and the network is up. On a
 * successful reply, store saves the answers to shared preferences, the step is flagged "1", and
 * MyVirtuesActivity opens with the same user id. FilterActivity also reads the public static
 * lists.
 */
package com.e.datingwebsite_faisalqureshi.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.SharedPref;
import com.e.datingwebsite_faisalqureshi.adapter.CountryAdapter;
import com.e.datingwebsite_faisalqureshi.adapter.NationalAdapter;
import com.e.datingwebsite_faisalqureshi.adapter.SpinnersAdapter;
import com.e.datingwebsite_faisalqureshi.base.BaseActivity;
import com.e.datingwebsite_faisalqureshi.modal.ReligionBackground;
import com.e.datingwebsite_faisalqureshi.utils.CheckInternetConnection;
import com.e.datingwebsite_faisalqureshi.utils.DialogsUtils;
import com.leo.simplearcloader.SimpleArcDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReligionBackgroundActivity extends BaseActivity implements View.OnClickListener {
    // the first item of each list is the hint, it can't be chosen
    public static final ArrayList<String> BACKGROUNDS = new ArrayList<>(Arrays.asList("Select Background", "Pakistan", "India",
            "Bangladesh", "Afghanistan", "Middle East", "Africa", "Europe", "America", "Other"));
    public static final ArrayList<String> NATIONALITIES = new ArrayList<>(Arrays.asList("Select Nationality", "Pakistani", "Indian",
            "Bangladeshi", "Afghan", "British", "American", "Canadian", "Australian", "Other"));
    /**
     * FilterActivity also uses these two lists as its ethnicity and caste spinner lists, where the
     * hint at index 0 means no filter.
     */
    public static final List<String> ETHNICITIES = Arrays.asList("Select Ethnicity", "Asian", "Arab", "African", "White",
            "Hispanic", "Mixed", "Other");
    public static final List<String> CASTES = Arrays.asList("Select Caste", "Syed", "Sheikh", "Rajput", "Jatt", "Arain",
            "Mughal", "Pathan", "Other");

    private ImageView img_back;
    private TextView title;
    private RadioGroup rg_religious, rg_beliefs;
    private EditText edt_background, edt_nationality, edt_ethnicity, edt_caste;
    private Button btn_next;
    /**
     * Replaced in onCreate by the "userId" intent extra, which getStringExtra returns as null when
     * the intent lacks it.
     */
    private String userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_religion_background);
        initXml();
        // Read after initXml, which does not use it; callApi sends it and forwards it to the next
        // screen.
        userId = getIntent().getStringExtra("userId");
    }

    private void initXml() {
        img_back = findViewById(R.id.img_back);
        title = findViewById(R.id.title);
        rg_religious = findViewById(R.id.rg_religious);
        rg_beliefs = findViewById(R.id.rg_beliefs);
        edt_background = findViewById(R.id.edt_background);
        edt_nationality = findViewById(R.id.edt_nationality);
        edt_ethnicity = findViewById(R.id.edt_ethnicity);
        edt_caste = findViewById(R.id.edt_caste);
        btn_next = findViewById(R.id.btn_next);

        title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Carten.otf"));
        img_back.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        // Tapping any of the four fields opens its pick list, and the chosen entry is written back
        // into that field.
        setListClickListeners(this, edt_background, edt_nationality, edt_ethnicity, edt_caste);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_next:
                // An unanswered radio group gives an empty string through checkedText, and the
                // text fields are read as shown, so isValid sees an empty string for every missing
                // answer.
                String religious = checkedText(rg_religious), beliefs = checkedText(rg_beliefs), background = edt_background.getText().toString(),
                        nationality = edt_nationality.getText().toString(), ethnicity = edt_ethnicity.getText().toString(), caste = edt_caste.getText().toString();
                if (isValid(this, religious, beliefs, background, nationality, ethnicity, caste)) {
                    callApi(religious, beliefs, background, nationality, ethnicity, caste);
                }
                break;
        }
    }

    // each list field opens its list in a dialog (ethnicity_list) and shows the choice
    public static void setListClickListeners(final Context context, final EditText background, final EditText nationality,
                                             final EditText ethnicity, final EditText caste) {
        // Ten drawables, one for each entry of BACKGROUNDS and NATIONALITIES. The country adapter
        // and the national adapter both receive this same array.
        final Integer[] flags = {R.drawable.flag_placeholder, R.drawable.flag_placeholder, R.drawable.flag_placeholder_2,
                R.drawable.flag_placeholder_3, R.drawable.flag_placeholder_4, R.drawable.flag_placeholder_5, R.drawable.flag_placeholder_6,
                R.drawable.flag_placeholder_7, R.drawable.flag_placeholder_8, R.drawable.flag_placeholder_9};
        // One listener serves all four fields and tells them apart by identity. Any view that is
        // not background, nationality or ethnicity is treated as the caste field.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == background) {
                    // A fresh adapter is built on every tap, so the dialog shows the current
                    // contents of the static list.
                    showList(context, new CountryAdapter(context, BACKGROUNDS, flags), BACKGROUNDS, background);
                } else if (v == nationality) {
                    showList(context, new NationalAdapter(context, NATIONALITIES, flags), NATIONALITIES, nationality);
                } else if (v == ethnicity) {
                    showList(context, new SpinnersAdapter(context, ETHNICITIES), ETHNICITIES, ethnicity);
                } else {
                    showList(context, new SpinnersAdapter(context, CASTES), CASTES, caste);
                }
            }
        };
        background.setOnClickListener(listener);
        nationality.setOnClickListener(listener);
        ethnicity.setOnClickListener(listener);
        caste.setOnClickListener(listener);
    }

    /**
     * Opens a dialog with no title that lists the adapter's rows. The list argument must be the
     * list the adapter shows, because the tapped position indexes it directly.
     */
    private static void showList(Context context, BaseAdapter adapter, final List<String> list, final EditText editText) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ethnicity_list);
        ListView listView = dialog.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        dialog.show();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the hint row: tapping it neither closes the dialog nor changes the
                // field. Any other tap, for example position 2 of BACKGROUNDS, writes "India" into
                // the field and closes the dialog.
                if (position > 0) {
                    dialog.dismiss();
                    editText.setText(list.get(position));
                }
            }
        });
    }

    /**
     * Looks up the checked button by id. With nothing checked, getCheckedRadioButtonId returns -1,
     * no view is found, and the result is an empty string.
     */
    public static String checkedText(RadioGroup group) {
        RadioButton button = group.findViewById(group.getCheckedRadioButtonId());
        return button == null ? "" : button.getText().toString();
    }

    /**
     * Returns true only when all six answers are non-empty and the network is available; otherwise
     * it shows one toast for the first problem found. If all six are empty, a single combined
     * message replaces the religious prompt. The network is checked only after every field passes.
     */
    public static boolean isValid(Context context, String religious, String beliefs, String background, String nationality, String ethnicity, String caste) {
        String message = null;
        if (religious.isEmpty() && beliefs.isEmpty() && background.isEmpty() && nationality.isEmpty() && ethnicity.isEmpty() && caste.isEmpty()) {
            message = "All fields are required";
        } else if (religious.isEmpty()) {
            message = "Please select how Religious you are";
        } else if (beliefs.isEmpty()) {
            message = "Please select your Religious Beliefs";
        } else if (background.isEmpty()) {
            message = "Please select your Background";
        } else if (nationality.isEmpty()) {
            message = "Please select your Nationality";
        } else if (ethnicity.isEmpty()) {
            message = "Please select your Ethnicity";
        } else if (caste.isEmpty()) {
            message = "Please select your Caste";
        } else if (!CheckInternetConnection.isNetworkAvailable(context)) {
            message = "No Internet Connection.";
        }
        if (message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
        return message == null;
    }

    /**
     * Writes each answer to its own shared-preference entry through a new SharedPref. callApi
     * calls it once the server accepts the answers.
     */
    public static void store(Context context, String religious, String beliefs, String background, String nationality, String ethnicity, String caste) {
        SharedPref sharedPref = new SharedPref(context);
        sharedPref.storeReligiousYouAreInSharedPreferences(religious);
        sharedPref.storeReligiousBeliefsInSharedPreferences(beliefs);
        sharedPref.storeBackgroundInSharedPreferences(background);
        sharedPref.storeNationalityInSharedPreferences(nationality);
        sharedPref.storeEthnicityInSharedPreferences(ethnicity);
        sharedPref.storeCasteInSharedPreferences(caste);
    }

    private void callApi(final String religious, final String beliefs, final String background, final String nationality, final String ethnicity, final String caste) {
        final SimpleArcDialog mDialog = DialogsUtils.showDialog(this);
        // The second argument is the literal "1", and the six answers follow in the same order
        // that isValid checks them.
        Call<ReligionBackground> call = apiInterface.religionBackground(userId, "1", religious, beliefs, background, nationality, ethnicity, caste);
        call.enqueue(new Callback<ReligionBackground>() {
            @Override
            public void onResponse(Call<ReligionBackground> call, Response<ReligionBackground> response) {
                mDialog.dismiss();
                ReligionBackground religionBackground = response.body();
                // A non-null body with another status shows the server's message. A null body, as
                // Retrofit gives for an unsuccessful HTTP response, only closes the dialog.
                if (religionBackground != null && religionBackground.getStatus().equalsIgnoreCase("success")) {
                    store(ReligionBackgroundActivity.this, religious, beliefs, background, nationality, ethnicity, caste);
                    // Stores "1" as this step's flag in shared preferences before moving on.
                    new SharedPref(ReligionBackgroundActivity.this).storeReligionBackgroundInPreferences("1");
                    Toast.makeText(ReligionBackgroundActivity.this, "Religion and Background added successfully.", Toast.LENGTH_SHORT).show();
                    // The next setup step receives the same user id this screen was started with.
                    // finish removes this screen, so back does not return to it.
                    Intent intent = new Intent(ReligionBackgroundActivity.this, MyVirtuesActivity.class);
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                    finish();
                } else if (religionBackground != null) {
                    Toast.makeText(ReligionBackgroundActivity.this, religionBackground.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ReligionBackground> call, Throwable t) {
                mDialog.dismiss();
                Toast.makeText(ReligionBackgroundActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
