/*
 * Declares the server's web-service endpoints as a Retrofit service interface. Each method is an
 * HTTP POST whose relative path is resolved against the base URL of the Retrofit instance that
 * creates it, such as the one APIClient builds with a Gson converter. The endpoints fall into
 * Registration, UserProfile, Match, Notification and Activity groups. Callers receive a Call and
 * must enqueue or execute it themselves; nothing is sent when the method is called. The JSON reply
 * is converted into the named model, where BaseModal wraps a status string and a list of items.
 */
package com.e.datingwebsite_faisalqureshi.retrofit;

import com.e.datingwebsite_faisalqureshi.modal.BaseModal;
import com.e.datingwebsite_faisalqureshi.modal.BlockUser;
import com.e.datingwebsite_faisalqureshi.modal.BlockUserList;
import com.e.datingwebsite_faisalqureshi.modal.ChangePassword;
import com.e.datingwebsite_faisalqureshi.modal.ContactSupport;
import com.e.datingwebsite_faisalqureshi.modal.Declined;
import com.e.datingwebsite_faisalqureshi.modal.DeclinedFrm;
import com.e.datingwebsite_faisalqureshi.modal.Discover;
import com.e.datingwebsite_faisalqureshi.modal.DoView;
import com.e.datingwebsite_faisalqureshi.modal.Dolike;
import com.e.datingwebsite_faisalqureshi.modal.FeedbackUnmatch;
import com.e.datingwebsite_faisalqureshi.modal.ForgotPassword;
import com.e.datingwebsite_faisalqureshi.modal.Iliked;
import com.e.datingwebsite_faisalqureshi.modal.LifeStyle;
import com.e.datingwebsite_faisalqureshi.modal.LikeMe;
import com.e.datingwebsite_faisalqureshi.modal.Login;
import com.e.datingwebsite_faisalqureshi.modal.Logout;
import com.e.datingwebsite_faisalqureshi.modal.Matches;
import com.e.datingwebsite_faisalqureshi.modal.MyVirtues;
import com.e.datingwebsite_faisalqureshi.modal.MyVitals;
import com.e.datingwebsite_faisalqureshi.modal.NotificationDelete;
import com.e.datingwebsite_faisalqureshi.modal.NotificationList;
import com.e.datingwebsite_faisalqureshi.modal.ReligionBackground;
import com.e.datingwebsite_faisalqureshi.modal.Report;
import com.e.datingwebsite_faisalqureshi.modal.ResetPassword;
import com.e.datingwebsite_faisalqureshi.modal.UnBlockUser;
import com.e.datingwebsite_faisalqureshi.modal.UserProfile;
import com.e.datingwebsite_faisalqureshi.modal.UserRegistration;
import com.e.datingwebsite_faisalqureshi.modal.ViewedMe;
import com.e.datingwebsite_faisalqureshi.modal.VitalImage;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiInterface {

    /**
     * The server matches these key strings, not the Java parameter names, so changing a key
     * changes the request without any compile error.
     */
    @FormUrlEncoded
    @POST("Registration/userRegistration")
    Call<UserRegistration> register(@Field("name") String name, @Field("email") String email, @Field("phone") String phone,
                                    @Field("password") String password, @Field("userDeviceId") String userDeviceId,
                                    @Field("deviceType") String deviceType, @Field("signupAddress") String signupAddress,
                                    @Field("loginType") String loginType);

    /**
     * Both login calls parse into Login, but only the password login sends a password. The
     * Facebook variant names the address key signup_address, while register uses signupAddress.
     */
    @FormUrlEncoded
    @POST("Registration/userLogin")
    Call<Login> login(@Field("email") String email, @Field("password") String password, @Field("deviceType") String deviceType,
                      @Field("deviceId") String deviceId, @Field("loginType") String loginType);

    @FormUrlEncoded
    @POST("Registration/userLoginfb")
    Call<Login> loginWithFb(@Field("email") String email, @Field("loginType") String loginType, @Field("deviceType") String deviceType,
                            @Field("deviceId") String deviceId, @Field("signup_address") String signup_address, @Field("name") String name);

    @FormUrlEncoded
    @POST("Registration/userLogout")
    Call<Logout> logout(@Field("userId") String userId);

    /**
     * The email goes under the key userEmail here and in resetPass, not under email as in login.
     */
    @FormUrlEncoded
    @POST("Registration/userForgotPassword")
    Call<ForgotPassword> forgotPass(@Field("userEmail") String email);

    /**
     * The OTP and the new password travel together with the email in a single request.
     */
    @FormUrlEncoded
    @POST("Registration/userResetPassword")
    Call<ResetPassword> resetPass(@Field("userEmail") String userEmail, @Field("userOTP") String userOTP, @Field("userPassword") String userPassword);

    /**
     * The new-password key is spelled userNewpassword, with a lowercase p, and must stay that way
     * to match the server.
     */
    @FormUrlEncoded
    @POST("Registration/userChangePassword")
    Call<ChangePassword> changePass(@Field("userId") String userId, @Field("userOldPassword") String userOldPassword, @Field("userNewpassword") String userNewpassword);

    /**
     * Each RequestBody becomes a part named by its annotation. The image array carries no name
     * because each MultipartBody.Part brings its own headers, so the caller sets the part names
     * and file names. Each array element is added as a separate part.
     */
    @Multipart
    @POST("UserProfile/insertMyVital")
    Call<MyVitals> myVitalsApi(@Part("userId") RequestBody userId, @Part("MyVital") RequestBody MyVital, @Part("bio") RequestBody bio,
                               @Part("gender") RequestBody gender, @Part("interestedIn") RequestBody interestedIn, @Part("maritalStatus") RequestBody maritalStatus, @Part("height") RequestBody height,
                               @Part("DOB") RequestBody DOB, @Part MultipartBody.Part[] vital_image, @Part("imageType") RequestBody imageType, @Part("heightCM") RequestBody heightCM);

    /**
     * This posts to the same path as myVitalsApi but form-encoded, so no file is uploaded. The
     * image value travels as one text field under the key vital_image[].
     */
    @FormUrlEncoded
    @POST("UserProfile/insertMyVital")
    Call<MyVitals> updateMyVitalsApi(@Field("userId") String userId, @Field("MyVital") String MyVital, @Field("bio") String bio,
                                     @Field("gender") String gender, @Field("interestedIn") String interestedIn, @Field("maritalStatus") String maritalStatus, @Field("height") String height,
                                     @Field("DOB") String DOB, @Field("vital_image[]") String vital_image, @Field("imageType") String imageType, @Field("heightCM") String heightCM);


    /**
     * This call parses into BaseModal<VitalImage>, the same wrapper imageDelete returns, so one
     * handler can read both results.
     */
    @Multipart
    @POST("UserProfile/accountSettingsImage")
    Call<BaseModal<VitalImage>> accountSettingImage(@Part("imageType") RequestBody imageType, @Part("userId") RequestBody userId, @Part MultipartBody.Part[] vital_image);

    /**
     * The result uses the same BaseModal<UserProfile> shape as userProfle. is_private is sent as
     * text.
     */
    @FormUrlEncoded
    @POST("UserProfile/accountSettings")
    Call<BaseModal<UserProfile>> accountSettings(@Field("userId") String userId, @Field("image_id") String image_id, @Field("name") String name, @Field("is_private") String is_private);

    @FormUrlEncoded
    @POST("UserProfile/insertReligion")
    Call<ReligionBackground> religionBackground(@Field("userId") String userId, @Field("ReligionBackground") String ReligionBackground, @Field("religiouis") String religiouis,
                                                @Field("religiousBeliefs") String religiousBeliefs, @Field("background") String background, @Field("nationality") String nationality,
                                                @Field("ethnicity") String ethnicity, @Field("caste") String caste);

    /**
     * Here and in myVirtues, the section value comes before userId, unlike religionBackground.
     * Every argument is a String, so the compiler cannot catch swapped arguments; callers must
     * follow the declared order.
     */
    @FormUrlEncoded
    @POST("UserProfile/insertLifeStyle")
    Call<LifeStyle> lifeStyle(@Field("LifeStyle") String LifeStyle, @Field("userId") String userId, @Field("smoking") String smoking, @Field("marijuana") String marijuana,
                              @Field("drugs") String drugs, @Field("drink") String drink, @Field("eatHalal") String eatHalal);

    /**
     * The Java parameter Profession is sent under the lowercase key profession.
     */
    @FormUrlEncoded
    @POST("UserProfile/insertVirtues")
    Call<MyVirtues> myVirtues(@Field("MyVirtues") String MyVirtues, @Field("userId") String userId, @Field("education") String education, @Field("profession") String Profession,
                              @Field("politics") String politics);

    @FormUrlEncoded
    @POST("UserProfile/fetchUserProfile")
    Call<BaseModal<UserProfile>> userProfle(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("UserProfile/deleteImage")
    Call<BaseModal<VitalImage>> imageDelete(@Field("imageId") String imageId, @Field("userId") String userId, @Field("setProfileImageId") String setProfileImageId);

    /**
     * Match and Notification calls key the user id as Userid, while the profile and Activity calls
     * use userId. Each key must match its own endpoint.
     */
    @FormUrlEncoded
    @POST("Match/homePageUsers")
    Call<BaseModal<Discover>> discover(@Field("Userid") String Userid);

    @FormUrlEncoded
    @POST("Match/fetchLikedMe")
    Call<BaseModal<LikeMe>> likeMe(@Field("Userid") String Userid);

    /**
     * The path segment is used exactly as written, so it must match the server route character for
     * character.
     */
    @FormUrlEncoded
    @POST("Match/fecthedViewedMe")
    Call<BaseModal<ViewedMe>> viewdMe(@Field("Userid") String Userid);

    @FormUrlEncoded
    @POST("Match/fetchIliked")
    Call<BaseModal<Iliked>> iLiked(@Field("Userid") String Userid);

    /**
     * Fetching declined users parses into DeclinedFrm, while the delined action below returns a
     * different model, Declined.
     */
    @FormUrlEncoded
    @POST("Match/fetchDeclined")
    Call<BaseModal<DeclinedFrm>> fetchDeclined(@Field("Userid") String Userid);

    @FormUrlEncoded
    @POST("Match/userMatches")
    Call<BaseModal<Matches>> matches(@Field("Userid") String Userid);

    /**
     * loginUserid is the acting user and optUserId the user being acted on. requestAt is passed
     * through as text in whatever format the caller builds.
     */
    @FormUrlEncoded
    @POST("Match/doLike")
    Call<Dolike> doLike(@Field("loginUserid") String loginUserid, @Field("optUserId") String optUserId, @Field("requestAt") String requestAt,
                        @Field("userDeviceId") String userDeviceId, @Field("deviceType") String deviceType);

    @FormUrlEncoded
    @POST("Match/doDeclined")
    Call<Declined> delined(@Field("loginUserid") String loginUserid, @Field("optUserId") String optUserId, @Field("requestAt") String requestAt);


    @FormUrlEncoded
    @POST("Match/doView")
    Call<DoView> doView(@Field("loginUserid") String loginUserid, @Field("optUserId") String optUserId,  @Field("requestAt") String requestAt);


    @FormUrlEncoded
    @POST("Notification/notificatonListing")
    Call<BaseModal<NotificationList>> notificationList(@Field("Userid") String Userid);

    /**
     * A notification is deleted by its id alone; no user id is sent.
     */
    @FormUrlEncoded
    @POST("Notification/notificatonDelete")
    Call<NotificationDelete> notificationDelete(@Field("notification_id") String notification_id);

    /**
     * BlockedUsersActivity reads this list through getData() and checks getStatus() for "success".
     */
    @FormUrlEncoded
    @POST("Activity/fetchBlockUserList")
    Call<BaseModal<BlockUserList>> blockUserList(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("Activity/contactSupport")
    Call<ContactSupport> contactSupport(@Field("userId") String userId, @Field("subject") String subject, @Field("comment") String comment);

    /**
     * The first argument is the user being unblocked and the second is the one unblocking;
     * BlockedUsersActivity passes the other user first and itself second.
     */
    @FormUrlEncoded
    @POST("Activity/userUnBlock")
    Call<UnBlockUser> unBlockUser(@Field("unBlock_to") String unBlock_to, @Field("unBlock_by") String unBlock_by);

    /**
     * report, blockUser and feedbackUnmatch each carry an unmatch flag as plain text alongside the
     * main request.
     */
    @FormUrlEncoded
    @POST("Activity/reportUser")
    Call<Report> report(@Field("reportBy") String reportBy, @Field("reportTo") String reportTo, @Field("reportText") String reportText,
                        @Field("reportAt") String reportAt, @Field("unmatch") String unmatch);

    @FormUrlEncoded
    @POST("Activity/userBlock")
    Call<BlockUser> blockUser(@Field("block_by") String block_by, @Field("block_to") String block_to, @Field("blockAt") String blockAt, @Field("main_reason") String main_reason, @Field("unmatch") String unmatch);

    @FormUrlEncoded
    @POST("Activity/unmatch_feedback")
    Call<FeedbackUnmatch> feedbackUnmatch(@Field("by_user_id") String by_user_id, @Field("to_user_id") String to_user_id,
                                          @Field("main_reason") String main_reason, @Field("unmatch") String unmatch);

    /**
     * Every filter criterion is a String, and startAge with endAge bound the age range. The reply
     * has the same BaseModal<Discover> type as discover, so filtered results can go through the
     * same display code.
     */
    @FormUrlEncoded
    @POST("UserProfile/homeUsersFilter")
    Call<BaseModal<Discover>> filter(@Field("Userid") String Userid,
                                     @Field("interestedIn") String interestedIn, @Field("maritalStatus") String maritalStatus, @Field("startAge") String startAge,
                                     @Field("endAge") String endAge, @Field("religiousBeliefs") String religiousBeliefs, @Field("ethnicity") String ethnicity,
                                     @Field("caste") String caste, @Field("background") String background, @Field("education") String education,
                                     @Field("politics") String politics, @Field("nationality") String nationality);


}
