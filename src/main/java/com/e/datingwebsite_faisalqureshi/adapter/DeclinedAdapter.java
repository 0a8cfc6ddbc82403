/*
 * Lists declined users with a name, a blur overlay for private profiles, a profile picture and a
 * like button, and passes taps back to the DeclinedFragment given to the constructor. Binding
 * loads the first image flagged as the profile image through Glide, hiding the like button behind
 * a spinner until the load succeeds or fails. Tapping like opens the fragment's match dialog when
 * the other user already liked back; otherwise it asks the fragment to like the row. Tapping the
 * picture asks the fragment to record a profile view.
 */
package com.e.datingwebsite_faisalqureshi.adapter;

import com.e.datingwebsite_faisalqureshi.retrofit.APIClient;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.interests.DeclinedFragment;
import com.e.datingwebsite_faisalqureshi.modal.DeclinedFrm;
import com.e.datingwebsite_faisalqureshi.utils.DialogsUtils;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DeclinedAdapter extends RecyclerView.Adapter<DeclinedAdapter.MyViewHolder> {
    Context context;
    private List<String> imgList = new ArrayList<>();
    private List<DeclinedFrm> fetchDeclinedList;
    private DeclinedFragment declinedFragment;

    public DeclinedAdapter(Context context, List<DeclinedFrm> fetchDeclinedList, DeclinedFragment declinedFragment) {
        this.context = context;
        this.fetchDeclinedList = fetchDeclinedList;
        this.declinedFragment = declinedFragment;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.declined_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        if (fetchDeclinedList.get(position).getIsPrivate().equalsIgnoreCase("1")) {
            holder.declined_user_picblur.setVisibility(View.VISIBLE);
        } else {
            holder.declined_user_picblur.setVisibility(View.GONE);
        }
        // Resets a recycled holder before this row's image is chosen: the old request is cleared,
        // the spinner hidden and the like button shown.
        Glide.clear(holder.declined_user_pic);
        holder.avi.hide();
        holder.img_like.setVisibility(View.VISIBLE);
        // vlen counts the user's images; an empty list skips the load entirely.
        int vlen = fetchDeclinedList.get(position).getVitalImage().size();
        String imageUrl = APIClient.HOST;
        // The first image whose isSetonProfile is "1" wins, and the break ends the search. With
        // none, the view stays cleared and the like button stays visible.
        if (vlen > 0) {
            for (int i = 0; i < vlen; i++) {

                if (fetchDeclinedList.get(position).getVitalImage().get(i).getIsSetonProfile().equalsIgnoreCase("1")) {
                    holder.avi.show();
                    holder.img_like.setVisibility(View.INVISIBLE);
                    String imgName = fetchDeclinedList.get(position).getVitalImage().get(i).getVitalImageName();

                    Glide.with(context)
                            .load(imageUrl + imgName)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    // Failure reuses the success path with a null drawable, so
                                    // both outcomes hide the spinner and bring back the like
                                    // button. Returning false leaves the rest of the failure
                                    // handling to Glide.
                                    return onResourceReady(null, model, target, false, isFirstResource);

                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    holder.avi.hide();
                                    holder.img_like.setVisibility(View.VISIBLE);
                                    return false;
                                }
                            })


                            .into(holder.declined_user_pic);

                    break;
                }
            }
        }
        holder.declined_Uname.setText(fetchDeclinedList.get(position).getName());

        holder.img_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String uImgName = "", uName = "", likeme_uid = "", deviceId = "", is_userMe = "";
                // The flag is a string compared to "true" in any letter case. Any other value,
                // such as "false", takes the plain like path.
                if (fetchDeclinedList.get(position).getIs_likedByOther().equalsIgnoreCase("true")) {
                    is_userMe = fetchDeclinedList.get(position).getIs_userMe();
                    uName = fetchDeclinedList.get(position).getName();
                    likeme_uid = fetchDeclinedList.get(position).getUserId();
                    deviceId = fetchDeclinedList.get(position).getDeviceId();

                    // Same search as in binding: the first image flagged "1" supplies the image
                    // name for the match dialog.
                    int vlen = fetchDeclinedList.get(position).getVitalImage().size();
                    if (vlen > 0) {
                        for (int i = 0; i < vlen; i++) {

                            if (fetchDeclinedList.get(position).getVitalImage().get(i).getIsSetonProfile().equalsIgnoreCase("1")) {
                                uImgName = fetchDeclinedList.get(position).getVitalImage().get(i).getVitalImageName();
                                break;
                            }
                        }
                    }
                    // With no flagged profile image, uImgName stays empty and the tap does
                    // nothing.
                    if (!uImgName.equalsIgnoreCase("")) {
                        declinedFragment.matchDialog(uImgName, uName, likeme_uid, deviceId, position, is_userMe);
                    }

                } else {
                    declinedFragment.like(position);
                }

            }
        });
        holder.declined_user_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The request time from DialogsUtils.requestAt() is sent along with the viewed
                // user's id and the row position.
                String utcTime = DialogsUtils.requestAt();
                String opt_id_doView = fetchDeclinedList.get(position).getUserId();
                declinedFragment.callDoViewApi(opt_id_doView, utcTime, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fetchDeclinedList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView declined_user_pic, declined_user_picblur;
        ImageView img_like;
        TextView declined_Uname;
        AVLoadingIndicatorView avi;

        public MyViewHolder(View itemView) {
            super(itemView);
            declined_user_pic = itemView.findViewById(R.id.declined_user_pic);
            img_like = itemView.findViewById(R.id.img_like);
            declined_Uname = itemView.findViewById(R.id.declined_Uname);
            avi = itemView.findViewById(R.id.avi);

            declined_user_picblur = itemView.findViewById(R.id.declined_user_picblur);
        }
    }
}
