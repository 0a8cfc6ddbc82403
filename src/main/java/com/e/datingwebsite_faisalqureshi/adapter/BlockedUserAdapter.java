/*
 * Lists blocked users, each with a name, a profile picture loaded from the server, a blur overlay
 * for private profiles and an unlock button. Binding picks the first image flagged as the profile
 * image, hides the unlock button and shows a spinner while Glide loads it, and brings the button
 * back when the load ends either way. Tapping unlock opens a confirm dialog. Confirming hands the
 * row position and the blocked user's id to the hosting BlockedUsersActivity.
 */
package com.e.datingwebsite_faisalqureshi.adapter;

import com.e.datingwebsite_faisalqureshi.retrofit.APIClient;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.modal.BlockUserList;
import com.e.datingwebsite_faisalqureshi.settings.BlockedUsersActivity;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Collections;
import java.util.List;

public class BlockedUserAdapter extends RecyclerView.Adapter<BlockedUserAdapter.MyViewHolder> {
    Context context;
    private List<BlockUserList> blockUserLst;

    public BlockedUserAdapter(Context context, List<BlockUserList> blockUserLst) {
        this.context = context;
        this.blockUserLst = blockUserLst;
        // Reverses the caller's list in place, not a copy. The caller therefore sees the reversed
        // order too, and every position sent back to the activity indexes the reversed list.
        Collections.reverse(this.blockUserLst);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.blocked_user_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        holder.block_Uname.setText(blockUserLst.get(position).getName());

        // A null is_private value throws inside the try and lands in the catch, which hides the
        // blur just as for a public profile.
        try {
            if (blockUserLst.get(position).getIs_private().equalsIgnoreCase("1")) {
                holder.block_user_picblur.setVisibility(View.VISIBLE);
            } else {
                holder.block_user_picblur.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            holder.block_user_picblur.setVisibility(View.GONE);
        }

        // Resets a recycled holder: any earlier request on the view is cancelled, and the spinner
        // and unlock button go back to their idle state before this row's image is chosen.
        Glide.clear(holder.block_urser_prf);
        holder.avi.hide();
        holder.unlock.setVisibility(View.VISIBLE);
        int vlen = blockUserLst.get(position).getVitalImage().size();
        // Image URLs are the host prefix with the image name appended directly.
        String imageUrl = APIClient.HOST;
        if (vlen > 0) {
            for (int y = 0; y < vlen; y++) {

                // Only the first image flagged "1" is loaded, and the break ends the search. With
                // no flagged image, the picture view stays cleared and the unlock button stays
                // visible.
                if (blockUserLst.get(position).getVitalImage().get(y).getIsSetonProfile().equalsIgnoreCase("1")) {
                    holder.avi.show();
                    holder.unlock.setVisibility(View.INVISIBLE);
                    String imgName = blockUserLst.get(position).getVitalImage().get(y).getVitalImageName();

                    Glide.with(context)
                            .load(imageUrl + imgName)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    holder.avi.hide();
                                    holder.unlock.setVisibility(View.VISIBLE);
                                    // Returning false lets Glide go on with its own failure
                                    // handling for the target.
                                    return false;

                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    holder.avi.hide();
                                    holder.unlock.setVisibility(View.VISIBLE);
                                    // Returning false lets Glide set the drawable on the view
                                    // itself.
                                    return false;
                                }
                            })
                            .into(holder.block_urser_prf);
                    break;
                }
            }

        }
        holder.unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String unBlock_to = blockUserLst.get(position).getBlokeeId();
                dialog(position, unBlock_to);
            }
        });
    }

    @Override
    public int getItemCount() {
        return blockUserLst.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView block_urser_prf, unlock, block_user_picblur;
        TextView block_Uname;
        AVLoadingIndicatorView avi;

        public MyViewHolder(View itemView) {
            super(itemView);
            block_urser_prf = itemView.findViewById(R.id.block_urser_prf);
            unlock = itemView.findViewById(R.id.unlock);
            block_Uname = itemView.findViewById(R.id.block_Uname);
            avi = itemView.findViewById(R.id.avi);
            block_user_picblur = itemView.findViewById(R.id.block_user_picblur);
            // Starts hidden; onBindViewHolder makes it visible again for each bound row.
            unlock.setVisibility(View.GONE);

        }
    }

    /**
     * Builds a new title-less confirm dialog on each tap. Because setCancelable(false) is set,
     * back presses and outside taps don't close it, so only the yes or no text does.
     */
    private void dialog(final int position, final String unBlock_to) {
        final Dialog block_dialog = new Dialog(context);
        block_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view_d = LayoutInflater.from(context).inflate(R.layout.block_dialog, null);
        block_dialog.setContentView(view_d);
        block_dialog.setCancelable(false);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        block_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView tv_title = block_dialog.findViewById(R.id.tv_title);
        TextView tv_msg = block_dialog.findViewById(R.id.tv_msg);
        TextView tv_yes = block_dialog.findViewById(R.id.tv_yes);
        TextView tv_no = block_dialog.findViewById(R.id.tv_no);

        tv_title.setText(context.getResources().getString(R.string.unblock_user_title));
        tv_msg.setText(context.getResources().getString(R.string.unblock_user));

        // Listeners are attached after show(); the views already exist because setContentView
        // inflated them.
        block_dialog.show();
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                block_dialog.dismiss();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before calling the activity. The call needs context to be a
                // BlockedUsersActivity, or the cast throws ClassCastException.
                block_dialog.dismiss();
                ((BlockedUsersActivity) context).unBlockApi(position, unBlock_to);
            }
        });
    }
}
