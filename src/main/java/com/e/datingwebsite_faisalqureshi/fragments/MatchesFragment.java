/*
 * Shows the signed-in user's unblocked matches as a horizontal strip, with a list of the latest
 * chat message exchanged with each of them, and can open a full-screen "match found" dialog.
 * callApi loads the matches through Retrofit and splits them into unblocked matches and the ids of
 * blocked ones. It then calls fcmChatList, which attaches a Firebase listener on the "last_msg"
 * node and filters each chat against those two lists. Loading starts from onCreateView or
 * setUserVisibleHint. When MainActivity's static notification fields carry "MatchFound",
 * matchDialog shows both profile pictures and animates them once both Glide loads have finished.
 * The progress dialog opened by callApi is closed on its empty and failure paths, or else by the
 * Firebase listener.
 */
package com.e.datingwebsite_faisalqureshi.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.e.datingwebsite_faisalqureshi.MainActivity;
import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.SharedPref;
import com.e.datingwebsite_faisalqureshi.activities.ChatActivity;
import com.e.datingwebsite_faisalqureshi.adapter.RecyclerViewChatsAdapter;
import com.e.datingwebsite_faisalqureshi.adapter.RecylerViewAdapter;
import com.e.datingwebsite_faisalqureshi.modal.BaseModal;
import com.e.datingwebsite_faisalqureshi.modal.Matches;
import com.e.datingwebsite_faisalqureshi.modal.Message;
import com.e.datingwebsite_faisalqureshi.modal.VitalImage;
import com.e.datingwebsite_faisalqureshi.retrofit.APIClient;
import com.e.datingwebsite_faisalqureshi.retrofit.ApiInterface;
import com.e.datingwebsite_faisalqureshi.utils.DialogsUtils;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.leo.simplearcloader.SimpleArcDialog;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchesFragment extends Fragment {
    /**
     * Built in onCreateView, before any callApi, which depends on it.
     */
    public ApiInterface apiInterface;
    private FirebaseAuth mAuth;
    private TextView no_user_found, title;
    /**
     * Read from SharedPref in initXml. It is the query key for the matches call and identifies
     * this user's half of every "last_msg" key.
     */
    private String userId;
    private SharedPref sharedPref;
    private RecyclerView recyclerView;
    private ListView listView_chatData;
    private SimpleArcDialog simpleArcDialog;
    private LinearLayout ll_main;
    private Dialog dialog;
    private TextView tv_name, tv_uname;
    private CircleImageView imageView1, imageView2;
    private LinearLayout ll_match_flash, ll_animation;
    private TextView tv_Congratulation, tv_title;
    private Button btn_swip, btn_snd_msg;
     /**
      * Each of these is shared by one image and the name under it, so a picture and its caption
      * move together.
      */
     Animation animation1, animation2;
    private AVLoadingIndicatorView avi_loader;
    private ArrayAdapter<String> arrayAdapter;
    /**
     * Static, so other classes can read it. It is set true once a response holds at least one
     * unblocked match, and nothing in this class sets it back to false.
     */
    public static boolean isMatchApi=false;
    /**
     * Kept as fields so the same reference and listener can be detached before a new listener is
     * attached, and again in onDestroyView.
     */
    private DatabaseReference last_msg_ref;
    private ValueEventListener lastMsgListener;
    private int[] img = {R.drawable.image_matches_3x, R.drawable.slide_image_matches_3x, R.drawable.image_matches_3x,
            R.drawable.slide_image_matches_3x, R.drawable.image_matches_3x};
    private ArrayList<String> name = new ArrayList<>();
    private ArrayList<String> message = new ArrayList<>();
    /**
     * Holds a visibility hint that arrives before the fragment is attached, so onCreateView can
     * start the load itself. It is cleared when setUserVisibleHint has already started the load.
     */
    private boolean userVisible = false;
    /**
     * The full server list; matchesListMList keeps only entries whose block flag is "0", and it is
     * the list given to adapters and searched everywhere else.
     */
    private List<Matches> matchesList = new ArrayList<>();
    private List<Matches> matchesListMList = new ArrayList<>();
    //=================================DIalog data
    private String notificationType="";
    private String profileImage="";
    private String senderUser_id="";
    private String sender_name="";
    private String sender_deviceId="";
    /**
     * The latest message per matched chat, rebuilt on every Firebase snapshot and index-aligned
     * with the chatUserLst built alongside it.
     */
    private ArrayList<Message> mList = new ArrayList<>();
    private RecyclerView recyclerView_Chats;
    /**
     * One flag per Glide load in matchDialog; the animation starts only after both are true.
     */
    private boolean imgFrstload = false, imgSecload = false;
    /**
     * User ids of blocked matches. Chats with these users are left out of the message list.
     */
    private ArrayList<String> blockUidList = new ArrayList<>();
    /**
     * Replaced with the chosen match's images when the send-message button is pressed.
     */
    private  List<VitalImage> vitalImageList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_matches, container, false);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        // Must run before callApi can be reached, because callApi reads userId and the views are
        // looked up here.
        initXml(view);
        // Any exception while reading the notification fields still ends in a plain match load,
        // provided the fragment is visible.
        try {
            // A null static value skips the dialog and falls through to a plain load.
            notificationType = MainActivity.notification_type;
            if (notificationType != null) {
                if (notificationType.equalsIgnoreCase("MatchFound")) {
                    // Loads matches only if a visibility hint arrived before the view existed, so
                    // the send-message button can later find the sender in matchesListMList.
                    if (userVisible) {
                   callApi();
                }
                    profileImage = MainActivity.profileImage;
                    senderUser_id = MainActivity.sender_user_id;
                    sender_name = MainActivity.senderName;
                    sender_deviceId= MainActivity.sender_deviceId;
                    // The dialog takes its sender data from MainActivity's static notification
                    // fields, read just above.
                    matchDialog(profileImage,sender_name,senderUser_id,sender_deviceId);
                    // Resetting to "" keeps a recreated view from showing the same match dialog
                    // again, because "" never equals "MatchFound".
                    MainActivity.notification_type = "";
                    MainActivity.notification_type = "";
                } else if (userVisible) {
                    callApi();
                }
            } else if (userVisible) {
                callApi();
            }
        } catch (Exception e) {
            if (userVisible) {
                callApi();
            }
        }

        return view;
    }
    /**
     * Looks up the list views, applies the Carten font to the title, and loads the stored user id
     * and the FirebaseAuth instance.
     */
    private void initXml(View view) {
        title=(TextView)view.findViewById(R.id.title);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        listView_chatData = (ListView) view.findViewById(R.id.listView_chatData);
        no_user_found = (TextView) view.findViewById(R.id.no_user_found);
        ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
        Typeface typeface= Typeface.createFromAsset(getActivity().getAssets(),"fonts/Carten.otf");
        title.setTypeface(typeface);
        sharedPref = new SharedPref(getActivity());
        userId = sharedPref.getUserIdFromSharedPreferences();
        mAuth = FirebaseAuth.getInstance();
    }

    /**
     * Points at the root "last_msg" node and then attaches the listener. callApi calls this only
     * after the match and block lists have been rebuilt, so the first snapshot is filtered against
     * fresh data.
     */
    private void fcmChatList() {
        last_msg_ref = FirebaseDatabase.getInstance().getReference().child("last_msg");
                getLatestMessage();
    }

    /**
     * Called by the host pager as the page gains or loses visibility. If the fragment is attached,
     * it loads at once and clears userVisible so onCreateView does not load a second time. If it
     * is not yet attached, the flag stays true for onCreateView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (getActivity() != null && isVisibleToUser) {
            userVisible = false;
            callApi();
        }
    }

    /**
     * Shows the progress dialog and fetches matches for userId asynchronously. On the non-empty
     * success path the dialog is left open, and the Firebase listener in getLatestMessage
     * dismisses it.
     */
    private void callApi() {
        simpleArcDialog = DialogsUtils.showDialog(getActivity());
        Call<BaseModal<Matches>> call = apiInterface.matches(userId);
        call.enqueue(new Callback<BaseModal<Matches>>() {
            @Override
            public void onResponse(Call<BaseModal<Matches>> call, Response<BaseModal<Matches>> response) {
                BaseModal<Matches> matches = response.body();
                // body() is null on an unsuccessful HTTP response, so that case shares the
                // "nothing found" branch. The status must equal "sucess", ignoring case.
                if (matches != null && matches.getStatus().equalsIgnoreCase("sucess")) {
                    // Clearing first means repeated calls, for example after the dialog's swipe
                    // button, do not pile up stale entries.
                    blockUidList.clear();
                    matchesList.clear();
                    matchesListMList.clear();
                    matchesList = matches.getData();
                    int size = matchesList.size();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            // Only "0" counts as unblocked; any other value adds the user id to
                            // blockUidList. For flags "0","1","0", two matches are shown and one
                            // id is blocked.
                            if (matchesList.get(i).getIsUserBlock().equalsIgnoreCase("0"))
                            {
                                matchesListMList.add(matchesList.get(i));
                            }else{
                                String blockUserId=matchesList.get(i).getUserId();
                                blockUidList.add(blockUserId);
                                }

                        }
                         // Runs even when every match is blocked, so the listener still fires and
                         // closes the progress dialog.
                         fcmChatList();
                        if(matchesListMList.size()>0){
                            isMatchApi=true;
                            recyclerView.setVisibility(View.VISIBLE);
                            ll_main.setVisibility(View.VISIBLE);
                            no_user_found.setVisibility(View.GONE);
                            // Horizontal strip; a new adapter is built on each successful load.
                            RecyclerView.LayoutManager lm = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                            recyclerView.setLayoutManager(lm);
                            recyclerView.setAdapter(new RecylerViewAdapter(getActivity(),matchesListMList));
                        }else{
                            recyclerView.setVisibility(View.GONE);
                            ll_main.setVisibility(View.GONE);
                            no_user_found.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // An empty match list ends the load here, so the dialog must be dismissed
                        // directly; no Firebase listener is attached on this path.
                        simpleArcDialog.dismiss();
                        recyclerView.setVisibility(View.GONE);
                        ll_main.setVisibility(View.GONE);
                        no_user_found.setVisibility(View.VISIBLE);
                    }
                } else {
                    simpleArcDialog.dismiss();
                    recyclerView.setVisibility(View.GONE);
                    ll_main.setVisibility(View.GONE);
                    no_user_found.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<BaseModal<Matches>> call, Throwable t) {
                // Shows Retrofit's error message as a toast, and the current views stay as they
                // were.
                simpleArcDialog.dismiss();
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Detaches any earlier listener before attaching a new one, so repeated callApi runs keep a
     * single live listener instead of stacking them.
     */
    private void getLatestMessage() {
        try {
            if (lastMsgListener != null) last_msg_ref.removeEventListener(lastMsgListener);
            // addValueEventListener returns the listener it was given. It fires once with the
            // current data and again on every change under "last_msg".
            lastMsgListener = last_msg_ref.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Rebuilt from scratch on each snapshot, so deleted chats drop out.
                    mList.clear();
                    ArrayList<String> chatUserLst = new ArrayList<>();
                    try {
                        for (DataSnapshot data : dataSnapshot.getChildren()) {
                                    // Keys are "<userId>_<userId>" of the two chat participants
                                    String key = data.getKey().toString();
                                    Log.e("value", key);
                                    // For a key "12_34" with userId "12", the other participant is
                                    // "34". With userId "34", the else-if branch below picks "12".
                                    // Keys not containing userId on either side are ignored.
                                    String[] splitValue = key.split("\\_");
                                    if (splitValue[0].equalsIgnoreCase(userId)) {
                                        // With blocked users present, a chat is kept only if the
                                        // other user is not blocked and is also among the
                                        // unblocked matches. The inner loop stops at the first
                                        // matching id, so each key adds at most one message.
                                        if(blockUidList!=null&&blockUidList.size()>0){
                                            if(!blockUidList.contains(splitValue[1])){
                                                for (int i = 0; i < matchesListMList.size(); i++) {
                                                    String optUid = matchesListMList.get(i).getUserId();
                                                    if (optUid.equalsIgnoreCase(splitValue[1])) {
                                                        Log.e("Tag", "========fsfsgf===" + data.child("from_user_id"));
                                                        Message post = data.getValue(Message.class);
                                                        mList.add(post);
                                                        chatUserLst.add(splitValue[1]);
                                                        break;
                                                    }
                                                }
                                            }
                                        }else {
                                            // getValue().toString() on the next log line throws
                                            // when "from_user_id" is absent. Because the throw
                                            // comes before the add, the catch reruns the same
                                            // search without logging and adds the message once.
                                            try {
                                                for (int i = 0; i < matchesListMList.size(); i++) {
                                                    String optUid = matchesListMList.get(i).getUserId();
                                                    if (optUid.equalsIgnoreCase(splitValue[1])) {
                                                        Log.e("Tag", "========fsfsgf===" + data.child("from_user_id").getValue().toString());
                                                        Message post = data.getValue(Message.class);
                                                        mList.add(post);
                                                        chatUserLst.add(splitValue[1]);
                                                        break;
                                                    }
                                                }
                                            } catch (Exception e) {
                                                for (int i = 0; i < matchesListMList.size(); i++) {
                                                    String optUid = matchesListMList.get(i).getUserId();
                                                    if (optUid.equalsIgnoreCase(splitValue[1])) {
                                                        Message post = data.getValue(Message.class);
                                                        mList.add(post);
                                                        chatUserLst.add(splitValue[1]);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    } else if (splitValue[1].equalsIgnoreCase(userId)) {
                                        if(blockUidList!=null&&blockUidList.size()>0){
                                            if(!blockUidList.contains(splitValue[0])){
                                                for (int i = 0; i < matchesListMList.size(); i++) {
                                                    String optUid = matchesListMList.get(i).getUserId();
                                                    if (optUid.equalsIgnoreCase(splitValue[0])) {
                                                        Message post = data.getValue(Message.class);
                                                        mList.add(post);
                                                        chatUserLst.add(splitValue[0]);
                                                        break;
                                                    }
                                                }
                                            }
                                        }else{
                                            try {
                                                for (int i = 0; i < matchesListMList.size(); i++) {
                                                    String optUid = matchesListMList.get(i).getUserId();
                                                    if (optUid.equalsIgnoreCase(splitValue[0])) {
                                                        Message post = data.getValue(Message.class);
                                                        mList.add(post);
                                                        chatUserLst.add(splitValue[0]);
                                                        break;
                                                    }
                                                }
                                            } catch (Exception e) {
                                                for (int i = 0; i < matchesListMList.size(); i++) {
                                                    String optUid = matchesListMList.get(i).getUserId();
                                                    if (optUid.equalsIgnoreCase(splitValue[0])) {
                                                        Message post = data.getValue(Message.class);
                                                        mList.add(post);
                                                        chatUserLst.add(splitValue[0]);
                                                        break;
                                                    }
                                                }
                                            }
                                        }

                                         }
                            }
                    } catch (Exception e) {
                    }
                    // When no chat qualifies, the list keeps whatever adapter it already had.
                    if (mList.size() > 0) {
                        // The adapter receives the messages, the other user's ids in the same
                        // order, and the unblocked matches.
                        RecyclerViewChatsAdapter chatAdapter = new RecyclerViewChatsAdapter(getActivity(), mList, chatUserLst, matchesListMList);
                        listView_chatData.setAdapter(chatAdapter);
                    }
                    // Runs on every snapshot; it closes the progress dialog opened by callApi.
                    simpleArcDialog.dismiss();
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    simpleArcDialog.dismiss();
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        // Stops Firebase callbacks from writing into views that are being torn down.
        if (lastMsgListener != null) last_msg_ref.removeEventListener(lastMsgListener);
        super.onDestroyView();
    }

    /**
     * Builds the full-screen, non-cancelable match dialog. It loads both profile pictures, reveals
     * them through Animation once both loads end, and wires the two buttons. The dialog appears
     * after one second.
     */
    public void matchDialog(String img_name,String sender_name,String senderUser_id,String sender_deviceId) {
        // Reset so a new dialog waits for its own two image loads, not for flags left over from an
        // earlier one.
        imgFrstload = false;
        imgSecload = false;
        dialog = new Dialog(getActivity(), R.style.PauseDialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.match_flash, null);
        dialog.setContentView(view);
        // Set dialog background to transparent
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Cannot be dismissed with back or an outside tap; only the two buttons close it.
        dialog.setCancelable(false);

        ll_animation = dialog.findViewById(R.id.ll_aniMation);
        imageView1 = dialog.findViewById(R.id.imageView1);
        imageView2 = dialog.findViewById(R.id.imageView2);
        avi_loader = dialog.findViewById(R.id.avi_loaderr);
        tv_Congratulation = dialog.findViewById(R.id.tv_Congratulation);
        tv_title = dialog.findViewById(R.id.tv_title);
        btn_snd_msg = dialog.findViewById(R.id.btn_snd_msg);
        btn_swip = dialog.findViewById(R.id.btn_swip);
        tv_name = dialog.findViewById(R.id.tv_name);
        tv_uname = dialog.findViewById(R.id.tv_uname);

        // Only the loader is visible at first; Animation reveals everything else.
        avi_loader.setVisibility(View.VISIBLE);
        tv_title.setVisibility(View.GONE);
        imageView1.setVisibility(View.GONE);
        imageView2.setVisibility(View.GONE);
        btn_snd_msg.setVisibility(View.INVISIBLE);
        btn_swip.setVisibility(View.INVISIBLE);
        tv_name.setVisibility(View.INVISIBLE);
        tv_uname.setVisibility(View.INVISIBLE);
        String login_uname = sharedPref.getNameFromSharedPreferences();
        // Only the first space-separated word is shown, so "first last" becomes "first".
        String[] login_uname1 = login_uname.split("\\ ");
        login_uname = login_uname1[0];
        tv_name.setText(login_uname);
        String uName = sender_name;
        String[] split_uName = uName.split("\\ ");
        uName = split_uName[0];
        tv_uname.setText(uName);
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Carten.otf");
        tv_Congratulation.setTypeface(typeface);
        tv_title.setTypeface(typeface);

        // This user's own picture, stored as a path and prefixed with APIClient.HOST.
        String userProfileImg = sharedPref.getProfileImageFromSharedPref();
        Glide.with(getActivity()).load(APIClient.HOST +userProfileImg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // A failed load is passed on as a finished one with no drawable, so one
                        // broken image cannot keep the animation from starting.
                        return onResourceReady(null, model, target, false, isFirstResource);
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        imgFrstload = true;
                        // Whichever load finishes second starts the animation, after 100 ms here
                        // or 1000 ms in the sender's listener. Returning false lets Glide still
                        // place the image into the view.
                        if (imgFrstload && imgSecload) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Animation();
                                }
                            }, 100);

                        }
                        return false;
                    }
                })
                .into(imageView1);
        Glide.with(getActivity()).load(APIClient.HOST + img_name)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return onResourceReady(null, model, target, false, isFirstResource);
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        imgSecload = true;
                        if (imgFrstload && imgSecload) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                   Animation();
                                }
                            }, 1000);

                        }
                        return false;
                    }
                })
                .into(imageView2);

        // Closes the dialog and reloads matches so the new match appears in the strip.
        btn_swip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                callApi();
            }
        });

        // Closes the dialog and opens ChatActivity with the sender. It looks the sender up in the
        // unblocked matches to find is_userMe and the first image flagged "1" for the profile.
        // Chat opens only if matchesListMList is non-empty, and a sender not found there is sent
        // with empty strings for both values.
        btn_snd_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                String chat_userImg = "";
                if (matchesListMList.size() > 0) {
                    String is_userMe="";
                    for (int i = 0; i < matchesListMList.size(); i++) {
                        String sUid=matchesListMList.get(i).getUserId();
                        if(sUid.equalsIgnoreCase(senderUser_id)){
                            is_userMe=matchesListMList.get(i).getIs_userMe();
                            vitalImageList=matchesListMList.get(i).getVitalImage();
                            int size = vitalImageList.size();
                            if (size > 0) {
                                for (int j = 0; j < size; j++) {
                                    if (vitalImageList.get(j).getIsSetonProfile().equalsIgnoreCase("1")) {
                                        chat_userImg = vitalImageList.get(j).getVitalImageName();
                                        break;
                                    }
                                }
                            }
                            break;}
                    }
                    Intent chatIntent = new Intent(getActivity(), ChatActivity.class);
                    chatIntent.putExtra("chat_user_name", sender_name);
                    chatIntent.putExtra("chat_userId", senderUser_id);
                    chatIntent.putExtra("chat_device_id", sender_deviceId);
                    chatIntent.putExtra("chat_user_image", chat_userImg);
                    chatIntent.putExtra("is_userMe", is_userMe);
                    chatIntent.putExtra("isNotification_click", "0");
                    startActivity(chatIntent);

                }

            }
        });
        // The one-second delay comes before the dialog appears; the image loads above have already
        // started by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        }, 1000);

    }

    /**
     * Hides the loader and reveals both pictures, names, the titles and the buttons. The slide and
     * move resources are applied to the two sides so that each side moves as a pair. It must run
     * only after matchDialog has bound these views.
     */
    private void Animation() {
        avi_loader.setVisibility(View.GONE);
        imageView1.setVisibility(View.VISIBLE);
        imageView2.setVisibility(View.VISIBLE);
        animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide);
        animation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.move);
        imageView1.startAnimation(animation1);
        imageView2.startAnimation(animation2);

        tv_name.setVisibility(View.VISIBLE);
        tv_uname.setVisibility(View.VISIBLE);
        tv_name.startAnimation(animation1);
        tv_uname.startAnimation(animation2);

        tv_Congratulation.setVisibility(View.VISIBLE);
        Animation splash = AnimationUtils.loadAnimation(getActivity(), R.anim.splash);
        // setAnimation attaches the splash animation to the view without calling startAnimation,
        // unlike the pictures and buttons.
        tv_Congratulation.setAnimation(splash);
        tv_title.setVisibility(View.VISIBLE);
        Animation sp = AnimationUtils.loadAnimation(getActivity(), R.anim.splash);
        tv_title.setAnimation(sp);
        btn_snd_msg.setVisibility(View.VISIBLE);
        btn_swip.setVisibility(View.VISIBLE);
        Animation left_to_right = AnimationUtils.loadAnimation(getActivity(), R.anim.move);
        btn_snd_msg.startAnimation(left_to_right);

        Animation right_to_left = AnimationUtils.loadAnimation(getActivity(), R.anim.slide);
        btn_swip.startAnimation(right_to_left);
    }
}
