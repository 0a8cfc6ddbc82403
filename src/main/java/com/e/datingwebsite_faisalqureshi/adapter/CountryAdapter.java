/*
 * Feeds a spinner with country names and flag images, using row 0 as a disabled hint row drawn
 * without a flag.
 */
package com.e.datingwebsite_faisalqureshi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.e.datingwebsite_faisalqureshi.R;

import java.util.ArrayList;

public class CountryAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> countryList;
    /**
     * Drawable resource ids, matched to countryList by index.
     */
    private Integer[] country_flags;

    public CountryAdapter(Context applicationContext, ArrayList<String> countryList, Integer[] country_flags) {
        this.context=applicationContext;
        this.countryList=countryList;
        this.country_flags=country_flags;
    }
    @Override
    public int getCount() {
        // The row count comes from the flags array, so countryList needs at least as many entries
        // or getView throws IndexOutOfBoundsException.
        return country_flags.length;
    }

    @Override
    public Object getItem(int i) {
        // No item object or stable id is offered: this always returns null, and getItemId always
        // returns 0.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call; the passed-in view is not reused.
        View item_view = LayoutInflater.from(context).inflate(R.layout.custom_spinner_list, null);

        ImageView flag = item_view.findViewById(R.id.imageView);
        TextView names = item_view.findViewById(R.id.textView);

        flag.setImageResource(country_flags[position]);
        names.setText(countryList.get(position));

        if(isEnabled(position)==false){

        }

        if (position == 0) {
            // Set the disable item text color
            flag.setVisibility(View.GONE);
            names.setTextColor(Color.parseColor("#828282"));
        }
        return item_view;
    }
    @Override
    public boolean isEnabled(int position) {
        if(position == 0) {
            // Disable the first item from Spinner
            // First item will be use for hint
            return false;
        }
        else {
            return true;
        }
    }

}
