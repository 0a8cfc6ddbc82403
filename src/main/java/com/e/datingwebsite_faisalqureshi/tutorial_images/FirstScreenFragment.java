/*
 * First tutorial page. It inflates its layout, gives the heading, messages and buttons OpenSans
 * bold or regular fonts, and sends both clicks through one listener. Next moves the activity's
 * shared static pager forward one page with a smooth scroll. Skip leaves the tutorial: when
 * FirstScreenActivity.isSetting is non-null it only finishes back to the caller, and when it is
 * null it opens LoginActivity first.
 */
package com.e.datingwebsite_faisalqureshi.tutorial_images;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.signUp.LoginActivity;

public class FirstScreenFragment extends Fragment implements View.OnClickListener {


    private TextView tv_discover, tv_msg1, tv_msg2, tv_skip;
    private Button btn_next;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the ViewPager adds the returned view to the container
        // itself.
        View view =  inflater.inflate(R.layout.fragment_first_screen, container, false);
        initXml(view);
        // Runs after initXml, since setTypeface styles the views that initXml looks up.
        setTypeface();
        setOnClickListener();
        return view;
    }

    // .. Init Xml id's
    private void initXml(View view) {
        tv_discover = (TextView)view.findViewById(R.id.tv_discover);
        tv_msg1 = (TextView)view.findViewById(R.id.tv_msg1);
        tv_msg2 = (TextView)view.findViewById(R.id.tv_msg2);
        btn_next = (Button) view.findViewById(R.id.btn_next);
        tv_skip = (TextView) view.findViewById(R.id.tv_skip);
    }

    // .. Typeface
    private void setTypeface(){
        Typeface typeface_bold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Bold.ttf");
        Typeface typeface_regular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Regular.ttf");

        tv_discover.setTypeface(typeface_bold);
        tv_msg1.setTypeface(typeface_regular);
        tv_msg2.setTypeface(typeface_regular);
        btn_next.setTypeface(typeface_bold);
        tv_skip.setTypeface(typeface_regular);
    }

    //.. OnClick Listener
    private void setOnClickListener()
    {
        btn_next.setOnClickListener(this);
        tv_skip.setOnClickListener(this);
    }

    // .. Click Events
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btn_next:
                // From page 0 this moves to page 1. The true argument scrolls smoothly, so the
                // DepthPageTransformer animation plays during the move.
                FirstScreenActivity.viewPager_tutorial.setCurrentItem(FirstScreenActivity.viewPager_tutorial.getCurrentItem() + 1, true);
                break;

            case R.id.tv_skip:
                if(FirstScreenActivity.isSetting!=null) {
                    getActivity().finish();
                    // Called right after finish so the slide animations replace the default exit
                    // transition.
                    getActivity().overridePendingTransition(R.anim.slide_in,R.anim.slide_out);

                }
                else
                {
                    // When isSetting is null, LoginActivity is started before this activity
                    // finishes, which keeps the tutorial off the back stack.
                    Intent i = new Intent(getActivity(), LoginActivity.class);
                    startActivity(i);
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.slide_in,R.anim.slide_out);

                }
                break;
        }
    }
}
