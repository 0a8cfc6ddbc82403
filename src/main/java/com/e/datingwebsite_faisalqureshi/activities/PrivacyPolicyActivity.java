/*
 * Shows the privacy policy text, choosing its string resource by the device's API level. The back
 * image closes the screen.
 */
package com.e.datingwebsite_faisalqureshi.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.e.datingwebsite_faisalqureshi.R;

public class PrivacyPolicyActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView imgBack_privacy_policy;
    private TextView tv_privacy_policy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        initUI();
    }

    private void initUI() {
        imgBack_privacy_policy = (ImageView) findViewById(R.id.imgBack_privacy_policy);
        imgBack_privacy_policy.setOnClickListener(this);

        tv_privacy_policy = (TextView) findViewById(R.id.tv_privacy_policy);

        // Lollipop (API 21) and later devices get privacy_policy, and older devices get
        // privacy_policy22.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tv_privacy_policy.setText(R.string.privacy_policy);
        } else {
            tv_privacy_policy.setText(R.string.privacy_policy22);
        }

    }

    @Override
    public void onClick(View view) {
        // The back image is the only view registered with this listener.
        switch (view.getId()) {
            case R.id.imgBack_privacy_policy:
                finish();
                break;
        }
    }
}
