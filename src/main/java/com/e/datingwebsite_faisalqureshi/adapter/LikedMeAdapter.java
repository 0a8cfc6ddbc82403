/*
 * Backs a RecyclerView of users who liked the current user, each row showing a photo, a name and
 * like/decline buttons, plus one full-screen match dialog built once in the constructor and shared
 * by all rows. Binding loads a picture whose isSetonProfile flag is "1" through Glide, keeping the
 * buttons hidden behind a loading indicator until that load succeeds or fails. Row clicks go to
 * the fragment's like, declined and callDoViewApi methods. A like also calls showAnim, which
 * resets the dialog, loads both users' pictures into it and plays the entry animations once both
 * loads have reported back. The dialog's "send message" button opens ChatActivity with the liked
 * user's details.
 */
package com.e.datingwebsite_faisalqureshi.adapter;

import com.e.datingwebsite_faisalqureshi.retrofit.APIClient;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.SharedPref;
import com.e.datingwebsite_faisalqureshi.activities.ChatActivity;
import com.e.datingwebsite_faisalqureshi.interests.LikedMeFragment;
import com.e.datingwebsite_faisalqureshi.modal.LikeMe;
import com.e.datingwebsite_faisalqureshi.utils.DialogsUtils;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class LikedMeAdapter extends RecyclerView.Adapter<LikedMeAdapter.MyViewHolder>{
    /**
     * Views inside the shared match dialog, looked up once in matchDialog and reused for every
     * like, so each showAnim call must reset their visibility first.
     */
    private TextView tv_name,tv_title,tv_uname, tv_Congratulation;
    private CircleImageView imageView1, imageView2;
    private Button btn_snd_msg,btn_swip;
    private LinearLayout  ll_match_flash,ll_animation;
    Context context;
    private List<LikeMe>likeMeList;
    LikedMeFragment mFragment;
    /**
     * Reassigned each time the match animation runs; the delayed runnables read whatever these
     * hold when they execute.
     */
    Animation animation1, animation2;
    private AVLoadingIndicatorView avi_loader;
    private Dialog dialog;
    private List<String> imgList = new ArrayList<>() ;
    /**
     * Set by the two Glide callbacks in showAnim and cleared at its start; the match animation
     * runs only after both have become true.
     */
    private boolean imgFrstload = false;
    private boolean imgSecload = false;
    private SharedPref sharedPref;
    /**
     * Image name of the logged-in user, read once here and appended to APIClient.HOST whenever it
     * is loaded into imageView1.
     */
    private String userProfileImg = "";

    /**
     * Reads the stored profile image and builds the dialog right away, so the dialog views exist
     * before any row is bound; onBindViewHolder already loads into imageView1 and imageView2.
     */
    public LikedMeAdapter(Context context, List<LikeMe> likeMeList, LikedMeFragment alertLikeActivity ) {
        this.context=context;
        this.likeMeList=likeMeList;
        this.mFragment = alertLikeActivity;
        sharedPref = new SharedPref(context);
        userProfileImg = sharedPref.getProfileImageFromSharedPref();

        matchDialog();
    }

    @NonNull
    @Override
    public LikedMeAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView= LayoutInflater.from(context).inflate(R.layout.liked_me_adapter,viewGroup,false);
        return new LikedMeAdapter.MyViewHolder(itemView);

    }

    /**
     * Recycled holders keep old state, so every visibility, listener and image below is set again
     * on each bind rather than relying on defaults.
     */
    @Override
    public void onBindViewHolder(@NonNull LikedMeAdapter.MyViewHolder holder, final int position) {

        // An isPrivate value of "1" (any case) shows the overlay view; any other value hides it,
        // so a recycled private row does not leak its overlay.
        if(likeMeList.get(position).getIsPrivate().equalsIgnoreCase("1")){
            holder.user_picblur.setVisibility(View.VISIBLE);
        }else {
            holder.user_picblur.setVisibility(View.GONE);
        }

        String imageUrl = APIClient.HOST;

        // Cancels a load still pending from the row this holder showed before, so a late image or
        // callback from that row cannot land here.
        Glide.clear(holder.user_pic);
        // Default state when no picture is flagged for profile: no indicator, buttons usable.
        holder.avi.hide();
        holder.img_like.setVisibility(View.VISIBLE);
        holder.img_cancel.setVisibility(View.VISIBLE);
        int imageLength = likeMeList.get(position).getVitalImage().size();
        if(imageLength > 0) {
            // Every image flagged "1" starts a load into the same user_pic with no break, so with
            // several flagged the last request issued is the one that ends up displayed.
            for (int j = 0; j < imageLength; j++) {
                if ((likeMeList.get(position).getVitalImage().get(j).getIsSetonProfile()).equalsIgnoreCase("1")) {
                    // INVISIBLE rather than GONE keeps the row layout fixed while the buttons
                    // cannot be tapped during the load.
                    holder.avi.show();
                    holder.img_like.setVisibility(View.INVISIBLE);
                    holder.img_cancel.setVisibility(View.INVISIBLE);
                    String imgName = likeMeList.get(position).getVitalImage().get(j).getVitalImageName();

                    Glide.with(context)
                            .load(imageUrl + imgName)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                // Both callbacks restore the same state, so a failed load still
                                // gives the user the buttons; returning false lets Glide go on
                                // with its normal handling.
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    holder.avi.hide();
                                    holder.img_like.setVisibility(View.VISIBLE);
                                    holder.img_cancel.setVisibility(View.VISIBLE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    holder.avi.hide();
                                    holder.img_like.setVisibility(View.VISIBLE);
                                    holder.img_cancel.setVisibility(View.VISIBLE);
                                    return false;
                                }
                            })
                            .into(holder.user_pic);

                    // These write into the dialog's shared views on every bind, so they end up
                    // holding the last bound row's picture until showAnim loads the liked row's
                    // picture again.
                    Glide.with(context).load(APIClient.HOST+userProfileImg).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView1);
                    Glide.with(context).load(APIClient.HOST+imgName).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView2);
                }
            }
        }

        holder.likedme_Uname.setText(likeMeList.get(position).getName());

        holder.img_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // imgname stays "" when no image is flagged, in which case the chat screen
                // receives an empty image name and the dialog loads APIClient.HOST alone.
                String is_userMe = "",imgname = "", uname ="",likeme_uid ="", deviceId = "";
                  is_userMe =likeMeList.get(position).getIs_userMe();
                  uname =likeMeList.get(position).getName();
                  likeme_uid =likeMeList.get(position).getUserId();
                  deviceId =likeMeList.get(position).getDeviceId();
                int vitalimageLength = likeMeList.get(position).getVitalImage().size();
                if (vitalimageLength > 0){
                    // Unlike the bind loop, this stops at the first flagged image.
                    for (int j = 0; j < vitalimageLength; j++) {
                        if ((likeMeList.get(position).getVitalImage().get(j).getIsSetonProfile()).equalsIgnoreCase("1")) {
                               imgname = likeMeList.get(position).getVitalImage().get(j).getVitalImageName();
                               break;
                        }
                   }
                }
                // The fragment is told about the like before the match dialog sequence starts.
                mFragment.like(position);
                showAnim(imgname, uname, likeme_uid,deviceId,position,is_userMe);

            }
        });
        holder.img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.declined(position);
            }
        });
        holder.user_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request time from DialogsUtils.requestAt travels with the user id and row
                // position to the fragment, which handles the view call.
                String oPptsTime = DialogsUtils.requestAt();
                String userID = likeMeList.get(position).getUserId();
                mFragment.callDoViewApi(userID, oPptsTime,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per entry; the list object is the caller's, so changes to it need a notify call
        // to show.
        return likeMeList.size();
    }

    /**
     * Caches row view lookups so binding does not search the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        CircleImageView user_pic, user_picblur;
        ImageView img_like, img_cancel;
        TextView likedme_Uname;
        AVLoadingIndicatorView avi;

        public MyViewHolder(View itemView) {
            super(itemView);
            user_pic = (CircleImageView) itemView.findViewById(R.id.user_pic);
            img_like = (ImageView)itemView.findViewById(R.id.img_like);
            img_cancel = (ImageView)itemView.findViewById(R.id.img_cancel);
            likedme_Uname =(TextView)itemView.findViewById(R.id.likedme_Uname);
            avi=(AVLoadingIndicatorView)itemView.findViewById(R.id.avi) ;
            user_picblur = (CircleImageView) itemView.findViewById(R.id.user_picblur);
            // Buttons start GONE for a new holder; every bind then sets them to VISIBLE or
            // INVISIBLE.
            img_like.setVisibility(View.GONE);
            img_cancel.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a full-screen, untitled, transparent dialog from match_flash and hides its content so
     * nothing shows until showAnim animates it in. requestWindowFeature is called before
     * setContentView, since Android rejects window features requested after content is set.
     */
    public void matchDialog(){
        dialog = new Dialog(context, R.style.PauseDialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.match_flash, null);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back press and outside touches do not close it; only btn_swip and btn_snd_msg dismiss
        // it.
        dialog.setCancelable(false);
        ll_animation=(LinearLayout)dialog.findViewById(R.id.ll_aniMation);
        imageView1 = (CircleImageView) dialog.findViewById(R.id.imageView1);
        imageView2 = (CircleImageView)dialog.findViewById(R.id.imageView2);
        avi_loader =(AVLoadingIndicatorView)dialog.findViewById(R.id.avi_loaderr);
        tv_Congratulation=(TextView)dialog.findViewById(R.id.tv_Congratulation);
        tv_title=(TextView)dialog.findViewById(R.id.tv_title);
        btn_snd_msg=(Button)dialog.findViewById(R.id.btn_snd_msg);
        btn_swip =(Button)dialog.findViewById(R.id.btn_swip);
        tv_name=(TextView)dialog.findViewById(R.id.tv_name);
        tv_uname =(TextView)dialog.findViewById(R.id.tv_uname);

        avi_loader.setVisibility(View.GONE);
        tv_title.setVisibility(View.GONE);
        imageView1.setVisibility(View.GONE);
        imageView2.setVisibility(View.GONE);
        btn_snd_msg.setVisibility(View.INVISIBLE);
        btn_swip.setVisibility(View.INVISIBLE);
        tv_name.setVisibility(View.INVISIBLE);
        tv_uname.setVisibility(View.INVISIBLE);
    }

    /**
     * Runs the match sequence for one liked row: resets the shared dialog, fills in first names,
     * starts two image loads whose callbacks trigger the animation, wires the buttons for this
     * user and shows the dialog after a fixed delay.
     */
    private void showAnim(final String img_name, final String uname, final String likeme_uid, final String deviceId, int position, final String is_userMe){

        // both images must load (or fail) again for this match before the animation runs
        imgFrstload = false;
        // Resetting every view here undoes the previous match's final state, because the same
        // dialog is reused.
        imgSecload = false;
        avi_loader.setVisibility(View.GONE);
        tv_title.setVisibility(View.GONE);
        imageView1.setVisibility(View.GONE);
        imageView2.setVisibility(View.GONE);
        btn_snd_msg.setVisibility(View.INVISIBLE);
        btn_swip.setVisibility(View.INVISIBLE);
        tv_name.setVisibility(View.INVISIBLE);
        tv_uname.setVisibility(View.INVISIBLE);
        tv_Congratulation.setVisibility(View.INVISIBLE);
        // Only the first space-separated word is shown, e.g. "Ab Cd" gives "Ab"; a name with no
        // space is shown whole.
        String[]nameArray=sharedPref.getNameFromSharedPreferences().split("\\ ");
        String login_uname=nameArray[0];
        tv_name.setText(login_uname);
        String[]nameArray1=likeMeList.get(position).getName().split("\\ ");
        String like_uname=nameArray1[0];
        tv_uname.setText(like_uname);

        // The font is read from assets on each call and applied to the title and congratulation
        // texts.
        Typeface typeface= Typeface.createFromAsset(context.getAssets(),"fonts/Carten.otf");
        tv_Congratulation.setTypeface(typeface);
        tv_title.setTypeface(typeface);
        // First load: the logged-in user's picture into imageView1, which reports through
        // imgFrstload.
        Glide.with(context).load(APIClient.HOST+userProfileImg).diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // A failed load is routed to onResourceReady with a null drawable, so the
                        // flag is still set and a missing picture cannot stall the animation.
                        return onResourceReady(null, model, target, false, isFirstResource);
                    }
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        imgFrstload = true;

                        // Only the callback that finishes second passes this check, so its block
                        // alone runs the animation. If this one is last, both images slide in
                        // after 10 ms; if the other one is last, imageView1 waits 1000 ms and
                        // imageView2 100 ms.
                        if(imgFrstload && imgSecload) {

                            avi_loader.setVisibility(View.GONE);
                            animation1 = AnimationUtils.loadAnimation(context, R.anim.slide);

                            // A Handler created on the main thread posts the runnable to the main
                            // looper, where the view changes must happen.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    imageView1.setVisibility(View.VISIBLE);
                                    imageView1.startAnimation(animation1);
                                    tv_name.setVisibility(View.VISIBLE);
                                    tv_name.startAnimation(animation1);
                                }
                            },10);
                            animation2 = AnimationUtils.loadAnimation(context, R.anim.move);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    imageView2.setVisibility(View.VISIBLE);
                                    imageView2.startAnimation(animation2);
                                    tv_uname.setVisibility(View.VISIBLE);
                                    tv_uname.startAnimation(animation2);
                                    tv_Congratulation.setVisibility(View.VISIBLE);
                                    Animation tv = AnimationUtils.loadAnimation(context, R.anim.splash);
                                    tv_Congratulation.setAnimation(tv);
                                }
                            },10);
                            // Title and buttons appear at once, without waiting for the delayed
                            // image runnables.
                            tv_title.setVisibility(View.VISIBLE);
                            Animation sp = AnimationUtils.loadAnimation(context, R.anim.splash);
                            tv_title.setAnimation(sp);
                            btn_snd_msg.setVisibility(View.VISIBLE);
                            btn_swip.setVisibility(View.VISIBLE);

                            Animation left_to_right = AnimationUtils.loadAnimation(context, R.anim.move);
                            btn_snd_msg.startAnimation(left_to_right);

                            Animation right_to_left = AnimationUtils.loadAnimation(context, R.anim.slide);
                            btn_swip.startAnimation(right_to_left);
                        }
                        // Returning false lets Glide still put the drawable into imageView1.
                        return false;
                    }
                })
                .into(imageView1);
        // Second load: the liked user's picture into imageView2, which reports through imgSecload.
        Glide.with(context).load(APIClient.HOST+img_name).diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Same failure routing as above, so imgSecload is set even when the
                        // picture cannot load.
                        return onResourceReady(null, model, target, false, isFirstResource);
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        imgSecload = true;

                        // Timings here differ from the first callback's block: 1000 ms for the
                        // left side and 100 ms for the right.
                        if(imgFrstload && imgSecload) {

                            avi_loader.setVisibility(View.GONE);
                            animation1 = AnimationUtils.loadAnimation(context, R.anim.slide);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    imageView1.setVisibility(View.VISIBLE);
                                    imageView1.startAnimation(animation1);
                                    tv_name.setVisibility(View.VISIBLE);
                                    tv_name.startAnimation(animation1);
                                }
                            },1000);
                            animation2 = AnimationUtils.loadAnimation(context, R.anim.move);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    imageView2.setVisibility(View.VISIBLE);
                                    imageView2.startAnimation(animation2);
                                    tv_uname.setVisibility(View.VISIBLE);
                                    tv_uname.startAnimation(animation2);
                                    tv_Congratulation.setVisibility(View.VISIBLE);
                                    Animation tv = AnimationUtils.loadAnimation(context, R.anim.splash);
                                    tv_Congratulation.setAnimation(tv);
                                }
                            },100);
                            tv_title.setVisibility(View.VISIBLE);
                            Animation sp = AnimationUtils.loadAnimation(context, R.anim.splash);
                            tv_title.setAnimation(sp);
                            btn_snd_msg.setVisibility(View.VISIBLE);
                            btn_swip.setVisibility(View.VISIBLE);

                            Animation left_to_right = AnimationUtils.loadAnimation(context, R.anim.move);
                            btn_snd_msg.startAnimation(left_to_right);

                            Animation right_to_left = AnimationUtils.loadAnimation(context, R.anim.slide);
                            btn_swip.startAnimation(right_to_left);
                        }
                        return false;
                    }
                })
                .into(imageView2);

        // Both button listeners are replaced on every call, so they capture this match's name, id,
        // device id and image.
        btn_swip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_snd_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed before the chat screen starts, so it does not remain above
                // the chat.
                dialog.dismiss();
                Intent intent=new Intent(context,ChatActivity.class);
                intent.putExtra("chat_user_name",uname);
                intent.putExtra("chat_userId", likeme_uid);
                intent.putExtra("chat_device_id", deviceId);
                // Only the image name is passed, not the full URL with APIClient.HOST.
                intent.putExtra("chat_user_image", img_name);
                intent.putExtra("is_userMe",is_userMe);
                // Marks this chat as opened from the list rather than from a notification.
                intent.putExtra("isNotification_click", "0");
                context.startActivity(intent);
            }
        });
        // The dialog appears 1500 ms after the like regardless of the loads, so the animation may
        // run before or after it becomes visible.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        },1500);
    }

    /**
     * Shows and animates all dialog views at once, with no delays and no wait for the image loads.
     */
    private void Animation() {

        avi_loader.setVisibility(View.GONE);
        imageView1.setVisibility(View.VISIBLE);
        imageView2.setVisibility(View.VISIBLE);

        animation1 = AnimationUtils.loadAnimation(context, R.anim.slide);
        animation2 = AnimationUtils.loadAnimation(context, R.anim.move);


        imageView1.startAnimation(animation1);
        imageView2.startAnimation(animation2);

        tv_name.setVisibility(View.VISIBLE);
        tv_uname.setVisibility(View.VISIBLE);
        tv_name.startAnimation(animation1);
        tv_uname.startAnimation(animation2);

        tv_Congratulation.setVisibility(View.VISIBLE);
        Animation tv = AnimationUtils.loadAnimation(context, R.anim.splash);
        tv_Congratulation.setAnimation(tv);

        tv_title.setVisibility(View.VISIBLE);
        Animation sp = AnimationUtils.loadAnimation(context, R.anim.splash);
        tv_title.setAnimation(sp);

        btn_snd_msg.setVisibility(View.VISIBLE);
        btn_swip.setVisibility(View.VISIBLE);

        Animation left_to_right = AnimationUtils.loadAnimation(context, R.anim.move);
        btn_snd_msg.startAnimation(left_to_right);

        Animation right_to_left = AnimationUtils.loadAnimation(context, R.anim.slide);
        btn_swip.startAnimation(right_to_left);
    }
}
