/*
 * Shows a list of matched users as rows with a round profile photo, a loading spinner and a name,
 * and opens a profile screen when a row is tapped. The adapter keeps the caller's match list,
 * reversed once on construction, and reads each row's data from it by position. Binding loads the
 * first photo flagged as the profile photo into the row. A tap builds an Intent from the same
 * match entry, carrying the photo names and the profile fields, and starts the profile activity
 * with it.
 */
package com.e.datingwebsite_faisalqureshi.adapter;

import com.e.datingwebsite_faisalqureshi.retrofit.APIClient;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.modal.Matches;
import com.e.datingwebsite_faisalqureshi.modal.VitalImage;
import com.e.datingwebsite_faisalqureshi.other_user_profile.OtherUserProfileActivity3;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecylerViewAdapter extends RecyclerView.Adapter<RecylerViewAdapter.MyViewHolder> {
    /**
     * Backing list, in reversed order after construction; both row count and binding read it by
     * adapter position.
     */
    private List<Matches> matchesList;
    /**
     * One scratch list shared by every row; it is cleared on each bind and refilled only by a
     * row's click handler, so it holds the photo names of the most recently tapped row.
     */
    private List<String> imgList = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private Context context;

    public RecylerViewAdapter(Context context, List<Matches> matchesList) {
        this.context = context;
        this.matchesList = matchesList;
        // Reverses the passed list in place rather than a copy, so the caller's list ends up in
        // the same reversed order that the rows show.
        Collections.reverse(matchesList);
    }

    @NonNull
    @Override
    public RecylerViewAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.matches_recyclerview, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecylerViewAdapter.MyViewHolder holder, final int position) {
        // Clears leftover names from an earlier click before this row is bound.
        imgList.clear();
        String name = matchesList.get(position).getName();
        // Cancels any Glide load still pending for this recycled view and clears its image, so an
        // earlier row's photo is not left showing while this row loads.
        Glide.clear(holder.circleImg);
        // The spinner is shown only once a profile photo is found below; with no such photo the
        // row stays blank and no spinner shows.
        holder.avi.hide();
        int vitalImageSize = matchesList.get(position).getVitalImage().size();
        if (vitalImageSize > 0) {
            imgList.clear();
            for (int i = 0; i < vitalImageSize; i++) {
                // Picks the first image whose flag equals "1", ignoring case; the break below
                // stops at it, so later flagged images are never loaded into the row.
                if (matchesList.get(position).getVitalImage().get(i).getIsSetonProfile().equalsIgnoreCase("1")) {
                    holder.avi.show();
                    String imgName = matchesList.get(position).getVitalImage().get(i).getVitalImageName();
                    // The URL is APIClient.HOST joined directly to the stored image name, with
                    // nothing between them.
                    Glide.with(context).load(APIClient.HOST + imgName).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            holder.avi.hide();
                            // Returning false lets Glide go on with its own error handling for the
                            // target; the listener only hides the spinner.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            holder.avi.hide();
                            // Returning false lets Glide put the drawable into the view; the
                            // listener only hides the spinner.
                            return false;
                        }
                    }).into(holder.circleImg);
                    break;
                }
            }
        }
        holder.tv_name.setText(name);
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays empty when no image carries the profile flag, and that empty string is
                // what gets passed on.
                String imageName = "";
                // Reads the list again at click time through the captured position, so it uses
                // whatever entry sits at that index when the tap happens.
                int vitalImageSize = matchesList.get(position).getVitalImage().size();
                if (vitalImageSize > 0) {
                    imgList.clear();
                    for (int i = 0; i < vitalImageSize; i++) {
                        if (matchesList.get(position).getVitalImage().get(i).getIsSetonProfile().equalsIgnoreCase("1")) {
                            // With no break here the last flagged image wins; for images a(0),
                            // b(1), c(1) imageName becomes c while the row itself showed b.
                            imageName = matchesList.get(position).getVitalImage().get(i).getVitalImageName();
                        }
                        String imgName = matchesList.get(position).getVitalImage().get(i).getVitalImageName();
                        // Every image name is added in list order whatever its flag, so the
                        // example above sends [a, b, c].
                        imgList.add(imgName);
                    }
                }
                String chat_user_name = matchesList.get(position).getName();
                String chat_userId = matchesList.get(position).getSenderId();
                String chat_device_id = matchesList.get(position).getDeviceId();
                Intent userPrfIntent = new Intent(context, OtherUserProfileActivity3.class);
                userPrfIntent.putExtra("imageName", imageName);
                // The cast only works because imgList is created as an ArrayList in its field
                // initializer.
                userPrfIntent.putStringArrayListExtra("imgName", (ArrayList<String>) imgList);
                userPrfIntent.putExtra("chat_user_name", chat_user_name);
                userPrfIntent.putExtra("chat_userId", chat_userId);
                userPrfIntent.putExtra("chat_device_id", chat_device_id);
                userPrfIntent.putExtra("gender", matchesList.get(position).getGender());
                userPrfIntent.putExtra("age", matchesList.get(position).getAge());
                userPrfIntent.putExtra("dob", matchesList.get(position).getDOB());
                userPrfIntent.putExtra("education", matchesList.get(position).getEducation());
                userPrfIntent.putExtra("background", matchesList.get(position).getBackground());
                userPrfIntent.putExtra("religiousBeliefs", matchesList.get(position).getReligiousBeliefs());
                userPrfIntent.putExtra("bio", matchesList.get(position).getBio());
                userPrfIntent.putExtra("maritalStatus", matchesList.get(position).getMaritalStatus());
                userPrfIntent.putExtra("height", matchesList.get(position).getHeight());
                userPrfIntent.putExtra("heightCm", matchesList.get(position).getHeightCM());
                userPrfIntent.putExtra("profession", matchesList.get(position).getProfession());
                userPrfIntent.putExtra("regliousYou", matchesList.get(position).getRegliousYou());
                userPrfIntent.putExtra("ethnicity", matchesList.get(position).getEthnicity());
                userPrfIntent.putExtra("caste", matchesList.get(position).getCaste());
                userPrfIntent.putExtra("politics", matchesList.get(position).getPolitics());
                userPrfIntent.putExtra("nationality", matchesList.get(position).getNationality());
                userPrfIntent.putExtra("is_userMe", matchesList.get(position).getIs_userMe());
                context.startActivity(userPrfIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return matchesList.size();
    }

    /**
     * Caches the four child views of one row so binding does not look them up again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView circleImg;
        TextView tv_name;
        LinearLayout linearLayout;
        AVLoadingIndicatorView avi;

        public MyViewHolder(View itemView) {
            super(itemView);
            circleImg = (CircleImageView) itemView.findViewById(R.id.circleImg);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout);
            avi = (AVLoadingIndicatorView) itemView.findViewById(R.id.avi);
        }
    }
}
