/*
 * Lets the signed-in user change their display name, private flag and profile photo, and add or
 * remove photos, through a remote API. onCreate reads the user id from SharedPref and calls
 * callApi, whose reply fills the name field, the checkbox, the horizontal photo list and the
 * profile-photo spinner through setImages. Adding a photo runs from dialog to the camera or
 * gallery result in onActivityResult and then uploadImage, which reloads with callApi on success;
 * removing one runs from the adapter's removal to deleteImage, which reloads after any reply. The
 * shared vitalImageList maps recycler and spinner position p to photo p - 1, because position 0 is
 * reserved in both. Saving runs validation and then saveApi, which writes the name and chosen
 * photo back to SharedPref and closes the screen.
 */
package com.e.datingwebsite_faisalqureshi.settings;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.SharedPref;
import com.e.datingwebsite_faisalqureshi.adapter.AccountSettingImgAdapter;
import com.e.datingwebsite_faisalqureshi.adapter.SpinnersAdapter;
import com.e.datingwebsite_faisalqureshi.base.BaseActivity;
import com.e.datingwebsite_faisalqureshi.modal.BaseModal;
import com.e.datingwebsite_faisalqureshi.modal.UserProfile;
import com.e.datingwebsite_faisalqureshi.modal.VitalImage;
import com.e.datingwebsite_faisalqureshi.retrofit.APIClient;
import com.e.datingwebsite_faisalqureshi.utils.CheckInternetConnection;
import com.e.datingwebsite_faisalqureshi.utils.DialogsUtils;
import com.leo.simplearcloader.SimpleArcDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountSettingsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes for the two picture sources; CAMERA is also the permission request code, so
     * onRequestPermissionsResult can tell its own request apart.
     */
    private static final int GALLERY = 1, CAMERA = 2;
    private ImageView imgBack;
    private TextView title;
    private RecyclerView recyclerView_accImg;
    private EditText edt_name;
    private CheckBox chk_private;
    private Spinner spinner_profileImg;
    private Button btn_save;
    private SharedPref sharedPref;
    /**
     * Stays "" until onCreate reads it from SharedPref; every API call in this class sends it.
     */
    private String userId = "";
    /**
     * Photos from the latest profile reply, replaced on each setImages; index i is shown at
     * recycler and spinner position i + 1.
     */
    private List<VitalImage> vitalImageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_account_settings);
        // Views are bound before callApi, since its callback writes into them.
        initXml();
        // Set before callApi because setImages stores the profile image name through it.
        sharedPref = new SharedPref(this);
        userId = sharedPref.getUserIdFromSharedPreferences();
        // Without a network the screen stays empty; validation checks the network again before any
        // save.
        if (CheckInternetConnection.isNetworkAvailable(this))
            callApi();
        else Toast.makeText(this, "No Internet Connection.", Toast.LENGTH_SHORT).show();
    }

    private void initXml() {
        imgBack = findViewById(R.id.imgBack);
        title = findViewById(R.id.title);
        recyclerView_accImg = findViewById(R.id.recyclerView_accImg);
        edt_name = findViewById(R.id.edt_name);
        chk_private = findViewById(R.id.chk_private);
        spinner_profileImg = findViewById(R.id.spinner_profileImg);
        btn_save = findViewById(R.id.btn_save);
        // Photos scroll sideways in a single row.
        recyclerView_accImg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Carten.otf"));
        imgBack.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow and the save button are registered in initXml, so no other id
        // reaches here.
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.btn_save:
                validation();
                break;
        }
    }

    // called by AccountSettingImgAdapter's first item: add a photo
    public void dialog() {
        // Each choice dismisses the dialog before starting its picker, so the dialog is gone when
        // the result comes back.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_photo);
        dialog.findViewById(R.id.tv_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The picked image's content URI comes back in onActivityResult under GALLERY.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY);
            }
        });
        dialog.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // With permission already granted the camera starts at once; otherwise the capture
                // resumes from onRequestPermissionsResult once the user allows it.
                if (ContextCompat.checkSelfPermission(AccountSettingsActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA);
                else
                    ActivityCompat.requestPermissions(AccountSettingsActivity.this, new String[]{Manifest.permission.CAMERA}, CAMERA);
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant on the first result starts the camera; a denial ends the flow with no
        // message.
        if (requestCode == CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result without an Intent stops here, before any decoding.
        if (resultCode != RESULT_OK || data == null) return;
        try {
            // Gallery results decode the full image from its content URI; camera results read the
            // small bitmap the capture Intent puts in the "data" extra when no output URI is
            // given.
            Bitmap bitmap = requestCode == GALLERY
                    ? MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData())
                    : (Bitmap) data.getExtras().get("data");
            uploadImage(bitmap);
        } catch (IOException e) {
            Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    // the user's name, private setting and photos
    private void callApi() {
        // The loader stays up until one of the two callbacks dismisses it.
        final SimpleArcDialog simpleArcDialog = DialogsUtils.showDialog(this);
        Call<BaseModal<UserProfile>> call = apiInterface.userProfle(userId);
        call.enqueue(new Callback<BaseModal<UserProfile>>() {
            @Override
            public void onResponse(Call<BaseModal<UserProfile>> call, Response<BaseModal<UserProfile>> response) {
                simpleArcDialog.dismiss();
                BaseModal<UserProfile> userProfile = response.body();
                // The status is compared without regard to case, and the first entry of the data
                // list is taken as this user's profile.
                if (userProfile != null && userProfile.getStatus().equalsIgnoreCase("success")) {
                    UserProfile profile = userProfile.getData().get(0);
                    edt_name.setText(profile.getName());
                    // Only the exact string "1" ticks the box; any other value, null included,
                    // leaves it clear.
                    chk_private.setChecked("1".equals(profile.getIs_private()));
                    setImages(profile.getVitalImage());
                } else if (userProfile != null) {
                    Toast.makeText(AccountSettingsActivity.this, userProfile.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseModal<UserProfile>> call, Throwable t) {
                simpleArcDialog.dismiss();
                Toast.makeText(AccountSettingsActivity.this, "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // first item adds a photo, the others are the user's photos; the spinner picks the profile photo
    private void setImages(List<VitalImage> images) {
        // A null photo list becomes empty so the loops below and later index lookups still work.
        vitalImageList = images == null ? new ArrayList<VitalImage>() : images;
        final List<Bitmap> bitmaps = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Slot 0 of both lists is the add-photo item and the placeholder name. With three photos
        // both lists have size 4, and "Photo 3" at position 3 maps to vitalImageList index 2.
        bitmaps.add(null);
        names.add("Select Profile Photo");
        // Stays 0, the placeholder, when no photo is flagged; when several are flagged the last
        // one wins for both the spinner and the stored name.
        int profilePosition = 0;
        // Cleared first so a profile with no flagged photo leaves no earlier image name behind.
        sharedPref.storeUserProfileImgToSharedPref("");
        for (int i = 0; i < vitalImageList.size(); i++) {
            bitmaps.add(null);
            names.add("Photo " + (i + 1));
            if (vitalImageList.get(i).getIsSetonProfile().equalsIgnoreCase("1")) {
                profilePosition = i + 1;
                sharedPref.storeUserProfileImgToSharedPref(vitalImageList.get(i).getVitalImageName());
            }
        }
        // Bitmaps start as nulls; the adapter gets this same list object, so the sets made in the
        // Glide callbacks show once each position is notified.
        final AccountSettingImgAdapter adapter = new AccountSettingImgAdapter(this, bitmaps);
        // A removal reported by the adapter becomes a server delete. Only positionStart is used,
        // so only the first removed position is acted on, and minus one maps it to the photo;
        // vitalImageList is not changed here, so that index still names the photo that was shown
        // there.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                deleteImage(vitalImageList.get(positionStart - 1));
            }
        });
        recyclerView_accImg.setAdapter(adapter);
        // Each photo is fetched from APIClient.HOST plus its image name, and each target keeps the
        // position it should fill.
        for (int i = 1; i < bitmaps.size(); i++) {
            final int position = i;
            Glide.with(this).load(APIClient.HOST + vitalImageList.get(i - 1).getVitalImageName()).asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            // Skips a load that finishes after the list has become shorter than
                            // its position.
                            if (position < bitmaps.size()) {
                                bitmaps.set(position, bitmap);
                                adapter.notifyItemChanged(position);
                            }
                        }
                    });
        }
        spinner_profileImg.setAdapter(new SpinnersAdapter(this, names));
        // Selects the flagged photo, or the placeholder when none is flagged.
        spinner_profileImg.setSelection(profilePosition);
    }

    /**
     * Returns the id of the photo chosen in the spinner, or "" for the placeholder (0) or for no
     * selection (-1). Position 2, for example, gives vitalImageList.get(1).
     */
    private String profileImageId() {
        int position = spinner_profileImg.getSelectedItemPosition();
        return position > 0 ? vitalImageList.get(position - 1).getVitalImageId() : "";
    }

    /**
     * The image is compressed to JPEG at quality 90 in memory and sent as a single multipart part
     * named "vital_image[]", next to two text parts, "image" and the user id.
     */
    private void uploadImage(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        MultipartBody.Part[] parts = {MultipartBody.Part.createFormData("vital_image[]", "vital_image.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), stream.toByteArray()))};
        MediaType text = MediaType.parse("text/plain");
        final SimpleArcDialog simpleArcDialog = DialogsUtils.showDialog(this);
        Call<BaseModal<VitalImage>> call = apiInterface.accountSettingImage(RequestBody.create(text, "image"), RequestBody.create(text, userId), parts);
        call.enqueue(new Callback<BaseModal<VitalImage>>() {
            @Override
            public void onResponse(Call<BaseModal<VitalImage>> call, Response<BaseModal<VitalImage>> response) {
                simpleArcDialog.dismiss();
                BaseModal<VitalImage> result = response.body();
                if (result != null && result.getStatus().equalsIgnoreCase("success")) {
                    Toast.makeText(AccountSettingsActivity.this, "Image Uploaded Successfully", Toast.LENGTH_SHORT).show();
                    // Reloading the whole profile is how the new photo reaches the list and the
                    // spinner.
                    callApi();
                } else if (result != null) {
                    Toast.makeText(AccountSettingsActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseModal<VitalImage>> call, Throwable t) {
                simpleArcDialog.dismiss();
                Toast.makeText(AccountSettingsActivity.this, "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // a photo removed in the adapter; if it was the profile photo another one takes its place
    private void deleteImage(VitalImage image) {
        // Read before the request, because the spinner's current choice decides which profile
        // photo is sent.
        String setProfileImageId = profileImageId();
        // When the deleted photo is the chosen profile photo, the first other photo in
        // vitalImageList replaces it, or "" if none remains. With photos A, B and C and A chosen,
        // deleting A sends B's id; when A is the only photo, it sends "". Deleting a photo that is
        // not chosen sends the current choice unchanged.
        if (setProfileImageId.equals(image.getVitalImageId())) {
            setProfileImageId = "";
            for (VitalImage other : vitalImageList) {
                // Compared by reference, since image was taken from this same list.
                if (other != image) {
                    setProfileImageId = other.getVitalImageId();
                    break;
                }
            }
        }
        final SimpleArcDialog simpleArcDialog = DialogsUtils.showDialog(this);
        Call<BaseModal<VitalImage>> call = apiInterface.imageDelete(image.getVitalImageId(), userId, setProfileImageId);
        call.enqueue(new Callback<BaseModal<VitalImage>>() {
            @Override
            public void onResponse(Call<BaseModal<VitalImage>> call, Response<BaseModal<VitalImage>> response) {
                simpleArcDialog.dismiss();
                BaseModal<VitalImage> result = response.body();
                if (result != null && result.getStatus().equalsIgnoreCase("success")) {
                    Toast.makeText(AccountSettingsActivity.this, "Image Deleted Successfully", Toast.LENGTH_SHORT).show();
                } else if (result != null) {
                    Toast.makeText(AccountSettingsActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Reloads after any reply, so the list matches the server again even when the
                // delete was refused; onFailure reloads too.
                callApi();
            }

            @Override
            public void onFailure(Call<BaseModal<VitalImage>> call, Throwable t) {
                simpleArcDialog.dismiss();
                Toast.makeText(AccountSettingsActivity.this, "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                callApi();
            }
        });
    }

    /**
     * Only the name is checked, and trimming makes a name of spaces count as empty.
     */
    private void validation() {
        String name = edt_name.getText().toString().trim();
        if (name.isEmpty()) {
            Toast.makeText(this, "Please enter Name", Toast.LENGTH_SHORT).show();
        } else if (CheckInternetConnection.isNetworkAvailable(this)) {
            saveApi(name);
        } else {
            Toast.makeText(this, "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }

    private void saveApi(final String name) {
        // Captured before the call, so the image name stored on success is the one whose id was
        // sent, even if the spinner changes while waiting.
        final int position = spinner_profileImg.getSelectedItemPosition();
        final SimpleArcDialog simpleArcDialog = DialogsUtils.showDialog(this);
        // The private flag is sent as "1" when ticked and "0" otherwise.
        Call<BaseModal<UserProfile>> call = apiInterface.accountSettings(userId, profileImageId(), name, chk_private.isChecked() ? "1" : "0");
        call.enqueue(new Callback<BaseModal<UserProfile>>() {
            @Override
            public void onResponse(Call<BaseModal<UserProfile>> call, Response<BaseModal<UserProfile>> response) {
                simpleArcDialog.dismiss();
                BaseModal<UserProfile> result = response.body();
                if (result != null && result.getStatus().equalsIgnoreCase("success")) {
                    sharedPref.storeNameInPreferences(name);
                    // With the placeholder chosen, the stored profile image keeps whatever
                    // setImages last put there.
                    if (position > 0)
                        sharedPref.storeUserProfileImgToSharedPref(vitalImageList.get(position - 1).getVitalImageName());
                    Toast.makeText(AccountSettingsActivity.this, "Account Settings Updated Successfully", Toast.LENGTH_SHORT).show();
                    // The screen closes only on a success status; any other reply keeps the user's
                    // edits on screen.
                    finish();
                } else if (result != null) {
                    Toast.makeText(AccountSettingsActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseModal<UserProfile>> call, Throwable t) {
                simpleArcDialog.dismiss();
                Toast.makeText(AccountSettingsActivity.this, "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
