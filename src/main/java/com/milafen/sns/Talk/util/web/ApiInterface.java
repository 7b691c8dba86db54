/*
 * Declares the Retrofit endpoints of the app's backend: user listing and presence, authentication,
 * connections and messages, profile, social, payment and bank actions, reward claims, and call
 * signalling. Whichever Retrofit instance creates it supplies the base URL, headers and Gson
 * converter. Each method returns an unexecuted Call, to be run with execute() or enqueue(). Most
 * endpoints send a form-encoded field map and get back a JsonObject; others post typed body
 * objects as JSON, and the user listings expect a top-level JSON array.
 */
package com.milafen.sns.Talk.util.web;

import com.milafen.sns.Talk.model.UpdateMessageStatus;
import com.milafen.sns.Talk.util.web.socketModels.CallDelivered;
import com.milafen.sns.Talk.util.web.socketModels.CallRemoteUser;
import com.milafen.sns.Talk.util.web.socketModels.CancelCall;
import com.milafen.sns.Talk.util.web.socketModels.Connected;
import com.milafen.sns.Talk.util.web.socketModels.EndCall;
import com.milafen.sns.Talk.util.web.socketModels.FileRead;
import com.milafen.sns.Talk.util.web.socketModels.GoLive;
import com.milafen.sns.Talk.util.web.socketModels.GoOffline;
import com.milafen.sns.Talk.util.web.socketModels.GoOnline;
import com.milafen.sns.Talk.util.web.socketModels.GoPrivate;
import com.milafen.sns.Talk.util.web.socketModels.GoPublic;
import com.milafen.sns.Talk.util.web.socketModels.ListPremiumUsers;
import com.milafen.sns.Talk.util.web.socketModels.ListPremiumUsersSearch;
import com.milafen.sns.Talk.util.web.socketModels.ListUsers;
import com.milafen.sns.Talk.util.web.socketModels.RejectCall;
import com.milafen.sns.Talk.util.web.socketModels.Remove;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

/**
 * Paths have no leading slash, so Retrofit appends them to the base URL's path; a leading slash
 * would resolve them from the host root instead.
 */
public interface ApiInterface {
    /**
     * Api for user Application Management
     */
    @FormUrlEncoded
    @POST("user/register")
    Call<JsonObject> register(@FieldMap Map<String, String> params);

    /**
     * Declared to return JsonArray, so a response whose top level is an object fails in the
     * converter and reaches onFailure rather than onResponse.
     */
    @POST("user/listPrimeUsers")
    Call<JsonArray> listPrimeUsers(@Body ListPremiumUsers body);

    /**
     * Two overloads post to user/listUsers; Java picks one from the static type of the body, and
     * each body is serialized with its own fields.
     */
    @POST("user/listUsers")
    Call<JsonArray> listUsers(@Body ListPremiumUsers body);

    @POST("user/listUsers")
    Call<JsonArray> listUsers(
            @Body ListUsers body
    );

    /**
     * listAllUsers, listMaleUsers and listFemaleUsers share the ListUsers body and differ only in
     * path.
     */
    @POST("user/listAllUsers")
    Call<JsonArray> listAllUsers(
            @Body ListUsers body
    );

    @POST("user/listMaleUsers")
    Call<JsonArray> listMaleUsers(
            @Body ListUsers body
    );

    @POST("user/listFemaleUsers")
    Call<JsonArray> listFemaleUsers(
            @Body ListUsers body
    );

    /**
     * Search uses its own ListPremiumUsersSearch body but, like listPrimeUsers, expects a JSON
     * array back.
     */
    @POST("user/searchPrimeUsers")
    Call<JsonArray> searchPrimeUsers(@Body ListPremiumUsersSearch body);

    @FormUrlEncoded
    @POST("user/isOnline")
    Call<JsonObject> isOnline(@FieldMap Map<String, String> params);

    /**
     * Body objects are turned into JSON by the converter on the Retrofit instance, so the Gson
     * mapping of their fields sets the keys the server receives.
     */
    @POST("user/goPublic")
    Call<JsonObject> goPublic(
            @Body GoPublic body
    );

    @POST("user/goPrivate")
    Call<JsonObject> goPrivate(
            @Body GoPrivate body
    );

    /**
     * Each presence change has its own body class, so adding a field to one request does not touch
     * the others.
     */
    @POST("user/goLive")
    Call<JsonObject> goLive(
            @Body GoLive body
    );

    @POST("user/goOffline")
    Call<JsonObject> goOffline(
            @Body GoOffline body
    );

    @POST("user/goOnline")
    Call<JsonObject> goOnline(
            @Body GoOnline body
    );

    /**
     * Auth Api Manages
     */
    @FormUrlEncoded
    @POST("auth/isRegistredById")
    Call<JsonObject> isRegistredById(@FieldMap Map<String, String> params);

    /**
     * Only the path string picks the endpoint; the method name can change without affecting the
     * request.
     */
    @FormUrlEncoded
    @POST("auth/isRegistredByEmail")
    Call<JsonObject> isRegistredByEmail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("auth/endUserLogin")
    Call<JsonObject> endUserLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("auth/endUserSignup")
    Call<JsonObject> endUserSignup(@FieldMap Map<String, String> params);

    /**
     * Like the other auth calls, the result comes back as a generic JsonObject that callers read
     * by field name, so a renamed server field only shows up at runtime.
     */
    @FormUrlEncoded
    @POST("auth/updatePhoneNumberById")
    Call<JsonObject> updatePhoneNumberById(@FieldMap Map<String, String> params);

    /**
     * Connections Api
     */
    @FormUrlEncoded
    @POST("connections/list")
    Call<JsonObject> listChat(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("connections/getMessages")
    Call<JsonObject> getMessages(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("connections/listPendingRequests")
    Call<JsonObject> listPendingRequests(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("connections/connect")
    Call<JsonObject> connect(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @PUT("connections/accept")
    Call<JsonObject> accept(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @PUT("connections/reject")
    Call<JsonObject> reject(@FieldMap Map<String, String> params);

    @HTTP(method = "DELETE", path = "connections/remove", hasBody = true)
    Call<JsonObject> remove(
            @Body Remove body
    );

    /**
     * Most customer/ endpoints below take a form-encoded field map; which keys each needs is set
     * by the server, not by this interface.
     */
    @FormUrlEncoded
    @POST("customer/reportUser")
    Call<JsonObject> reportUser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/blockUser")
    Call<JsonObject> blockUser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/getUsersByPrefrence")
    Call<JsonObject> getUsersByPrefrence(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/getLastNotification")
    Call<JsonObject> getLastNotification(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/getUserNotofications")
    Call<JsonObject> getUserNotofications(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/deleteUserNotification")
    Call<JsonObject> deleteUserNotification(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/followUser")
    Call<JsonObject> followUser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/getFollowingUsers")
    Call<JsonObject> getFollowingUsers(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/getFollowersList")
    Call<JsonObject> getFollowersList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/unfollowUser")
    Call<JsonObject> unfollowUser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/userEditProfileInfo")
    Call<JsonObject> userEditProfileInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/getAllGiftData")
    Call<JsonObject> getAllGiftData(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/sendGift")
    Call<JsonObject> sendGift(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/deleteYourAccount")
    Call<JsonObject> deleteYourAccount(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/unBlockUser")
    Call<JsonObject> unBlockUser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/getPublicUserInfo")
    Call<JsonObject> getPublicUserInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/getUserProfileInfo")
    Call<JsonObject> getUserProfileInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/updateEmailById")
    Call<JsonObject> updateEmailById(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/requestEmailVerification")
    Call<JsonObject> requestEmailVerification(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/verifyEmail")
    Call<JsonObject> verifyEmail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/getDataPackages")
    Call<JsonObject> getDataPackages(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/directCallStart")
    Call<JsonObject> directCallStart(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/directCallUpdate")
    Call<JsonObject> directCallUpdate(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/callStart")
    Call<JsonObject> callStart(@FieldMap Map<String, String> params);

    /**
     * Payment, redeem and bank calls below follow the same form-encoded pattern; amounts and
     * identifiers travel as strings because the field map is Map<String, String>.
     */
    @FormUrlEncoded
    @POST("customer/endUserPayment")
    Call<JsonObject> endUserPayment(@FieldMap Map<String, String> params);

    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);

    @FormUrlEncoded
    @POST("customer/loadData")
    Call<JsonObject> loadData(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/transactionHistory")
    Call<JsonObject> transactionHistory(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/setProfilePhoto")
    Call<JsonObject> setProfilePhoto(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/setWallpaper")
    Call<JsonObject> setWallpaper(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/videoAdWatched")
    Call<JsonObject> videoAdWatched(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/redeemCoins")
    Call<JsonObject> redeemCoins(@FieldMap Map<String, String> params);

    /**
     * Multipart request built from three sources: the file part carries its own name and filename,
     * userImage is sent as a named part from the RequestBody, and each PartMap key becomes the
     * name of one more part.
     */
    @Multipart
    @POST("customer/addPhotosToProfile")
    Call<JsonObject> addPhotosToProfile(@Part MultipartBody.Part file,
                                        @Part("userImage") RequestBody id,
                                        @PartMap Map<String, RequestBody> otherParts
    );

    /**
     * Removal sends form fields, not multipart, even though adding photos is multipart.
     */
    @FormUrlEncoded
    @POST("customer/removePhotosFromProfile")
    Call<JsonObject> removePhotosFromProfile(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/getUserPhotos")
    Call<JsonObject> getUserPhotos(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/requestUserVerification")
    Call<JsonObject> requestUserVerification(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/addRefferal")
    Call<JsonObject> addReferral(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/payPalRedeem")
    Call<JsonObject> payPalRedeem(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/requestGenderChange")
    Call<JsonObject> requestGenderChange(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/getBankAccountList")
    Call<JsonObject> getBankAccountList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/getRedeemData")
    Call<JsonObject> getRedeemData(@FieldMap Map<String, String> params);

    /**
     * Plain GET with no parameters, so only the request headers go with it.
     */
    @GET("customer/getAllBank")
    Call<JsonObject> getAllBank();

    @FormUrlEncoded
    @POST("customer/bankBranchByBankId")
    Call<JsonObject> bankBranchByBankId(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/saveBankAccount")
    Call<JsonObject> saveBankAccount(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/deleteBankAccount")
    Call<JsonObject> deleteBankAccount(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/likeUser")
    Call<JsonObject> likeUser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/unLikeUser")
    Call<JsonObject> unLikeUser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/getBlockedUserList")
    Call<JsonObject> getBlockedUserList(@FieldMap Map<String, String> params);

    /**
     * claimRewardStepOne, Two and Three are separate requests; this interface does not enforce any
     * order between them.
     */
    @FormUrlEncoded
    @POST("Rewards/requestPrimeUserUpgrade")
    Call<JsonObject> requestPrimeUserUpgrade(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Rewards/getRewards")
    Call<JsonObject> getRewards(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Rewards/rewardsHistory")
    Call<JsonObject> rewardsHistory(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Rewards/claimRewardStepOne")
    Call<JsonObject> claimRewardStepOne(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Rewards/claimRewardStepTwo")
    Call<JsonObject> claimRewardStepTwo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Rewards/claimRewardStepThree")
    Call<JsonObject> claimRewardStepThree(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Rewards/primeUserProgress")
    Call<JsonObject> primeUserProgress(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Rewards/claimFinalReward")
    Call<JsonObject> claimFinalReward(@FieldMap Map<String, String> params);

    @GET("turnData")
    Call<JsonObject> turnData();

    /**
     * call Api
     */
    @PUT("call/sendFile")
    @Multipart
    Call<JsonObject> sendFile(@Part MultipartBody.Part file,
                              @PartMap Map<String, RequestBody> otherParts
    );

    @HTTP(method = "DELETE", path = "call/fileRead", hasBody = true)
    Call<JsonObject> deleteFileRead(
            @Body FileRead body
    );

    @POST("call/cancelCall")
    Call<JsonObject> cancelCall(
            @Body CancelCall body
    );

    /**
     * Sits among the call endpoints but targets the connections/ path, and uses PUT with a JSON
     * body rather than form fields.
     */
    @PUT("connections/updateMessageStatus")
    Call<JsonObject> updateMessageStatus(
            @Body UpdateMessageStatus body
    );

    @POST("call/callDelivered")
    Call<JsonObject> callDelivered(
            @Body CallDelivered body
    );

    /**
     * Each signalling step is its own request; the order of callRemoteUser, callDelivered,
     * rejectCall, cancelCall and endCall is left to the caller.
     */
    @POST("call/callRemoteUser")
    Call<JsonObject> callRemoteUser(
            @Body CallRemoteUser body
    );

    @POST("call/rejectCall")
    Call<JsonObject> rejectCall(
            @Body RejectCall body
    );

    @POST("call/endCall")
    Call<JsonObject> endCall(
            @Body EndCall body
    );

    /**
     * Also under connections/ rather than call/, and posts the Connected body as JSON.
     */
    @POST("connections/connected")
    Call<JsonObject> connected(
            @Body Connected body
    );
}
