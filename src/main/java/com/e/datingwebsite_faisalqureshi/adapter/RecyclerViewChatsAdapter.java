/*
 * Backs a ListView of chat threads, one row per message, showing its text beside the other user's
 * name and profile picture. That user's id comes from chatUserLst at the same index as the
 * message. It is matched, ignoring case, against sender ids in matchesList to get the name and the
 * first image flagged "1". Tapping a row repeats the lookup, adds the device id and is_userMe
 * value, and opens ChatActivity with them. mList and chatUserLst must stay aligned by index, and
 * chatUserLst must be at least as long as mList.
 */
package com.e.datingwebsite_faisalqureshi.adapter;

import com.e.datingwebsite_faisalqureshi.retrofit.APIClient;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.activities.ChatActivity;
import com.e.datingwebsite_faisalqureshi.modal.Matches;
import com.e.datingwebsite_faisalqureshi.modal.Message;
import com.e.datingwebsite_faisalqureshi.modal.VitalImage;
import com.e.datingwebsite_faisalqureshi.utils.DialogsUtils;
import com.leo.simplearcloader.SimpleArcDialog;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewChatsAdapter extends BaseAdapter {
    /**
     * One message per row; getCount returns its size, so chatUserLst needs an entry for every
     * index here.
     */
    private ArrayList<Message> mList;
    private Context context;
    /**
     * chatUserId is overwritten by every getView call, so after a call it holds the id of the last
     * row drawn.
     */
    private String chatUserId = "",msgFrom;
    private List<Matches> matchesList;
    private ArrayList<String> chatUserLst;
    /**
     * Gets one name appended on each bind that finds a flagged image, repeating names when the
     * same row is drawn again.
     */
    private ArrayList<String> imgList = new ArrayList<>();

    public RecyclerViewChatsAdapter(Context context, ArrayList<Message> mList, ArrayList<String> chatUserLst, List<Matches> matchesList) {
        this.context = context;
        this.mList = mList;
        this.chatUserLst = chatUserLst;
        this.matchesList = matchesList;
        imgList.clear();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself as an Integer rather than the message.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        Message message = mList.get(position);

        // View-holder reuse: a row is inflated and its children looked up only when ListView has
        // no view to recycle; the holder rides on the view's tag and is read back otherwise.
        if(convertView==null)
        {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.matches_chats, parent, false);

            holder.profile_Img =  convertView.findViewById(R.id.profile_Img);
            holder.tv_name =  convertView.findViewById(R.id.tv_name);
            holder.tv_message =  convertView.findViewById(R.id.tv_message);
            holder.cardView =  convertView.findViewById(R.id.cardView);
            holder.avi =  convertView.findViewById(R.id.avi);
            holder.relativeLayout_chat =  convertView.findViewById(R.id.relativeLayout_chat);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();

        }

        String name = message.getUser_name();
        String toName = message.getTo_user_name();
        String msg = message.getMessage();
        String imgUrl = APIClient.HOST;

        // Throws IndexOutOfBoundsException if chatUserLst is shorter than mList at this position.
        chatUserId = chatUserLst.get(position);
        // A recycled view still shows the previous row's name and picture, so both are reset
        // first; when no match is found the row stays blank there.
        holder.tv_name.setText("");
        Glide.clear(holder.profile_Img);

        // Linear scan per row; the first match whose sender id equals the chat user id ignoring
        // case wins, so chat user "Ab12" matches sender "ab12".
        for (int i = 0; i < matchesList.size(); i++) {
            String chat_userId = matchesList.get(i).getSenderId();
            if (chatUserId.equalsIgnoreCase(chat_userId)) {
                holder.tv_name.setText(matchesList.get(i).getName());
                int size = matchesList.get(i).getVitalImage().size();
                if (size > 0) {
                    for (int j = 0; j < size; j++) {
                        String is_setonProfile = matchesList.get(i).getVitalImage().get(j).getIsSetonProfile();
                        // The inner loop breaks after the first flagged image, so at most one
                        // picture load starts per row.
                        if (is_setonProfile.equalsIgnoreCase("1")) {
                            String imgName = matchesList.get(i).getVitalImage().get(j).getVitalImageName();
                            imgList.add(imgName);
                            // holder is not final, so it is copied into final locals for the
                            // anonymous listener; both copies refer to the same holder.
                            final ViewHolder finalHolder = holder;
                            final ViewHolder finalHolder1 = holder;
                            Glide.with(context)
                                    .load(imgUrl + imgName)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .listener(new RequestListener<String, GlideDrawable>() {
                                        // Both callbacks only hide the row's spinner and return
                                        // false, leaving Glide to set the image or its error
                                        // drawable.
                                        @Override
                                        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                                            finalHolder.avi.hide();
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                                            finalHolder1.avi.hide();
                                            return false;
                                        }
                                    })
                                    .into(holder.profile_Img);
                            break;
                        }
                    }
                }

                break;
            }
        }


        // The message text is set whether or not a match supplied a name.
        holder.tv_message.setText(msg);

        final ViewHolder finalHolder2 = holder;
        holder.relativeLayout_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog covers only this handler's own work: the lookup and
                // startActivity run on the UI thread, and it is dismissed as soon as startActivity
                // returns.
                final SimpleArcDialog simpleArcDialog = DialogsUtils.showDialog(context);
                // Taken from the row's TextView, so it is "" when bind found no match.
                String chat_user_name = finalHolder2.tv_name.getText().toString();
                // Read at click time from the captured position, not from the shared chatUserId
                // field, which may by then hold another row's id.
                String chat_user_id = chatUserLst.get(position);
                // These stay "" when no match exists or no image is flagged, so ChatActivity
                // always receives every extra.
                String chat_device_id = "";
                String img_name = "";
                String is_userMe = "";
                // Same case-insensitive scan as in bind, additionally collecting the device id and
                // is_userMe from the first matching entry.
                for (int i = 0; i < matchesList.size(); i++) {
                    String chat_userId = matchesList.get(i).getSenderId();
                    if (chat_user_id.equalsIgnoreCase(chat_userId)) {
                        chat_device_id = matchesList.get(i).getDeviceId();
                        is_userMe = matchesList.get(i).getIs_userMe();
                        int size = matchesList.get(i).getVitalImage().size();
                        if (size > 0) {
                            for (int j = 0; j < size; j++) {
                                String is_setonProfile = matchesList.get(i).getVitalImage().get(j).getIsSetonProfile();
                                if (is_setonProfile.equalsIgnoreCase("1")) {
                                    img_name = matchesList.get(i).getVitalImage().get(j).getVitalImageName();
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }

                Intent intent = new Intent(context,ChatActivity.class);
                intent.putExtra("chat_user_name",chat_user_name);
                intent.putExtra("chat_userId",chat_user_id);
                intent.putExtra("chat_device_id",chat_device_id);
                intent.putExtra("chat_user_image",img_name);
                intent.putExtra("is_userMe",is_userMe);
                // A fixed "0" on this path.
                intent.putExtra("isNotification_click","0");
                context.startActivity(intent);
                simpleArcDialog.dismiss();
            }
        });

        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter; its fields are filled once when a row view
     * is inflated.
     */
    private static class ViewHolder
    {
        CircleImageView profile_Img;
        TextView tv_name;
        TextView tv_message;
        CardView cardView;
        AVLoadingIndicatorView avi;
        RelativeLayout relativeLayout_chat;
    }
}
