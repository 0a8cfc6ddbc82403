/*
 * Edits the user's profile vitals (bio, gender, marital status, height and date of birth) in a
 * Fragment, then sends them to the server. onCreateView binds the views, picks the user id, fills
 * the views from SharedPref and only then attaches the seek bar listener. Taps on the gender and
 * marital-status rows change the matching String field and recolour the icons. The date picker
 * checks the age before writing the date, and the seek bar keeps height_cm and the feet-and-inches
 * text in step. Save runs validations, which calls callApi through Retrofit; on success it moves
 * MyProfileInfoActivity's view pager to page 1.
 */
package com.e.datingwebsite_faisalqureshi.my_profile_info;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.SharedPref;
import com.e.datingwebsite_faisalqureshi.modal.MyVitals;
import com.e.datingwebsite_faisalqureshi.retrofit.APIClient;
import com.e.datingwebsite_faisalqureshi.retrofit.ApiInterface;
import com.e.datingwebsite_faisalqureshi.settings.MyProfileInfoActivity;
import com.e.datingwebsite_faisalqureshi.utils.CheckInternetConnection;
import com.e.datingwebsite_faisalqureshi.utils.DialogsUtils;
import com.leo.simplearcloader.SimpleArcDialog;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own click listener for every tappable row and its own callback for the
 * spinner date picker, so onClick and onDateSet receive those events.
 */
public class MyVitalsFragment extends Fragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    /**
     * Label views bound in initXml; the option labels are recoloured pink when chosen and white
     * otherwise.
     */
    private TextView tv_bio,tv_men, tv_women, tv_singal, tv_divorces, tv_widowed, tv_separated, tv_interest_in_men, tv_interest_in_women;
    private TextView tv_myProf_height, tv_myProf_height_cm;

    private EditText edt_bio_value, edt_dob;
    private Button btn_save;

    /**
     * The rows are the click targets, and the icons inside them swap between a "_select" drawable
     * and a "_2x" drawable.
     */
    private LinearLayout ll_Men, ll_Women, llMyProf_singal, llmyProf_divorces, llmyProf_widowed, llmyProf_separated, llmyProf_interestInMen, lMyprof_interestInWomen;
    private ImageView im_men, im_women, img_singal, img_divorces, img_widowed, img_separated, interest_in_men, interest_in_women;

    /**
     * Progress is the height in cm minus 122, so progress 0 means 122 cm.
     */
    private SeekBar myProf_seekBar;

    android.app.DatePickerDialog datePickerDialog;
    private ApiInterface apiInterface;

    //from shared pref
    private SharedPref sharedPref;

    /**
     * Current values of the form. gender and marital_status start from SharedPref and change on
     * taps; validations reads them when saving. height_cm is updated by the seek bar and sent as
     * its own argument in callApi.
     */
    private String userId = "", bio = "", gender = "", marital_status = "", height = "", height_cm = "", dob = "";

    /**
     * When userIdBlockbyAdmin is not empty it replaces the normal id as the id sent with the
     * update.
     */
    private String dateOfBirth = "", userIdBlockbyAdmin = "";

    //variables for height using
    int feet = 0, inches = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_vitals, container, false);
        // The Retrofit service must exist before callApi runs.
        apiInterface = APIClient.getClient().create(ApiInterface.class);

        // Views must be bound before setValuesFromSharedPref writes to them.
        initXml(view);

        sharedPref = new SharedPref(getActivity());
        userIdBlockbyAdmin = sharedPref.getUserIdBlockByAdmin();

        // A non-empty id from getUserIdBlockByAdmin takes precedence; otherwise the regular stored
        // user id is used.
        if(! userIdBlockbyAdmin.equalsIgnoreCase("") && ! userIdBlockbyAdmin.isEmpty() && userIdBlockbyAdmin != null){
            userId = userIdBlockbyAdmin;
        }else{
            userId = sharedPref.getUserIdFromSharedPreferences();
        }
        setValuesFromSharedPref();
        // The listener is attached after setHeight has already set the progress, so loading does
        // not fire onProgressChanged and the stored height text stays as saved.
        setOnSeekBarChangeListener();
        return  view;
    }

    private void setValuesFromSharedPref() {
        // set values from Shared Pref
        bio = sharedPref.getBioFromSharedPreferences();
        // These values come straight from SharedPref and are not checked here; an empty gender
        // later selects women in setGender.
        gender = sharedPref.getGenderFromSharedPreferences();
        marital_status = sharedPref.getMaritalStatusFromSharedPreferences();
        height = sharedPref.getHeightFromSharedPreferences();
        height_cm = sharedPref.getHeightCmFromSharedPreferences();
        dob = sharedPref.getDobFromSharedPreferences();

        // set views from above values
        edt_bio_value.setText(bio);
        // Trimmed because setGender and setMaritalStatus compare whole words.
        setGender(gender.trim());
        setMaritalStatus(marital_status.trim());
        setHeight(height, height_cm);
        setDob(dob);
    }

    /**
     * Turns the stored dash form into the slash form shown, for example "1990-5-12" becomes
     * "1990/5/12"; validations converts it back.
     */
    private void setDob(String dob) {
        /// setting dob to edittext date of birth
        String dOb =   dob.replace("-", "/");
        edt_dob.setText(dOb.toString());
    }

    /**
     * The seek bar is offset by 122 cm: a stored 170 gives progress 48. An empty height_cm gives
     * progress 0; a non-numeric one makes Integer.parseInt throw NumberFormatException.
     */
    private void setHeight(String height, String height_cm) {

        tv_myProf_height.setText(height);
        tv_myProf_height_cm.setText("("+height_cm+"cm)");
        int progress = height_cm.isEmpty() ? 122 : Integer.parseInt(height_cm);
        myProf_seekBar.setProgress(progress - 122);
    }

    /**
     * Marks the matching option pink (#ED5E94) and resets the other three to white; a value
     * matching none of the four words leaves every icon unchanged.
     */
    private void setMaritalStatus(String marital_status) {
        //  Single, Divorced, Widowed, Separated
        if (marital_status.equalsIgnoreCase("Single")) {
            img_singal.setImageResource(R.drawable.singal_select);
            tv_singal.setTextColor(Color.parseColor("#ED5E94"));

            img_divorces.setImageResource(R.drawable.divorces_2x);
            tv_divorces.setTextColor(Color.parseColor("#FFFFFF"));

            img_widowed.setImageResource(R.drawable.widowed_2x);
            tv_widowed.setTextColor(Color.parseColor("#FFFFFF"));

            img_separated.setImageResource(R.drawable.separated_2x);
            tv_separated.setTextColor(Color.parseColor("#FFFFFF"));

        } else if (marital_status.equalsIgnoreCase("Divorced")) {
            img_divorces.setImageResource(R.drawable.divorces_select);
            tv_divorces.setTextColor(Color.parseColor("#ED5E94"));

            img_singal.setImageResource(R.drawable.singal_2x);
            tv_singal.setTextColor(Color.parseColor("#FFFFFF"));

            img_widowed.setImageResource(R.drawable.widowed_2x);
            tv_widowed.setTextColor(Color.parseColor("#FFFFFF"));

            img_separated.setImageResource(R.drawable.separated_2x);
            tv_separated.setTextColor(Color.parseColor("#FFFFFF"));

        } else if (marital_status.equalsIgnoreCase("Widowed")) {
            img_widowed.setImageResource(R.drawable.widowed_select);
            tv_widowed.setTextColor(Color.parseColor("#ED5E94"));

            img_singal.setImageResource(R.drawable.singal_2x);
            tv_singal.setTextColor(Color.parseColor("#FFFFFF"));

            img_divorces.setImageResource(R.drawable.divorces_2x);
            tv_divorces.setTextColor(Color.parseColor("#FFFFFF"));

            img_separated.setImageResource(R.drawable.separated_2x);
            tv_separated.setTextColor(Color.parseColor("#FFFFFF"));

        } else if (marital_status.equalsIgnoreCase("Separated")) {
            img_separated.setImageResource(R.drawable.separated_select);
            tv_separated.setTextColor(Color.parseColor("#ED5E94"));

            img_singal.setImageResource(R.drawable.singal_2x);
            tv_singal.setTextColor(Color.parseColor("#FFFFFF"));

            img_divorces.setImageResource(R.drawable.divorces_2x);
            tv_divorces.setTextColor(Color.parseColor("#FFFFFF"));

            img_widowed.setImageResource(R.drawable.widowed_2x);
            tv_widowed.setTextColor(Color.parseColor("#FFFFFF"));

        }
        ///setting marital_status icon
    }

    /**
     * "Men" or "Man" in any case selects men; every other value, including an empty one, selects
     * women.
     */
    private void setGender(String gender) {
        ///Set gender
        if (gender.equalsIgnoreCase("Men") || gender.equalsIgnoreCase("Man")|| gender.equalsIgnoreCase(" Man")|| gender.equalsIgnoreCase(" man")) {
            im_men.setImageResource(R.drawable.men_select);
            tv_men.setTextColor(Color.parseColor("#ED5E94"));

            im_women.setImageResource(R.drawable.women_2x);
            tv_women.setTextColor(Color.parseColor("#FFFFFF"));

        } else {
            im_women.setImageResource(R.drawable.women_select);
            tv_women.setTextColor(Color.parseColor("#ED5E94"));

            im_men.setImageResource(R.drawable.men_2x);
            tv_men.setTextColor(Color.parseColor("#FFFFFF"));

        }

    }

    /**
     * Binds the views, then adds the bio length watcher, the title font and the click listeners,
     * in that order.
     */
    private void initXml(View view) {

        tv_bio = (TextView) view.findViewById(R.id.tv_bio);
        edt_bio_value = (EditText) view.findViewById(R.id.edt_bio_value);

        ll_Men = (LinearLayout) view.findViewById(R.id.ll_Men);
        im_men = (ImageView) view.findViewById(R.id.im_men);
        tv_men = (TextView) view.findViewById(R.id.tv_men);

        ll_Women = (LinearLayout) view.findViewById(R.id.ll_Women);
        im_women = (ImageView) view.findViewById(R.id.im_women);
        tv_women = (TextView) view.findViewById(R.id.tv_women);

        llMyProf_singal = (LinearLayout) view.findViewById(R.id.llMyProf_singal);
        img_singal = (ImageView) view.findViewById(R.id.img_singal);
        tv_singal = (TextView) view.findViewById(R.id.tv_singal);

        llmyProf_divorces = (LinearLayout) view.findViewById(R.id.llmyProf_divorces);
        img_divorces = (ImageView) view.findViewById(R.id.img_divorces);
        tv_divorces = (TextView) view.findViewById(R.id.tv_divorces);

        llmyProf_widowed = (LinearLayout) view.findViewById(R.id.llmyProf_widowed);
        img_widowed = (ImageView) view.findViewById(R.id.img_widowed);
        tv_widowed = (TextView) view.findViewById(R.id.tv_widowed);

        llmyProf_separated = (LinearLayout) view.findViewById(R.id.llmyProf_separated);
        img_separated = (ImageView) view.findViewById(R.id.img_separated);
        tv_separated = (TextView) view.findViewById(R.id.tv_separated);

        edt_dob = (EditText) view.findViewById(R.id.edt_dob);

        btn_save = (Button) view.findViewById(R.id.btn_save);

        tv_myProf_height = (TextView) view.findViewById(R.id.tv_myProf_height);
        tv_myProf_height_cm = (TextView) view.findViewById(R.id.tv_myProf_height_cm);
        myProf_seekBar = (SeekBar) view.findViewById(R.id.myProf_seekBar);

        edt_bio_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Warns only at the moment the text length equals exactly 250; the watcher does
                // not cut the text itself.
                if(s.length() == 250){
                    Toast.makeText(getActivity(), "You can write bio max 250 character", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        setTypeface();
        clickListener();
    }

    /**
     * Every row sends its tap to onClick, which dispatches on the view id.
     */
    private void clickListener() {

        edt_bio_value.setOnClickListener(this);
        ll_Men.setOnClickListener(this);
        ll_Women.setOnClickListener(this);
        llMyProf_singal.setOnClickListener(this);
        llmyProf_divorces.setOnClickListener(this);
        llmyProf_widowed.setOnClickListener(this);
        llmyProf_separated.setOnClickListener(this);
        edt_dob.setOnClickListener(this);
        btn_save.setOnClickListener(this);

    }

    private void setTypeface() {
        // createFromAsset throws a RuntimeException if the font asset cannot be found.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Carten.otf");
        tv_bio.setTypeface(typeface);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llMyProf_singal:
                // These words match the ones setMaritalStatus recognises, so a saved value
                // reselects the same row on the next load.
                marital_status = "Single";
                img_singal.setImageResource(R.drawable.singal_select);
                tv_singal.setTextColor(Color.parseColor("#ED5E94"));

                img_divorces.setImageResource(R.drawable.divorces_2x);
                tv_divorces.setTextColor(Color.parseColor("#FFFFFF"));

                img_widowed.setImageResource(R.drawable.widowed_2x);
                tv_widowed.setTextColor(Color.parseColor("#FFFFFF"));

                img_separated.setImageResource(R.drawable.separated_2x);
                tv_separated.setTextColor(Color.parseColor("#FFFFFF"));

                break;

            case R.id.ll_Men:
                // "Man" matches setGender's check, so reloading reselects men.
                gender = "Man";
                im_men.setImageResource(R.drawable.men_select);
                tv_men.setTextColor(Color.parseColor("#ED5E94"));

                im_women.setImageResource(R.drawable.women_2x);
                tv_women.setTextColor(Color.parseColor("#FFFFFF"));

                break;
            case R.id.ll_Women:
                // "Woman" takes setGender's else branch on reload.
                gender = "Woman";
                im_women.setImageResource(R.drawable.women_select);
                tv_women.setTextColor(Color.parseColor("#ED5E94"));

                im_men.setImageResource(R.drawable.men_2x);
                tv_men.setTextColor(Color.parseColor("#FFFFFF"));

                break;
            case R.id.llmyProf_divorces:
                marital_status = "Divorced";
                img_divorces.setImageResource(R.drawable.divorces_select);
                tv_divorces.setTextColor(Color.parseColor("#ED5E94"));

                img_singal.setImageResource(R.drawable.singal_2x);
                tv_singal.setTextColor(Color.parseColor("#FFFFFF"));

                img_widowed.setImageResource(R.drawable.widowed_2x);
                tv_widowed.setTextColor(Color.parseColor("#FFFFFF"));

                img_separated.setImageResource(R.drawable.separated_2x);
                tv_separated.setTextColor(Color.parseColor("#FFFFFF"));

                break;
            case R.id.llmyProf_widowed:
                marital_status = "Widowed";
                img_widowed.setImageResource(R.drawable.widowed_select);
                tv_widowed.setTextColor(Color.parseColor("#ED5E94"));

                img_singal.setImageResource(R.drawable.singal_2x);
                tv_singal.setTextColor(Color.parseColor("#FFFFFF"));

                img_divorces.setImageResource(R.drawable.divorces_2x);
                tv_divorces.setTextColor(Color.parseColor("#FFFFFF"));

                img_separated.setImageResource(R.drawable.separated_2x);
                tv_separated.setTextColor(Color.parseColor("#FFFFFF"));

                break;
            case R.id.llmyProf_separated:
                marital_status = "Separated";
                img_separated.setImageResource(R.drawable.separated_select);
                tv_separated.setTextColor(Color.parseColor("#ED5E94"));

                img_singal.setImageResource(R.drawable.singal_2x);
                tv_singal.setTextColor(Color.parseColor("#FFFFFF"));

                img_divorces.setImageResource(R.drawable.divorces_2x);
                tv_divorces.setTextColor(Color.parseColor("#FFFFFF"));

                img_widowed.setImageResource(R.drawable.widowed_2x);
                tv_widowed.setTextColor(Color.parseColor("#FFFFFF"));

                break;

            // Opens the date picker instead of typing; onDateSet writes the result back into this
            // field.
            case R.id.edt_dob:
                customDatePicker();
                break;
            case R.id.btn_save:
                validations();
                break;
            // Forces focus and the soft keyboard onto the bio field and places the cursor after
            // the last character.
            case R.id.edt_bio_value:
                edt_bio_value.requestFocus();
                edt_bio_value.setFocusableInTouchMode(true);
                edt_bio_value.setSelection(edt_bio_value.getText().length());

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edt_bio_value, InputMethodManager.SHOW_FORCED);
                break;
        }
    }

    // CUSTOM DATE PICKER
    private void customDatePicker(){
        // The picker opens on today's date; the age rules are applied only after a date is chosen.
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DATE);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        showDate(year, month, day, R.style.DatePickerSpinner);

    }



    /**
     * Rejects a future date by setting the placeholder in grey. For an age under 18 or over 65 it
     * restores the last stored dob; otherwise it shows the date. Example: picking day 12 with
     * monthOfYear 2 in 2000 shows "2000/3/12", because Calendar months start at 0.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        Calendar newDate = Calendar.getInstance();
        newDate.set(year, monthOfYear, dayOfMonth);
        Date current = newDate.getTime();
        Date today = new Date();
        // diff is negative only when the chosen moment is later than now.
        int diff = today.compareTo(current);

        if(diff < 0){
            Toast.makeText(getActivity(), "Your age must be above or equal to 18", Toast.LENGTH_SHORT).show();
            // validations treats this placeholder text as a missing date.
            edt_dob.setText("Select date of birth");
            edt_dob.setTextColor(Color.parseColor("#828282"));
        }else{
            int age = getAge(year, monthOfYear, dayOfMonth);
            {
                if(age<18){

                    Toast.makeText(getActivity(), "Your age must be above or equal to 18 year", Toast.LENGTH_SHORT).show();
                    // dob holds the value loaded from SharedPref or the value taken by the last
                    // validations, so the field reverts to that date.
                    String dOb =   dob.replace("-", "/");
                    edt_dob.setText(dOb.toString());
                }else if(age > 65){
                    Toast.makeText(getActivity(), "Your age must be between 18 to 65", Toast.LENGTH_SHORT).show();
                    String dOb =   dob.replace("-", "/");
                    edt_dob.setText(dOb.toString());
                }    else {
                    // here we are getting date
                    edt_dob.setTextColor(Color.parseColor("#000000"));
                    // The field shows the slash form, and validations later rebuilds the dash form
                    // from this text.
                    edt_dob.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
                    dateOfBirth = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                }
            }

        }
    }


    /**
     * Builds a spinner-style picker with this fragment as the callback, so the chosen date arrives
     * in onDateSet.
     */
    void showDate(int year, int monthOfYear, int dayOfMonth, int spinnerTheme) {
        new SpinnerDatePickerDialogBuilder()
                .context(getActivity())
                .callback(this)
                .spinnerTheme(spinnerTheme)
                .defaultDate(year, monthOfYear, dayOfMonth)
                .build()
                .show();
    }


    // getting AGE FROM SELECTED DATE
    private Integer getAge(int year, int month, int day){
        // Age is the difference in years, minus one if the birthday has not come yet this year.
        // Example: born 30 years ago by year on day 20 of the current month, with today being day
        // 10, gives 29.
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        dob.set(year, month, day);
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        // birthday not reached yet this year
        if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        Integer ageInt = new Integer(age);
        return ageInt;
    }

    private void setOnSeekBarChangeListener() {

        myProf_seekBar.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Arrow-key steps move 10 cm; the increment is set again on every change.
                seekBar.setKeyProgressIncrement(10);
                tv_myProf_height_cm.setText("("+String.valueOf(progress+122)+"cm)");
                height_cm = String.valueOf(progress+122);

                // Example: progress 48 gives 170 cm, which is 66.93 in, so feet = floor(5.58) = 5
                // and inches = ceil(6.93) = 7, shown as "5'7".
                double height_in_cm = Double.valueOf(progress+122);
                feet = (int) Math.floor(height_in_cm/2.54/12);
                inches =  (int) Math.ceil((height_in_cm/2.54)-(feet*12));
                // Rounding inches up can reach 12. For example, 182 cm is 71.65 in, which gives 5
                // feet and ceil(11.65) = 12 inches, so 12 carries over to give 6'0.
                if (inches == 12) {
                    feet = feet+(inches/12);
                    inches = 0;
                }

                tv_myProf_height.setText(feet+"'"+inches);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Reads the date and height back from the views, then checks bio, gender, marital status and
     * date in that order. The first failure shows a toast and stops; the API is called only if
     * every check passes and a network is available.
     */
    private void validations() {
        dob = edt_dob.getText().toString().replace("/", "-");
        height = tv_myProf_height.getText().toString();

        String user_bio = edt_bio_value.getText().toString();
        bio = user_bio.trim();
        // Trimming first means a bio made only of whitespace counts as empty.
        if (bio.equalsIgnoreCase("")){
            Toast.makeText(getActivity(), "Please enter Bio", Toast.LENGTH_SHORT).show();
        }else if (gender.equalsIgnoreCase("")){
            Toast.makeText(getActivity(), "Please select your Gender", Toast.LENGTH_SHORT).show();
        }else if (marital_status.equalsIgnoreCase("")){
            Toast.makeText(getActivity(), "Please select your Marital Status", Toast.LENGTH_SHORT).show();
        }else if (dob.equalsIgnoreCase("") || dob.equalsIgnoreCase("Select date of birth")){
            Toast.makeText(getActivity(), "Please select Date of Birth", Toast.LENGTH_SHORT).show();
        }else {
            // Without a connection nothing is sent and the entered values stay only in the fields.
            if (CheckInternetConnection.isNetworkAvailable(getActivity())) {
                callApi(bio, gender, marital_status, height, dob);
            }else {
                Toast.makeText(getActivity(), "Check Internet Connecton", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //call app update my vitals Api
    private void callApi(String bio, String gender, String marital_status, String height, String dob) {

        // The progress dialog is dismissed in both onResponse and onFailure.
        final SimpleArcDialog simpleArcDialog = DialogsUtils.showDialog(getActivity());
        // Arguments are positional: the literal "1" and the empty strings are passed as they are.
        // The height_cm field, not a parameter, supplies the last value.
        Call<MyVitals> call = apiInterface.updateMyVitalsApi(userId,"1", bio,gender, "",marital_status,height,dob,
                "","",height_cm);

        call.enqueue(new Callback<MyVitals>() {
            @Override
            public void onResponse(Call<MyVitals> call, Response<MyVitals> response) {
                // Dismissed before the body is read, so the dialog closes whatever the result.
                simpleArcDialog.dismiss();
                MyVitals update = response.body();

                // Retrofit gives a null body for a non-2xx response, in which case no toast is
                // shown; the status is compared without regard to case.
                if (update != null && update.getStatus().equalsIgnoreCase("success")){

                    // After the toast, control moves the profile pager to the page at index 1.
                    Toast.makeText(getActivity(), "My Vitals Update Successfully", Toast.LENGTH_SHORT).show();

                    // view pager
                    MyProfileInfoActivity.viewPager.setCurrentItem(1);

                } else if (update != null && getActivity() != null) {
                    // Shows the server's own message when the status is not success.
                    Toast.makeText(getActivity(), update.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<MyVitals> call, Throwable t) {
                // Runs on network or conversion failure; the exception message is shown only while
                // the fragment is still attached to an activity.
                simpleArcDialog.dismiss();
                if (getActivity() != null) Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }

}
