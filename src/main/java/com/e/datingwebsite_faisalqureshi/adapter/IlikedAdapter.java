/*
 * Lists the users the current user has liked, showing a name, a blur overlay for private profiles
 * and a profile picture loaded through Glide with a spinner during the load. Tapping a picture
 * shows a toast saying the current user was blocked by that user when is_userMe is "1". Otherwise
 * it asks the IlikedFragment to record a profile view for that user and row.
 */
package com.e.datingwebsite_faisalqureshi.adapter;

import com.e.datingwebsite_faisalqureshi.retrofit.APIClient;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.interests.IlikedFragment;
import com.e.datingwebsite_faisalqureshi.modal.Iliked;
import com.e.datingwebsite_faisalqureshi.utils.DialogsUtils;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class IlikedAdapter extends RecyclerView.Adapter<IlikedAdapter.MyViewHolder> {
    private Context context;
    private List<Iliked> ilikedList;
    private IlikedFragment ilikedFragment;
    private List<String> imgList = new ArrayList<>();

    public IlikedAdapter(Context context, List<Iliked> ilikedList, IlikedFragment ilikedFragment) {
        this.context = context;
        this.ilikedList = ilikedList;
        this.ilikedFragment = ilikedFragment;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.i_liked_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // The blur overlay shows only when isPrivate is "1" in any letter case; a recycled holder
        // gets its visibility set either way.
        if (ilikedList.get(position).getIsPrivate().equalsIgnoreCase("1")) {
            holder.iliked_user_picblurr.setVisibility(View.VISIBLE);
        } else {
            holder.iliked_user_picblurr.setVisibility(View.GONE);
        }
        // Image URLs are the host prefix with the image name appended.
        String imageUrl = APIClient.HOST;

        // Clears any request left on a recycled view and hides its spinner before this row starts
        // its own load.
        Glide.clear(holder.iliked_user_pic);
        holder.avi.hide();
        int vlen = ilikedList.get(position).getVitalImage().size();
        if (vlen > 0) {
            // The loop has no break, so every image flagged "1" starts a load into the same view.
            // Glide cancels an earlier request on a target when a new one starts, so the last
            // flagged image is the one that stays.
            for (int i = 0; i < vlen; i++) {

                if (ilikedList.get(position).getVitalImage().get(i).getIsSetonProfile().equalsIgnoreCase("1")) {
                    holder.avi.show();
                    String imgName = ilikedList.get(position).getVitalImage().get(i).getVitalImageName();

                    Glide.with(context)
                            .load(imageUrl + imgName)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    holder.avi.hide();
                                    // Both outcomes only hide the spinner. Returning false lets
                                    // Glide finish its default handling, either setting the
                                    // drawable or running its failure path.
                                    return false;

                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    holder.avi.hide();
                                    return false;
                                }
                            })
                            .into(holder.iliked_user_pic);

                }
            }

        }
        holder.iliked_Uname.setText(ilikedList.get(position).getName());

        holder.iliked_user_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the value "1", in any letter case, shows the toast; any other value goes on
                // to the fragment.
                if (ilikedList.get(position).getIs_userMe().equalsIgnoreCase("1")) {
                    // then opposite user has block the current user
                    Toast.makeText(context, "You have been blocked by "
                            + ilikedList.get(position).getName(), Toast.LENGTH_SHORT).show();
                } else {
                    // The request time from DialogsUtils.requestAt() goes with the liked user's id
                    // and the row position to the fragment's doView call.
                    String utcTime = DialogsUtils.requestAt();
                    String opt_id_doView = ilikedList.get(position).getUserId();
                    ilikedFragment.callDoViewApi(opt_id_doView, utcTime, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return ilikedList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView iliked_user_pic, iliked_user_picblurr;
        TextView iliked_Uname;
        AVLoadingIndicatorView avi;

        public MyViewHolder(View itemView) {
            super(itemView);
            iliked_user_pic = itemView.findViewById(R.id.iliked_user_pic);
            iliked_Uname = itemView.findViewById(R.id.iliked_Uname);
            avi = itemView.findViewById(R.id.avi);
            iliked_user_picblurr = itemView.findViewById(R.id.iliked_user_picblurr);
        }
    }
}
