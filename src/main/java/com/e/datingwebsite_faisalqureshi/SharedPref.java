/*
 * Keeps the signed-in user's profile fields, notification switches and chat-partner details as
 * strings in a private preferences file, with one store/get pair per key. Each single-value store
 * method opens a new editor, writes one key and commits it, so the value can be read straight
 * away. Each getter reads its key back with "" as the fallback, so a caller cannot tell a key that
 * was never stored from one stored as "". saveList and getList are the exception: they keep a
 * Discover list as JSON in the app's default preferences, not in the USER_INFO file, so the two
 * stores never see each other's keys.
 */
package com.e.datingwebsite_faisalqureshi;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.e.datingwebsite_faisalqureshi.modal.Discover;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class SharedPref {
    /**
     * Name of the preferences file opened in the constructor; every single-value key below lives
     * in this file, and none lives in the default preferences used by saveList and getList.
     */
    private static final String USER_INFO = "user_info";
    private SharedPreferences sharedPreferences;
    /**
     * Shared editor slot used by most store methods; each one assigns a fresh edit() to it before
     * writing, so no pending change is carried from one call to the next.
     */
    private SharedPreferences.Editor editor;
    /**
     * Kept only for saveList and getList, which open the default preferences on each call instead
     * of using sharedPreferences.
     */
    private Context context;

    /**
     * MODE_PRIVATE limits the file to this app. Android hands back the same cached
     * SharedPreferences instance for the same name within a process, so separate SharedPref
     * objects see each other's writes.
     */
    public SharedPref(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
    }

    /**
     * Almost every method reaches the file through this accessor; getOpnNotificationDlt reads the
     * field directly, which is the same instance.
     */
    private SharedPreferences getSharedPref() {
        return sharedPreferences;
    }
    
    // store device id
    public void storeDeviceId(String device_id) {
        // Uses a local editor instead of the field; the result is the same because commit
        // completes the edit before the method returns.
        SharedPreferences.Editor editor = getSharedPref().edit();
        editor.putString("device_id", device_id);
        // commit writes synchronously and returns whether the write succeeded; that result is
        // discarded here and in every other single-value store method.
        editor.commit();
    }

    // get Device id
    public String getDevideId() {
        return getSharedPref().getString("device_id", "");
    }

    // store userId
    public void storeUserIdInSharedPreferences(String user_id) {
        // Pattern for the store methods from here on: a new editor goes into the shared field, one
        // putString follows, then a synchronous commit. Passing null removes the key, so the
        // matching getter then falls back to "".
        editor = getSharedPref().edit();
        editor.putString("user_id", user_id);
        editor.commit();
    }
    
    // get UserId
    public String getUserIdFromSharedPreferences() {
        // An empty result means no user is stored; SplashScreen relies on this to decide between
        // the first-run screens and MainActivity.
        return getSharedPref().getString("user_id", "");
    }

    // store myVital
    public void storeMyVitalInPreferences(String myVital) {
        editor = getSharedPref().edit();
        editor.putString("myVital", myVital);
        editor.commit();
    }

    // get myVital
    public String getMyVitalFromSharedPreferences() {
        return getSharedPref().getString("myVital", "");
    }

    // store religionBackground
    public void storeReligionBackgroundInPreferences(String religionBackground) {
        editor = getSharedPref().edit();
        editor.putString("religionBackground", religionBackground);
        editor.commit();
    }

    // get religionBackground
    public String getReligionBackgroundFromSharedPreferences() {
        return getSharedPref().getString("religionBackground", "");
    }

    // store myVirtues
    public void storeMyVirtuesInPreferences(String myVirtues) {
        editor = getSharedPref().edit();
        editor.putString("myVirtues", myVirtues);
        editor.commit();
    }

    // get myVirtues
    public String getMyVirtuesFromSharedPreferences() {
        return getSharedPref().getString("myVirtues", "");
    }

    // store lifeStyle
    public void storeLifeStyleInPreferences(String lifeStyle) {
        editor = getSharedPref().edit();
        editor.putString("lifeStyle", lifeStyle);
        editor.commit();
    }

    // get lifeStyle
    public String getLifeStyleFromSharedPreferences() {
        return getSharedPref().getString("lifeStyle", "");
    }

    // store Name
    public void storeNameInPreferences(String name) {
        editor = getSharedPref().edit();
        editor.putString("name", name);
        editor.commit();
    }

    // get Name
    public String getNameFromSharedPreferences() {
        return getSharedPref().getString("name", "");
    }

    // store the Discover list as JSON in the default preferences
    public void saveList(String key,List<Discover> jArray){
        // Opens the app-wide default preferences, a different file from USER_INFO, so this list is
        // kept apart from the single-value keys.
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor=mPrefs.edit();
        Gson gson=new Gson();
        // Gson writes the whole list as one JSON array string; a null list is written as the text
        // "null".
        String json=gson.toJson(jArray);
        editor.putString(key,json);
        // apply updates the in-memory value at once and writes to disk in the background, unlike
        // the commit used elsewhere; a getList call in the same process still sees the new list
        // straight away.
        editor.apply();
    }

    // get the Discover list from the default preferences
    public List<Discover> getList(String key){
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson=new Gson();
        // Yields null when nothing was saved under this key; Gson.fromJson then returns null, so
        // callers get null rather than an empty list.
        String json=mPrefs.getString(key,null);
        // The anonymous TypeToken subclass keeps the generic element type at runtime, which makes
        // Gson build Discover objects instead of generic maps.
        Type type=new TypeToken<List<Discover>>(){}.getType();
        return gson.fromJson(json,type);
    }


    // store BIo
    public void storeBioInSharedPreferences(String bio) {
        editor = getSharedPref().edit();
        editor.putString("bio", bio);
        editor.commit();
    }

    // get bio
    public String getBioFromSharedPreferences() {
        return getSharedPref().getString("bio", "");
    }

    // store Gender
    public void storeGenderInSharedPreferences(String gender) {
        editor = getSharedPref().edit();
        editor.putString("gender", gender);
        editor.commit();
    }

    // get Gender
    public String getGenderFromSharedPreferences() {
        return getSharedPref().getString("gender", "");
    }

    // store Interested In
    public void storeInterestedInSharedPreferences(String interested_in) {
        editor = getSharedPref().edit();
        editor.putString("interested_in", interested_in);
        editor.commit();
    }

    // get Intered in
    public String getInterestedInFromSharedPreferences() {
        return getSharedPref().getString("interested_in", "");
    }
    
    // store Marital Status
    public void storeMaritalStatusInSharedPreferences(String marital_status) {
        editor = getSharedPref().edit();
        editor.putString("marital_status", marital_status);
        editor.commit();
    }

    // get Maritual Status
    public String getMaritalStatusFromSharedPreferences() {
        return getSharedPref().getString("marital_status", "");
    }

    // store Height
    public void storeHeightInSharedPreferences(String height) {
        editor = getSharedPref().edit();
        editor.putString("height", height);
        editor.commit();
    }

    // get Height
    public String getHeightFromSharedPreferences() {
        return getSharedPref().getString("height", "");
    }
    
    // store Height CM
    public void storeHeightCmInSharedPreferences(String height_cm) {
        editor = getSharedPref().edit();
        editor.putString("height_cm", height_cm);
        editor.commit();
    }

    // get Height cm
    public String getHeightCmFromSharedPreferences() {
        return getSharedPref().getString("height_cm", "");
    }

    // store Dob
    public void storeDobInSharedPreferences(String dob) {
        editor = getSharedPref().edit();
        editor.putString("dob", dob);
        editor.commit();
    }

    // get Dob
    public String getDobFromSharedPreferences() {
        return getSharedPref().getString("dob", "");
    }
    
    // store Relig. Beliefs
    public void storeReligiousBeliefsInSharedPreferences(String religious_beliefs) {
        editor = getSharedPref().edit();
        editor.putString("religious_beliefs", religious_beliefs);
        editor.commit();
    }

    // get Relig. Beliefs
    public String getReligiousBeliefsFromSharedPreferences() {
        return getSharedPref().getString("religious_beliefs", "");
    }

    // store Relig. YOU ARE
    public void storeReligiousYouAreInSharedPreferences(String religious_you_are) {
        editor = getSharedPref().edit();
        editor.putString("religious_you_are", religious_you_are);
        editor.commit();
    }

    // get Relig. You Are
    public String getReligiousYouAreFromSharedPreferences() {
        return getSharedPref().getString("religious_you_are", "");
    }

    // store Background
    public void storeBackgroundInSharedPreferences(String background) {
        editor = getSharedPref().edit();
        editor.putString("background", background);
        editor.commit();
    }

    // get Background
    public String getBackgroundFromSharedPreferences() {
        return getSharedPref().getString("background", "");
    }

    // store Nationality
    public void storeNationalityInSharedPreferences(String nationality) {
        editor = getSharedPref().edit();
        editor.putString("nationality", nationality);
        editor.commit();
    }

    // get Nationality
    public String getNationalityFromSharedPreferences() {
        return getSharedPref().getString("nationality", "");
    }
    
    // store Ethnicity
    public void storeEthnicityInSharedPreferences(String ethnicity) {
        editor = getSharedPref().edit();
        editor.putString("ethnicity", ethnicity);
        editor.commit();
    }

    // get Ethnicity
    public String getEthnicityFromSharedPreferences() {
        return getSharedPref().getString("ethnicity", "");
    }

    // store Caste
    public void storeCasteInSharedPreferences(String caste) {
        editor = getSharedPref().edit();
        editor.putString("caste", caste);
        editor.commit();
    }

    // get Caste
    public String getCasteFromSharedPreferences() {
        return getSharedPref().getString("caste", "");
    }

    // store Education
    public void storeEducationInSharedPreferences(String education) {
        editor = getSharedPref().edit();
        editor.putString("education", education);
        editor.commit();
    }

    // get Education
    public String getEducationFromSharedPreferences() {
        return getSharedPref().getString("education", "");
    }

    // store Profession
    public void storeProfessionWorkInSharedPreferences(String profession_work) {
        editor = getSharedPref().edit();
        editor.putString("profession_work", profession_work);
        editor.commit();
    }

    // get Profession
    public String getProfessionWorkFromSharedPreferences() {
        return getSharedPref().getString("profession_work", "");
    }
    
    //===================================================================
    // store Politics
    public void storePoliticsInSharedPreferences(String politics) {
        editor = getSharedPref().edit();
        editor.putString("politics", politics);
        editor.commit();
    }

    // get Politics
    public String getPoliticsFromSharedPreferences() {
        return getSharedPref().getString("politics", "");
    }

    // store Chating User DeviceId (With Whom User Is chating)
    public void storeChatUserDeviceId(String chatUser_deviceId) {
        editor = getSharedPref().edit();
        // Stored under its own key, separate from "device_id", so setting the chat partner's id
        // leaves this device's own id unchanged.
        editor.putString("chatUser_deviceId", chatUser_deviceId);
        editor.commit();
    }

    // get Chating User DeviceId (With Whom User Is chating)
    public String getChatUserDeviceId() {
        return getSharedPref().getString("chatUser_deviceId", "");
    }

    // store profileimage
    public void storeUserProfileImgToSharedPref(String profileImage) {
        editor = getSharedPref().edit();
        editor.putString("profileImage", profileImage);
        editor.commit();
    }

    // get ProfileImage
    public String getProfileImageFromSharedPref() {
        return getSharedPref().getString("profileImage", "");
    }

    // store is block value
    public void storeUserBlockUnblock(String block_unblock) {
        editor = getSharedPref().edit();
        // SplashScreen compares this value to "block" ignoring case; any other value, including
        // "", lets a stored user go on to MainActivity.
        editor.putString("block_unblock", block_unblock);
        editor.commit();
    }

    // get the block value
    public String getUserBlockUnblock() {
        return getSharedPref().getString("block_unblock", "");
    }

    // store the check for chat notification
    public void storeChatNotificationBlock(String chatBlock) {
        editor = getSharedPref().edit();
        editor.putString("chatBlock", chatBlock);
        editor.commit();
    }

    // get the chat block value
    public String getChatNotificationBlock() {
        return getSharedPref().getString("chatBlock", "");
    }

    // store the check for all notification
    public void storeBlockAllNotification(String allNotification) {
        editor = getSharedPref().edit();
        editor.putString("allNotification", allNotification);
        editor.commit();
    }

    // get the all notification
    public String getBlockAllNotification() {
        return getSharedPref().getString("allNotification", "");
    }

    // store the check for the matches  notification
    public void storeMatchesBlockNotification(String matches_block) {
        editor = getSharedPref().edit();
        editor.putString("matches_block", matches_block);
        editor.commit();
    }

    // get the matches  notification
    public String getMatchesBlockNotification() {
        return getSharedPref().getString("matches_block", "");
    }

    // store the user email in  the shared pref
    public void storeEmailInSharedPref(String email) {
        editor = getSharedPref().edit();
        editor.putString("email", email);
        editor.commit();
    }

    // get the user email from shared pref
    public String getEmailFromSharedPref() {
        return getSharedPref().getString("email", "");
    }

    // store the value in sharedpref wheather to open or not the dialog
    public void openNotificationDltDialog(String not_dlt) {
        // Only saves the flag under "not_dlt"; callers read it back through getOpnNotificationDlt
        // to decide whether to show the dialog.
        editor = getSharedPref().edit();
        editor.putString("not_dlt", not_dlt);
        editor.commit();
    }

    //get the value of opening notification dialog
    public String getOpnNotificationDlt() {
        // Reads the field directly instead of going through getSharedPref; the object is the same,
        // so the result is the same.
        return sharedPreferences.getString("not_dlt","");
    }

    // store user id blocked by admin
    public void storeUserIdBlockByAdmin(String userId){
        editor = getSharedPref().edit();
        // The key "userId" is separate from "user_id", so storing an admin-blocked id here does
        // not change the signed-in user id read by SplashScreen.
        editor.putString("userId", userId);
        editor.commit();
    }

    // get userId blocked by admin
    public String getUserIdBlockByAdmin(){
        return getSharedPref().getString("userId", "");
    }
    
    // store Smoking
    public void storeSmokingInSharedPreferences(String smoking) {
        editor = getSharedPref().edit();
        editor.putString("smoking", smoking);
        editor.commit();
    }

    // get Smoking
    public String getSmokingFromSharedPreferences() {
        return getSharedPref().getString("smoking", "");
    }

    // store Marijuana
    public void storeMarijuanaInSharedPreferences(String marijuana) {
        editor = getSharedPref().edit();
        editor.putString("marijuana", marijuana);
        editor.commit();
    }

    // get Marijuana
    public String getMarijuanaFromSharedPreferences() {
        return getSharedPref().getString("marijuana", "");
    }

    // store Drugs
    public void storeDrugsInSharedPreferences(String drugs) {
        editor = getSharedPref().edit();
        editor.putString("drugs", drugs);
        editor.commit();
    }

    // get Drugs
    public String getDrugsFromSharedPreferences() {
        return getSharedPref().getString("drugs", "");
    }

    // store Drink
    public void storeDrinkInSharedPreferences(String drink) {
        editor = getSharedPref().edit();
        editor.putString("drink", drink);
        editor.commit();
    }

    // get Drink
    public String getDrinkFromSharedPreferences() {
        return getSharedPref().getString("drink", "");
    }

    // store eatHalal
    public void storeEatHalalInSharedPreferences(String eatHalal) {
        editor = getSharedPref().edit();
        editor.putString("eatHalal", eatHalal);
        editor.commit();
    }

    // get eatHalal
    public String getEeatHalalFromSharedPreferences() {
        return getSharedPref().getString("eatHalal", "");
    }

    // store isChat
    public void storeIsChat(String isChat){
        editor = getSharedPref().edit();
        editor.putString("isChat", isChat);
        editor.commit();
    }

    // get isChat
    public String getIsChat(){
        return getSharedPref().getString("isChat", "");
    }

    //=================================================================

    // store chatSenderName
    public void storeChatSenderName(String name) {
        editor = getSharedPref().edit();
        editor.putString("chatSenderName", name);
        editor.commit();
    }

    //get the chatSenderName
    public String getChatSenderName(){
        return getSharedPref().getString("chatSenderName", "");
    }

    // store chatSenderId
    public void storeChatSenderId(String chatSenderId){
        editor = getSharedPref().edit();
        editor.putString("chatSenderId", chatSenderId);
        editor.commit();
    }
    // get the chatSenderId
    public String getChatSenderId(){
        return getSharedPref().getString("chatSenderId", "");
    }

    //store chatSenderDeviceId
    public void storeChatSenderDeviceId(String chatSenderDeviceId){
        editor = getSharedPref().edit();
        editor.putString("chatSenderDeviceId", chatSenderDeviceId);
        editor.commit();
    }

    //get tje chatSenderDeviceId
    public String getChatSenderDeviceId(){
        return getSharedPref().getString("chatSenderDeviceId", "");
    }

    // store store chatSenderUserImage
    public void storeChatSenderUserImage(String chatSenderUserImage){
        editor = getSharedPref().edit();
        editor.putString("chatSenderUserImage", chatSenderUserImage);
        editor.commit();
    }

    //get the chatSenderUserImage
    public String getChatSenderUserImage(){
        return getSharedPref().getString("chatSenderUserImage", "");
    }

    //store the chatSenderIsUserMe
    public void storeChatSenderIsUserMe(String chatSenderIsUserMe){
        editor = getSharedPref().edit();
        editor.putString("chatSenderIsUserMe", chatSenderIsUserMe);
        editor.commit();
    }

    //get the chatSenderIsUserMe
    public String getChatSenderIsUserMe(){
        return getSharedPref().getString("chatSenderIsUserMe", "");
    }

    // store chatWithUserId
    public void storeChatWithUserId(String chat_with_user_id){
        // SplashScreen resets this to "" on every launch, so a stale chat partner never carries
        // over into a new app session.
        editor = getSharedPref().edit();
        editor.putString("chat_with_user_id", chat_with_user_id);
        editor.commit();
    }

    //get ChatWithUserId
    public String getChatWithUserId(){
        // Returns "" from app start until a chat screen stores a partner id again, because of the
        // reset done in SplashScreen.
        return getSharedPref().getString("chat_with_user_id", "");
    }
}
