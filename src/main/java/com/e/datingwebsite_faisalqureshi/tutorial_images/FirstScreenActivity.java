/*
 * Hosts the four-page intro tutorial. It builds a ViewPager with a depth page animation, adds four
 * fragments in fixed order and opens on page 0. The pager and the "setting" intent extra live in
 * static fields so each page fragment can move the pager and decide where leaving the tutorial
 * goes.
 */
package com.e.datingwebsite_faisalqureshi.tutorial_images;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.adapter.TutorialImagesAdapter;
import com.eftimoff.viewpagertransformers.DepthPageTransformer;

public class FirstScreenActivity extends AppCompatActivity {

    /**
     * Static so the fragments can reach it. It is assigned in initXml before the adapter creates
     * any page.
     */
    public static ViewPager viewPager_tutorial;
    public static String isSetting= "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_screen);
        initXml();
    }

    // ... initXML
    private void initXml()
    {
        viewPager_tutorial = (ViewPager) findViewById(R.id.viewPager_tutorial);
        viewPager_tutorial.setPageTransformer(true, new DepthPageTransformer());


        // getStringExtra returns null when the intent has no "setting" extra, and the fragments
        // branch on exactly that null check.
        isSetting = getIntent().getStringExtra("setting");
        if(isSetting!=null)
        {

        }

        setupViewPager(viewPager_tutorial);
    }

    // .. View Pager
    private void setupViewPager(ViewPager viewPager_tutorial) {
        TutorialImagesAdapter pagerAdapter = new TutorialImagesAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new FirstScreenFragment());
        pagerAdapter.addFragment(new SecondScreenFragment());
        pagerAdapter.addFragment(new ThirdScreenFragment());
        pagerAdapter.addFragment(new FourthScreenFragment());
        viewPager_tutorial.setAdapter(pagerAdapter);
        viewPager_tutorial.setCurrentItem(0);
    }
}
