/*
 * Shows one user's photos in a RecyclerView, each loaded by appending its stored name to the
 * server host. Tapping a photo builds a borderless dialog that loads the same picture again with
 * its own loader. The dialog can't be cancelled, so only its close button dismisses it. The image
 * list given to the constructor is the only data source; bind, click and count all index into it
 * by position.
 */
package com.e.datingwebsite_faisalqureshi.adapter;

import com.e.datingwebsite_faisalqureshi.retrofit.APIClient;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.modal.VitalImage;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

public class OtherUserProfileAdapter3 extends RecyclerView.Adapter<OtherUserProfileAdapter3.MyViewHolder> {

    private List<String> imgNameList;
    private int[] img;
    Context context;
    LayoutInflater layoutInflater;
    /**
     * Source list; its size is the item count, and each entry's name forms one image URL.
     */
    private List<VitalImage> vitalImageLst;

    public OtherUserProfileAdapter3(Context context, List<VitalImage> vitalImageLst) {
        this.context = context;
        this.vitalImageLst = vitalImageLst;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is fetched again for each new holder and kept in the field.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent the XML root's layout params are not applied, so the row gets the
        // layout manager's default params.
        View view = layoutInflater.inflate(R.layout.other_user_prf_adapter, null);
        return new OtherUserProfileAdapter3.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        String imgName = vitalImageLst.get(position).getVitalImageName();
        final String imgUrl = APIClient.HOST;
        // The thumbnail is cached on disk in source and resized form. The row spinner is never
        // shown here: it starts as the layout sets it, and is hidden once the load succeeds or
        // fails.
        Glide.with(context)
                .load(imgUrl + imgName)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<String, GlideDrawable>() {
                    // Returning false leaves Glide to put the image or error drawable into the
                    // view; these callbacks only hide the spinner.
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
                .into(holder.imageView);

        // A new listener is set on each bind, so a recycled view opens the picture for its current
        // position.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a fresh dialog; with the photo_dialog style and no title it
                // shows borderless, and setCancelable(false) ignores back presses and outside
                // taps.
                final Dialog nagDialog = new Dialog(context, R.style.photo_dialog);
                nagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                nagDialog.setCancelable(false);
                nagDialog.setContentView(R.layout.dialog_fullsize_image);
                ImageView btnClose = (ImageView) nagDialog.findViewById(R.id.btnIvClose);
                ImageView ivPreview = (ImageView) nagDialog.findViewById(R.id.iv_preview_image);
                final AVLoadingIndicatorView avi_loader = (AVLoadingIndicatorView) nagDialog.findViewById(R.id.avi_loader);
                String img_Name = vitalImageLst.get(position).getVitalImageName();
                // No disk cache strategy is set for this preview, so Glide's default applies; the
                // dialog's loader is hidden when the load ends either way.
                Glide.with(context)
                        .load(imgUrl + img_Name)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                                avi_loader.hide();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                                avi_loader.hide();
                                return false;
                            }
                        })
                        .into(ivPreview);
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        nagDialog.dismiss();
                    }
                });
                // Shown after content, close listener and load request are set up; the picture
                // appears whenever Glide delivers it.
                nagDialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return vitalImageLst.size();
    }

    /**
     * Looks up the row's image, container and spinner once per created view.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        RoundedImageView imageView;
        RelativeLayout relativeLayout;
        AVLoadingIndicatorView avi;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            relativeLayout = itemView.findViewById(R.id.relativeLayout);
            avi = itemView.findViewById(R.id.avi);
        }
    }
}
