/*
 * Signs a user in or registers a new account through a remote API, switching between sign-in and
 * sign-up forms held in one layout. Each button runs its validation method, which checks the
 * fields in a fixed order and shows a toast for the first problem before calling loginApi or
 * registerApi. Both calls send the Firebase instance ID token and the fixed values "android" and
 * "normal", and on a success status they hand the returned Login.Data to openMain. openMain writes
 * the user's details to SharedPref, resets the block and profile-image entries, and replaces this
 * screen with MainActivity.
 */
package com.e.datingwebsite_faisalqureshi.signUp;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.e.datingwebsite_faisalqureshi.MainActivity;
import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.SharedPref;
import com.e.datingwebsite_faisalqureshi.base.BaseActivity;
import com.e.datingwebsite_faisalqureshi.modal.Login;
import com.e.datingwebsite_faisalqureshi.modal.UserRegistration;
import com.e.datingwebsite_faisalqureshi.modal.VitalImage;
import com.e.datingwebsite_faisalqureshi.utils.CheckInternetConnection;
import com.e.datingwebsite_faisalqureshi.utils.DialogsUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.leo.simplearcloader.SimpleArcDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private TextView title, tv_goSignUp, tv_goSignIn;
    private LinearLayout ll_signIn, ll_signUp;
    private EditText edt_email, edt_password, edt_name, edt_signUpEmail, edt_phone, edt_signUpPassword;
    private Button btn_signIn, btn_signUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        initXml();
    }

    private void initXml() {
        title = findViewById(R.id.title);
        ll_signIn = findViewById(R.id.ll_signIn);
        ll_signUp = findViewById(R.id.ll_signUp);
        edt_email = findViewById(R.id.edt_email);
        edt_password = findViewById(R.id.edt_password);
        edt_name = findViewById(R.id.edt_name);
        edt_signUpEmail = findViewById(R.id.edt_signUpEmail);
        edt_phone = findViewById(R.id.edt_phone);
        edt_signUpPassword = findViewById(R.id.edt_signUpPassword);
        btn_signIn = findViewById(R.id.btn_signIn);
        btn_signUp = findViewById(R.id.btn_signUp);
        tv_goSignUp = findViewById(R.id.tv_goSignUp);
        tv_goSignIn = findViewById(R.id.tv_goSignIn);
        title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Carten.otf"));
        btn_signIn.setOnClickListener(this);
        btn_signUp.setOnClickListener(this);
        tv_goSignUp.setOnClickListener(this);
        tv_goSignIn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_signIn:
                signInValidation();
                break;
            case R.id.btn_signUp:
                signUpValidation();
                break;
            case R.id.tv_goSignUp:
                // Switching forms only changes visibility, so text already typed in either form is
                // kept.
                ll_signIn.setVisibility(View.GONE);
                ll_signUp.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_goSignIn:
                ll_signUp.setVisibility(View.GONE);
                ll_signIn.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void signInValidation() {
        String email = edt_email.getText().toString().trim();
        String password = edt_password.getText().toString().trim();
        // The all-fields message appears only when both are empty. With an empty email and any
        // password, the email pattern fails next, so the user sees "Please enter valid Email".
        if (email.isEmpty() && password.isEmpty()) {
            Toast.makeText(this, "All fields are required", Toast.LENGTH_SHORT).show();
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Toast.makeText(this, "Please enter valid Email", Toast.LENGTH_SHORT).show();
        } else if (password.isEmpty()) {
            Toast.makeText(this, "Please enter Password", Toast.LENGTH_SHORT).show();
        } else if (CheckInternetConnection.isNetworkAvailable(this)) {
            loginApi(email, password);
        } else {
            Toast.makeText(this, "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }

    private void signUpValidation() {
        String name = edt_name.getText().toString().trim();
        String email = edt_signUpEmail.getText().toString().trim();
        String phone = edt_phone.getText().toString().trim();
        String password = edt_signUpPassword.getText().toString().trim();
        // The all-fields message appears only when all four are empty; otherwise the checks run in
        // order and stop at the first failure.
        if (name.isEmpty() && email.isEmpty() && phone.isEmpty() && password.isEmpty()) {
            Toast.makeText(this, "All fields are required", Toast.LENGTH_SHORT).show();
        } else if (name.isEmpty()) {
            Toast.makeText(this, "Please enter Name", Toast.LENGTH_SHORT).show();
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Toast.makeText(this, "Please enter valid Email", Toast.LENGTH_SHORT).show();
        } else if (!phone.matches("\\+?[0-9]{7,15}")) {
            Toast.makeText(this, "Please enter valid Phone number", Toast.LENGTH_SHORT).show();
        } else if (password.length() < 6) {
            Toast.makeText(this, "Password must be at least 6 characters", Toast.LENGTH_SHORT).show();
        } else if (CheckInternetConnection.isNetworkAvailable(this)) {
            registerApi(name, email, phone, password);
        } else {
            Toast.makeText(this, "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }

    private void loginApi(String email, String password) {
        final SimpleArcDialog mDialog = DialogsUtils.showDialog(this);
        // Arguments go as email, password, platform, token and login type; the register call below
        // puts the token before the platform.
        Call<Login> call = apiInterface.login(email, password, "android", FirebaseInstanceId.getInstance().getToken(), "normal");
        call.enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                mDialog.dismiss();
                Login login = response.body();
                // The status is compared without regard to case; a null body, as Retrofit gives
                // for a non-2xx reply, shows no message.
                if (login != null && login.getStatus().equalsIgnoreCase("success")) {
                    openMain(login.getData());
                } else if (login != null) {
                    Toast.makeText(LoginActivity.this, login.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                mDialog.dismiss();
                Toast.makeText(LoginActivity.this, "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void registerApi(String name, String email, String phone, String password) {
        final SimpleArcDialog mDialog = DialogsUtils.showDialog(this);
        // Arguments go as name, email, phone, password, token, platform, an empty string and the
        // login type.
        Call<UserRegistration> call = apiInterface.register(name, email, phone, password,
                FirebaseInstanceId.getInstance().getToken(), "android", "", "normal");
        call.enqueue(new Callback<UserRegistration>() {
            @Override
            public void onResponse(Call<UserRegistration> call, Response<UserRegistration> response) {
                mDialog.dismiss();
                UserRegistration registration = response.body();
                if (registration != null && registration.getStatus().equalsIgnoreCase("success")) {
                    Toast.makeText(LoginActivity.this, "Registered Successfully", Toast.LENGTH_SHORT).show();
                    // The registration reply carries the same Login.Data shape as a login, so both
                    // go through openMain.
                    openMain(registration.getData());
                } else if (registration != null) {
                    Toast.makeText(LoginActivity.this, registration.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserRegistration> call, Throwable t) {
                mDialog.dismiss();
                Toast.makeText(LoginActivity.this, "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // store the signed in user and open the home screen
    private void openMain(Login.Data user) {
        SharedPref sharedPref = new SharedPref(this);
        sharedPref.storeUserIdInSharedPreferences(user.getUserId());
        sharedPref.storeEmailInSharedPref(user.getEmail());
        sharedPref.storeNameInPreferences(user.getName());
        sharedPref.storeMyVitalInPreferences(user.getMyVital());
        sharedPref.storeReligionBackgroundInPreferences(user.getReligionBackground());
        sharedPref.storeMyVirtuesInPreferences(user.getMyVirtues());
        sharedPref.storeLifeStyleInPreferences(user.getLifeStyle());
        // Block entries and the profile image are reset to "" so values from a previous user do
        // not carry over.
        sharedPref.storeUserBlockUnblock("");
        sharedPref.storeUserIdBlockByAdmin("");
        sharedPref.storeUserProfileImgToSharedPref("");
        // The last photo flagged "1" becomes the stored profile image; with none flagged it stays
        // "".
        for (VitalImage image : user.getVitalImage()) {
            if (image.getIsSetonProfile().equalsIgnoreCase("1")) {
                sharedPref.storeUserProfileImgToSharedPref(image.getVitalImageName());
            }
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("from_lifstyle", "no");
        startActivity(intent);
        // Finishing after starting MainActivity removes this screen from the back stack, so Back
        // from the home screen does not return to the login forms.
        finish();
    }
}
