/*
 * Shows a list of bitmaps as rows for the account settings screen. The first row has no remove
 * icon, and clicking its image opens the activity's dialog. Every later row shows a remove icon
 * that drops its bitmap from the shared list and rebinds the list. Remove works by detaching the
 * image and icon from the row's LinearLayout, and binding reattaches them, so a holder can be
 * reused after a removal.
 */
package com.e.datingwebsite_faisalqureshi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.settings.AccountSettingsActivity;

import java.util.List;

public class AccountSettingImgAdapter extends RecyclerView.Adapter<AccountSettingImgAdapter.MyViewHolder> {
    Context context;
    /**
     * Shared with the caller, so removals made here change the caller's list too.
     */
    private List<Bitmap> imgList;

    public AccountSettingImgAdapter(Context context, List<Bitmap> imgList) {
        this.context = context;
        this.imgList = imgList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.account_setting_img, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        if (holder.acc_img.getParent() == null) {
            // a removed row's views come back when its holder is bound again
            holder.linearLayout.addView(holder.acc_img);
            holder.linearLayout.addView(holder.img_remove);
        }
        Bitmap bitmap = imgList.get(position);
        // A null entry leaves the image the view already shows unchanged.
        if (bitmap != null) {
            holder.acc_img.setImageBitmap(bitmap);
        }

        // Row 0 needs context to be an AccountSettingsActivity, or the cast in its click listener
        // throws ClassCastException.
        if (position == 0) {
            holder.img_remove.setVisibility(View.GONE);
            holder.acc_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((AccountSettingsActivity) context).dialog();
                }
            });
        } else {
            holder.img_remove.setVisibility(View.VISIBLE);
            // Clears a listener that a recycled holder may still carry from an earlier bind at row
            // 0.
            holder.acc_img.setOnClickListener(null);
        }
        holder.img_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.linearLayout.removeView(holder.acc_img);
                holder.linearLayout.removeView(holder.img_remove);
                imgList.remove(position);
                notifyItemRemoved(position);
                // The position captured by each listener is fixed at bind time, so later rows are
                // rebound to pick up their shifted index. For example, after row 1 of 4 is
                // removed, the old row 2 must now remove index 1.
                notifyItemRangeChanged(position, imgList.size());
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return imgList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView acc_img, img_remove;
        LinearLayout linearLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            acc_img = itemView.findViewById(R.id.acc_img);
            img_remove = itemView.findViewById(R.id.img_remove);
            linearLayout = itemView.findViewById(R.id.LinearLayout);
        }
    }
}
