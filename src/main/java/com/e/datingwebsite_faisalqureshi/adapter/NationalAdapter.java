/*
 * Supplies rows for a spinner, each pairing a flag drawable with a name at the same index. Row 0
 * acts as a prompt: it has no icon, grey text and cannot be selected.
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

public class NationalAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String>name;
    private Integer[] country_flags;

    public NationalAdapter(android.content.Context applicationContext,ArrayList<String>name, Integer[] country_flags) {
        this.context=applicationContext;
        this.name=name;
        this.country_flags=country_flags;
    }

    @Override
    public int getCount() {
        // The count comes from the flags array, so the name list must have at least as many
        // entries, or getView fails on name.get.
        return country_flags.length;
    }

    @Override
    public Object getItem(int i) {
        // Items are not exposed; callers go by position into their own lists.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflter = (LayoutInflater.from(context));
        // A fresh row is inflated on every call instead of reusing the passed view.
        view = inflter.inflate(R.layout.custom_spinner_list, null);
        ImageView icon = (ImageView) view.findViewById(R.id.imageView);
        TextView names = (TextView) view.findViewById(R.id.textView);
        icon.setImageResource(country_flags[position]);
        names.setText(name.get(position));
        isEnabled(position);
        // The prompt row hides its flag and greys its text.
        if(position==0){
            icon.setVisibility(View.GONE);

            names.setTextColor(Color.parseColor("#828282"));
        }
        return view;
    }
    /**
     * Returning false for position 0 keeps the prompt from being picked in the dropdown.
     */
    @Override
    public boolean isEnabled(int position)
    {
        if (position == 0 )
        {
            return  false;
        }
        else
        {
            return true;
        }
    }
}
