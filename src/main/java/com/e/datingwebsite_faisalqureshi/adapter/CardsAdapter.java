/*
 * Feeds a list of Discover profiles to an adapter-backed card view, showing each profile's name,
 * age and profile photo.
 */
package com.e.datingwebsite_faisalqureshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.modal.Discover;
import com.e.datingwebsite_faisalqureshi.modal.VitalImage;
import com.e.datingwebsite_faisalqureshi.retrofit.APIClient;

import java.util.List;

public class CardsAdapter extends BaseAdapter {
    private Context context;
    private List<Discover> discoverList;

    public CardsAdapter(Context context, List<Discover> discoverList) {
        this.context = context;
        this.discoverList = discoverList;
    }

    @Override
    public int getCount() {
        return discoverList.size();
    }

    @Override
    public Object getItem(int i) {
        return discoverList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * A new card_item view is inflated for every call and the recycled view argument is ignored.
     * The photo is the first VitalImage whose isSetonProfile equals "1", ignoring case, loaded
     * from APIClient.HOST plus its file name. If no image is flagged, the ImageView is left
     * without a loaded image.
     */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        view = LayoutInflater.from(context).inflate(R.layout.card_item, viewGroup, false);
        ImageView img_card = (ImageView) view.findViewById(R.id.img_card);
        TextView tv_card_name = (TextView) view.findViewById(R.id.tv_card_name);
        TextView tv_card_age = (TextView) view.findViewById(R.id.tv_card_age);

        tv_card_name.setText(discoverList.get(position).getName());
        tv_card_age.setText(discoverList.get(position).getAge());
        for (VitalImage vitalImage : discoverList.get(position).getVitalImage()) {
            if (vitalImage.getIsSetonProfile().equalsIgnoreCase("1")) {
                Glide.with(context).load(APIClient.HOST + vitalImage.getVitalImageName()).into(img_card);
                break;
            }
        }
        return view;
    }
}
