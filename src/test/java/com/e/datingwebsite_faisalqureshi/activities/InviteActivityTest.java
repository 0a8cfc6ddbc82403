/*
 * Tests the invite path that Discover offers once it has no cards left. Sara has declined both
 * other users. A provider returning two fixed contacts answers the contacts authority. The invite
 * button finishes the main screen and opens the contact list. Sending with nothing ticked shows a
 * toast. Ticking one contact and sending starts an SMS intent carrying a link with the app's
 * package id, and the screen then returns to the main screen.
 */
package com.e.datingwebsite_faisalqureshi.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.ListView;

import com.e.datingwebsite_faisalqureshi.AppTestBase;
import com.e.datingwebsite_faisalqureshi.MainActivity;
import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.retrofit.APIClient;
import com.e.datingwebsite_faisalqureshi.retrofit.ApiInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;

import static com.e.datingwebsite_faisalqureshi.fragments.DiscoverFragmentTest.discover;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** With nobody left to discover, Discover invites the phone's contacts by SMS. */
public class InviteActivityTest extends AppTestBase {

    /** The phone's contacts: two people. */
    public static class Contacts extends ContentProvider {
        /**
         * There is nothing to set up, and returning true reports the provider as loaded.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the URI, projection, selection and order and always answers the same two rows.
         * Any contacts query therefore sees exactly Ann and Bob, in that order.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER});
            cursor.addRow(new Object[]{"Ann", "5550111"});
            cursor.addRow(new Object[]{"Bob", "5550122"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes are not supported. Insert returns no URI, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void inviteSendsTheTickedContactsAnSms() throws IOException {
        ApiInterface api = APIClient.getClient().create(ApiInterface.class);
        String sara = newUser("Sara", "Woman", "1995-05-05");
        // Declining both other users leaves Sara nothing to discover, which is what brings up the
        // invite button.
        api.delined(sara, newUser("Ali", "Man", "1970-06-15"), "").execute();
        api.delined(sara, newUser("Omar", "Man", "2000-06-15"), "").execute();
        // Registering under ContactsContract.AUTHORITY routes contacts queries to the Contacts
        // class above.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // The contact list reads this provider, so the read permission is granted before the
        // invite screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        Activity main = signIn("Sara");
        View invite = discover(main).findViewById(R.id.btn_invite);
        assertEquals(View.VISIBLE, invite.getVisibility());
        invite.performClick();
        // Opening the invite screen also finishes the main screen.
        assertTrue(main.isFinishing());
        Activity contacts = next(main);
        assertTrue(contacts instanceof InviteActivity);
        // Contact rows appear as "name : number", followed by the send button's label.
        assertEquals(Arrays.asList("Ann : 5550111", "Bob : 5550122", "Send Invite"),
                visibleTexts(contacts.findViewById(android.R.id.content)));

        contacts.findViewById(R.id.btn_send_invite).performClick();
        assertEquals("Please select a contact", ShadowToast.getTextOfLatestToast());

        ListView list = contacts.findViewById(R.id.listView_contacts);
        // Position 1 is Bob, and clicking his row ticks him.
        list.performItemClick(list.getChildAt(1), 1, 1);
        contacts.findViewById(R.id.btn_send_invite).performClick();
        Intent sms = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS is addressed only to the ticked contact's number.
        assertEquals("smsto:5550122", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("details?id=" + contacts.getPackageName()));
        // After the SMS intent, the invite screen's next start is a new main screen.
        assertTrue(next(contacts) instanceof MainActivity);
    }
}
