/*
 * A form that sends a support message for the signed-in user. The subject field works as a picker:
 * tapping it opens a dialog of fixed subjects and writes the chosen one into the field. The send
 * button trims and validates the subject and message, then checks for a network before posting
 * through contactSupport with the stored user id. On success the screen closes; a non-success
 * reply shows the server's message and keeps the form open.
 */
package com.e.datingwebsite_faisalqureshi.settings;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.SharedPref;
import com.e.datingwebsite_faisalqureshi.adapter.SpinnersAdapter;
import com.e.datingwebsite_faisalqureshi.base.BaseActivity;
import com.e.datingwebsite_faisalqureshi.modal.ContactSupport;
import com.e.datingwebsite_faisalqureshi.utils.CheckInternetConnection;
import com.e.datingwebsite_faisalqureshi.utils.DialogsUtils;
import com.leo.simplearcloader.SimpleArcDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactSupportActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgBack;
    private TextView title, tv_subjects, tv_msg, tv_sub;
    private EditText edt_subject, edt_msg, edt_sub;
    private Button btn_send;
    /**
     * Rebuilt every time the picker opens, so a clicked row index always maps onto the current
     * entries.
     */
    private List<String> list = new ArrayList<>();
    private SharedPref sharedPref;
    private String userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_contact_support);
        initXml();
    }

    private void initXml() {
        imgBack = findViewById(R.id.imgBack);
        title = findViewById(R.id.title);

        tv_subjects = findViewById(R.id.tv_subjects);
        tv_msg = findViewById(R.id.tv_msg);
        edt_subject = findViewById(R.id.edt_subject);
        edt_msg = findViewById(R.id.edt_msg);

        btn_send = findViewById(R.id.btn_send);
        tv_sub = findViewById(R.id.tv_sub);

        edt_sub = findViewById(R.id.edt_sub);

        // The user id is read once here and reused by each send.
        sharedPref = new SharedPref(this);
        userId = sharedPref.getUserIdFromSharedPreferences();
        setTypeface();
        imgBack.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        edt_sub.setOnClickListener(this);
    }

    private void setTypeface() {
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Carten.otf");
        title.setTypeface(tf);
        tv_subjects.setTypeface(tf);
        tv_sub.setTypeface(tf);
        tv_msg.setTypeface(tf);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.btn_send:
                validations();
                break;
            // Tapping the subject field calls edt_msg(), which opens the subject picker; it does
            // not touch the message field.
            case R.id.edt_sub:
                edt_msg();
                break;

        }
    }

    private void validations() {
        String sub = edt_sub.getText().toString();
        String msg = edt_msg.getText().toString();
        sub = sub.trim();
        msg = msg.trim();
        // "Select Options" is the picker's first row, so choosing it counts as no subject. The
        // check runs after trimming and ignores case, so "  select options " is rejected.
        if (sub.equalsIgnoreCase("Select Options") || sub.isEmpty()) {
            Toast.makeText(this, "Please Select Options", Toast.LENGTH_SHORT).show();
        } else if (msg.equalsIgnoreCase("") || msg.isEmpty()) {
            Toast.makeText(this, "Please enter message", Toast.LENGTH_SHORT).show();
        } else if (CheckInternetConnection.isNetworkAvailable(this))
            callApi(sub, msg);
        else
            Toast.makeText(this, "No Internet Connection.", Toast.LENGTH_SHORT).show();

    }

    /**
     * subject is the picked option text, sent unchanged as the subject field.
     */
    private void callApi(String subject, String msg) {
        final SimpleArcDialog simpleArcDialog = DialogsUtils.showDialog(this);
        Call<ContactSupport> call = apiInterface.contactSupport(userId, subject, msg);
        call.enqueue(new Callback<ContactSupport>() {
            @Override
            public void onResponse(Call<ContactSupport> call, Response<ContactSupport> response) {
                simpleArcDialog.dismiss();
                ContactSupport result = response.body();
                // A null body only dismisses the dialog, with no toast.
                if (result != null && result.getStatus().equalsIgnoreCase("success")) {
                    Toast.makeText(ContactSupportActivity.this, "Contact Support message sent Successfully", Toast.LENGTH_SHORT).show();
                    // Closing the screen on success stops the same message from being sent again
                    // from the filled form.
                    finish();
                } else if (result != null) {
                    Toast.makeText(ContactSupportActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ContactSupport> call, Throwable t) {
                simpleArcDialog.dismiss();
                Toast.makeText(ContactSupportActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The ethnicity_list layout is reused as a plain list dialog, filled through SpinnersAdapter.
     */
    private void edt_msg() {
        list.clear();
        list.add("Select Options");
        list.add("Ask a General Question");
        list.add("Report a Technical Issue");
        list.add("Suggest an Idea");
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.ethnicity_list, null);
        dialog.setContentView(view);
        ListView listView = dialog.findViewById(R.id.listView);
        SpinnersAdapter casteAdapter = new SpinnersAdapter(ContactSupportActivity.this, list);
        listView.setAdapter(casteAdapter);
        dialog.show();

        // The listener is attached after show(), which works because clicks are delivered later on
        // the UI thread.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                dialog.dismiss();
                // Index i maps straight into list, so i = 2 gives "Report a Technical Issue".
                String msg = list.get(i);
                // The down arrow and black text mark the field as holding a chosen value.
                edt_sub.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow_3x, 0);
                edt_sub.setText(msg);
                edt_sub.setTextColor(Color.BLACK);
            }
        });
    }
}
