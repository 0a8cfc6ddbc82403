/*
 * Lets the user tick contacts from a list passed in by intent and sends them an SMS invitation
 * through the device's messaging app. Each entry is a display string whose phone number follows
 * the last " : ". onClick collects the ticked numbers and builds one smsto intent with a prefilled
 * body. Both sending and pressing back reopen MainActivity and finish this screen.
 */
package com.e.datingwebsite_faisalqureshi.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.e.datingwebsite_faisalqureshi.MainActivity;
import com.e.datingwebsite_faisalqureshi.R;

import java.util.ArrayList;
import java.util.List;

public class InviteActivity extends AppCompatActivity implements View.OnClickListener {
    private ListView listView_contacts;
    private Button btn_send_invite;
    /**
     * Entries of the form "Name : 5551234". The list is given to the ArrayAdapter, so positions in
     * the ListView match indexes here.
     */
    private ArrayList<String> contactList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        contactList = getIntent().getStringArrayListExtra("contactList");
        initXml();
    }

    private void initXml() {
        listView_contacts = (ListView) findViewById(R.id.listView_contacts);
        btn_send_invite = (Button) findViewById(R.id.btn_send_invite);
        listView_contacts.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView_contacts.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, contactList));
        btn_send_invite.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        List<String> numbers = new ArrayList<>();
        SparseBooleanArray checked = listView_contacts.getCheckedItemPositions();
        for (int i = 0; i < contactList.size(); i++) {
            if (checked.get(i)) {
                String contact = contactList.get(i);
                // Takes the text after the last " : ", skipping its three characters, so "Name :
                // 5551234" yields "5551234".
                numbers.add(contact.substring(contact.lastIndexOf(" : ") + 3));
            }
        }
        if (numbers.isEmpty()) {
            Toast.makeText(this, "Please select a contact", Toast.LENGTH_SHORT).show();
        } else {
            // Several numbers are joined with ";" into a single smsto URI, for example
            // "smsto:5551234;5559876", so one message screen addresses all of them.
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + TextUtils.join(";", numbers)));
            smsIntent.putExtra("sms_body", "Join me on this dating app: https://play.google.com/store/apps/details?id=" + getPackageName());
            // MainActivity is started and this screen finished before the SMS app is launched, so
            // closing the SMS app returns to MainActivity.
            openMain();
            startActivity(smsIntent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never returns to the previous screen; it always reopens MainActivity.
        openMain();
    }

    // DiscoverFragment finished MainActivity before opening this screen
    private void openMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("from_lifstyle", "no");
        startActivity(intent);
        finish();
    }
}
