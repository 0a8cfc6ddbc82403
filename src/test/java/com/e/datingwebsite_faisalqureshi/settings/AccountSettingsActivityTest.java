/*
 * Tests the account settings screen reached from the Settings tab: a camera photo upload, deleting
 * the profile photo, saving name, privacy and profile photo, and refusing a blank name or a
 * failing server. open signs in, navigates there, waits until the photo grid holds the expected
 * number of tiles and lays it out so its view holders exist; tests then act through the screen and
 * photos fields it sets. The grid shows one tile more than the user has photos, 1 with none and 3
 * with two. uploadTwoPhotos and profile go straight to the API to seed and verify the server.
 */
package com.e.datingwebsite_faisalqureshi.settings;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.e.datingwebsite_faisalqureshi.AppTestBase;
import com.e.datingwebsite_faisalqureshi.MainActivity;
import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.SharedPref;
import com.e.datingwebsite_faisalqureshi.modal.UserProfile;
import com.e.datingwebsite_faisalqureshi.modal.VitalImage;
import com.e.datingwebsite_faisalqureshi.retrofit.APIClient;
import com.e.datingwebsite_faisalqureshi.retrofit.ApiInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account settings: the user's photos (add, delete), name, private profile and profile photo. */
public class AccountSettingsActivityTest extends AppTestBase {

    private final ApiInterface api = APIClient.getClient().create(ApiInterface.class);
    /**
     * Set by open, which each test must call before touching them.
     */
    private Activity screen;
    private RecyclerView photos;

    private void open(String name, int items) {
        Activity main = signIn(name);
        MainActivity.viewPager.setCurrentItem(3);
        idle();
        main.findViewById(R.id.ll_accSettings).performClick();
        screen = next(main);
        photos = screen.findViewById(R.id.recyclerView_accImg);
        // The tile count is part of the wait so the grid is read only once it reflects the user's
        // photos.
        waitFor(items + " tiles", () -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == items);
        photos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        photos.layout(0, 0, 1080, 300);
    }

    /**
     * Sends two parts under the array field vital_image[], each a three-byte JPEG body named
     * p.jpg, with "image" and the user id as plain-text fields.
     */
    private void uploadTwoPhotos(String userId) throws IOException {
        MediaType text = MediaType.parse("text/plain");
        MultipartBody.Part[] parts = new MultipartBody.Part[2];
        for (int i = 0; i < 2; i++)
            parts[i] = MultipartBody.Part.createFormData("vital_image[]", "p.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3}));
        api.accountSettingImage(RequestBody.create(text, "image"), RequestBody.create(text, userId), parts).execute();
    }

    private UserProfile profile(String userId) throws IOException {
        return api.userProfle(userId).execute().body().getData().get(0);
    }

    private static String profilePhoto(UserProfile profile) {
        // The profile photo is the image flagged "1"; the result is "" when none is flagged.
        for (VitalImage image : profile.getVitalImage()) if (image.getIsSetonProfile().equals("1")) return image.getVitalImageName();
        return "";
    }

    @Test
    public void aPhotoFromTheCameraIsUploadedAndBecomesTheProfilePhoto() throws IOException {
        String sara = newUser("Sara", "Woman", "1995-05-05");
        open("Sara", 1);
        assertEquals("Sara", ((EditText) screen.findViewById(R.id.edt_name)).getText().toString());
        // Camera permission is granted up front so choosing the camera goes straight to the
        // capture intent checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.acc_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Returns an 8x8 bitmap in the "data" extra, where an ACTION_IMAGE_CAPTURE result carries
        // its thumbnail.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        waitFor("the new photo", () -> photos.getAdapter().getItemCount() == 2);
        assertEquals("Image Uploaded Successfully", ShadowToast.getTextOfLatestToast());
        // The first upload becomes the profile photo: the spinner shows "Photo 1", and the server
        // and the stored preference both hold uploads/1.jpg.
        assertEquals("Photo 1", ((Spinner) screen.findViewById(R.id.spinner_profileImg)).getSelectedItem());
        assertEquals("uploads/1.jpg", profilePhoto(profile(sara)));
        assertEquals("uploads/1.jpg", new SharedPref(screen).getProfileImageFromSharedPref());
    }

    @Test
    public void deletingTheProfilePhotoMakesTheOtherOneTheProfilePhoto() throws IOException {
        String sara = newUser("Sara", "Woman", "1995-05-05");
        uploadTwoPhotos(sara);
        open("Sara", 3);
        // Removes the photo at position 1; the later checks show it was uploads/1.jpg, the profile
        // photo.
        photos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_remove).performClick();
        photos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        photos.layout(0, 0, 1080, 300);
        View tile = photos.findViewHolderForAdapterPosition(1).itemView;
        // Right after the tap, before the deletion is confirmed, position 1 still shows a photo
        // with its remove button.
        assertEquals(View.VISIBLE, tile.findViewById(R.id.acc_img).getVisibility());
        assertEquals(View.VISIBLE, tile.findViewById(R.id.img_remove).getVisibility());
        waitFor("the photo gone", () -> photos.getAdapter().getItemCount() == 2 && "Image Deleted Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The stored profile photo becomes the other one, uploads/2.jpg, once the screen reloads.
        waitFor("the reload", () -> new SharedPref(screen).getProfileImageFromSharedPref().equals("uploads/2.jpg"));
        assertEquals(1, profile(sara).getVitalImage().size());
        assertEquals("uploads/2.jpg", profilePhoto(profile(sara)));
    }

    @Test
    public void saveKeepsNamePrivateAndProfilePhoto() throws IOException {
        String sara = newUser("Sara", "Woman", "1995-05-05");
        uploadTwoPhotos(sara);
        open("Sara", 3);
        ((EditText) screen.findViewById(R.id.edt_name)).setText("Sara Khan");
        ((CheckBox) screen.findViewById(R.id.chk_private)).setChecked(true);
        ((Spinner) screen.findViewById(R.id.spinner_profileImg)).setSelection(2);
        screen.findViewById(R.id.btn_save).performClick();
        waitFor("the save", () -> "Account Settings Updated Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        UserProfile saved = profile(sara);
        assertEquals("Sara Khan", saved.getName());
        // The private flag is stored as "1".
        assertEquals("1", saved.getIs_private());
        assertEquals("uploads/2.jpg", profilePhoto(saved));
        assertEquals("uploads/2.jpg", new SharedPref(screen).getProfileImageFromSharedPref());
        assertEquals("Sara Khan", new SharedPref(screen).getNameFromSharedPreferences());
    }

    @Test
    public void aFailingServerKeepsTheScreenAndTheAccount() throws IOException {
        String sara = newUser("Sara", "Woman", "1995-05-05");
        open("Sara", 1);
        // The server fails from here, so the save below cannot go through.
        server.unavailable(true);
        ((EditText) screen.findViewById(R.id.edt_name)).setText("Sara Khan");
        screen.findViewById(R.id.btn_save).performClick();
        waitForAnswer();
        // A failed save keeps the screen open.
        assertTrue(!screen.isFinishing());
        Activity main = next(launch());
        MainActivity.viewPager.setCurrentItem(3);
        idle();
        main.findViewById(R.id.ll_accSettings).performClick();
        Activity failed = next(main);
        waitForAnswer();
        // Reopening with the server down also keeps the screen open, and the name on the server is
        // still "Sara".
        assertTrue(!failed.isFinishing());
        server.unavailable(false);
        assertEquals("Sara", profile(sara).getName());
    }

    @Test
    public void anEmptyNameIsRefused() {
        newUser("Sara", "Woman", "1995-05-05");
        open("Sara", 1);
        ((EditText) screen.findViewById(R.id.edt_name)).setText(" ");
        screen.findViewById(R.id.btn_save).performClick();
        assertEquals("Please enter Name", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
    }
}
