/*
 * Collects the user's profile "vitals" (photos, bio, gender, interest, marital status, height and
 * date of birth) and uploads them in one multipart request. Taps on option rows set a string field
 * and restyle the row group through select. Photos arrive as bytes through onActivityResult,
 * height comes from the seek bar listener, and the date of birth from a spinner date picker that
 * enforces ages 18 to 65. validation checks the fields in a fixed order before callApi sends them
 * with the Retrofit client from BaseActivity. On success the values are copied into SharedPref and
 * the flow moves to ReligionBackgroundActivity.
 */
package com.e.datingwebsite_faisalqureshi.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.SharedPref;
import com.e.datingwebsite_faisalqureshi.base.BaseActivity;
import com.e.datingwebsite_faisalqureshi.modal.MyVitals;
import com.e.datingwebsite_faisalqureshi.utils.CheckInternetConnection;
import com.e.datingwebsite_faisalqureshi.utils.DialogsUtils;
import com.leo.simplearcloader.SimpleArcDialog;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyVitalsActivity extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    /**
     * Request codes for startActivityForResult. CAMERA is also the request code for the camera
     * permission request.
     */
    private static final int GALLERY = 1, CAMERA = 2;
    /**
     * Index 0 is men and index 1 is women, matching the positions passed to select for both the
     * gender and the interested-in rows.
     */
    private static final int[] MEN_WOMEN = {R.drawable.men_2x, R.drawable.women_2x}, MEN_WOMEN_SELECTED = {R.drawable.men_select, R.drawable.women_select};
    private ImageView img_back, im_men, im_women, interest_in_men, interest_in_women, img_singal, img_divorces, img_widowed, img_separated;
    private TextView title, tv_add_photo, tv_men, tv_women, tv_interest_in_men, tv_interest_in_women, tv_singal, tv_divorces, tv_widowed, tv_separated;
    private TextView tv_myProf_height, tv_myProf_height_cm;
    private LinearLayout ll_photos, ll_Men, ll_Women, llmyProf_interestInMen, lMyprof_interestInWomen, llMyProf_singal, llmyProf_divorces, llmyProf_widowed, llmyProf_separated;
    private EditText edt_bio_value, edt_dob;
    private SeekBar myProf_seekBar;
    private Button btn_next;
    /**
     * Each picked photo as JPEG or raw file bytes, in the order added; callApi sends one multipart
     * part per entry.
     */
    private List<byte[]> images = new ArrayList<>();
    /**
     * An empty string means "not chosen yet"; validation tests each field with isEmpty.
     */
    private String userId = "", bio = "", gender = "", interestedIn = "", marital_status = "", height = "", height_cm = "", dateOfBirth = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_vitals);
        initXml();
        userId = getIntent().getStringExtra("userId");
        // opened from the home banner: the user may go back to it
        img_back.setVisibility("1".equals(getIntent().getStringExtra("from_home")) ? View.VISIBLE : View.GONE);
    }

    private void initXml() {
        img_back = findViewById(R.id.img_back);
        title = findViewById(R.id.title);
        tv_add_photo = findViewById(R.id.tv_add_photo);
        ll_photos = findViewById(R.id.ll_photos);
        edt_bio_value = findViewById(R.id.edt_bio_value);
        ll_Men = findViewById(R.id.ll_Men);
        im_men = findViewById(R.id.im_men);
        tv_men = findViewById(R.id.tv_men);
        ll_Women = findViewById(R.id.ll_Women);
        im_women = findViewById(R.id.im_women);
        tv_women = findViewById(R.id.tv_women);
        llmyProf_interestInMen = findViewById(R.id.llmyProf_interestInMen);
        interest_in_men = findViewById(R.id.interest_in_men);
        tv_interest_in_men = findViewById(R.id.tv_interest_in_men);
        lMyprof_interestInWomen = findViewById(R.id.lMyprof_interestInWomen);
        interest_in_women = findViewById(R.id.interest_in_women);
        tv_interest_in_women = findViewById(R.id.tv_interest_in_women);
        llMyProf_singal = findViewById(R.id.llMyProf_singal);
        img_singal = findViewById(R.id.img_singal);
        tv_singal = findViewById(R.id.tv_singal);
        llmyProf_divorces = findViewById(R.id.llmyProf_divorces);
        img_divorces = findViewById(R.id.img_divorces);
        tv_divorces = findViewById(R.id.tv_divorces);
        llmyProf_widowed = findViewById(R.id.llmyProf_widowed);
        img_widowed = findViewById(R.id.img_widowed);
        tv_widowed = findViewById(R.id.tv_widowed);
        llmyProf_separated = findViewById(R.id.llmyProf_separated);
        img_separated = findViewById(R.id.img_separated);
        tv_separated = findViewById(R.id.tv_separated);
        tv_myProf_height = findViewById(R.id.tv_myProf_height);
        tv_myProf_height_cm = findViewById(R.id.tv_myProf_height_cm);
        myProf_seekBar = findViewById(R.id.myProf_seekBar);
        edt_dob = findViewById(R.id.edt_dob);
        btn_next = findViewById(R.id.btn_next);

        title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Carten.otf"));
        // The listener is attached before setProgress(48) so the change fires onProgressChanged
        // and height and height_cm get initial values; in the other order they would stay empty
        // until the user drags the bar.
        setOnSeekBarChangeListener();
        myProf_seekBar.setProgress(48);

        View[] clickables = {img_back, tv_add_photo, ll_Men, ll_Women, llmyProf_interestInMen, lMyprof_interestInWomen,
                llMyProf_singal, llmyProf_divorces, llmyProf_widowed, llmyProf_separated, edt_dob, btn_next};
        for (View v : clickables) {
            v.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_add_photo:
                choosePhoto();
                break;
            case R.id.ll_Men:
                gender = "Man";
                // The ImageView and TextView arrays must list men before women, since select
                // styles index i with plain[i] or selected[i].
                select(0, new ImageView[]{im_men, im_women}, new TextView[]{tv_men, tv_women}, MEN_WOMEN, MEN_WOMEN_SELECTED);
                break;
            case R.id.ll_Women:
                gender = "Woman";
                select(1, new ImageView[]{im_men, im_women}, new TextView[]{tv_men, tv_women}, MEN_WOMEN, MEN_WOMEN_SELECTED);
                break;
            case R.id.llmyProf_interestInMen:
                interestedIn = "Men";
                select(0, new ImageView[]{interest_in_men, interest_in_women}, new TextView[]{tv_interest_in_men, tv_interest_in_women}, MEN_WOMEN, MEN_WOMEN_SELECTED);
                break;
            case R.id.lMyprof_interestInWomen:
                interestedIn = "Women";
                select(1, new ImageView[]{interest_in_men, interest_in_women}, new TextView[]{tv_interest_in_men, tv_interest_in_women}, MEN_WOMEN, MEN_WOMEN_SELECTED);
                break;
            case R.id.llMyProf_singal:
                selectMaritalStatus(0, "Single");
                break;
            case R.id.llmyProf_divorces:
                selectMaritalStatus(1, "Divorced");
                break;
            case R.id.llmyProf_widowed:
                selectMaritalStatus(2, "Widowed");
                break;
            case R.id.llmyProf_separated:
                selectMaritalStatus(3, "Separated");
                break;
            case R.id.edt_dob:
                Calendar calendar = Calendar.getInstance();
                new SpinnerDatePickerDialogBuilder()
                        .context(this)
                        .callback(this)
                        .spinnerTheme(R.style.DatePickerSpinner)
                        .defaultDate(calendar.get(Calendar.YEAR) - 18, calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE))
                        .build()
                        .show();
                break;
            case R.id.btn_next:
                validation();
                break;
        }
    }

    /**
     * The position must match the order of the four arrays: 0 single, 1 divorced, 2 widowed, 3
     * separated.
     */
    private void selectMaritalStatus(int position, String status) {
        marital_status = status;
        select(position, new ImageView[]{img_singal, img_divorces, img_widowed, img_separated},
                new TextView[]{tv_singal, tv_divorces, tv_widowed, tv_separated},
                new int[]{R.drawable.singal_2x, R.drawable.divorces_2x, R.drawable.widowed_2x, R.drawable.separated_2x},
                new int[]{R.drawable.singal_select, R.drawable.divorces_select, R.drawable.widowed_select, R.drawable.separated_select});
    }

    // shows the chosen option with its "select" icon and pink text, the others plain
    private void select(int position, ImageView[] icons, TextView[] texts, int[] plain, int[] selected) {
        // Loops over icons.length, so texts, plain and selected need at least as many entries as
        // icons.
        for (int i = 0; i < icons.length; i++) {
            icons[i].setImageResource(i == position ? selected[i] : plain[i]);
            texts[i].setTextColor(Color.parseColor(i == position ? "#ED5E94" : "#FFFFFF"));
        }
    }

    private void choosePhoto() {
        new AlertDialog.Builder(this)
                .setTitle("Add Photo")
                .setItems(new String[]{"Gallery", "Camera"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is "Gallery" and anything else is "Camera". The camera opens only
                        // when the permission is already held; otherwise this tap only makes the
                        // permission request.
                        if (which == 0) {
                            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY);
                        } else if (ContextCompat.checkSelfPermission(MyVitalsActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(MyVitalsActivity.this, new String[]{Manifest.permission.CAMERA}, CAMERA);
                        } else {
                            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA);
                        }
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, or results without data, leave images and the layout unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Gallery picks are copied byte for byte from the content URI in 8 KB chunks. Camera
            // results use the Bitmap in the "data" extra, compressed to JPEG at quality 90.
            if (requestCode == GALLERY) {
                InputStream in = getContentResolver().openInputStream(data.getData());
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
            } else {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (Exception e) {
            // Any read or cast failure shows a toast and adds nothing, so images and the
            // thumbnails stay in step.
            Toast.makeText(this, "Could not read the photo", Toast.LENGTH_SHORT).show();
            return;
        }
        byte[] image = out.toByteArray();
        images.add(image);
        ImageView photo = new ImageView(this);
        photo.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
        // Each photo is decoded back from the stored bytes and shown as a 200 by 200 pixel view,
        // sized in pixels rather than dp, appended to ll_photos.
        ll_photos.addView(photo, new LinearLayout.LayoutParams(200, 200));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - year;
        // birthday not reached yet this year
        if (today.get(Calendar.MONTH) < monthOfYear || (today.get(Calendar.MONTH) == monthOfYear && today.get(Calendar.DAY_OF_MONTH) < dayOfMonth)) {
            age--;
        }
        if (age < 18) {
            Toast.makeText(this, "Your age must be above or equal to 18 year", Toast.LENGTH_SHORT).show();
        } else if (age > 65) {
            Toast.makeText(this, "Your age must be between 18 to 65", Toast.LENGTH_SHORT).show();
        } else {
            edt_dob.setTextColor(Color.parseColor("#000000"));
            edt_dob.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
            dateOfBirth = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        }
    }

    private void setOnSeekBarChangeListener() {
        myProf_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is an offset from 122 cm. The default 48 gives 170 cm, which is 66.93
                // inches: floor(66.93 / 12) = 5 feet and ceil(6.93) = 7 inches, shown as 5'7.
                height_cm = String.valueOf(progress + 122);
                tv_myProf_height_cm.setText("(" + height_cm + "cm)");
                double height_in_inch = (progress + 122) / 2.54;
                int feet = (int) Math.floor(height_in_inch / 12);
                int inches = (int) Math.ceil(height_in_inch - (feet * 12));
                // Rounding inches up can reach 12: progress 60 gives 182 cm, which is 71.65
                // inches, 5 feet and ceil(11.65) = 12, carried to 6'0.
                if (inches == 12) {
                    feet++;
                    inches = 0;
                }
                height = feet + "'" + inches;
                tv_myProf_height.setText(height);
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
     * Shows one toast and stops at the first problem, in this order: the general "all fields"
     * message when every field is empty, then photo, bio, gender, interest, marital status and
     * date of birth. Height is never checked because the seek bar listener always sets it. The
     * request is sent only when a network is available.
     */
    private void validation() {
        bio = edt_bio_value.getText().toString().trim();
        if (images.isEmpty() && bio.isEmpty() && gender.isEmpty() && interestedIn.isEmpty() && marital_status.isEmpty() && dateOfBirth.isEmpty()) {
            Toast.makeText(this, "All fields are required", Toast.LENGTH_SHORT).show();
        } else if (images.isEmpty()) {
            Toast.makeText(this, "Please add at least one Photo", Toast.LENGTH_SHORT).show();
        } else if (bio.isEmpty()) {
            Toast.makeText(this, "Please enter Bio", Toast.LENGTH_SHORT).show();
        } else if (gender.isEmpty()) {
            Toast.makeText(this, "Please select your Gender", Toast.LENGTH_SHORT).show();
        } else if (interestedIn.isEmpty()) {
            Toast.makeText(this, "Please select Interested In", Toast.LENGTH_SHORT).show();
        } else if (marital_status.isEmpty()) {
            Toast.makeText(this, "Please select your Marital Status", Toast.LENGTH_SHORT).show();
        } else if (dateOfBirth.isEmpty()) {
            Toast.makeText(this, "Please select Date of Birth", Toast.LENGTH_SHORT).show();
        } else if (CheckInternetConnection.isNetworkAvailable(this)) {
            callApi();
        } else {
            Toast.makeText(this, "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wraps a plain string as a text/plain multipart body for the Retrofit form fields.
     */
    private RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    private void callApi() {
        final SimpleArcDialog mDialog = DialogsUtils.showDialog(this);
        // Every photo goes in one array under the same "vital_image[]" field, named image0.jpg,
        // image1.jpg and so on by list index.
        MultipartBody.Part[] vital_image = new MultipartBody.Part[images.size()];
        for (int i = 0; i < images.size(); i++) {
            vital_image[i] = MultipartBody.Part.createFormData("vital_image[]", "image" + i + ".jpg",
                    RequestBody.create(MediaType.parse("image/jpeg"), images.get(i)));
        }
        Call<MyVitals> call = apiInterface.myVitalsApi(text(userId), text("1"), text(bio), text(gender), text(interestedIn),
                text(marital_status), text(height), text(dateOfBirth), vital_image, text("image"), text(height_cm));
        call.enqueue(new Callback<MyVitals>() {
            @Override
            public void onResponse(Call<MyVitals> call, Response<MyVitals> response) {
                mDialog.dismiss();
                MyVitals myVitals = response.body();
                // Only a body whose status equals "success", ignoring case, saves the values to
                // SharedPref, sets the vitals flag to "1" and moves on to
                // ReligionBackgroundActivity with the same userId. Another status shows the
                // server's message. A null body only dismisses the dialog.
                if (myVitals != null && myVitals.getStatus().equalsIgnoreCase("success")) {
                    SharedPref sharedPref = new SharedPref(MyVitalsActivity.this);
                    sharedPref.storeBioInSharedPreferences(bio);
                    sharedPref.storeGenderInSharedPreferences(gender);
                    sharedPref.storeInterestedInSharedPreferences(interestedIn);
                    sharedPref.storeMaritalStatusInSharedPreferences(marital_status);
                    sharedPref.storeHeightInSharedPreferences(height);
                    sharedPref.storeHeightCmInSharedPreferences(height_cm);
                    sharedPref.storeDobInSharedPreferences(dateOfBirth);
                    sharedPref.storeMyVitalInPreferences("1");
                    Toast.makeText(MyVitalsActivity.this, "Vitals added successfully.", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(MyVitalsActivity.this, ReligionBackgroundActivity.class);
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                    finish();
                } else if (myVitals != null) {
                    Toast.makeText(MyVitalsActivity.this, myVitals.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MyVitals> call, Throwable t) {
                mDialog.dismiss();
                // Network or conversion failures show the throwable's message and leave the form
                // as it was, so the user can send again.
                Toast.makeText(MyVitalsActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
