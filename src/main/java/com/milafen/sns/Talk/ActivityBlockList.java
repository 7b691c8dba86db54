/*
 * Shows the signed-in user's blocked accounts and lets the user search them, swipe a row to
 * unblock it, or tap a row to open that profile. onCreate styles the header, sets up the list,
 * loads a cached array of blocked ids from shared preferences, and starts getBlockedUserList,
 * whose successful response builds a BlockAdapter over the server's data. Swiping a row reveals an
 * UNBLOCK button that calls unBlockUser. On success, unBlockUser reloads the list, drops that id
 * from the cached array and saves the array back. Both requests share one loading dialog through
 * showDialog and hideDialog, and an HTTP 401 from either resets the app and sends the user to the
 * login screen.
 */
package com.milafen.sns.Talk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milafen.sns.Talk.adapter.BlockAdapter;
import com.milafen.sns.Talk.adapter.FollowersAdapter;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.helper.DialogManager;
import com.milafen.sns.Talk.helper.FollowerRecyclerItemTouchHelper;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.helper.SwipeHelper;
import com.milafen.sns.Talk.helper.onClickInterface.BlockOnClick;
import com.milafen.sns.Talk.util.ui.editText.BariolRegular;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;
import com.milafen.sns.Talk.util.web.WebServiceLoading;
import com.milafen.sns.Talk.util.web.response.GetBlockedUserList;
import com.milafen.sns.Talk.util.web.response.UnBlockUserResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own swipe listener and as the BlockOnClick handler that each BlockAdapter receives.
 */
public class ActivityBlockList extends AppCompatActivity implements FollowerRecyclerItemTouchHelper.RecyclerItemTouchHelperListener, BlockOnClick{

    /**
     * Set to this activity in onCreate; showDialog and hideDialog cast it back to Activity to
     * check isFinishing.
     */
    Context context;
    String TAG = "ActivityBlockList";
    WebServiceLoading webServiceLoading;
    BlockAdapter blockAdapter;
    BlockOnClick blockOnClick;
    /**
     * Blocked user ids cached in shared preferences under AppConfig.blockedUsersArray; unBlockUser
     * removes one entry and writes the whole array back.
     */
    JSONArray blockedUsers;
    @BindView(R.id.txt_explore)
    com.milafen.sns.Talk.util.ui.textView.BariolRegular txtExplore;

    @BindView(R.id.img_hamburger)
    ImageView imgHamburger;
    @BindView(R.id.edt_search)
    BariolRegular edtSearch;
    @BindView(R.id.txt_title)
    BariolBold txtTitle;
    @BindView(R.id.lyt_top)
    RelativeLayout lytTop;
    @BindView(R.id.ry_block_list)
    RecyclerView ryBlockList;
    @BindView(R.id.txt_no_blocked_users)
    com.milafen.sns.Talk.util.ui.textView.BariolRegular txtNoBlockedUsers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_list);
        ButterKnife.bind(this);
        context = this;
        // Handed to every new BlockAdapter, so taps on a row reach blockedProfile.
        blockOnClick = this;
        webServiceLoading = new WebServiceLoading(context);
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{getResources().getColor(R.color.gradient_blue_top),
                getResources().getColor(R.color.gradient_blue_bottom)});
        // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so the header keeps square top corners and rounds only the bottom two by
        // AppConfig.topLayoutRadius.
        drawable.setCornerRadii(new float[] { 0, 0, 0, 0, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius });
        lytTop.setBackgroundDrawable(drawable);
        ryBlockList.setLayoutManager(new LinearLayoutManager(context));
        ryBlockList.setHasFixedSize(true);
        // This one-column vertical GridLayoutManager replaces the LinearLayoutManager set above
        // and is the one the list uses.
        ryBlockList.setLayoutManager(new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false));
        ryBlockList.setItemAnimator(new DefaultItemAnimator());
        try {
            // If the stored text does not parse as a JSON array, the exception is only printed and
            // blockedUsers is not assigned here.
            blockedUsers = new JSONArray(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.blockedUsersArray, ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request is asynchronous, so the swipe and search setup below is in place before any
        // rows arrive.
        getBlockedUserList();

        // Each row gets a single UNBLOCK underlay button; the helper is tied to ryBlockList and is
        // not kept in a field.
        SwipeHelper swipeHelper = new SwipeHelper(this, ryBlockList) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {

                underlayButtons.add(new UnderlayButton(
                        "UNBLOCK",
                        0,
                        Color.parseColor("#FE5030"),
                        new UnderlayButtonClickListener() {
                            @Override
                            public void onClick(int pos) {
                                // pos indexes blockAdapter.getData(), so an adapter must already
                                // exist; rows can only be on screen after getBlockedUserList has
                                // set one.
                                unBlockUser(blockAdapter.getData().get(pos).getBlockUserId());
                            }
                        }
                ));
            }
        };


        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter is null until the first load that returns at least one blocked user,
                // so typing before then filters nothing.
                if(blockAdapter!= null)
                    blockAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        new Helper().increaseClickableAreaOfControl(imgHamburger, 50);

        // The hamburger icon acts as a back button and just closes this screen.
        imgHamburger.setOnClickListener(v -> finish());

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        // Only FollowersAdapter holders are removed, and only from the adapter's local list; no
        // unblock request is sent from here.
        if (viewHolder instanceof FollowersAdapter.ViewHolder) {
            blockAdapter.removeItem(viewHolder.getAdapterPosition());
        }
    }

    @Override
    public void blockedProfile(int profileId) {
        Intent intent = new Intent(this, ActivityFollowerProfile.class);
        intent.putExtra("profileId", profileId);
        startActivity(intent);
    }

    /**
     * Sends the current user id and the id to unblock, then handles the reply in the same way as
     * getBlockedUserList.
     */
    private void unBlockUser(String unBlockedUserId)
    {
        showDialog();

        Map<String, String> map = new HashMap<>();
        // Falls back to "0" when no user id is stored.
        map.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));
        map.put("unblockUserId", unBlockedUserId);

        ApiInterface apiInterface = ApiClient.getClient(context).create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.unBlockUser(map);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                // An HTTP 401 clears app state through resetApp, opens the login screen and closes
                // this one.
                if (response.code() == 401) {
                    new Helper().resetApp(context);
                    Intent i = new Intent(context, ActivityLogin.class);
                    startActivity(i);
                    finish();
                } else {
                    try {
                        if (response.body() == null) {
                            new DialogManager()
                                    .showAlertDialog(context, getString(R.string.app_name), response.code() + " " + response.message());
                            return;
                        }
                        // The outcome is carried in the body's "statusCode" string, separate from
                        // the HTTP code. A missing key throws, and the catch below
                        // swallows it.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String statusCode = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");

                        if (statusCode.equals("200")) {
                            UnBlockUserResponse unBlockUserResponse = new Gson().fromJson(response.body(), UnBlockUserResponse.class);
                            // Reloads the whole list from the server, which replaces the adapter,
                            // instead of removing the row locally.
                            getBlockedUserList();
                           // Removes only the first matching id; for example, unblocking "34" from
                           // ["12","34"] leaves ["12"].
                           for(int i = 0; i< blockedUsers.length(); i++)
                           {
                                if(blockedUsers.getString(i).equals(unBlockedUserId)) {
                                    blockedUsers.remove(i);
                                    break;
                                }
                           }
                            // Saves the shortened array so the cached list of blocked ids matches
                            // the server.
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.blockedUsersArray, blockedUsers.toString());
                        } else if (statusCode.equals("400")) {
                            new DialogManager()
                                    .showAlertDialog(context, getString(R.string.app_name), message);

                        } else if (statusCode.equals("401")) {
                            // A 401 inside the body only shows its message, unlike an HTTP 401,
                            // which logs the user out.
                            new DialogManager()
                                    .showAlertDialog(context, getString(R.string.app_name), message);
                        } else if (statusCode.equals("500")) {
                            // A statusCode other than 200, 400, 401 or 500 ends the handler with
                            // no message shown.
                            new DialogManager()
                                    .showAlertDialog(context, getString(R.string.app_name), message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideDialog();
                // Log error here since request failed
                new Helper().printLogError(TAG, t.toString());
            }
        });
    }

    /**
     * Fetches the current user's blocked list and either fills the RecyclerView or shows the
     * empty-state text.
     */
    private void getBlockedUserList()
    {
        // During an unblock, hideDialog has just run in that response, so the dialog reappears for
        // this reload.
        showDialog();

        Map<String, String> map = new HashMap<>();
        map.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));


        ApiInterface apiInterface = ApiClient.getClient(context).create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.getBlockedUserList(map);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                if (response.code() == 401) {
                    new Helper().resetApp(context);
                    Intent i = new Intent(context, ActivityLogin.class);
                    startActivity(i);
                    finish();
                } else {
                    try {
                        if (response.body() == null) {
                            new DialogManager()
                                    .showAlertDialog(context, getString(R.string.app_name), response.code() + " " + response.message());
                            return;
                        }
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String statusCode = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");

                        if (statusCode.equals("200")) {
                            GetBlockedUserList blockedUserList = new Gson().fromJson(response.body(), GetBlockedUserList.class);
                            // A non-empty list shows the RecyclerView; an empty one hides it and
                            // shows txtNoBlockedUsers instead.
                            if(blockedUserList.getData().size() > 0)
                            {
                                txtNoBlockedUsers.setVisibility(View.GONE);
                                ryBlockList.setVisibility(View.VISIBLE);
                                // A fresh adapter is built on every successful non-empty load, so
                                // the swipe button and the search filter read the newest data.
                                blockAdapter = new BlockAdapter(context, blockedUserList.getData(), blockOnClick);
                                ryBlockList.setAdapter(blockAdapter);
                            }
                            else {
                                txtNoBlockedUsers.setVisibility(View.VISIBLE);
                                ryBlockList.setVisibility(View.GONE);
                            }
                        } else if (statusCode.equals("400")) {
                            new DialogManager()
                                    .showAlertDialog(context, getString(R.string.app_name), message);

                        } else if (statusCode.equals("401")) {
                            new DialogManager()
                                    .showAlertDialog(context, getString(R.string.app_name), message);
                        } else if (statusCode.equals("500")) {
                            new DialogManager()
                                    .showAlertDialog(context, getString(R.string.app_name), message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideDialog();
                // Log error here since request failed
                new Helper().printLogError(TAG, t.toString());
            }
        });
    }


    /**
     * Skips showing once the activity is finishing, and the isShowing check stops a second show
     * while a dialog is already up.
     */
    private void showDialog() {
        if (!((Activity) context).isFinishing()) {
            if (!webServiceLoading.isShowing()) {
                webServiceLoading.show();
            }
        }
    }

    /**
     * Dismisses only while the activity is not finishing and the dialog is actually showing.
     */
    private void hideDialog() {
        if (!((Activity) context).isFinishing()) {
            if (webServiceLoading.isShowing()) {
                webServiceLoading.dismiss();
            }
        }
    }
}
