/*
 * Runs two matched users through one phone in turn. Each signs in and opens the Matches tab. The
 * test then reads the chat list rows and the bubbles on the chat screen. Switching users means
 * clearing the stored id and signing the other user in. A message sent by one is then checked on
 * the other's side. Views are laid out before reading, because list rows exist only after measure
 * and layout.
 */
package com.e.datingwebsite_faisalqureshi.activities;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.e.datingwebsite_faisalqureshi.AppTestBase;
import com.e.datingwebsite_faisalqureshi.MainActivity;
import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.SharedPref;
import com.e.datingwebsite_faisalqureshi.retrofit.APIClient;
import com.e.datingwebsite_faisalqureshi.retrofit.ApiInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Two matched users chat through the Matches tab; the database stand-in carries the messages. */
public class ChatActivityTest extends AppTestBase {

    /**
     * Uses the app's own Retrofit client to create the likes directly, without going through the
     * UI.
     */
    private final ApiInterface api = APIClient.getClient().create(ApiInterface.class);

    /**
     * Measures and lays out the view at a 1080x1920 size. RecyclerView and ListView create their
     * row views only during layout, so rows read before this step would be missing.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Signs NAME in on this phone (the previous user's session is dropped) and opens the Matches tab. */
    private Activity matchesOf(String name) {
        // Clearing the stored id makes the next launch go through the tutorial and sign-in screen,
        // which signIn expects. Without it, the launch would go straight to the main screen.
        new SharedPref(RuntimeEnvironment.getApplication()).storeUserIdInSharedPreferences("");
        Activity main = signIn(name);
        // Index 2 is Matches in the tab order Discover, Interests, Matches, Settings. The static
        // pager belongs to the MainActivity just started.
        MainActivity.viewPager.setCurrentItem(2);
        idle();
        return main;
    }

    /** The Matches tab's chat rows, as "name: last message". */
    private List<String> lastMessages(Activity main) {
        final ListView list = main.findViewById(R.id.listView_chatData);
        // The adapter is set only once the chat list answer has arrived, so the test waits for it
        // before laying out.
        waitFor("the chats", () -> list.getAdapter() != null);
        layout(main.getWindow().getDecorView());
        List<String> rows = new ArrayList<>();
        // Joins each row's visible texts with ": ". For example, the name Ali and the message Hi
        // Ali give "Ali: Hi Ali".
        for (int i = 0; i < list.getChildCount(); i++) rows.add(String.join(": ", visibleTexts(list.getChildAt(i))));
        return rows;
    }

    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.edt_message)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
    }

    /** The conversation as shown: "me: ..." on the sent side, "them: ..." on the received side. */
    private List<String> conversation(Activity chat) {
        // Runs posted work first, so a message that was just sent has reached the adapter.
        idle();
        RecyclerView recycler = chat.findViewById(R.id.recyclerView_chat);
        layout(recycler);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            View item = recycler.findViewHolderForAdapterPosition(i).itemView;
            // A row counts as sent when its sent-message view is visible. Any other row counts as
            // received.
            boolean mine = item.findViewById(R.id.tv_msg_send).getVisibility() == View.VISIBLE;
            // The row's first visible text is the message itself.
            lines.add((mine ? "me: " : "them: ") + visibleTexts(item).get(0));
        }
        return lines;
    }

    @Test
    public void matchedUsersChatBothWaysAndMatchesShowsTheLastMessage() throws IOException {
        String sara = newUser("Sara", "Woman", "1995-05-05"), ali = newUser("Ali", "Man", "1990-01-01");
        // Likes in both directions make the two users a match, so each one appears under the
        // other's Matches.
        api.doLike(sara, ali, "", "d-Sara", "android").execute();
        api.doLike(ali, sara, "", "d-Ali", "android").execute();

        Activity main = matchesOf("Sara");
        final RecyclerView matches = main.findViewById(R.id.recyclerView);
        waitFor("the matches", () -> matches.getAdapter() != null);
        layout(matches);
        // Position 0 is the only match, Ali. From his profile, the message button opens the chat.
        matches.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity profile = next(main);
        profile.findViewById(R.id.btn_message).performClick();
        Activity chat = next(profile);
        send(chat, "Hi Ali");
        assertEquals(Collections.singletonList("me: Hi Ali"), conversation(chat));
        // Back on the main screen, the row is named after the other user and shows the last
        // message sent.
        assertEquals(Collections.singletonList("Ali: Hi Ali"), lastMessages(main));

        // As Ali, the same message is listed under Sara's name and shows on the received side.
        main = matchesOf("Ali");
        assertEquals(Collections.singletonList("Sara: Hi Ali"), lastMessages(main));
        ((ListView) main.findViewById(R.id.listView_chatData)).getChildAt(0).performClick();
        chat = next(main);
        assertEquals(Collections.singletonList("them: Hi Ali"), conversation(chat));
        send(chat, "Hi Sara");
        assertEquals(Arrays.asList("them: Hi Ali", "me: Hi Sara"), conversation(chat));

        // Back as Sara, the list shows Ali's reply as the latest message. The chat holds both
        // messages in the order they were sent.
        main = matchesOf("Sara");
        assertEquals(Collections.singletonList("Ali: Hi Sara"), lastMessages(main));
        ((ListView) main.findViewById(R.id.listView_chatData)).getChildAt(0).performClick();
        assertEquals(Arrays.asList("me: Hi Ali", "them: Hi Sara"), conversation(next(main)));
    }
}
