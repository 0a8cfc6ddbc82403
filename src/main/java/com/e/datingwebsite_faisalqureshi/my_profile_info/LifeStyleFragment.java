/*
 * Lets the user view and edit five lifestyle answers (smoking, marijuana, drugs, drink and eat
 * halal) and save them to the server. When the view is created it binds the option buttons, picks
 * which user id to save under, reads the stored answers from SharedPref and paints the matching
 * option in each group with a selected circle drawable. A click on an option writes a fixed answer
 * string into that group's field and repaints the group. The save button checks that all five
 * fields are non-empty and, when a network is available, sends them through Retrofit. On success
 * it clears the stored block-by-admin id and goes back.
 */
package com.e.datingwebsite_faisalqureshi.my_profile_info;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.SharedPref;
import com.e.datingwebsite_faisalqureshi.modal.LifeStyle;
import com.e.datingwebsite_faisalqureshi.retrofit.APIClient;
import com.e.datingwebsite_faisalqureshi.retrofit.ApiInterface;
import com.e.datingwebsite_faisalqureshi.utils.CheckInternetConnection;
import com.e.datingwebsite_faisalqureshi.utils.DialogsUtils;
import com.leo.simplearcloader.SimpleArcDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener for the save button and all seventeen option buttons, and onClick
 * tells them apart by view id.
 */
public class LifeStyleFragment extends Fragment implements View.OnClickListener {

    private Button btn_save_lifeStyle;
    /**
     * One button per answer. Smoking, marijuana and drugs offer Yes, Sometimes and No, while drink
     * and eat halal also offer Always. The shown choice comes from swapping each button's drawable
     * between circle_2x and circle_select_2x, and the answer itself lives in the String fields
     * below.
     */
    private RadioButton radio_smoking_yes,radio_smoking_sometimes,radio_smoking_no,radio_marijuana_yes,
            radio_marijuana_sometimes,radio_marijuana_no,radio_drugs_yes,radio_drugs_sometimes,radio_drugs_no,
            radio_drink_yes,radio_drink_sometimes,radio_drink_no,radio_drink_always,radio_eat_halal_yes,
            radio_eat_halal_sometimes,radio_eat_halal_no,radio_eat_halal_always;

    /**
     * Created in initXml and read again by getValueFromSharedPref, so initXml has to run first or
     * that method would hit a null field.
     */
    private SharedPref sharedPref;
    /**
     * Current answer for each group, where the empty string means nothing has been chosen yet;
     * validation refuses to save while any of the five is empty. userId is the id sent with the
     * save request and is chosen in initXml.
     */
    private String smoking="",marijuana="",drugs="",drink="",eat_halal="",userId="",userIdBlockbyAdmin="";

    /**
     * Retrofit service built on each view creation and used only by callApi.
     */
    private ApiInterface apiInterface;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        View view =  inflater.inflate(R.layout.fragment_life_style,container,false);

        // Built before the view helpers run, so it is ready before any click can reach callApi.
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        // Order matters here: initXml binds the buttons and creates sharedPref,
        // getValueFromSharedPref then needs both to paint the stored answers, and
        // setClickListeners needs the bound buttons.
        initXml(view);
        getValueFromSharedPref();
        setClickListeners();
        return view;
    }

    /**
     * Looks up every button in the inflated layout and decides which user id the save request will
     * carry.
     */
    private void initXml(View view) {
        btn_save_lifeStyle = (Button) view.findViewById(R.id.btn_save_lifeStyle);

        radio_smoking_yes = (RadioButton) view.findViewById(R.id.radio_smoking_yes);
        radio_smoking_sometimes = (RadioButton) view.findViewById(R.id.radio_smoking_sometimes);
        radio_smoking_no = (RadioButton) view.findViewById(R.id.radio_smoking_no);

        radio_marijuana_yes = (RadioButton) view.findViewById(R.id.radio_marijuana_yes);
        radio_marijuana_sometimes = (RadioButton) view.findViewById(R.id.radio_marijuana_sometimes);
        radio_marijuana_no = (RadioButton) view.findViewById(R.id.radio_marijuana_no);

        radio_drugs_yes = (RadioButton) view.findViewById(R.id.radio_drugs_yes);
        radio_drugs_sometimes = (RadioButton) view.findViewById(R.id.radio_drugs_sometimes);
        radio_drugs_no = (RadioButton) view.findViewById(R.id.radio_drugs_no);

        radio_drink_yes = (RadioButton) view.findViewById(R.id.radio_drink_yes);
        radio_drink_sometimes = (RadioButton) view.findViewById(R.id.radio_drink_sometimes);
        radio_drink_no = (RadioButton) view.findViewById(R.id.radio_drink_no);
        radio_drink_always = (RadioButton) view.findViewById(R.id.radio_drink_always);

        radio_eat_halal_yes = (RadioButton) view.findViewById(R.id.radio_eat_halal_yes);
        radio_eat_halal_no = (RadioButton) view.findViewById(R.id.radio_eat_halal_no);
        radio_eat_halal_sometimes = (RadioButton) view.findViewById(R.id.radio_eat_halal_sometimes);
        radio_eat_halal_always = (RadioButton) view.findViewById(R.id.radio_eat_halal_always);

        // Built from the host activity, which is attached while onCreateView runs.
        sharedPref = new SharedPref(getActivity());

        // The block-by-admin id takes priority over the regular id when it is non-empty. For
        // example, a stored value "42" makes userId "42", while a stored "" falls back to
        // getUserIdFromSharedPreferences. callApi clears this value after a successful save, so
        // the next time the screen opens it uses the regular id.
        userIdBlockbyAdmin = sharedPref.getUserIdBlockByAdmin();
       if (!userIdBlockbyAdmin.equalsIgnoreCase("") && !userIdBlockbyAdmin.isEmpty() && userIdBlockbyAdmin != null){
           userId = userIdBlockbyAdmin;
       }else {
           userId = sharedPref.getUserIdFromSharedPreferences();
       }
    }

    /**
     * Copies the five stored answers into the fields and paints each group to match. Because of
     * this, an answer saved earlier already counts as selected for validation, even if the user
     * taps nothing.
     */
    private void getValueFromSharedPref() {
        smoking = sharedPref.getSmokingFromSharedPreferences();
        marijuana = sharedPref.getMarijuanaFromSharedPreferences();
        drugs = sharedPref.getDrugsFromSharedPreferences();
        drink = sharedPref.getDrinkFromSharedPreferences();
        eat_halal = sharedPref.getEeatHalalFromSharedPreferences();

        // trim is applied only to the value passed in for highlighting. The fields keep the text
        // exactly as read, and that is what validation checks and what callApi sends when the user
        // does not tap that group.
        storeValueInSmoking(smoking.trim());
        storeValueInMarijuana(marijuana.trim());
        storeValueInDrugs(drugs.trim());
        storeValueInDrink(drink.trim());
        storeValueInEatHalal(eat_halal.trim());
    }

    /**
     * Highlights the one smoking option whose label matches the value, ignoring case, and clears
     * the other two. For example, "sometimes" selects the Sometimes button. The method only
     * repaints; it never changes the smoking field.
     */
    private void storeValueInSmoking(String smoking) {
        if (smoking.equalsIgnoreCase("Yes")){
            radio_smoking_yes.setButtonDrawable(R.drawable.circle_select_2x);
            radio_smoking_no.setButtonDrawable(R.drawable.circle_2x);
            radio_smoking_sometimes.setButtonDrawable(R.drawable.circle_2x);
        }else if (smoking.equalsIgnoreCase("No")){
            radio_smoking_no.setButtonDrawable(R.drawable.circle_select_2x);
            radio_smoking_yes.setButtonDrawable(R.drawable.circle_2x);
            radio_smoking_sometimes.setButtonDrawable(R.drawable.circle_2x);
        }else if (smoking.equalsIgnoreCase("Sometimes")){
            radio_smoking_sometimes.setButtonDrawable(R.drawable.circle_select_2x);
            radio_smoking_yes.setButtonDrawable(R.drawable.circle_2x);
            radio_smoking_no.setButtonDrawable(R.drawable.circle_2x);
        }else {
            // Any value other than the three labels, including an empty one, leaves all three
            // smoking options unselected.
            radio_smoking_yes.setButtonDrawable(R.drawable.circle_2x);
            radio_smoking_no.setButtonDrawable(R.drawable.circle_2x);
            radio_smoking_sometimes.setButtonDrawable(R.drawable.circle_2x);
        }
    }

    /**
     * Same matching as storeValueInSmoking, applied to the marijuana group's three buttons.
     */
    private void storeValueInMarijuana(String marijuana) {
        if (marijuana.equalsIgnoreCase("Yes")){
            radio_marijuana_yes.setButtonDrawable(R.drawable.circle_select_2x);
            radio_marijuana_no.setButtonDrawable(R.drawable.circle_2x);
            radio_marijuana_sometimes.setButtonDrawable(R.drawable.circle_2x);
        }else if (marijuana.equalsIgnoreCase("No")){
            radio_marijuana_no.setButtonDrawable(R.drawable.circle_select_2x);
            radio_marijuana_yes.setButtonDrawable(R.drawable.circle_2x);
            radio_marijuana_sometimes.setButtonDrawable(R.drawable.circle_2x);
        }else if (marijuana.equalsIgnoreCase("Sometimes")){
            radio_marijuana_sometimes.setButtonDrawable(R.drawable.circle_select_2x);
            radio_marijuana_yes.setButtonDrawable(R.drawable.circle_2x);
            radio_marijuana_no.setButtonDrawable(R.drawable.circle_2x);
        }else {
            // An unrecognised or empty value leaves every marijuana option unselected.
            radio_marijuana_yes.setButtonDrawable(R.drawable.circle_2x);
            radio_marijuana_no.setButtonDrawable(R.drawable.circle_2x);
            radio_marijuana_sometimes.setButtonDrawable(R.drawable.circle_2x);
        }
    }

    /**
     * Same matching as storeValueInSmoking, applied to the drugs group's three buttons.
     */
    private void storeValueInDrugs(String drugs) {
        if (drugs.equalsIgnoreCase("Yes")){
            radio_drugs_yes.setButtonDrawable(R.drawable.circle_select_2x);
            radio_drugs_no.setButtonDrawable(R.drawable.circle_2x);
            radio_drugs_sometimes.setButtonDrawable(R.drawable.circle_2x);
        }else if (drugs.equalsIgnoreCase("No")){
            radio_drugs_no.setButtonDrawable(R.drawable.circle_select_2x);
            radio_drugs_yes.setButtonDrawable(R.drawable.circle_2x);
            radio_drugs_sometimes.setButtonDrawable(R.drawable.circle_2x);
        }else if (drugs.equalsIgnoreCase("Sometimes")){
            radio_drugs_sometimes.setButtonDrawable(R.drawable.circle_select_2x);
            radio_drugs_yes.setButtonDrawable(R.drawable.circle_2x);
            radio_drugs_no.setButtonDrawable(R.drawable.circle_2x);
        }else {
            // An unrecognised or empty value leaves every drugs option unselected.
            radio_drugs_yes.setButtonDrawable(R.drawable.circle_2x);
            radio_drugs_no.setButtonDrawable(R.drawable.circle_2x);
            radio_drugs_sometimes.setButtonDrawable(R.drawable.circle_2x);
        }
    }

    /**
     * Like storeValueInSmoking but with four options, where "Always" is a fourth label that only
     * drink and eat halal accept.
     */
    private void storeValueInDrink(String drink) {
        if (drink.equalsIgnoreCase("Yes")){
            radio_drink_yes.setButtonDrawable(R.drawable.circle_select_2x);
            radio_drink_no.setButtonDrawable(R.drawable.circle_2x);
            radio_drink_sometimes.setButtonDrawable(R.drawable.circle_2x);
            radio_drink_always.setButtonDrawable(R.drawable.circle_2x);
        }else if (drink.equalsIgnoreCase("No")){
            radio_drink_no.setButtonDrawable(R.drawable.circle_select_2x);
            radio_drink_yes.setButtonDrawable(R.drawable.circle_2x);
            radio_drink_sometimes.setButtonDrawable(R.drawable.circle_2x);
            radio_drink_always.setButtonDrawable(R.drawable.circle_2x);
        }else if (drink.equalsIgnoreCase("Sometimes")){
            radio_drink_sometimes.setButtonDrawable(R.drawable.circle_select_2x);
            radio_drink_yes.setButtonDrawable(R.drawable.circle_2x);
            radio_drink_no.setButtonDrawable(R.drawable.circle_2x);
            radio_drink_always.setButtonDrawable(R.drawable.circle_2x);
        }else if (drink.equalsIgnoreCase("Always")){
            radio_drink_always.setButtonDrawable(R.drawable.circle_select_2x);
            radio_drink_yes.setButtonDrawable(R.drawable.circle_2x);
            radio_drink_no.setButtonDrawable(R.drawable.circle_2x);
            radio_drink_sometimes.setButtonDrawable(R.drawable.circle_2x);
        }else {
            // An unrecognised or empty value leaves all four drink options unselected.
            radio_drink_yes.setButtonDrawable(R.drawable.circle_2x);
            radio_drink_no.setButtonDrawable(R.drawable.circle_2x);
            radio_drink_sometimes.setButtonDrawable(R.drawable.circle_2x);
            radio_drink_always.setButtonDrawable(R.drawable.circle_2x);
        }
    }

    /**
     * Four-option matching for eat halal, in the same way as storeValueInDrink.
     */
    private void storeValueInEatHalal(String eat_halal) {
        if (eat_halal.equalsIgnoreCase("Yes")){
            radio_eat_halal_yes.setButtonDrawable(R.drawable.circle_select_2x);
            radio_eat_halal_no.setButtonDrawable(R.drawable.circle_2x);
            radio_eat_halal_sometimes.setButtonDrawable(R.drawable.circle_2x);
            radio_eat_halal_always.setButtonDrawable(R.drawable.circle_2x);
        }else if (eat_halal.equalsIgnoreCase("No")){
            radio_eat_halal_no.setButtonDrawable(R.drawable.circle_select_2x);
            radio_eat_halal_yes.setButtonDrawable(R.drawable.circle_2x);
            radio_eat_halal_sometimes.setButtonDrawable(R.drawable.circle_2x);
            radio_eat_halal_always.setButtonDrawable(R.drawable.circle_2x);
        }else if (eat_halal.equalsIgnoreCase("Sometimes")){
            radio_eat_halal_sometimes.setButtonDrawable(R.drawable.circle_select_2x);
            radio_eat_halal_yes.setButtonDrawable(R.drawable.circle_2x);
            radio_eat_halal_no.setButtonDrawable(R.drawable.circle_2x);
            radio_eat_halal_always.setButtonDrawable(R.drawable.circle_2x);
        }else if (eat_halal.equalsIgnoreCase("Always")){
            radio_eat_halal_always.setButtonDrawable(R.drawable.circle_select_2x);
            radio_eat_halal_yes.setButtonDrawable(R.drawable.circle_2x);
            radio_eat_halal_no.setButtonDrawable(R.drawable.circle_2x);
            radio_eat_halal_sometimes.setButtonDrawable(R.drawable.circle_2x);
        }else {
            // An unrecognised or empty value leaves all four eat halal options unselected.
            radio_eat_halal_yes.setButtonDrawable(R.drawable.circle_2x);
            radio_eat_halal_no.setButtonDrawable(R.drawable.circle_2x);
            radio_eat_halal_sometimes.setButtonDrawable(R.drawable.circle_2x);
            radio_eat_halal_always.setButtonDrawable(R.drawable.circle_2x);
        }
    }

    /**
     * Routes every click to onClick. It needs the buttons that initXml bound.
     */
    private void setClickListeners() {
        btn_save_lifeStyle.setOnClickListener(this);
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
        // Each option case first stores the capitalised label that the storeValueIn methods
        // recognise and the server receives, then repaints its group. A view id not listed here is
        // ignored.
        switch (v.getId()){
            case R.id.btn_save_lifeStyle:
                // Saving goes through validation, which may stop before any request is made.
                validation();
                break;
            case R.id.radio_smoking_yes:
                // For example, tapping smoking Yes stores "Yes", which is sent on save and is
                // highlighted by storeValueInSmoking the next time the stored answer is loaded.
                smoking = "Yes";
                checkSmokingYes();
                break;
            case R.id.radio_smoking_no:
                smoking = "No";
                checkSmokingNo();
                break;
            case R.id.radio_smoking_sometimes:
                smoking = "Sometimes";
                checkSmokingSometimes();
                break;
            case R.id.radio_marijuana_yes:
                marijuana = "Yes";
                checkMarijuanaYes();
                break;
            case R.id.radio_marijuana_no:
                marijuana = "No";
                checkMarijuanaNo();
                break;
            case R.id.radio_marijuana_sometimes:
                marijuana = "Sometimes";
                checkMarijuanaSometimes();
                break;
            case R.id.radio_drugs_yes:
                drugs = "Yes";
                checkDrugsYes();
                break;
            case R.id.radio_drugs_no:
                drugs = "No";
                checkDrugsNo();
                break;
            case R.id.radio_drugs_sometimes:
                drugs = "Sometimes";
                checkDrugsSometimes();
                break;
            case R.id.radio_drink_yes:
                drink = "Yes";
                checkDrinkYes();
                break;
            case R.id.radio_drink_no:
                drink = "No";
                checkDrinkNo();
                break;
            case R.id.radio_drink_sometimes:
                drink = "Sometimes";
                checkDrinkSometimes();
                break;
            case R.id.radio_drink_always:
                // Only drink and eat halal have an Always option, so only these two groups can
                // hold that value.
                drink = "Always";
                checkDrinkAlways();
                break;
            case R.id.radio_eat_halal_yes:
                eat_halal = "Yes";
                checkEatHalalYes();
                break;
            case R.id.radio_eat_halal_no:
                eat_halal = "No";
                checkEatHalalNo();
                break;
            case R.id.radio_eat_halal_sometimes:
                eat_halal = "Sometimes";
                checkEatHalalSometimes();
                break;
            case R.id.radio_eat_halal_always:
                eat_halal = "Always";
                checkEatHalalAlways();
                break;
        }
    }

    /**
     * The field has already been set by onClick. The else branch, which selects Yes and clears No
     * and Sometimes, runs whenever No or Sometimes reports itself unchecked. Only when both report
     * checked is Yes just drawn unselected and the others left as they were.
     */
    private void checkSmokingYes() {
        if (radio_smoking_no.isChecked() && radio_smoking_sometimes.isChecked()){
            radio_smoking_yes.setButtonDrawable(R.drawable.circle_2x);
        }else {
            radio_smoking_yes.setButtonDrawable(R.drawable.circle_select_2x);
            radio_smoking_no.setButtonDrawable(R.drawable.circle_2x);
            radio_smoking_sometimes.setButtonDrawable(R.drawable.circle_2x);
        }
    }

    /**
     * Same rule as checkSmokingYes with No as the tapped option: No is selected unless Yes and
     * Sometimes both report checked.
     */
    private void checkSmokingNo() {
        if (radio_smoking_yes.isChecked() && radio_smoking_sometimes.isChecked()){
            radio_smoking_no.setButtonDrawable(R.drawable.circle_2x);
        }else {
            radio_smoking_no.setButtonDrawable(R.drawable.circle_select_2x);
            radio_smoking_yes.setButtonDrawable(R.drawable.circle_2x);
            radio_smoking_sometimes.setButtonDrawable(R.drawable.circle_2x);
        }
    }

    /**
     * Same rule with Sometimes as the tapped option, tested against Yes and No.
     */
    private void checkSmokingSometimes() {
        if (radio_smoking_yes.isChecked() && radio_smoking_no.isChecked()){
            radio_smoking_sometimes.setButtonDrawable(R.drawable.circle_2x);
        }else {
            radio_smoking_sometimes.setButtonDrawable(R.drawable.circle_select_2x);
            radio_smoking_yes.setButtonDrawable(R.drawable.circle_2x);
            radio_smoking_no.setButtonDrawable(R.drawable.circle_2x);
        }
    }

    /**
     * Marijuana version of checkSmokingYes: Yes is selected and the others are cleared unless No
     * and Sometimes both report checked.
     */
    private void checkMarijuanaYes() {
        if (radio_marijuana_no.isChecked() && radio_marijuana_sometimes.isChecked()){
            radio_marijuana_yes.setButtonDrawable(R.drawable.circle_2x);
        }else {
            radio_marijuana_yes.setButtonDrawable(R.drawable.circle_select_2x);
            radio_marijuana_no.setButtonDrawable(R.drawable.circle_2x);
            radio_marijuana_sometimes.setButtonDrawable(R.drawable.circle_2x);
        }
    }

    /**
     * Marijuana No, tested against Yes and Sometimes in the same way.
     */
    private void checkMarijuanaNo() {
        if (radio_marijuana_yes.isChecked() && radio_marijuana_sometimes.isChecked()){
            radio_marijuana_no.setButtonDrawable(R.drawable.circle_2x);
        }else {
            radio_marijuana_no.setButtonDrawable(R.drawable.circle_select_2x);
            radio_marijuana_yes.setButtonDrawable(R.drawable.circle_2x);
            radio_marijuana_sometimes.setButtonDrawable(R.drawable.circle_2x);
        }
    }

    /**
     * Marijuana Sometimes, tested against Yes and No in the same way.
     */
    private void checkMarijuanaSometimes() {
        if (radio_marijuana_yes.isChecked() && radio_marijuana_no.isChecked()){
            radio_marijuana_sometimes.setButtonDrawable(R.drawable.circle_2x);
        }else {
            radio_marijuana_sometimes.setButtonDrawable(R.drawable.circle_select_2x);
            radio_marijuana_yes.setButtonDrawable(R.drawable.circle_2x);
            radio_marijuana_no.setButtonDrawable(R.drawable.circle_2x);
        }
    }

    /**
     * Drugs version of checkSmokingYes, tested against No and Sometimes.
     */
    private void checkDrugsYes() {
        if (radio_drugs_no.isChecked() && radio_drugs_sometimes.isChecked()){
            radio_drugs_yes.setButtonDrawable(R.drawable.circle_2x);
        }else {
            radio_drugs_yes.setButtonDrawable(R.drawable.circle_select_2x);
            radio_drugs_no.setButtonDrawable(R.drawable.circle_2x);
            radio_drugs_sometimes.setButtonDrawable(R.drawable.circle_2x);
        }
    }

    /**
     * Drugs No, tested against Yes and Sometimes.
     */
    private void checkDrugsNo() {
        if (radio_drugs_yes.isChecked() && radio_drugs_sometimes.isChecked()){
            radio_drugs_no.setButtonDrawable(R.drawable.circle_2x);
        }else {
            radio_drugs_no.setButtonDrawable(R.drawable.circle_select_2x);
            radio_drugs_yes.setButtonDrawable(R.drawable.circle_2x);
            radio_drugs_sometimes.setButtonDrawable(R.drawable.circle_2x);
        }
    }

    /**
     * Drugs Sometimes, tested against Yes and No.
     */
    private void checkDrugsSometimes() {
        if (radio_drugs_yes.isChecked() && radio_drugs_no.isChecked()){
            radio_drugs_sometimes.setButtonDrawable(R.drawable.circle_2x);
        }else {
            radio_drugs_sometimes.setButtonDrawable(R.drawable.circle_select_2x);
            radio_drugs_yes.setButtonDrawable(R.drawable.circle_2x);
            radio_drugs_no.setButtonDrawable(R.drawable.circle_2x);
        }
    }

    /**
     * Four-option form: Yes is selected and No, Sometimes and Always are cleared unless all three
     * of those report checked, in which case only Yes is drawn unselected.
     */
    private void checkDrinkYes() {
        if (radio_drink_no.isChecked() && radio_drink_sometimes.isChecked() && radio_drink_always.isChecked()){
            radio_drink_yes.setButtonDrawable(R.drawable.circle_2x);
        }else {
            radio_drink_yes.setButtonDrawable(R.drawable.circle_select_2x);
            radio_drink_no.setButtonDrawable(R.drawable.circle_2x);
            radio_drink_sometimes.setButtonDrawable(R.drawable.circle_2x);
            radio_drink_always.setButtonDrawable(R.drawable.circle_2x);
        }
    }

    /**
     * Drink No, tested against the other three drink buttons in the same way.
     */
    private void checkDrinkNo() {
        if (radio_drink_yes.isChecked() && radio_drink_sometimes.isChecked() && radio_drink_always.isChecked()){
            radio_drink_no.setButtonDrawable(R.drawable.circle_2x);
        }else {
            radio_drink_no.setButtonDrawable(R.drawable.circle_select_2x);
            radio_drink_yes.setButtonDrawable(R.drawable.circle_2x);
            radio_drink_sometimes.setButtonDrawable(R.drawable.circle_2x);
            radio_drink_always.setButtonDrawable(R.drawable.circle_2x);
        }
    }

    /**
     * Drink Sometimes, tested against Yes, No and Always.
     */
    private void checkDrinkSometimes() {
        if (radio_drink_yes.isChecked() && radio_drink_no.isChecked() && radio_drink_always.isChecked()){
            radio_drink_sometimes.setButtonDrawable(R.drawable.circle_2x);
        }else {
            radio_drink_sometimes.setButtonDrawable(R.drawable.circle_select_2x);
            radio_drink_yes.setButtonDrawable(R.drawable.circle_2x);
            radio_drink_no.setButtonDrawable(R.drawable.circle_2x);
            radio_drink_always.setButtonDrawable(R.drawable.circle_2x);
        }
    }

    /**
     * Drink Always, tested against Yes, No and Sometimes.
     */
    private void checkDrinkAlways() {
        if (radio_drink_yes.isChecked() && radio_drink_no.isChecked() && radio_drink_sometimes.isChecked()){
            radio_drink_always.setButtonDrawable(R.drawable.circle_2x);
        }else {
            radio_drink_always.setButtonDrawable(R.drawable.circle_select_2x);
            radio_drink_yes.setButtonDrawable(R.drawable.circle_2x);
            radio_drink_no.setButtonDrawable(R.drawable.circle_2x);
            radio_drink_sometimes.setButtonDrawable(R.drawable.circle_2x);
        }
    }

    /**
     * Eat halal version of the four-option rule: Yes is selected unless No, Sometimes and Always
     * all report checked.
     */
    private void checkEatHalalYes() {
        if (radio_eat_halal_no.isChecked() && radio_eat_halal_sometimes.isChecked() &&
                radio_eat_halal_always.isChecked()){
            radio_eat_halal_yes.setButtonDrawable(R.drawable.circle_2x);
        }else {
            radio_eat_halal_yes.setButtonDrawable(R.drawable.circle_select_2x);
            radio_eat_halal_no.setButtonDrawable(R.drawable.circle_2x);
            radio_eat_halal_sometimes.setButtonDrawable(R.drawable.circle_2x);
            radio_eat_halal_always.setButtonDrawable(R.drawable.circle_2x);
        }
    }

    /**
     * Eat halal No, tested against the other three buttons.
     */
    private void checkEatHalalNo() {
        if (radio_eat_halal_yes.isChecked() && radio_eat_halal_sometimes.isChecked() &&
                radio_eat_halal_always.isChecked()){
            radio_eat_halal_no.setButtonDrawable(R.drawable.circle_2x);
        }else {
            radio_eat_halal_no.setButtonDrawable(R.drawable.circle_select_2x);
            radio_eat_halal_yes.setButtonDrawable(R.drawable.circle_2x);
            radio_eat_halal_sometimes.setButtonDrawable(R.drawable.circle_2x);
            radio_eat_halal_always.setButtonDrawable(R.drawable.circle_2x);
        }
    }

    /**
     * Eat halal Sometimes, tested against Yes, No and Always.
     */
    private void checkEatHalalSometimes() {
        if (radio_eat_halal_yes.isChecked() && radio_eat_halal_no.isChecked() &&
                radio_eat_halal_always.isChecked()){
            radio_eat_halal_sometimes.setButtonDrawable(R.drawable.circle_2x);
        }else {
            radio_eat_halal_sometimes.setButtonDrawable(R.drawable.circle_select_2x);
            radio_eat_halal_yes.setButtonDrawable(R.drawable.circle_2x);
            radio_eat_halal_no.setButtonDrawable(R.drawable.circle_2x);
            radio_eat_halal_always.setButtonDrawable(R.drawable.circle_2x);
        }
    }

    /**
     * Eat halal Always, tested against Yes, No and Sometimes.
     */
    private void checkEatHalalAlways() {
        if (radio_eat_halal_yes.isChecked() && radio_eat_halal_no.isChecked() &&
                radio_eat_halal_sometimes.isChecked()){
            radio_eat_halal_always.setButtonDrawable(R.drawable.circle_2x);
        }else {
            radio_eat_halal_always.setButtonDrawable(R.drawable.circle_select_2x);
            radio_eat_halal_yes.setButtonDrawable(R.drawable.circle_2x);
            radio_eat_halal_no.setButtonDrawable(R.drawable.circle_2x);
            radio_eat_halal_sometimes.setButtonDrawable(R.drawable.circle_2x);
        }
    }

    /**
     * Checks the groups in a fixed order (smoking, marijuana, drugs, drink, eat halal) and shows a
     * toast only for the first empty one. For example, if both drugs and drink are empty, the user
     * sees only the drugs message. The request is sent only when all five are non-empty and a
     * network is available.
     */
    private void validation() {
        if (smoking.equalsIgnoreCase("")){
            Toast.makeText(getActivity(), "Please select Smoking Option", Toast.LENGTH_SHORT).show();
        }else if (marijuana.equalsIgnoreCase("")){
            Toast.makeText(getActivity(), "Please select Marijuana Option", Toast.LENGTH_SHORT).show();
        }else if (drugs.equalsIgnoreCase("")){
            Toast.makeText(getActivity(), "Please select Drugs Option", Toast.LENGTH_SHORT).show();
        }else if (drink.equalsIgnoreCase("")){
            Toast.makeText(getActivity(), "Please select Drink Option", Toast.LENGTH_SHORT).show();
        }else if (eat_halal.equalsIgnoreCase("")){
            Toast.makeText(getActivity(), "Please select Eat Halal Option", Toast.LENGTH_SHORT).show();
        }else {
            // With no connection the user gets a toast and nothing is sent, so the progress dialog
            // never appears.
            if (CheckInternetConnection.isNetworkAvailable(getActivity())){
                callApi(smoking,marijuana,drugs,drink,eat_halal);
            }else {
                Toast.makeText(getActivity(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows a progress dialog, then sends the update asynchronously. The parameters shadow the
     * fields, so the request carries the values as they were when save was pressed.
     */
    private void callApi(String smoking, String marijuana, String drugs, String drink, String eat_halal) {
        // creating dialog object for progress dialog showing
        final SimpleArcDialog mDialog = DialogsUtils.showDialog(getActivity());
        // Arguments follow the interface's order: a fixed "1", the userId chosen in initXml, and
        // then the five answers.
        Call<LifeStyle> call = apiInterface.lifeStyle("1",userId,smoking,marijuana,drugs,drink,eat_halal);
        // enqueue returns at once, and Retrofit on Android delivers both callbacks on the main
        // thread, so they can touch views and show toasts.
        call.enqueue(new Callback<LifeStyle>() {
            @Override
            public void onResponse(Call<LifeStyle> call, Response<LifeStyle> response) {
                // The dialog is dismissed before the activity check, so it goes away even when the
                // fragment has already been detached.
                mDialog.dismiss();
                // The fragment may have left its activity while the request was in flight. Without
                // this check, the toasts and the back press below would have no activity to use.
                if (getActivity() == null) return;
                // Retrofit returns a null body for an unsuccessful HTTP response or an empty one.
                // In that case neither branch runs and the user sees only the dialog close.
                LifeStyle lifeStyle = response.body();
                // The status comparison ignores case. Any other status is treated as a server-side
                // refusal.
                if (lifeStyle != null && lifeStyle.getStatus().equalsIgnoreCase("success")){
                    SharedPref sharedPref = new SharedPref(getActivity());
                    // Clearing the block-by-admin id means the next initXml falls back to the
                    // regular user id.
                    sharedPref.storeUserIdBlockByAdmin("");
                    Toast.makeText(getActivity(), "My Virtues Updated Successfully", Toast.LENGTH_SHORT).show();
                    // Leaves this screen through the activity's normal back handling once the save
                    // has succeeded.
                    getActivity().onBackPressed();
                }else if (lifeStyle != null) {
                    // Shows whatever message the server returned with the non-success status.
                    Toast.makeText(getActivity(), lifeStyle.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LifeStyle> call, Throwable t) {
                // Network or conversion errors land here. The dialog is always closed, and the
                // error text is shown only while an activity is still attached.
                mDialog.dismiss();
                // t.getMessage() may be empty or null depending on the error, so the toast text
                // can be blank.
                if (getActivity() != null) Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


}
