/*
 * Runs a one-to-one chat between the signed-in user and another user over Firebase Realtime
 * Database. onCreate reads both user ids from SharedPref and the launching intent, builds a shared
 * conversation key, and attaches a value listener that reloads the whole message list into the
 * RecyclerView on every change. sendMessage appends to that conversation and overwrites its
 * latest-message node. onResume and onPause record which partner is open in SharedPref. onDestroy
 * detaches the listener. Back navigation opens MainActivity first when the screen came from a
 * notification.
 */
package com.e.datingwebsite_faisalqureshi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.e.datingwebsite_faisalqureshi.MainActivity;
import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.SharedPref;
import com.e.datingwebsite_faisalqureshi.base.BaseActivity;
import com.e.datingwebsite_faisalqureshi.modal.Message;
import com.e.datingwebsite_faisalqureshi.retrofit.APIClient;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgBack;
    private CircleImageView img_chat_user;
    private TextView tv_chat_user_name;
    private RecyclerView recyclerView_chat;
    private EditText edt_message;
    private Button btn_send;
    private SharedPref sharedPref;
    /**
     * All start as empty strings. The three intent values are replaced by whatever getStringExtra
     * returns.
     */
    private String userId = "", userName = "", chat_user_name = "", chat_userId = "", isNotification_click = "";
    /**
     * chat_ref holds every message of the conversation as pushed children; last_msg_ref holds a
     * single Message that each send overwrites.
     */
    private DatabaseReference chat_ref, last_msg_ref;
    /**
     * Kept so onDestroy can detach the same listener instance.
     */
    private ValueEventListener chatListener;
    /**
     * Shared between the Firebase listener, which refills it, and ChatAdapter, which reads it by
     * position.
     */
    private List<Message> messageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this line has
        // to stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chat);

        sharedPref = new SharedPref(this);
        userId = sharedPref.getUserIdFromSharedPreferences();
        userName = sharedPref.getNameFromSharedPreferences();
        chat_user_name = getIntent().getStringExtra("chat_user_name");
        chat_userId = getIntent().getStringExtra("chat_userId");
        isNotification_click = getIntent().getStringExtra("isNotification_click");
        // Runs after the extras are read, because it shows chat_user_name, and before the listener
        // is attached, because the listener calls recyclerView_chat.getAdapter().
        initXml();

        // one conversation per pair: "<smaller id>_<larger id>"
        String chatKey = userId.compareTo(chat_userId) < 0 ? userId + "_" + chat_userId : chat_userId + "_" + userId;
        // Both partners compute the same key, so they read and write one node. The comparison is
        // lexicographic on strings: ids "12" and "9" give "12_9" because '1' sorts before '9'.
        chat_ref = FirebaseDatabase.getInstance().getReference("chats").child(chatKey);
        last_msg_ref = FirebaseDatabase.getInstance().getReference("last_msg").child(chatKey);
        chatListener = chat_ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A value event carries the full conversation node, so the list is cleared and
                // rebuilt rather than appended to. This keeps it free of duplicates.
                messageList.clear();
                for (DataSnapshot data : dataSnapshot.getChildren()) {
                    messageList.add(data.getValue(Message.class));
                }
                recyclerView_chat.getAdapter().notifyDataSetChanged();
                // Jumps to the newest message after each reload. The guard skips the scroll when
                // the conversation is empty, since position -1 would be invalid.
                if (messageList.size() > 0)
                    recyclerView_chat.scrollToPosition(messageList.size() - 1);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    private void initXml() {
        imgBack = findViewById(R.id.imgBack);
        img_chat_user = findViewById(R.id.img_chat_user);
        tv_chat_user_name = findViewById(R.id.tv_chat_user_name);
        recyclerView_chat = findViewById(R.id.recyclerView_chat);
        edt_message = findViewById(R.id.edt_message);
        btn_send = findViewById(R.id.btn_send);

        tv_chat_user_name.setText(chat_user_name);
        // The image URL is APIClient.HOST followed by the relative path passed in the
        // "chat_user_image" extra.
        Glide.with(this).load(APIClient.HOST + getIntent().getStringExtra("chat_user_image")).into(img_chat_user);
        recyclerView_chat.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_chat.setAdapter(new ChatAdapter());
        imgBack.setOnClickListener(this);
        btn_send.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.btn_send:
                sendMessage();
                break;
        }
    }

    /**
     * Ignores input that is empty after trimming. Otherwise it builds a Message with sender and
     * receiver ids and names plus the text, and writes it twice: push() adds it under a new child
     * key in the conversation, and setValue replaces the latest-message node. The input is cleared
     * without waiting for either write to finish.
     */
    private void sendMessage() {
        String msg = edt_message.getText().toString().trim();
        if (msg.isEmpty()) {
            Toast.makeText(this, "Please enter message", Toast.LENGTH_SHORT).show();
            return;
        }
        Message message = new Message(userId, chat_userId, userName, chat_user_name, msg);
        chat_ref.push().setValue(message);
        last_msg_ref.setValue(message);
        edt_message.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records the partner's id while this screen is in the foreground; onPause resets it to an
        // empty string.
        sharedPref.storeChatWithUserId(chat_userId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sharedPref.storeChatWithUserId("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops Firebase callbacks, which touch this activity's views and list, once the activity
        // is destroyed.
        chat_ref.removeEventListener(chatListener);
    }

    @Override
    public void onBackPressed() {
        // When the intent carried isNotification_click "1", MainActivity is started before this
        // screen finishes, so the user lands on it. Any other value, or null, just finishes.
        if ("1".equalsIgnoreCase(isNotification_click)) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("from_lifstyle", "no");
            startActivity(intent);
        }
        finish();
    }

    private class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.MyViewHolder> {

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ChatActivity.this).inflate(R.layout.chat_message_item, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            Message message = messageList.get(position);
            boolean mine = userId.equalsIgnoreCase(message.getFrom_user_id());
            holder.tv_msg_send.setVisibility(mine ? View.VISIBLE : View.GONE);
            holder.tv_msg_receive.setVisibility(mine ? View.GONE : View.VISIBLE);
            holder.tv_msg_send.setText(message.getMessage());
            holder.tv_msg_receive.setText(message.getMessage());
        }

        @Override
        public int getItemCount() {
            return messageList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_msg_send, tv_msg_receive;

            MyViewHolder(View itemView) {
                super(itemView);
                tv_msg_send = itemView.findViewById(R.id.tv_msg_send);
                tv_msg_receive = itemView.findViewById(R.id.tv_msg_receive);
            }
        }
    }
}
