package com.e.datingwebsite_faisalqureshi.interests;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.e.datingwebsite_faisalqureshi.AppTestBase;
import com.e.datingwebsite_faisalqureshi.MainActivity;
import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.activities.ChatActivity;
import com.e.datingwebsite_faisalqureshi.other_user_profile.OtherUserProfileActivity2;
import com.e.datingwebsite_faisalqureshi.retrofit.APIClient;
import com.e.datingwebsite_faisalqureshi.retrofit.ApiInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Interests tab: Liked Me, Viewed Me, Declined and I Liked, each from the start against the stand-in server. */
public class InterestsListsTest extends AppTestBase {

    private final ApiInterface api = APIClient.getClient().create(ApiInterface.class);

    /** Signs NAME in and opens the Interests page that TAB (tv_tab1..4) names; returns its list LIST. */
    private Activity main;

    /**
     * Also stores the activity in main, which openedProfilePhotos and the tests use after the
     * latest call. Pager page 1 is Interests; tv_tab1 to tv_tab4 are Liked Me, Viewed Me, Declined
     * and I Liked.
     */
    private RecyclerView openPage(String name, int tab, int list) {
        main = signIn(name);
        MainActivity.viewPager.setCurrentItem(1);
        idle();
        main.findViewById(tab).performClick();
        final RecyclerView recycler = main.findViewById(list);
        waitFor("the list", () -> recycler.getAdapter() != null);
        return recycler;
    }

    private static List<String> names(RecyclerView recycler) {
        // Without measure and layout no row views exist; 1920 pixels is tall enough for every row
        // these tests create.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            List<String> texts = visibleTexts(recycler.findViewHolderForAdapterPosition(i).itemView);
            // The name is taken as the last visible text in each row.
            names.add(texts.get(texts.size() - 1));
        }
        return names;
    }

    /** Uploads a profile photo for ID (Liked Me shows its like and decline buttons once the photo is in). */
    private void withPhoto(String id) throws IOException {
        // Three bytes sent as image/jpeg, which no decoder can read as an image.
        RequestBody jpeg = RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3});
        api.accountSettingImage(RequestBody.create(null, "vital"), RequestBody.create(null, id),
                new MultipartBody.Part[]{MultipartBody.Part.createFormData("vital_image[]", "a.jpg", jpeg)}).execute();
    }

    private View button(RecyclerView list, int position, int id) {
        final View button = list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
        // The row buttons become visible only some time after binding, so this waits for them.
        waitFor("the buttons", () -> button.getVisibility() == View.VISIBLE);
        return button;
    }

    @Test
    public void likedMeListsWhoLikedMeAndLikingBackMakesAMatch() throws IOException {
        String sara = newUser("Sara", "Woman", "1995-05-05");
        String ali = newUser("Ali", "Man", "1990-01-01"), omar = newUser("Omar", "Man", "1991-01-01");
        api.doLike(ali, sara, "", "d-Ali", "android").execute();
        api.doLike(omar, sara, "", "d-Omar", "android").execute();
        withPhoto(ali);

        RecyclerView likedMe = openPage("Sara", R.id.tv_tab1, R.id.recyclerView_likedMe);
        // Newest first: Omar liked Sara after Ali, so Ali, the only one with a photo, is at
        // position 1.
        assertEquals(Arrays.asList("Omar", "Ali"), names(likedMe));
        button(likedMe, 1, R.id.img_like).performClick();
        waitFor("the like", () -> "You like the user successfully".equals(ShadowToast.getTextOfLatestToast()));
        // A user Sara likes back leaves Liked Me.
        assertEquals(Arrays.asList("Omar"), names(likedMe));
        // The match dialog is looked for only after 1.5 seconds of queued main-thread work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        final Dialog match = ShadowDialog.getLatestDialog();
        assertTrue(match.isShowing());
        waitFor("the match buttons", () -> match.findViewById(R.id.btn_snd_msg).getVisibility() == View.VISIBLE);
        match.findViewById(R.id.btn_snd_msg).performClick();
        // The list's context is MainActivity, where the chat activity is started.
        Activity main = (Activity) likedMe.getContext();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(ali, chat.getStringExtra("chat_userId"));

        MainActivity.viewPager.setCurrentItem(2);
        final RecyclerView matches = main.findViewById(R.id.recyclerView);
        waitFor("the matches", () -> matches.getAdapter() != null);
        // The new match then shows on pager page 2.
        assertEquals(Arrays.asList("Ali"), names(matches));
    }

    @Test
    public void likedMeOpensTheProfileAndDeclineMovesTheUserToDeclined() throws IOException {
        String sara = newUser("Sara", "Woman", "1995-05-05"), ali = newUser("Ali", "Man", "1990-01-01");
        api.doLike(ali, sara, "", "d-Ali", "android").execute();
        withPhoto(ali);
        RecyclerView likedMe = openPage("Sara", R.id.tv_tab1, R.id.recyclerView_likedMe);
        final Activity main = (Activity) likedMe.getContext();
        // The decline button is fetched, and waited for, before the photo tap opens the profile.
        View cancel = button(likedMe, 0, R.id.img_cancel);

        likedMe.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.user_pic).performClick();
        waitFor("the profile", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(OtherUserProfileActivity2.class.getName(), profile.getComponent().getClassName());
        // The profile is told whom to show through the "user_id" extra.
        assertEquals(ali, profile.getStringExtra("user_id"));

        cancel.performClick();
        waitFor("the decline", () -> "Declined user Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // tv_notFound is a sibling of the list in its parent and shows once the list is empty.
        assertEquals(View.VISIBLE, ((View) likedMe.getParent()).findViewById(R.id.tv_notFound).getVisibility());
        main.findViewById(R.id.tv_tab3).performClick();
        final RecyclerView declined = main.findViewById(R.id.recyclerView_declined);
        waitFor("the declined list", () -> declined.getAdapter() != null);
        assertEquals(Arrays.asList("Ali"), names(declined));
    }

    /** Taps the photo of the user at POSITION and returns the photos that the opened profile gets. */
    private List<String> openedProfilePhotos(RecyclerView list, int position, int photo) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(photo).performClick();
        waitFor("the profile", () -> shadowOf(main).peekNextStartedActivity() != null);
        // "imgName" carries the photo names; only its size is checked.
        return shadowOf(main).getNextStartedActivity().getStringArrayListExtra("imgName");
    }

    @Test
    public void eachOpenedProfileGetsOnlyItsOwnPhotos() throws IOException {
        String sara = newUser("Sara", "Woman", "1995-05-05");
        String ali = newUser("Ali", "Man", "1990-01-01"), omar = newUser("Omar", "Man", "1991-01-01");
        String zaid = newUser("Zaid", "Man", "1992-01-01"), adil = newUser("Adil", "Man", "1993-01-01");
        // Only Ali and Zaid have photos, so each of them should open with one photo and Omar and
        // Adil with none.
        withPhoto(ali);
        withPhoto(zaid);
        api.doLike(sara, ali, "", "d-Sara", "android").execute();
        api.doLike(sara, omar, "", "d-Sara", "android").execute();
        api.delined(sara, zaid, "").execute();
        api.delined(sara, adil, "").execute();
        RecyclerView iLiked = openPage("Sara", R.id.tv_tab4, R.id.recyclerView_iliked);
        assertEquals(Arrays.asList("Omar", "Ali"), names(iLiked));
        assertEquals(1, openedProfilePhotos(iLiked, 1, R.id.iliked_user_pic).size());
        assertEquals(0, openedProfilePhotos(iLiked, 0, R.id.iliked_user_pic).size());
        main.findViewById(R.id.tv_tab3).performClick();
        final RecyclerView declined = main.findViewById(R.id.recyclerView_declined);
        waitFor("the declined list", () -> declined.getAdapter() != null);
        // Adil was declined after Zaid, so he is listed first.
        assertEquals(Arrays.asList("Adil", "Zaid"), names(declined));
        assertEquals(1, openedProfilePhotos(declined, 1, R.id.declined_user_pic).size());
        assertEquals(0, openedProfilePhotos(declined, 0, R.id.declined_user_pic).size());
    }

    @Test
    public void aFailingServerOpensNoProfileAndKeepsTheTab() throws IOException {
        String sara = newUser("Sara", "Woman", "1995-05-05");
        String ali = newUser("Ali", "Man", "1990-01-01"), omar = newUser("Omar", "Man", "1991-01-01");
        api.doLike(sara, ali, "", "d-Sara", "android").execute();
        api.delined(sara, omar, "").execute();
        RecyclerView iLiked = openPage("Sara", R.id.tv_tab4, R.id.recyclerView_iliked);
        main.findViewById(R.id.tv_tab3).performClick();
        final RecyclerView declined = main.findViewById(R.id.recyclerView_declined);
        waitFor("the declined list", () -> declined.getAdapter() != null);
        // The rows are laid out now so they exist to be tapped after the server fails.
        names(declined);
        server.unavailable(true);
        declined.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.declined_user_pic).performClick();
        waitForAnswer();
        main.findViewById(R.id.tv_tab4).performClick();
        waitForAnswer();
        iLiked.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iliked_user_pic).performClick();
        waitForAnswer();
        main.findViewById(R.id.tv_tab3).performClick();
        waitForAnswer();
        // No profile opened and the pager is still on Interests, page 1.
        assertEquals(null, shadowOf(main).peekNextStartedActivity());
        assertEquals(1, MainActivity.viewPager.getCurrentItem());
    }

    @Test
    public void viewedMeListsWhoViewedMeButNotThoseILiked() throws IOException {
        String sara = newUser("Sara", "Woman", "1995-05-05");
        String ali = newUser("Ali", "Man", "1990-01-01"), omar = newUser("Omar", "Man", "1991-01-01");
        api.doView(ali, sara, "").execute();
        api.doView(omar, sara, "").execute();
        // Once Sara likes Omar, he leaves her Viewed Me list.
        api.doLike(sara, omar, "", "d-Sara", "android").execute();

        assertEquals(Arrays.asList("Ali"), names(openPage("Sara", R.id.tv_tab2, R.id.recyclerView_viewedMe)));
    }

    @Test
    public void declinedListsWhomIDeclined() throws IOException {
        String sara = newUser("Sara", "Woman", "1995-05-05");
        String ali = newUser("Ali", "Man", "1990-01-01");
        // Omar was never declined, so he must not appear.
        newUser("Omar", "Man", "1991-01-01");
        api.delined(sara, ali, "").execute();

        assertEquals(Arrays.asList("Ali"), names(openPage("Sara", R.id.tv_tab3, R.id.recyclerView_declined)));
    }

    @Test
    public void iLikedListsWhomILiked() throws IOException {
        String sara = newUser("Sara", "Woman", "1995-05-05");
        String ali = newUser("Ali", "Man", "1990-01-01"), omar = newUser("Omar", "Man", "1991-01-01");
        // Zaid was never liked, so he must not appear.
        newUser("Zaid", "Man", "1992-01-01");
        api.doLike(sara, ali, "", "d-Sara", "android").execute();
        api.doLike(sara, omar, "", "d-Sara", "android").execute();

        assertEquals(Arrays.asList("Omar", "Ali"), names(openPage("Sara", R.id.tv_tab4, R.id.recyclerView_iliked)));
    }
}
