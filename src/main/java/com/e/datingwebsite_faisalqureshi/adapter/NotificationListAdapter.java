/*
 * Fills a RecyclerView with notification rows, each showing a title, a type and the sender's
 * profile picture fetched from the server. onBindViewHolder searches the row's image list for
 * entries flagged "1" to choose the picture. The click handler repeats that search, collects the
 * sender's details and passes them to MainActivity. Opening a row then finishes the hosting
 * screen, so the adapter must be created with a NotificationListActivity as its context.
 */
package com.e.datingwebsite_faisalqureshi.adapter;

import com.e.datingwebsite_faisalqureshi.retrofit.APIClient;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.e.datingwebsite_faisalqureshi.MainActivity;
import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.modal.NotificationList;
import com.e.datingwebsite_faisalqureshi.modal.VitalImage;
import com.e.datingwebsite_faisalqureshi.settings.NotificationListActivity;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.MyViewHolder>{
    /**
     * Backing data, read by position in bind, click and count; the adapter stores the caller's
     * list reference, so changes to it appear only after a notify call.
     */
    private List<NotificationList> notificationListList;
    /**
     * Used to inflate rows and to start MainActivity; the click handler also casts it to
     * NotificationListActivity.
     */
    private Context context;

    public NotificationListAdapter(Context context, List<NotificationList> notificationListList) {
        this.context = context;
        this.notificationListList = notificationListList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the XML root's layout
        // params while leaving RecyclerView to attach the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.notification_list_item, parent, false);
        return new NotificationListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Each picture URL is this prefix followed by the stored image name, so a name "a.jpg"
        // loads HOST + "a.jpg".
        String imageUrl = APIClient.HOST;
        // Rows are recycled, so any load still running for the old notification is cancelled and
        // the spinner hidden before this row's picture is chosen; otherwise a late image could
        // land in the wrong row.
        Glide.clear(holder.user_profilePic);
        holder.avi.hide();
        // The image list and every flag in it must be non-null, or this size call or
        // equalsIgnoreCase below throws.
        int vitalImageSize = notificationListList.get(position).getVitalImage().size();
        if (vitalImageSize > 0) {
            for (int i = 0; i < vitalImageSize; i++) {
                String isSetonProfile = notificationListList.get(position).getVitalImage().get(i).getIsSetonProfile();
                // Only entries flagged "1", compared ignoring case, show the spinner and start a
                // load; a row with none keeps the spinner hidden.
                if (isSetonProfile.equalsIgnoreCase("1")) {
                    holder.avi.show();
                    String imageName = notificationListList.get(position).getVitalImage().get(i).getVitalImageName();
                    // Caching ALL keeps both the downloaded source and the resized result on disk,
                    // so scrolling back to a row reuses them.
                    Glide.with(context)
                            .load(imageUrl+imageName)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                // Both callbacks hide the spinner once the request ends either
                                // way; returning false lets Glide still set the image on success
                                // or its error drawable on failure.
                                @Override
                                public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                                    holder.avi.hide();
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                                    holder.avi.hide();
                                    return false;
                                }
                            })
                            .into(holder.user_profilePic);
                }
            }
        }
        holder.tv_title.setText(notificationListList.get(position).getNotificationTitle());
        holder.notification_type.setText(notificationListList.get(position).getNotificationType());
        holder.cardView_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays "" when no image is flagged, so MainActivity still receives the extra.
                String profileImage = "";
                String notification_type = notificationListList.get(position).getNotificationType();
                String sender_user_id = notificationListList.get(position).getSenderUserId();
                String senderName = notificationListList.get(position).getName();
                String sender_deviceId = notificationListList.get(position).getDeviceId();
                int vitalImageSize = notificationListList.get(position).getVitalImage().size();
                if (vitalImageSize > 0) {
                    for (int i = 0; i < vitalImageSize; i++) {
                        String isSetonProfile = notificationListList.get(position).getVitalImage().get(i).getIsSetonProfile();
                        if (isSetonProfile.equalsIgnoreCase("1")) {
                            profileImage = notificationListList.get(position).getVitalImage().get(i).getVitalImageName();
                            // This loop stops at the first flagged image, so with several flagged
                            // entries the earliest one's name is sent.
                            break;
                        }
                    }
                }
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("notification_type", notification_type);
                intent.putExtra("profileImage",profileImage);
                intent.putExtra("sender_user_id",sender_user_id);
                intent.putExtra("senderName",senderName);
                intent.putExtra("sender_deviceId",sender_deviceId);
                intent.putExtra("from_lifstyle","no");
                // After starting MainActivity the host is finished through a cast, which throws
                // ClassCastException if the context is any other kind of activity.
                context.startActivity(intent);
                ((NotificationListActivity)context).finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return notificationListList.size();
    }

    /**
     * Finds the row's views once, when the view is created, so binding does not repeat
     * findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView user_profilePic;
        TextView tv_title;
        TextView notification_type;
        CardView cardView_notification;
        AVLoadingIndicatorView avi;
        public MyViewHolder(View itemView) {
            super(itemView);
            cardView_notification = itemView.findViewById(R.id.cardView_notification);
            user_profilePic = itemView.findViewById(R.id.user_profilePic);
            tv_title = itemView.findViewById(R.id.tv_title);
            notification_type = itemView.findViewById(R.id.notification_type);
            avi = itemView.findViewById(R.id.avi);
        }
    }
}
