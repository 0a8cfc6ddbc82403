/*
 * Adapts a list of strings for a spinner. The text is shown without the icon, and the first entry
 * works as a greyed-out prompt that cannot be picked.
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

import java.util.List;

public class SpinnersAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public SpinnersAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A fresh view is inflated on each call, so the grey color set for position 0 never
        // carries over to other rows.
        view = LayoutInflater.from(context).inflate(R.layout.custom_spinner_list, null);
        ImageView icon = (ImageView) view.findViewById(R.id.imageView);
        TextView names = (TextView) view.findViewById(R.id.textView);
        icon.setVisibility(View.GONE);
        names.setText(list.get(position));
        if (position == 0) {
            names.setTextColor(Color.parseColor("#828282"));
        }
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        // Position 0 reports itself disabled, so the prompt row cannot be chosen from the
        // dropdown.
        return position != 0;
    }
}
