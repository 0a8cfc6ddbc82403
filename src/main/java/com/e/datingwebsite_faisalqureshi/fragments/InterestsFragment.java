/*
 * Shows four list pages (Liked Me, Viewed Me, Declined, I Liked) in a ViewPager driven by four
 * text labels acting as tabs. The same look is applied from three places: tapping a label
 * (onClick), swiping to a page (onPageSelected) and initial setup; the selected label gets a
 * background shaped for its position and the divider labels beside it are hidden. The starting
 * page comes from MainActivity.notification_type, which is cleared once a like or view notice has
 * been consumed. Whenever the fragment becomes visible while attached, setUserVisibleHint rebuilds
 * the pager and registers a TabLayout listener.
 */
package com.e.datingwebsite_faisalqureshi.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.e.datingwebsite_faisalqureshi.MainActivity;
import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.adapter.ViewPagerAdapter;
import com.e.datingwebsite_faisalqureshi.interests.DeclinedFragment;
import com.e.datingwebsite_faisalqureshi.interests.IlikedFragment;
import com.e.datingwebsite_faisalqureshi.interests.LikedMeFragment;
import com.e.datingwebsite_faisalqureshi.interests.ViewedMeFragment;

public class InterestsFragment extends Fragment implements View.OnClickListener{

    /**
     * view1, view2 and view3 act as dividers: viewN sits between label N and label N+1, so the
     * rule is to hide the dividers on both sides of the selected label and show the rest.
     */
    private TextView tv_tab1,tv_tab2,tv_tab3,tv_tab4, view1, view2, view3;
    /**
     * Static so other classes can reach the title, tab layout and pager; each onCreateView
     * overwrites them with the newest inflated views.
     */
    public static TextView title;
    public static TabLayout intersts_tab_layout;
    private boolean userVisibilty = false;
    public static ViewPager intersts_viewPager;

    /**
     * Local copy of MainActivity.notification_type taken in setUpviewPager, which may clear the
     * shared field afterwards.
     */
    private String notification = "";

    public InterestsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){

        // initXml must run before setOnClickListener, because the listeners are attached to the
        // label fields it assigns.
        View view = inflater.inflate(R.layout.fragment_interests, container, false);
        initXml(view);
        setOnClickListener();
        return view;
    }

    private void setOnClickListener() {
        tv_tab1.setOnClickListener(this);
        tv_tab2.setOnClickListener(this);
        tv_tab3.setOnClickListener(this);
        tv_tab4.setOnClickListener(this);
    }

    /**
     * Finds the views, fills the pager, applies the font and then watches page changes, so swipes
     * update the labels the same way taps do.
     */
    private void initXml(View view) {
        tv_tab1 = (TextView)view.findViewById(R.id.tv_tab1);
        view1 = (TextView)view.findViewById(R.id.view1);
        tv_tab2 = (TextView)view.findViewById(R.id.tv_tab2);
        view2 = (TextView)view.findViewById(R.id.view2);
        tv_tab3 = (TextView)view.findViewById(R.id.tv_tab3);
        view3 = (TextView)view.findViewById(R.id.view3);
        tv_tab4 = (TextView)view.findViewById(R.id.tv_tab4);

        title = (TextView)view.findViewById(R.id.title);
        intersts_tab_layout = (TabLayout)view.findViewById(R.id.intersts_tab_layout);
        intersts_viewPager = (ViewPager)view.findViewById(R.id.intersts_viewPager);
        // The built-in indicator is set to zero height; the selected page is shown only through
        // label backgrounds and divider visibility.
        intersts_tab_layout.setSelectedTabIndicatorHeight(0);
        setUpviewPager();
        setTypeFace();
        intersts_viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Backgrounds follow position: tab_background_selected for the first page,
                // middle_tab for the two middle ones, last_tab for the last, and 0 clears the
                // rest. Example: page 2 shows view1 and hides view2 and view3, the dividers
                // touching label 3.
                if (i == 0)
                {
                    tv_tab1.setBackgroundResource(R.drawable.tab_background_selected);
                    view1.setVisibility(View.GONE);
                    tv_tab2.setBackgroundResource(0);
                    view2.setVisibility(View.VISIBLE);
                    tv_tab3.setBackgroundResource(0);
                    view3.setVisibility(View.VISIBLE);
                    tv_tab4.setBackgroundResource(0);
                }
                else if (i == 1)
                {
                    tv_tab1.setBackgroundResource(0);
                    view1.setVisibility(View.GONE);
                    tv_tab2.setBackgroundResource(R.drawable.middle_tab);
                    view2.setVisibility(View.GONE);
                    tv_tab3.setBackgroundResource(0);
                    view3.setVisibility(View.VISIBLE);
                    tv_tab4.setBackgroundResource(0);
                }
                else if (i==2)
                {
                    tv_tab1.setBackgroundResource(0);
                    view1.setVisibility(View.VISIBLE);
                    tv_tab2.setBackgroundResource(0);
                    view2.setVisibility(View.GONE);
                    tv_tab3.setBackgroundResource(R.drawable.middle_tab);
                    view3.setVisibility(View.GONE);
                    tv_tab4.setBackgroundResource(0);
                }
                else if (i==3)
                {
                    tv_tab1.setBackgroundResource(0);
                    view1.setVisibility(View.VISIBLE);
                    tv_tab2.setBackgroundResource(0);
                    view2.setVisibility(View.VISIBLE);
                    tv_tab3.setBackgroundResource(0);
                    view3.setVisibility(View.GONE);
                    tv_tab4.setBackgroundResource(R.drawable.last_tab);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


    }

    /**
     * Loads the font from assets on each call; getActivity() must be non-null, which holds when
     * reached from onCreateView.
     */
    private void setTypeFace() {
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Carten.otf");
        title.setTypeface(typeface);
        tv_tab1.setTypeface(typeface);
        tv_tab2.setTypeface(typeface);
        tv_tab3.setTypeface(typeface);
        tv_tab4.setTypeface(typeface);
    }

    /**
     * The order of addFragment fixes the page indices used everywhere else: 0 Liked Me, 1 Viewed
     * Me, 2 Declined, 3 I Liked. Each call builds a new adapter with new page fragments on the
     * child fragment manager.
     */
    private void setUpviewPager() {
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPagerAdapter.addFragment(new LikedMeFragment(), "Liked Me");
        viewPagerAdapter.addFragment(new ViewedMeFragment(), "Viewed Me");

        viewPagerAdapter.addFragment(new DeclinedFragment(), "Declined");
        viewPagerAdapter.addFragment(new IlikedFragment(), "I Liked");

        intersts_viewPager.setAdapter(viewPagerAdapter);

        // The first-page look is applied before the start page is chosen, so a null or unmatched
        // notification still leaves a consistent state.
        linearLayoutTab();

        try {
            ViewGroup vg = (ViewGroup) intersts_tab_layout.getChildAt(0);
            notification = MainActivity.notification_type;

            // Example: "viewdUser" opens page 1, styles label 2 and clears the shared field so
            // later visits start at page 0; "likedUser" also clears it and opens page 0; any other
            // value opens page 0 but stays stored. A null value opens page 0.
            if(notification != null)
            {
                if(notification.equalsIgnoreCase("viewdUser"))
                {
                    intersts_viewPager.setCurrentItem(1);
                    MainActivity.notification_type = "";
                    tv_tab1.setBackgroundResource(0);
                    view1.setVisibility(View.GONE);
                    tv_tab2.setBackgroundResource(R.drawable.middle_tab);
                    view2.setVisibility(View.GONE);
                    tv_tab3.setBackgroundResource(0);
                    view3.setVisibility(View.VISIBLE);
                    tv_tab4.setBackgroundResource(0);
                }
                else if(notification.equalsIgnoreCase("likedUser"))
                {
                    MainActivity.notification_type = "";
                    intersts_viewPager.setCurrentItem(0);
                    linearLayoutTab();
                }
                else{
                    intersts_viewPager.setCurrentItem(0);
                    linearLayoutTab();
                }
            }
            else{
                intersts_viewPager.setCurrentItem(0);
                linearLayoutTab();
            }

        } catch (Exception e){
            intersts_viewPager.setCurrentItem(0);
            linearLayoutTab();
        }
    }

    /**
     * Same look as onPageSelected(0): first label highlighted, only the divider beside it hidden.
     */
    private void linearLayoutTab() {
        tv_tab1.setBackgroundResource(R.drawable.tab_background_selected);
        view1.setVisibility(View.GONE);
        tv_tab2.setBackgroundResource(0);
        view2.setVisibility(View.VISIBLE);
        tv_tab3.setBackgroundResource(0);
        view3.setVisibility(View.VISIBLE);
        tv_tab4.setBackgroundResource(0);
    }

    private void setCurrectTabBackground() {
        ViewGroup vg = (ViewGroup) intersts_tab_layout.getChildAt(0);
        vg.getChildAt(0).setBackgroundResource(R.drawable.tab_background_selected);
    }

    /**
     * Child 0 of a TabLayout is the strip holding one view per tab; it is captured once when the
     * listener is made. A selected tab gets the background for its position and moves the pager,
     * and an unselected tab's background is cleared.
     */
    private void setOnTabSelectedListener() {
        intersts_tab_layout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            ViewGroup vg = (ViewGroup) intersts_tab_layout.getChildAt(0);

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0){
                    vg.getChildAt(tab.getPosition()).setBackgroundResource(R.drawable.tab_background_selected);
                }
                if (tab.getPosition() == 1){
                    vg.getChildAt(tab.getPosition()).setBackgroundResource(R.drawable.middle_tab);
                }
                if (tab.getPosition() == 2){
                    vg.getChildAt(tab.getPosition()).setBackgroundResource(R.drawable.middle_tab);
                }
                if (tab.getPosition() == 3){
                    vg.getChildAt(tab.getPosition()).setBackgroundResource(R.drawable.last_tab);
                }
                intersts_viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ViewGroup vgTab = (ViewGroup) vg.getChildAt(tab.getPosition());
                vg.getChildAt(tab.getPosition()).setBackgroundResource(0);
                int tabChildsCount = vgTab.getChildCount();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setDivider() {
        for (int i = 0; i < intersts_tab_layout.getTabCount(); i++) {
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.set_tab_divider, intersts_tab_layout, false);

            TextView tabTextView = (TextView) relativeLayout.findViewById(R.id.tab_title);

            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Carten.otf");

            View view = relativeLayout.findViewById(R.id.view);

            TabLayout.Tab tab = intersts_tab_layout.getTabAt(i);

            tabTextView.setText(tab.getText());
            tabTextView.setTypeface(tf);
            if (i == 0){
                view.setVisibility(View.GONE);
            }
            tab.setCustomView(relativeLayout);
            tab.select();
        }

        try {

            if(notification != null)
            {
                if(notification.equalsIgnoreCase("viewdUser"))
                {
                    intersts_viewPager.setCurrentItem(1);
                }
                else{
                    intersts_viewPager.setCurrentItem(0);
                }
            }
            else{
                intersts_viewPager.setCurrentItem(0);
            }

        } catch (Exception e){
            intersts_viewPager.setCurrentItem(0);
        }

    }

    /**
     * Only when the hint is true and an activity is attached does it rebuild the pager, re-reading
     * notification_type, and re-register the tab listener, so a notice stored while the fragment
     * was hidden is applied when it is shown again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisibilty = isVisibleToUser;
        if (this.getActivity() != null && isVisibleToUser){
            this.userVisibilty = false;
            setUpviewPager();
            setOnTabSelectedListener();
        }
    }

    /**
     * Each label moves the pager and styles itself directly; setCurrentItem fires onPageSelected
     * only when the page actually changes, so the explicit styling also covers a tap on the label
     * already selected.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.tv_tab1:
                intersts_viewPager.setCurrentItem(0);
                tv_tab1.setBackgroundResource(R.drawable.tab_background_selected);
                view1.setVisibility(View.GONE);
                tv_tab2.setBackgroundResource(0);
                view2.setVisibility(View.VISIBLE);
                tv_tab3.setBackgroundResource(0);
                view3.setVisibility(View.VISIBLE);
                tv_tab4.setBackgroundResource(0);
                break;
            case R.id.tv_tab2:
                intersts_viewPager.setCurrentItem(1);
                tv_tab1.setBackgroundResource(0);
                view1.setVisibility(View.GONE);
                tv_tab2.setBackgroundResource(R.drawable.middle_tab);
                view2.setVisibility(View.GONE);
                tv_tab3.setBackgroundResource(0);
                view3.setVisibility(View.VISIBLE);
                tv_tab4.setBackgroundResource(0);
                break;
            case R.id.tv_tab3:
                intersts_viewPager.setCurrentItem(2);
                tv_tab1.setBackgroundResource(0);
                view1.setVisibility(View.VISIBLE);
                tv_tab2.setBackgroundResource(0);
                view2.setVisibility(View.GONE);
                tv_tab3.setBackgroundResource(R.drawable.middle_tab);
                view3.setVisibility(View.GONE);
                tv_tab4.setBackgroundResource(0);
                break;
            case R.id.tv_tab4:
                intersts_viewPager.setCurrentItem(3);
                tv_tab1.setBackgroundResource(0);
                view1.setVisibility(View.VISIBLE);
                tv_tab2.setBackgroundResource(0);
                view2.setVisibility(View.VISIBLE);
                tv_tab3.setBackgroundResource(0);
                view3.setVisibility(View.GONE);
                tv_tab4.setBackgroundResource(R.drawable.last_tab);
                break;
        }
    }
}
