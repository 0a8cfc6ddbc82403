/*
 * Turns incoming push data into device notifications or local state changes. onMessageReceived
 * reads the user's block settings and logged-in id from SharedPref, parses the "message" data
 * entry as JSON, and routes it: payloads with a notificationType become general notifications
 * through sendNotification (except "block", which clears stored ids and broadcasts instead), while
 * payloads without one are chat messages handed to chatNotification. Both builders post to the
 * same channel id and use random numbers from 0 to 99999 as PendingIntent request codes and
 * notification ids, so successive posts normally stay separate entries. A stored all-block value
 * of "1" stops every kind of message before parsing.
 */
package com.e.datingwebsite_faisalqureshi.fcm;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.e.datingwebsite_faisalqureshi.MainActivity;
import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.SharedPref;
import com.e.datingwebsite_faisalqureshi.SplashScreen;
import com.e.datingwebsite_faisalqureshi.activities.ChatActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    private void scheduleJob() {
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    /**
     * A JSONException, from unparsable data or a required key missing for getString, is caught at
     * the end and only printed, so a malformed payload posts nothing.
     */
    @SuppressLint("WrongThread")
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        try {
            // Settings are read up front: the global block flag, where "1" suppresses everything,
            // and the logged-in user id used later to work out the chat partner.
            SharedPref block_notification = new SharedPref(this);
            String all_block = block_notification.getBlockAllNotification();
            String loginUid = block_notification.getUserIdFromSharedPreferences();

            if (!all_block.equalsIgnoreCase("1")) {
                // The payload is a JSON string stored under the "message" key of the data map.
                String data = remoteMessage.getData().get("message");
                JSONObject jsonObject = new JSONObject(data);



                // The presence of notificationType separates system notices (match, like, view,
                // block, unblock, admin message) from chat messages, which carry a senderID
                // instead.
                if (jsonObject.has("notificationType")) {
                    String notificationType = jsonObject.getString("notificationType");
                    // message and title are required here; if either key is absent getString
                    // throws JSONException and nothing is posted.
                    String message = jsonObject.getString("message");
                    String title = jsonObject.getString("title");
                    String uniqid = "";
                    if (jsonObject.has("uniqid")) {
                        uniqid = jsonObject.getString("uniqid");
                    } else {
                        uniqid = "";
                    }


                    // Matches have their own block setting; when it is not "1", the payload must
                    // also carry user_id, name, deviceId and profileImage, which become extras on
                    // the MainActivity intent.
                    if (notificationType.equalsIgnoreCase("MatchFound")) {
                        String matches_block = block_notification.getMatchesBlockNotification();
                        if (!matches_block.equalsIgnoreCase("1")) {
                            String user_id = jsonObject.getString("user_id");
                            String senderName = jsonObject.getString("name");
                            String sender_deviceId = jsonObject.getString("deviceId");
                            String profileImage = jsonObject.getString("profileImage");
                            sendNotification(message, notificationType, profileImage, user_id, senderName, sender_deviceId, uniqid);
                        }
                    } else if (notificationType.equalsIgnoreCase("likedUser")) {
                        // Like and view notices pass empty sender fields, so the MainActivity
                        // intent gets the type plus empty extras.
                        sendNotification(message, notificationType, "", "", "", "", uniqid);
                    } else if (notificationType.equalsIgnoreCase("viewdUser")) {
                        sendNotification(message, notificationType, "", "", "", "", uniqid);
                    } else if (notificationType.equalsIgnoreCase("block")) {
                        // A block notice posts nothing: it clears the stored user id and
                        // admin-block id, records "block" as the block state, and broadcasts the
                        // "Block User" action for any receiver registered in the app; failures are
                        // only logged.
                        try {
                            new SharedPref(this).storeUserIdInSharedPreferences("");
                            new SharedPref(this).storeUserIdBlockByAdmin("");
                            new SharedPref(this).storeUserBlockUnblock(notificationType);
                            Intent intent = new Intent();
                            intent.setAction("Block User");
                            sendBroadcast(intent);
                        } catch (Exception e) {
                            Log.e("", "=======ERROR=========" + e.getMessage());
                        }
                    } else if (notificationType.equalsIgnoreCase("unblock")) {
                        new SharedPref(this).storeUserBlockUnblock(notificationType);
                        sendNotification(message, notificationType, "", "", "", "", uniqid);
                    } else if (notificationType.equalsIgnoreCase("msg")) {
                        // sendNotification shows its first argument as title and its second as
                        // text, so for message "Hello" the user sees "Admin sent you message" over
                        // "Hello"; the tap opens SplashScreen because "Hello" matches none of the
                        // types sendNotification checks.
                        sendNotification("Admin sent you message", message, "", "", "", "", uniqid);
                    } else {
                        // Unrecognised types still show a notification, with the type string as
                        // content text and SplashScreen as tap target.
                        sendNotification(message, notificationType, "", "", "", "", uniqid);
                    }
                } else {
                    // Chat branch: a chat block value of "1" drops the message; otherwise the
                    // stored chat-with user id decides whether to post.
                    SharedPref sharedPref = new SharedPref(this);
                    String chat_with_user_id = sharedPref.getChatWithUserId();
                    String chatBlock = sharedPref.getChatNotificationBlock();
                    if (!chatBlock.equalsIgnoreCase("1")) {
                        // Keys map crosswise: JSON "title" becomes the notification text,
                        // "userName" the title, and "message_type" is passed on as the chat image
                        // extra.
                        String message = jsonObject.getString("title");
                        String title = jsonObject.getString("userName");
                        String senderID = jsonObject.getString("senderID");
                        String curretChildId = jsonObject.getString("curretChildId");
                        String chat_user_image = jsonObject.getString("message_type");

                        // senderID holds both user ids joined by '_'
                        String[] split = senderID.split("\\_");
                        // With no stored chat-with id every chat message is shown; otherwise only
                        // when that id equals neither half of senderID. Example: senderID "12_34",
                        // logged-in id "12": stored "" or "56" posts a notification for partner
                        // "34", stored "34" posts nothing.
                        if (!chat_with_user_id.equalsIgnoreCase("")) {
                            if (!chat_with_user_id.equalsIgnoreCase(split[0]) && !chat_with_user_id.equalsIgnoreCase(split[1])) {
                                try {
                                    // The half that is not the logged-in id is the partner passed
                                    // to ChatActivity; if the logged-in id matches neither half
                                    // nothing is posted.
                                    if (loginUid.equalsIgnoreCase(split[0])) {
                                        chatNotification(title, message, split[1], curretChildId, chat_user_image);
                                    } else if (loginUid.equalsIgnoreCase(split[1])) {
                                        chatNotification(title, message, split[0], curretChildId, chat_user_image);
                                    }
                                } catch (Exception e) {
                                    Log.e("TAG", "======ERROR=====" + e.getMessage());
                                }
                            }
                        } else {
                            try {
                                if (loginUid.equalsIgnoreCase(split[0])) {
                                    chatNotification(title, message, split[1], curretChildId, chat_user_image);
                                } else if (loginUid.equalsIgnoreCase(split[1])) {
                                    chatNotification(title, message, split[0], curretChildId, chat_user_image);
                                }
                            } catch (Exception e) {
                                Log.e("TAG", "======ERROR=====" + e.getMessage());
                            }
                        }

                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Picks the tap target by type, ignoring case: likedUser, MatchFound and viewdUser open
     * MainActivity with the type and sender extras, anything else opens SplashScreen with no
     * extras. messageBody is shown as the title and notificationType as the text.
     */
    private void sendNotification(String messageBody, String notificationType, String profileImage, String user_id, String senderName, String sender_deviceId, String uniqid) {
        Intent intent;

        if (notificationType.equalsIgnoreCase("likedUser")) {
            intent = new Intent(this, MainActivity.class);
            intent.putExtra("notification_type", notificationType);
            intent.putExtra("profileImage", profileImage);
            intent.putExtra("sender_user_id", user_id);
            intent.putExtra("senderName", senderName);
            intent.putExtra("sender_deviceId", sender_deviceId);
            intent.putExtra("from_lifstyle", "no");
        } else if (notificationType.equalsIgnoreCase("MatchFound")) {
            intent = new Intent(this, MainActivity.class);
            intent.putExtra("notification_type", notificationType);
            intent.putExtra("profileImage", profileImage);
            intent.putExtra("sender_user_id", user_id);
            intent.putExtra("senderName", senderName);
            intent.putExtra("sender_deviceId", sender_deviceId);
            intent.putExtra("from_lifstyle", "no");
        } else if (notificationType.equalsIgnoreCase("viewdUser")) {
            intent = new Intent(this, MainActivity.class);
            intent.putExtra("notification_type", notificationType);
            intent.putExtra("profileImage", profileImage);
            intent.putExtra("sender_user_id", user_id);
            intent.putExtra("senderName", senderName);
            intent.putExtra("sender_deviceId", sender_deviceId);
            intent.putExtra("from_lifstyle", "no");
        } else if (notificationType.equalsIgnoreCase("unblock")) {
            intent = new Intent(this, SplashScreen.class);
        } else {
            intent = new Intent(this, SplashScreen.class);
        }

        // Intents to the same activity differ only in extras, which PendingIntent matching
        // ignores, so a shared request code with FLAG_UPDATE_CURRENT would rewrite the extras of
        // an earlier notification; a random code makes that unlikely.
        int value = getRandomNumberInRange(0, 99999);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, value, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        String channelId = "";
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.app_icon)
                        .setContentTitle(messageBody)
                        .setContentText(notificationType)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        // A repeat of an id still on screen replaces that entry; with 100000 values this is
        // unlikely but possible.
        int value1 = getRandomNumberInRange11(0, 99999);
        notificationManager.notify(value1, notificationBuilder.build());
    }

    /**
     * Builds a chat notification whose tap opens ChatActivity with the partner's name, id,
     * curretChildId as device id and the image value, flagged as opened from a notification.
     */
    private void chatNotification(String title, String message, String senderID,
                                  String curretChildId, String chat_user_image) {
        // The display name is the title minus the prefix, e.g. "New Message From Sam" becomes
        // "Sam"; a title without the prefix is used whole.
        String name = title.replace("New Message From ", "");


        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("chat_user_name", name);
        intent.putExtra("chat_userId", senderID);
        intent.putExtra("chat_device_id", curretChildId);
        intent.putExtra("chat_user_image", chat_user_image);
        intent.putExtra("is_userMe", "0");
        intent.putExtra("isNotification_click", "1");
        // CLEAR_TOP brings an existing ChatActivity in the task forward and closes the activities
        // above it, rather than stacking another copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // One random value serves as both request code and notification id here.
        int randomNum = getRandomNumberInRange(0, 99999);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, randomNum, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        String channelId = "";
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.app_icon)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(randomNum, notificationBuilder.build());
    }

    /**
     * Returns a uniform value from min to max inclusive: nextInt(max - min + 1) yields 0 to max -
     * min, then min is added; for 0 and 99999 that is 100000 possible values. min must be below
     * max or IllegalArgumentException is thrown.
     */
    private static int getRandomNumberInRange(int min, int max) {

        if (min >= max) {
            throw new IllegalArgumentException("max must be greater than min");
        }

        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }

    private static int getRandomNumberInRange11(int min, int max) {

        if (min >= max) {
            throw new IllegalArgumentException("max must be greater than min");
        }

        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }
}
