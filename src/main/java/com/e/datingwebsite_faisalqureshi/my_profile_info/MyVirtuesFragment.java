/*
 * Lets the user edit two profile fields and send them to the server: an education level chosen
 * from seven radio buttons, and a profession picked from a list dialog. On creation the view is
 * bound, the user id and saved values are read from SharedPref, and the radio buttons and
 * profession field are styled to match. Clicks update the education and professionWork fields and
 * restyle the buttons by hand, through text colour and button drawable. Save runs validation,
 * which calls callApi only when both values are set and a network is available; a successful reply
 * moves the hosting activity's static viewPager to item 3.
 */
package com.e.datingwebsite_faisalqureshi.my_profile_info;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.SharedPref;
import com.e.datingwebsite_faisalqureshi.adapter.SpinnersAdapter;
import com.e.datingwebsite_faisalqureshi.modal.MyVirtues;
import com.e.datingwebsite_faisalqureshi.retrofit.APIClient;
import com.e.datingwebsite_faisalqureshi.retrofit.ApiInterface;
import com.e.datingwebsite_faisalqureshi.settings.MyProfileInfoActivity;
import com.e.datingwebsite_faisalqureshi.utils.CheckInternetConnection;
import com.e.datingwebsite_faisalqureshi.utils.DialogsUtils;
import com.leo.simplearcloader.SimpleArcDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the single click listener for the seven education radio buttons, the profession field
 * and the Save button, and tells them apart by view id in onClick.
 */
public class MyVirtuesFragment extends Fragment implements View.OnClickListener {
    private EditText edt_profession;
    private Button btn_save;
    /**
     * These buttons are styled only by code, through their text colour and button drawable, and
     * they all share this fragment as their click listener.
     */
    private RadioButton radio_high_school, radio_diploma, radio_gDegree, radio_tCertificate, radio_bDegree, radio_mdoctorate, radio_other_edu;

    /**
     * Hold the current selections that validation checks and callApi sends. An empty string means
     * nothing has been chosen yet. politics is read from SharedPref, but nothing in this class
     * sends it.
     */
    private String education = "", professionWork = "", politics = "";

    /**
     * The profession choices for the dialog. The adapter and the item-click handler both read this
     * same list, so a clicked position maps straight to its string.
     */
    List<String> professionWorkList = new ArrayList<>();


    private ApiInterface apiInterface;
    private SharedPref sharedPref;
    /**
     * userId is the id sent with the update; initXml sets it from the admin-block id when that is
     * non-empty, otherwise from the normal stored user id.
     */
    private String userId = "", userIdBlockbyAdmin = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment framework attaches the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_my_virtues, container, false);
        // The API client must exist before any Save click reaches callApi, so it is built here,
        // before any listener is attached.
        apiInterface = APIClient.getClient().create(ApiInterface.class);

        // Must run first: it binds the views and creates sharedPref, and getValueFromSharedPref
        // would throw a NullPointerException without both.
        initXml(view);

        // Prefills the profession text and the education styling from saved values before the user
        // can interact.
        getValueFromSharedPref();


        // Listeners are attached last, so every view they touch is already bound.
        setClickListener();


        return view;
    }

    /**
     * Copies the saved education, profession and politics values into the fields, so a Save
     * without changes resends the stored values.
     */
    private void getValueFromSharedPref() {
        education = sharedPref.getEducationFromSharedPreferences();
        professionWork = sharedPref.getProfessionWorkFromSharedPreferences();
        politics = sharedPref.getPoliticsFromSharedPreferences();
        // Shows the saved profession in the field. An empty saved value leaves the field blank and
        // professionWork empty, and validation then rejects it.
        edt_profession.setText(professionWork);
        // Only the copy passed for styling is trimmed; the education field keeps the stored value
        // as it is and is sent that way. For example, a stored "Diploma " highlights the Diploma
        // button, yet "Diploma " is what callApi sends.
        storeValueInEducation(education.trim());
    }

    private void storeValueInPolitics(String politics) {
    }

    /**
     * Restyles the seven buttons so that the one matching the given label gets the highlight
     * colour #D865B0 and the selected drawable, while the others get white text and the plain
     * circle. It changes only appearance, never the checked state. Each label matches without
     * regard to case, so "masters doctorate" highlights radio_mdoctorate.
     */
    private void storeValueInEducation(String education) {
        // These labels are the same strings that onClick stores, so a value saved from this screen
        // maps back to its own button.
        if (education.equalsIgnoreCase("High School")) {
            radio_high_school.setTextColor(Color.parseColor("#D865B0"));
            radio_diploma.setTextColor(Color.parseColor("#FFFFFF"));
            radio_gDegree.setTextColor(Color.parseColor("#FFFFFF"));
            radio_tCertificate.setTextColor(Color.parseColor("#FFFFFF"));
            radio_bDegree.setTextColor(Color.parseColor("#FFFFFF"));
            radio_mdoctorate.setTextColor(Color.parseColor("#FFFFFF"));
            radio_other_edu.setTextColor(Color.parseColor("#FFFFFF"));

            radio_high_school.setButtonDrawable(R.drawable.circle_select_2x);
            radio_diploma.setButtonDrawable(R.drawable.circle_2x);
            radio_gDegree.setButtonDrawable(R.drawable.circle_2x);
            radio_tCertificate.setButtonDrawable(R.drawable.circle_2x);
            radio_bDegree.setButtonDrawable(R.drawable.circle_2x);
            radio_mdoctorate.setButtonDrawable(R.drawable.circle_2x);
            radio_other_edu.setButtonDrawable(R.drawable.circle_2x);
        } else if (education.equalsIgnoreCase("Diploma")) {
            radio_diploma.setTextColor(Color.parseColor("#D865B0"));
            radio_high_school.setTextColor(Color.parseColor("#FFFFFF"));
            radio_gDegree.setTextColor(Color.parseColor("#FFFFFF"));
            radio_tCertificate.setTextColor(Color.parseColor("#FFFFFF"));
            radio_bDegree.setTextColor(Color.parseColor("#FFFFFF"));
            radio_mdoctorate.setTextColor(Color.parseColor("#FFFFFF"));
            radio_other_edu.setTextColor(Color.parseColor("#FFFFFF"));

            radio_diploma.setButtonDrawable(R.drawable.circle_select_2x);
            radio_high_school.setButtonDrawable(R.drawable.circle_2x);
            radio_gDegree.setButtonDrawable(R.drawable.circle_2x);
            radio_tCertificate.setButtonDrawable(R.drawable.circle_2x);
            radio_bDegree.setButtonDrawable(R.drawable.circle_2x);
            radio_mdoctorate.setButtonDrawable(R.drawable.circle_2x);
            radio_other_edu.setButtonDrawable(R.drawable.circle_2x);
        } else if (education.equalsIgnoreCase("Graduate Degree")) {
            radio_gDegree.setTextColor(Color.parseColor("#D865B0"));
            radio_high_school.setTextColor(Color.parseColor("#FFFFFF"));
            radio_diploma.setTextColor(Color.parseColor("#FFFFFF"));
            radio_tCertificate.setTextColor(Color.parseColor("#FFFFFF"));
            radio_bDegree.setTextColor(Color.parseColor("#FFFFFF"));
            radio_mdoctorate.setTextColor(Color.parseColor("#FFFFFF"));
            radio_other_edu.setTextColor(Color.parseColor("#FFFFFF"));

            radio_gDegree.setButtonDrawable(R.drawable.circle_select_2x);
            radio_high_school.setButtonDrawable(R.drawable.circle_2x);
            radio_diploma.setButtonDrawable(R.drawable.circle_2x);
            radio_tCertificate.setButtonDrawable(R.drawable.circle_2x);
            radio_bDegree.setButtonDrawable(R.drawable.circle_2x);
            radio_mdoctorate.setButtonDrawable(R.drawable.circle_2x);
            radio_other_edu.setButtonDrawable(R.drawable.circle_2x);
        } else if (education.equalsIgnoreCase("Technical Certificate")) {
            radio_tCertificate.setTextColor(Color.parseColor("#D865B0"));
            radio_high_school.setTextColor(Color.parseColor("#FFFFFF"));
            radio_diploma.setTextColor(Color.parseColor("#FFFFFF"));
            radio_gDegree.setTextColor(Color.parseColor("#FFFFFF"));
            radio_bDegree.setTextColor(Color.parseColor("#FFFFFF"));
            radio_mdoctorate.setTextColor(Color.parseColor("#FFFFFF"));
            radio_other_edu.setTextColor(Color.parseColor("#FFFFFF"));

            radio_tCertificate.setButtonDrawable(R.drawable.circle_select_2x);
            radio_high_school.setButtonDrawable(R.drawable.circle_2x);
            radio_diploma.setButtonDrawable(R.drawable.circle_2x);
            radio_gDegree.setButtonDrawable(R.drawable.circle_2x);
            radio_bDegree.setButtonDrawable(R.drawable.circle_2x);
            radio_mdoctorate.setButtonDrawable(R.drawable.circle_2x);
            radio_other_edu.setButtonDrawable(R.drawable.circle_2x);
        } else if (education.equalsIgnoreCase("Bachelors Degree")) {
            radio_bDegree.setTextColor(Color.parseColor("#D865B0"));
            radio_high_school.setTextColor(Color.parseColor("#FFFFFF"));
            radio_diploma.setTextColor(Color.parseColor("#FFFFFF"));
            radio_gDegree.setTextColor(Color.parseColor("#FFFFFF"));
            radio_tCertificate.setTextColor(Color.parseColor("#FFFFFF"));
            radio_mdoctorate.setTextColor(Color.parseColor("#FFFFFF"));
            radio_other_edu.setTextColor(Color.parseColor("#FFFFFF"));

            radio_bDegree.setButtonDrawable(R.drawable.circle_select_2x);
            radio_high_school.setButtonDrawable(R.drawable.circle_2x);
            radio_diploma.setButtonDrawable(R.drawable.circle_2x);
            radio_gDegree.setButtonDrawable(R.drawable.circle_2x);
            radio_tCertificate.setButtonDrawable(R.drawable.circle_2x);
            radio_mdoctorate.setButtonDrawable(R.drawable.circle_2x);
            radio_other_edu.setButtonDrawable(R.drawable.circle_2x);
        } else if (education.equalsIgnoreCase("Masters Doctorate")) {
            radio_mdoctorate.setTextColor(Color.parseColor("#D865B0"));
            radio_high_school.setTextColor(Color.parseColor("#FFFFFF"));
            radio_diploma.setTextColor(Color.parseColor("#FFFFFF"));
            radio_gDegree.setTextColor(Color.parseColor("#FFFFFF"));
            radio_tCertificate.setTextColor(Color.parseColor("#FFFFFF"));
            radio_bDegree.setTextColor(Color.parseColor("#FFFFFF"));
            radio_other_edu.setTextColor(Color.parseColor("#FFFFFF"));

            radio_mdoctorate.setButtonDrawable(R.drawable.circle_select_2x);
            radio_high_school.setButtonDrawable(R.drawable.circle_2x);
            radio_diploma.setButtonDrawable(R.drawable.circle_2x);
            radio_gDegree.setButtonDrawable(R.drawable.circle_2x);
            radio_tCertificate.setButtonDrawable(R.drawable.circle_2x);
            radio_bDegree.setButtonDrawable(R.drawable.circle_2x);
            radio_other_edu.setButtonDrawable(R.drawable.circle_2x);
        } else if (!education.equalsIgnoreCase("")) {
            radio_other_edu.setTextColor(Color.parseColor("#D865B0"));
            radio_high_school.setTextColor(Color.parseColor("#FFFFFF"));
            radio_diploma.setTextColor(Color.parseColor("#FFFFFF"));
            radio_gDegree.setTextColor(Color.parseColor("#FFFFFF"));
            radio_tCertificate.setTextColor(Color.parseColor("#FFFFFF"));
            radio_bDegree.setTextColor(Color.parseColor("#FFFFFF"));
            radio_mdoctorate.setTextColor(Color.parseColor("#FFFFFF"));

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
     * Binds every view the fragment uses and picks the user id; onCreateView calls it before
     * anything that reads these fields.
     */
    private void initXml(View view) {
        edt_profession = (EditText) view.findViewById(R.id.edt_profession);
        btn_save = (Button) view.findViewById(R.id.btn_save);
        radio_high_school = (RadioButton) view.findViewById(R.id.radio_high_school);
        radio_diploma = (RadioButton) view.findViewById(R.id.radio_diploma);
        radio_gDegree = (RadioButton) view.findViewById(R.id.radio_gDegree);
        radio_other_edu = (RadioButton) view.findViewById(R.id.radio_other_edu);
        radio_tCertificate = (RadioButton) view.findViewById(R.id.radio_tCertificate);
        radio_bDegree = (RadioButton) view.findViewById(R.id.radio_bDegree);
        radio_mdoctorate = (RadioButton) view.findViewById(R.id.radio_mdoctorate);

        // The only place sharedPref is created, so getValueFromSharedPref has to run after this
        // method.
        sharedPref = new SharedPref(getActivity());
        userIdBlockbyAdmin = sharedPref.getUserIdBlockByAdmin();
        // An admin-block id, when present, takes priority over the user's own id. For example, a
        // stored block id "42" makes userId "42", while an empty one falls back to
        // getUserIdFromSharedPreferences.
        if (userIdBlockbyAdmin.equalsIgnoreCase("") || userIdBlockbyAdmin.isEmpty() || userIdBlockbyAdmin == null) {
            userId = sharedPref.getUserIdFromSharedPreferences();
        } else {
            userId = userIdBlockbyAdmin;
        }
    }

    /**
     * Rebuilds the profession choices each time the dialog opens. Entry 0 is the placeholder
     * "Select", which validation rejects.
     */
    private void addValueInList() {
        // Clearing first stops the entries from being added again on each opening of the dialog.
        professionWorkList.clear();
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

    /**
     * Every listener points at this fragment, so onClick must have a case for each of these ids.
     * An id with no case is silently ignored.
     */
    private void setClickListener() {
        radio_high_school.setOnClickListener(this);
        radio_diploma.setOnClickListener(this);
        radio_gDegree.setOnClickListener(this);
        radio_other_edu.setOnClickListener(this);
        radio_tCertificate.setOnClickListener(this);
        radio_bDegree.setOnClickListener(this);
        radio_mdoctorate.setOnClickListener(this);

        // The profession field is wired for clicks so that tapping it opens the list dialog.
        edt_profession.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    /**
     * Routes each click by view id. Save goes to validation and the profession field opens the
     * picker. Each radio button stores its label in education, sets the button drawables through
     * its check method, then sets the text colours here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                validation();
                break;
            case R.id.edt_profession:
                professionWorkDialog();
                break;
            case R.id.radio_bDegree:
                // The label has to match what storeValueInEducation checks for, or the choice will
                // not restore its styling when the screen is next opened.
                education = "Bachelors Degree";
                // Drawables are set in the check method and text colours right after it. Restyling
                // a button needs both steps.
                checkBdegree();
                radio_bDegree.setTextColor(Color.parseColor("#D865B0"));
                radio_high_school.setTextColor(Color.parseColor("#FFFFFF"));
                radio_diploma.setTextColor(Color.parseColor("#FFFFFF"));
                radio_gDegree.setTextColor(Color.parseColor("#FFFFFF"));
                radio_tCertificate.setTextColor(Color.parseColor("#FFFFFF"));
                radio_mdoctorate.setTextColor(Color.parseColor("#FFFFFF"));
                radio_other_edu.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            case R.id.radio_diploma:
                education = "Diploma";
                checkDiploma();
                radio_diploma.setTextColor(Color.parseColor("#D865B0"));
                radio_high_school.setTextColor(Color.parseColor("#FFFFFF"));
                radio_gDegree.setTextColor(Color.parseColor("#FFFFFF"));
                radio_tCertificate.setTextColor(Color.parseColor("#FFFFFF"));
                radio_bDegree.setTextColor(Color.parseColor("#FFFFFF"));
                radio_mdoctorate.setTextColor(Color.parseColor("#FFFFFF"));
                radio_other_edu.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            case R.id.radio_gDegree:
                education = "Graduate Degree";
                checkGdegree();
                radio_gDegree.setTextColor(Color.parseColor("#D865B0"));
                radio_high_school.setTextColor(Color.parseColor("#FFFFFF"));
                radio_diploma.setTextColor(Color.parseColor("#FFFFFF"));
                radio_tCertificate.setTextColor(Color.parseColor("#FFFFFF"));
                radio_bDegree.setTextColor(Color.parseColor("#FFFFFF"));
                radio_mdoctorate.setTextColor(Color.parseColor("#FFFFFF"));
                radio_other_edu.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            case R.id.radio_high_school:
                education = "High School";
                checkHighSchool();
                radio_high_school.setTextColor(Color.parseColor("#D865B0"));
                radio_diploma.setTextColor(Color.parseColor("#FFFFFF"));
                radio_gDegree.setTextColor(Color.parseColor("#FFFFFF"));
                radio_tCertificate.setTextColor(Color.parseColor("#FFFFFF"));
                radio_bDegree.setTextColor(Color.parseColor("#FFFFFF"));
                radio_mdoctorate.setTextColor(Color.parseColor("#FFFFFF"));
                radio_other_edu.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            case R.id.radio_mdoctorate:
                education = "Masters Doctorate";
                checkMdoctorate();
                radio_mdoctorate.setTextColor(Color.parseColor("#D865B0"));
                radio_high_school.setTextColor(Color.parseColor("#FFFFFF"));
                radio_diploma.setTextColor(Color.parseColor("#FFFFFF"));
                radio_gDegree.setTextColor(Color.parseColor("#FFFFFF"));
                radio_tCertificate.setTextColor(Color.parseColor("#FFFFFF"));
                radio_bDegree.setTextColor(Color.parseColor("#FFFFFF"));
                radio_other_edu.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            case R.id.radio_other_edu:
                // "Other" matches none of the named labels, so on reload it reaches the non-empty
                // fallback branch of storeValueInEducation and highlights this same button.
                education = "Other";
                checkOtherEdu();
                radio_other_edu.setTextColor(Color.parseColor("#D865B0"));
                radio_high_school.setTextColor(Color.parseColor("#FFFFFF"));
                radio_diploma.setTextColor(Color.parseColor("#FFFFFF"));
                radio_gDegree.setTextColor(Color.parseColor("#FFFFFF"));
                radio_tCertificate.setTextColor(Color.parseColor("#FFFFFF"));
                radio_bDegree.setTextColor(Color.parseColor("#FFFFFF"));
                radio_mdoctorate.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            case R.id.radio_tCertificate:
                education = "Technical Certificate";
                checkTcertificate();
                radio_tCertificate.setTextColor(Color.parseColor("#D865B0"));
                radio_high_school.setTextColor(Color.parseColor("#FFFFFF"));
                radio_diploma.setTextColor(Color.parseColor("#FFFFFF"));
                radio_gDegree.setTextColor(Color.parseColor("#FFFFFF"));
                radio_bDegree.setTextColor(Color.parseColor("#FFFFFF"));
                radio_mdoctorate.setTextColor(Color.parseColor("#FFFFFF"));
                radio_other_edu.setTextColor(Color.parseColor("#FFFFFF"));
                break;
        }
    }

    /**
     * Shows the profession list in a dialog with no title. The chosen entry is written to both the
     * text field and professionWork, and nothing is saved until Save is pressed.
     */
    private void professionWorkDialog() {
        // Fills the list before the adapter is built, so the adapter sees the full set of entries.
        addValueInList();
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Reuses the ethnicity_list layout, so that layout has to contain a ListView with the id
        // listView, or findViewById returns null.
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.ethnicity_list, null);
        dialog.setContentView(view);

        ListView listView = (ListView) dialog.findViewById(R.id.listView);
        // The adapter is given the same list object that the click handler reads, which keeps
        // positions aligned with strings.
        SpinnersAdapter adapter = new SpinnersAdapter(getActivity(), professionWorkList);
        listView.setAdapter(adapter);
        dialog.show();

        // The listener is attached after show(), which still works because no click can be
        // delivered before this method returns on the main thread.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                dialog.dismiss();
                // position indexes professionWorkList directly. Picking index 0 stores "Select",
                // which validation then turns away with the profession message.
                String profession_work = professionWorkList.get(position);
                // Puts the down-arrow drawable on the right of the field; the three zeros leave
                // the other sides empty.
                edt_profession.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow_3x, 0);
                edt_profession.setText(profession_work);
                // Updating the field is what makes the choice count, because validation and
                // callApi read professionWork and not the EditText.
                professionWork = profession_work;
            }
        });
    }

    /**
     * Only when all six other buttons report checked does this reset its own drawable to the plain
     * circle. In any other state it gives High School the selected drawable and the six others the
     * plain one. The six methods after it follow the same pattern, one for each button.
     */
    private void checkHighSchool() {
        if (radio_diploma.isChecked() && radio_gDegree.isChecked() && radio_tCertificate.isChecked()
                && radio_bDegree.isChecked() && radio_mdoctorate.isChecked() && radio_other_edu.isChecked()) {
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
     * Same pattern as checkHighSchool, with Diploma as the selected button.
     */
    private void checkDiploma() {
        if (radio_high_school.isChecked() && radio_gDegree.isChecked() && radio_tCertificate.isChecked()
                && radio_bDegree.isChecked() && radio_mdoctorate.isChecked() && radio_other_edu.isChecked()) {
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
     * Same pattern as checkHighSchool, with Graduate Degree as the selected button.
     */
    private void checkGdegree() {
        if (radio_high_school.isChecked() && radio_diploma.isChecked() && radio_tCertificate.isChecked()
                && radio_bDegree.isChecked() && radio_mdoctorate.isChecked() && radio_other_edu.isChecked()) {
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
     * Same pattern as checkHighSchool, with Technical Certificate as the selected button.
     */
    private void checkTcertificate() {
        if (radio_high_school.isChecked() && radio_diploma.isChecked() && radio_gDegree.isChecked()
                && radio_bDegree.isChecked() && radio_mdoctorate.isChecked() && radio_other_edu.isChecked()) {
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
     * Same pattern as checkHighSchool, with Bachelors Degree as the selected button.
     */
    private void checkBdegree() {
        if (radio_high_school.isChecked() && radio_diploma.isChecked() && radio_gDegree.isChecked()
                && radio_tCertificate.isChecked() && radio_mdoctorate.isChecked() && radio_other_edu.isChecked()) {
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
     * Same pattern as checkHighSchool, with Masters Doctorate as the selected button.
     */
    private void checkMdoctorate() {
        if (radio_high_school.isChecked() && radio_diploma.isChecked() && radio_gDegree.isChecked()
                && radio_tCertificate.isChecked() && radio_bDegree.isChecked() && radio_other_edu.isChecked()) {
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
     * Same pattern as checkHighSchool, with Other as the selected button.
     */
    private void checkOtherEdu() {
        if (radio_high_school.isChecked() && radio_diploma.isChecked() && radio_gDegree.isChecked()
                && radio_tCertificate.isChecked() && radio_bDegree.isChecked() && radio_mdoctorate.isChecked()) {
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
     * Checks the fields in a fixed order and shows the first message that applies. Only when
     * education is non-empty, professionWork is neither empty nor "Select", and a network is
     * available does it call callApi.
     */
    private void validation() {
        // Applies only when both are empty. If education is empty and professionWork is "Select",
        // this branch is skipped and the next one asks for the education.
        if (education.isEmpty() && professionWork.isEmpty()) {
            Toast.makeText(getActivity(), "All fields are required", Toast.LENGTH_SHORT).show();
        } else if (education.equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), "Please select your Education", Toast.LENGTH_SHORT).show();
        } else if (professionWork.equalsIgnoreCase("") || professionWork.equalsIgnoreCase("Select")) {
            Toast.makeText(getActivity(), "Please select Profession and Work", Toast.LENGTH_SHORT).show();
        } else if (CheckInternetConnection.isNetworkAvailable(getActivity())) {
            callApi(education, professionWork);
        } else {
            Toast.makeText(getActivity(), "No Internet Connectioin.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the two values with userId and shows a dialog while the request runs. The reply
     * decides whether to show a success toast and move the pager, or show the server's message.
     */
    private void callApi(final String education, final String professionWork) {
        // The dialog is returned here so that both callbacks can dismiss it.
        final SimpleArcDialog simpleArcDialog = DialogsUtils.showDialog(getActivity());
        // The fixed "1" and the empty last argument are passed exactly as written, alongside
        // userId and the two validated values.
        Call<MyVirtues> call = apiInterface.myVirtues("1", userId, education, professionWork, "");
        // enqueue runs the request in the background, and Retrofit delivers the callbacks on the
        // main thread on Android, so they may change views directly.
        call.enqueue(new Callback<MyVirtues>() {
            @Override
            public void onResponse(Call<MyVirtues> call, Response<MyVirtues> response) {
                // The dialog is dismissed before the detach check, so it goes away even if the
                // fragment has left its activity.
                simpleArcDialog.dismiss();
                // The reply can arrive after the fragment is detached, when getActivity() is null
                // and there is no context for a Toast.
                if (getActivity() == null) return;
                // Retrofit returns a null body for an unsuccessful HTTP response; that case
                // matches neither branch below, and the user sees nothing.
                MyVirtues result = response.body();
                // The status is compared without regard to case, so "Success" and "SUCCESS" also
                // count.
                if (result != null && result.getStatus().equalsIgnoreCase("success")){
                    Toast.makeText(getActivity(), "My Virtues Updated Successfully", Toast.LENGTH_SHORT).show();
                    // Goes through the activity's static viewPager field to move to item 3 after a
                    // successful save.
                    MyProfileInfoActivity.viewPager.setCurrentItem(3);
                }else if (result != null) {
                    // For any non-success status, shows the message the server sent.
                    Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            // Called on network or conversion errors, where there is no response body at all.
            @Override
            public void onFailure(Call<MyVirtues> call, Throwable t) {
                simpleArcDialog.dismiss();
                // Shows the throwable's own message, and only while the fragment is still attached
                // to an activity.
                if (getActivity() != null) Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
