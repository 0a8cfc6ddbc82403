/*
 * Last tutorial page. It looks up its views, sets the fonts and handles two buttons that both
 * leave the tutorial. Both buttons branch on FirstScreenActivity.isSetting: non-null only finishes
 * the activity with a slide animation, and null starts LoginActivity and then finishes. On the
 * null path, get-started sets no slide override, so the system default transition plays, while
 * skip uses the slide in both cases. There is no next action because this is the fourth and final
 * page the activity adds.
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

public class FourthScreenFragment extends Fragment implements View.OnClickListener{



    private TextView tv_chat, tv_msg1, tv_msg2, tv_skip;
    private String setng = "";
    private Button btn_getStart;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view =  inflater.inflate(R.layout.fragment_fourth_screen, container, false);
        initXml(view);
        setTypeface();
        setOnClickListener();

        return view;
    }

    // .. Init Xml
    private void initXml(View view) {
        tv_chat= (TextView)view.findViewById(R.id.tv_chat);
        tv_msg1 = (TextView)view.findViewById(R.id.tv_msg1);
        tv_msg2 = (TextView)view.findViewById(R.id.tv_msg2);
        btn_getStart = (Button) view.findViewById(R.id.btn_getStart);
        tv_skip = (TextView) view.findViewById(R.id.tv_skip);

        try {
            // Copies the static flag when the view is built. onClick does not use this copy; it
            // reads the static field again at click time.
            setng = FirstScreenActivity.isSetting;
        }catch(Exception ex){
        }
    }

    // .. Set OnClickListener
    private void setOnClickListener()
    {
        btn_getStart.setOnClickListener(this);
        tv_skip.setOnClickListener(this);
    }

    // .. Set Typeface bold and regular
    private void setTypeface(){
        // getActivity() is non-null here because onCreateView runs only while the fragment is
        // attached to the activity.
        Typeface typeface_bold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Bold.ttf");
        Typeface typeface_regular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Regular.ttf");

        tv_chat.setTypeface(typeface_bold);
        tv_msg1.setTypeface(typeface_regular);
        tv_msg2.setTypeface(typeface_regular);
        btn_getStart.setTypeface(typeface_bold);
        tv_skip.setTypeface(typeface_regular);
    }

    // .. ON Click Listener
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btn_getStart:
                // Non-null means the activity was opened with the "setting" extra, so finishing
                // returns to whatever launched it.
                if(FirstScreenActivity.isSetting!=null) {
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
                }
                else
                {
                    // LoginActivity is started before finish so the tutorial does not stay on the
                    // back stack behind the login screen.
                    Intent i = new Intent(getActivity(), LoginActivity.class);
                    startActivity(i);
                    getActivity().finish();
                }
                break;

            case R.id.tv_skip:
                if(FirstScreenActivity.isSetting!=null) {
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.slide_in,R.anim.slide_out);

                }
                else
                {
                    Intent i = new Intent(getActivity(), LoginActivity.class);
                    startActivity(i);
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
                }
                break;
        }
    }

}
