/*
 * Shows the users who viewed the current user, each row with a photo, an optional blur overlay, a
 * name and a like button. Binding loads the first photo flagged as the profile photo and hides the
 * like button while that load runs. Taps are handed to the owning ViewedMeFragment: the like
 * button calls its like method, plus its match dialog when the other user already liked back and
 * has a profile photo; the photo calls its view API with a timestamp. The fragment also supplies
 * the list, and the adapter reads each entry by position.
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
import com.e.datingwebsite_faisalqureshi.interests.ViewedMeFragment;
import com.e.datingwebsite_faisalqureshi.modal.ViewedMe;
import com.e.datingwebsite_faisalqureshi.modal.VitalImage;
import com.e.datingwebsite_faisalqureshi.utils.DialogsUtils;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ViewedMeAdapter extends RecyclerView.Adapter<ViewedMeAdapter.MyViewHolder> {

    private List<ViewedMe> viewedMeList;
    /**
     * Used to inflate rows and to start Glide loads.
     */
    Context context;
    private List<String> imgList = new ArrayList<>();
    /**
     * Receives every tap from the rows; the adapter itself holds no like or view state.
     */
    private ViewedMeFragment viewedMeFragment;

    public ViewedMeAdapter(Context context, List<ViewedMe> viewedMeList, ViewedMeFragment viewedMeFragment) {
        this.context = context;
        this.viewedMeList = viewedMeList;
        this.viewedMeFragment = viewedMeFragment;
    }

    @NonNull
    @Override
    public ViewedMeAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.viewed_me_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // A private flag of "1", ignoring case, shows the blur view; any other value hides it with
        // GONE, so it takes no layout space.
        if (viewedMeList.get(position).getIsPrivate().equalsIgnoreCase("1")) {
            holder.viewed_user_picblur.setVisibility(View.VISIBLE);
        } else {
            holder.viewed_user_picblur.setVisibility(View.GONE);
        }
        // Cancels any load still pending for this recycled view and clears its image, and the two
        // lines below reset the spinner and like button to their idle state.
        Glide.clear(holder.viewed_user_pic);
        holder.avi.hide();
        holder.img_like.setVisibility(View.VISIBLE);
        int vitalImageSize = viewedMeList.get(position).getVitalImage().size();
        // Photo URLs are this host followed directly by the image name.
        String imageUrl = APIClient.HOST;
        if (vitalImageSize > 0) {
            for (int i = 0; i < vitalImageSize; i++) {
                if (viewedMeList.get(position).getVitalImage().get(i).getIsSetonProfile().equalsIgnoreCase("1")) {
                    holder.avi.show();
                    // INVISIBLE hides the like button but keeps its space until the load ends.
                    holder.img_like.setVisibility(View.INVISIBLE);
                    String imgName = viewedMeList.get(position).getVitalImage().get(i).getVitalImageName();
                    Glide.with(context).load(imageUrl + imgName).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // A failed load goes through the same path as a successful one, with a
                            // null drawable, so either way the spinner hides and the like button
                            // comes back.
                            return onResourceReady(null, model, target, false, isFirstResource);
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            holder.avi.hide();
                            holder.img_like.setVisibility(View.VISIBLE);
                            // False lets Glide finish setting the image or error into the view.
                            return false;
                        }
                    }).into(holder.viewed_user_pic);
                    break;
                }
            }
        }
        String name = viewedMeList.get(position).getName();
        holder.viewedme_Uname.setText(name);
        holder.img_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String imageName = "";
                // Only the exact text "true", ignoring case, counts as already liked by the other
                // user; any other value goes straight to a plain like.
                if (viewedMeList.get(position).getIs_likedByOther().equalsIgnoreCase("true")) {
                    String is_userMe = viewedMeList.get(position).getIs_userMe();
                    String uname = viewedMeList.get(position).getName();
                    String likeme_uid = viewedMeList.get(position).getUserId();
                    String deviceId = viewedMeList.get(position).getDeviceId();
                    int vitalImageSize = viewedMeList.get(position).getVitalImage().size();
                    if (vitalImageSize > 0) {
                        for (int i = 0; i < vitalImageSize; i++) {
                            if (viewedMeList.get(position).getVitalImage().get(i).getIsSetonProfile().equalsIgnoreCase("1")) {
                                // Takes the first flagged image only, as binding does; for images
                                // a(0), b(1), c(1) the dialog gets b.
                                imageName = viewedMeList.get(position).getVitalImage().get(i).getVitalImageName();
                                break;
                            }
                        }
                    }
                    if (!imageName.equalsIgnoreCase("")) {
                        // like runs before matchDialog, so the like is sent first whether or not a
                        // dialog follows.
                        viewedMeFragment.like(position);
                        viewedMeFragment.matchDialog(imageName, uname, likeme_uid, deviceId, is_userMe);
                    } else {
                        // The other user liked back but has no profile photo, so only the like is
                        // sent and no dialog opens.
                        viewedMeFragment.like(position);
                    }
                } else {
                    viewedMeFragment.like(position);
                }
            }
        });
        holder.viewed_user_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Timestamp for the view request, produced by DialogsUtils and passed along with
                // the viewed user's id and the row position.
                String TS = DialogsUtils.requestAt();
                String optUserId = viewedMeList.get(position).getUserId();
                viewedMeFragment.callDoViewApi(optUserId,TS,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return viewedMeList.size();
    }

    /**
     * Holds the row's photo, blur overlay, like button, name text and spinner, looked up once per
     * inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView viewed_user_pic,viewed_user_picblur;
        ImageView img_like;
        TextView viewedme_Uname;
        AVLoadingIndicatorView avi;

        public MyViewHolder(View itemView) {
            super(itemView);
            viewed_user_pic = itemView.findViewById(R.id.viewed_user_pic);
            img_like = itemView.findViewById(R.id.img_like);
            viewedme_Uname = itemView.findViewById(R.id.viewedme_Uname);
            avi = itemView.findViewById(R.id.avi);
            viewed_user_picblur=itemView.findViewById(R.id.viewed_user_picblur);
        }
    }
}
