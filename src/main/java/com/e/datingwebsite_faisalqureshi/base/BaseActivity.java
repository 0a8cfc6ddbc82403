/*
 * Gives every subclass an apiInterface made from the shared Retrofit client in onCreate.
 * Subclasses must call super.onCreate before making API calls.
 */
package com.e.datingwebsite_faisalqureshi.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.e.datingwebsite_faisalqureshi.retrofit.APIClient;
import com.e.datingwebsite_faisalqureshi.retrofit.ApiInterface;

public class BaseActivity extends AppCompatActivity {

    protected ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
    }
}
