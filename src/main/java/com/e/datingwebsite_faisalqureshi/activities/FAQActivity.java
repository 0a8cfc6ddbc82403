/*
 * Shows a static FAQ text from the string resources with a back icon that finishes the screen.
 */
package com.e.datingwebsite_faisalqureshi.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.e.datingwebsite_faisalqureshi.R;

public class FAQActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView imgBack_faq;
    private TextView tv_faq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        initUI();
    }

    private void initUI() {
        imgBack_faq = (ImageView) findViewById(R.id.imgBack_faq);
        imgBack_faq.setOnClickListener(this);

        tv_faq = (TextView) findViewById(R.id.tv_faq);
        // The text comes from R.string.faq rather than from any network call.
        tv_faq.setText(R.string.faq);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack_faq:
                finish();
                break;
        }
    }
}
