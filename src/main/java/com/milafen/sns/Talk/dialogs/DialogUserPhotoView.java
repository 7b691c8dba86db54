/*
 * Full-width photo viewer dialog that shows one user image at a time and lets the owner act on it.
 * The image is either a single URL or an indexed entry from one of two photo lists. onCreate sets
 * up the window and controls, then loadImage draws the entry at currentImagePosition and, in list
 * mode, stores its id in userImageId. The next and previous handlers move that shared index and
 * call loadImage again. The set-profile, wallpaper and delete actions read userImageId and post it
 * with the stored user id through Retrofit. On a JSON statusCode of 200 they dismiss the dialog
 * and call profileImageOptions.onSuccess().
 */
package com.milafen.sns.Talk.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.milafen.sns.Talk.ActivityLogin;
import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.helper.DialogManager;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.helper.Touch;
import com.milafen.sns.Talk.helper.onClickInterface.ProfileImageOptions;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;
import com.milafen.sns.Talk.util.web.WebServiceLoading;
import com.milafen.sns.Talk.util.web.response.GetPublicUserInfo;
import com.milafen.sns.Talk.util.web.response.GetUserPhotosResponse;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DialogUserPhotoView extends Dialog {

    private static final String TAG = "DialogUserPhotoView";
    Context context;
    /**
     * Image URL, used only when loadFromSinglePath is true; list mode ignores it.
     */
    String url;
    ProfileImageOptions profileImageOptions;
    boolean controllerEnabled;
    /**
     * Id of the photo the actions target; seeded by the constructor and overwritten by every
     * loadImage call in list mode, so there it matches the last loaded entry.
     */
    String userImageId;
    /**
     * One of two list sources; when null, userImagesBean supplies the list instead, and every list
     * lookup branches on this null check.
     */
    GetUserPhotosResponse getUserPhotosResponse;
    GetPublicUserInfo.DataBean userImagesBean;

    /**
     * Index into whichever list is active, shared by loadImage and both arrow handlers.
     */
    int currentImagePosition = 0;
    /**
     * Entry count of the active list, set in onCreate only in list mode; it stays 0 in single-path
     * mode, where the arrows are hidden.
     */
    int arraySize = 0;
    WebServiceLoading webServiceLoading;
    @BindView(R.id.img_image)
    ImageView imgImage;
    @BindView(R.id.btn_set_profile_photo)
    RelativeLayout btnSetProfilePhoto;
    @BindView(R.id.btn_delete_photo)
    RelativeLayout btnDeletePhoto;
    @BindView(R.id.btn_close)
    RelativeLayout btnClose;
    @BindView(R.id.btn_previous)
    ImageView btnPrevious;
    @BindView(R.id.btn_next)
    ImageView btnNext;
    @BindView(R.id.lyt_controller)
    LinearLayout lytController;
    @BindView(R.id.lyt_close)
    RelativeLayout lytClose;

    /**
     * True shows only url with no arrows; false pages through a list, so one of the two list
     * sources must then be non-null.
     */
    boolean loadFromSinglePath;

    /**
     * Only stores the arguments; no views are bound until onCreate, so nothing here may touch the
     * bound fields.
     */
    public DialogUserPhotoView(Context context,
                               String url,
                               String userImageId,
                               ProfileImageOptions profileImageOptions,
                               boolean controllerEnabled,
                               GetUserPhotosResponse getUserPhotosResponse,
                               int currentImagePosition,
                               GetPublicUserInfo.DataBean userImagesBean,
                               boolean loadFromSinglePath) {
        super(context);
        this.context = context;
        this.url = url;
        this.userImageId = userImageId;
        this.profileImageOptions = profileImageOptions;
        this.controllerEnabled = controllerEnabled;
        this.getUserPhotosResponse = getUserPhotosResponse;
        this.userImagesBean = userImagesBean;
        this.currentImagePosition = currentImagePosition;
        this.loadFromSinglePath = loadFromSinglePath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_user_photo_view);
        // Binds the @BindView fields and the @OnClick handler; every view access below depends on
        // this having run.
        ButterKnife.bind(this);
        webServiceLoading = new WebServiceLoading(context);

        // The transparent background lets the layout's own shape show, while dimAmount 0.5 darkens
        // the screen behind at half strength.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.dimAmount = 0.5f;
        getWindow().setAttributes(layoutParams);
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Owner mode shows the action buttons and hides the separate close bar; viewer mode hides
        // the whole controller row and shows only the close bar.
        if (controllerEnabled) {
            btnSetProfilePhoto.setVisibility(View.VISIBLE);
            btnDeletePhoto.setVisibility(View.VISIBLE);
            btnClose.setVisibility(View.VISIBLE);
            lytClose.setVisibility(View.GONE);
        } else {
            lytController.setVisibility(View.GONE);
            lytClose.setVisibility(View.VISIBLE);
        }
        // In list mode currentImagePosition must be a valid index, or the list lookup in loadImage
        // throws.
        loadImage(currentImagePosition);
        lytClose.setOnClickListener(v -> dismiss());
        // Helper widens the touch target of each arrow by 50.
        new Helper().increaseClickableAreaOfControl(btnNext, 50);
        new Helper().increaseClickableAreaOfControl(btnPrevious, 50);
        imgImage.setOnTouchListener(new Touch());
        if (!loadFromSinglePath) {
            // Reads the same list that loadImage uses; for example, 3 photos give arraySize 3 and
            // valid positions 0 to 2.
            arraySize = getUserPhotosResponse == null ? userImagesBean.getUserImages().size() :
                    getUserPhotosResponse.getData().size();
            btnNext.setVisibility(View.VISIBLE);
            btnPrevious.setVisibility(View.VISIBLE);
        } else {
            btnNext.setVisibility(View.GONE);
            btnPrevious.setVisibility(View.GONE);
        }

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Advances only while not on the last index. With arraySize 3 at position 1, a tap
                // moves to 2 and loads it, then next is dimmed to 0.5 and previous is restored to
                // full opacity; a further tap changes nothing.
                if (currentImagePosition < (arraySize - 1)) {
                    currentImagePosition = currentImagePosition + 1;
                    loadImage(currentImagePosition);

                }

                if (currentImagePosition == (arraySize - 1)) {
                    btnNext.setAlpha((float) 0.5);
                }
                if (currentImagePosition != 0) {
                    btnPrevious.setAlpha((float) 1.0);
                }
            }
        });

        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mirror of the next handler: stops at index 0, dims previous there, and restores
                // next whenever the position is not the last index.
                if (currentImagePosition != 0) {
                    currentImagePosition = currentImagePosition - 1;
                    loadImage(currentImagePosition);
                }

                if (currentImagePosition == 0) {
                    btnPrevious.setAlpha((float) 0.5);
                }
                if (currentImagePosition != (arraySize - 1)) {
                    btnNext.setAlpha((float) 1.0);
                }
            }
        });


    }

    /**
     * Reads the field currentImagePosition, not the position argument; both callers pass that same
     * field, so the two agree. In list mode it also copies the entry's image id into userImageId,
     * so the action buttons act on the photo on screen.
     */
    void loadImage(int position) {
        // Single-path mode leaves userImageId as the constructor set it.
        if (loadFromSinglePath) {
            Glide.with(context)
                    .load(url)
                    .into(imgImage);
        } else {
            // Uses the same null check as onCreate's arraySize, so the bounds and the lookup come
            // from the same list.
            if (getUserPhotosResponse == null) {
                Glide.with(context)
                        .load(userImagesBean.getUserImages().get(currentImagePosition).getImagesUrl())
                        .into(imgImage);
                userImageId = userImagesBean.getUserImages().get(currentImagePosition).getImageId();
            } else {
                Glide.with(context)
                        .load(getUserPhotosResponse.getData().get(currentImagePosition).getImagesUrl())
                        .into(imgImage);
                userImageId = getUserPhotosResponse.getData().get(currentImagePosition).getImageId();
            }
        }


    }

    /**
     * Reached through the binding class for the three action buttons.
     */
    @OnClick({R.id.btn_set_profile_photo, R.id.btn_delete_photo, R.id.btn_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_set_profile_photo:
                // Choice 0 makes the shown photo the profile picture and 1 makes it the wallpaper;
                // other values do nothing. userImageId is read when the choice is made, so it
                // reflects the photo shown at that moment.
                new DialogSetProfilePhoto(context, new DialogSetProfilePhoto.SetProfilePicture() {
                    @Override
                    public void setProfilePicture(int position) {

                        switch (position) {
                            case 0:
                                setProfilePhoto(userImageId);
                                break;
                            case 1:
                                setWallpaper(userImageId);
                                break;
                        }
                    }
                }).show();
                break;
            case R.id.btn_delete_photo:
                // Only the right-hand DELETE button acts; the Cancel handler is empty.
                new DialogTwoButton(context,
                        "Delete photo", "Do you want to delete this photo?", "Cancel",
                        "DELETE", new DialogTwoButton.DialogTwoButtonInterface() {
                    @Override
                    public void rightButton() {
                        // The current profile picture cannot be removed
                        if (getUserPhotosResponse != null && Integer.parseInt(getUserPhotosResponse.getData().get(currentImagePosition).getProfileImage()) == 0) {
                            removePhotosFromProfile(userImageId);
                        } else {
                            new DialogManager().showAlertDialog(context,
                                    context.getString(R.string.app_name),
                                    "Cannot delete existing profile picture.");
                        }
                    }

                    @Override
                    public void leftButton() {

                    }
                }).show();
                break;

            case R.id.btn_close:
                dismiss();
                break;
        }
    }

    /**
     * Shows the loading overlay unless the host is finishing, and skips show when it is already
     * visible. The cast requires context to be an Activity, otherwise ClassCastException is
     * thrown.
     */
    private void showDialog() {
        if (!((Activity) context).isFinishing()) {
            if (!webServiceLoading.isShowing()) {
                webServiceLoading.show();
            }
        }
    }

    /**
     * Counterpart of showDialog; each network callback calls it first, so the overlay closes once
     * the request completes.
     */
    private void hideDialog() {
        if (!((Activity) context).isFinishing()) {
            if (webServiceLoading.isShowing()) {
                webServiceLoading.dismiss();
            }
        }
    }

    /**
     * Posts userId and userImageId, with "0" as the user id when none is stored. The reply is
     * handled in layers. HTTP 401 resets app state through resetApp, opens ActivityLogin and
     * closes this dialog. A null body returns silently. Otherwise the body's statusCode string
     * decides: "200" closes and notifies onSuccess; "400", "401" and "500" show the message; any
     * other code shows nothing.
     */
    private void setProfilePhoto(String userImageId) {
        showDialog();
        Map<String, String> parms = new HashMap<>();
        parms.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));
        parms.put("userImageId", userImageId);
        ApiInterface apiInterface = ApiClient.getClient(context).create(ApiInterface.class);
        Call<JsonObject> setProfilePhoto = apiInterface.setProfilePhoto(parms);
        setProfilePhoto.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                if (response.code() != 401) {
                    try {
                        if (response.body() == null) return;
                        // The Gson JsonObject is reparsed as org.json; a missing statusCode or
                        // message key throws JSONException, which is only printed, so the user
                        // sees no message.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String statusCode = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");
                        if (statusCode.equals("200")) {
                            // The caller is notified only after this viewer has been dismissed.
                            dismiss();
                            profileImageOptions.onSuccess();
                        } else if (statusCode.equals("400")) {
                            new DialogManager().showAlertDialog(context,
                                    context.getString(R.string.app_name),
                                    message);
                        } else if (statusCode.equals("401")) {
                            new DialogManager().showAlertDialog(context,
                                    context.getString(R.string.app_name),
                                    message);
                        } else if (statusCode.equals("500")) {
                            new DialogManager().showAlertDialog(context,
                                    context.getString(R.string.app_name),
                                    message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    new Helper().resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    context.startActivity(intent);
                    dismiss();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network or conversion failure is only logged, with no message to the user.
                hideDialog();
                new Helper().printLogError(TAG, t.toString());
            }
        });
    }


    /**
     * Same request and reply handling as setProfilePhoto, sent to the wallpaper endpoint; the
     * local call variable keeps the setProfilePhoto name.
     */
    private void setWallpaper(String userImageId) {
        showDialog();
        Map<String, String> parms = new HashMap<>();
        parms.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));
        parms.put("userImageId", userImageId);
        ApiInterface apiInterface = ApiClient.getClient(context).create(ApiInterface.class);
        Call<JsonObject> setProfilePhoto = apiInterface.setWallpaper(parms);
        setProfilePhoto.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                if (response.code() != 401) {
                    try {
                        if (response.body() == null) return;
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String statusCode = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");
                        if (statusCode.equals("200")) {
                            dismiss();
                            profileImageOptions.onSuccess();
                        } else if (statusCode.equals("400")) {
                            new DialogManager().showAlertDialog(context,
                                    context.getString(R.string.app_name),
                                    message);
                        } else if (statusCode.equals("401")) {
                            new DialogManager().showAlertDialog(context,
                                    context.getString(R.string.app_name),
                                    message);
                        } else if (statusCode.equals("500")) {
                            new DialogManager().showAlertDialog(context,
                                    context.getString(R.string.app_name),
                                    message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    new Helper().resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    context.startActivity(intent);
                    dismiss();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideDialog();
                new Helper().printLogError(TAG, t.toString());
            }
        });
    }


    /**
     * Same parameters and reply handling as setProfilePhoto, sent to the remove endpoint; reached
     * only after the profileImage check in the delete confirmation passes.
     */
    private void removePhotosFromProfile(String userImageId) {
        showDialog();
        Map<String, String> parms = new HashMap<>();
        parms.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));
        parms.put("userImageId", userImageId);
        ApiInterface apiInterface = ApiClient.getClient(context).create(ApiInterface.class);
        Call<JsonObject> setProfilePhoto = apiInterface.removePhotosFromProfile(parms);
        setProfilePhoto.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                if (response.code() != 401) {
                    try {
                        if (response.body() == null) return;
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String statusCode = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");
                        if (statusCode.equals("200")) {
                            dismiss();
                            profileImageOptions.onSuccess();
                        } else if (statusCode.equals("400")) {
                            new DialogManager().showAlertDialog(context,
                                    context.getString(R.string.app_name),
                                    message);
                        } else if (statusCode.equals("401")) {
                            new DialogManager().showAlertDialog(context,
                                    context.getString(R.string.app_name),
                                    message);
                        } else if (statusCode.equals("500")) {
                            new DialogManager().showAlertDialog(context,
                                    context.getString(R.string.app_name),
                                    message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    new Helper().resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    context.startActivity(intent);
                    dismiss();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideDialog();
                new Helper().printLogError(TAG, t.toString());
            }
        });
    }

}
