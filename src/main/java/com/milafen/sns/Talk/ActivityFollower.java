/*
 * Shows either the signed-in user's followers or the users they follow in a one-column list with a
 * search box that filters it. The boolean "follower" intent extra chooses which one. onCreate
 * styles the header, chooses the list and starts one of two Retrofit requests. Each request's
 * callback runs on the main thread and hides the shared loading dialog; on a "200" status with
 * data, it builds a new FollowersAdapter and installs it. followerProfile, handed to the adapter
 * as its click listener, opens a profile screen. Swipes remove a row, and onSuccess fetches
 * whichever list the follower flag selects again.
 */
package com.milafen.sns.Talk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import com.milafen.sns.Talk.adapter.FollowersAdapter;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.helper.DialogManager;
import com.milafen.sns.Talk.helper.FollowerRecyclerItemTouchHelper;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.helper.onClickInterface.BlockReportOnClick;
import com.milafen.sns.Talk.helper.onClickInterface.FollowerOnClick;
import com.milafen.sns.Talk.util.ui.editText.BariolRegular;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;
import com.milafen.sns.Talk.util.web.WebServiceLoading;
import com.milafen.sns.Talk.util.web.response.GetFollowingUsersResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityFollower extends AppCompatActivity
        implements FollowerRecyclerItemTouchHelper.RecyclerItemTouchHelperListener, FollowerOnClick, BlockReportOnClick {

    String TAG = "ActivityFollower";
    @BindView(R.id.img_hamburger)
    ImageView imgHamburger;
    @BindView(R.id.txt_explore)
    com.milafen.sns.Talk.util.ui.textView.BariolRegular txtExplore;
    @BindView(R.id.txt_title)
    BariolBold txtTitle;
    @BindView(R.id.edt_search)
    BariolRegular edtSearch;
    @BindView(R.id.lyt_top)
    RelativeLayout lytTop;
    @BindView(R.id.ry_follower_list)
    RecyclerView ryFollowerList;
    @BindView(R.id.txt_no_users)
    com.milafen.sns.Talk.util.ui.textView.BariolRegular txtNoUsers;
    /**
     * Chooses both the header text and which endpoint is called. onSuccess reads it again to
     * reload the same list.
     */
    boolean follower;
    /**
     * Stays null until a request returns a non-empty list. Every successful load replaces it with
     * a new instance, so the search watcher and onSwiped always act on the latest adapter.
     */
    FollowersAdapter followersAdapter;
    Context context;
    /**
     * The same loading dialog is shared by both requests; showDialog and hideDialog check its
     * state before acting.
     */
    WebServiceLoading webServiceLoading;

    /**
     * Both fields hold this activity. The adapter is given followerOnClick so that its row
     * callbacks reach followerProfile.
     */
    FollowerOnClick followerOnClick;
    BlockReportOnClick blockReportOnClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follower);
        ButterKnife.bind(this);

        context = this;
        followerOnClick = this;
        blockReportOnClick = this;
        webServiceLoading = new WebServiceLoading(context);

        GradientDrawable gradientDrawableBottomNav = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{
                        getResources().getColor(R.color.gradient_blue_top),
                        getResources().getColor(R.color.gradient_blue_bottom)
                });
        // GradientDrawable takes eight radii as x/y pairs for top-left, top-right, bottom-right
        // and bottom-left. The four zeros keep the top corners square, and only the bottom corners
        // are rounded by topLayoutRadius.
        gradientDrawableBottomNav.setCornerRadii(new float[]{
                0f,0f,0f,0f,
                AppConfig.topLayoutRadius,
                AppConfig.topLayoutRadius,
                AppConfig.topLayoutRadius,
                AppConfig.topLayoutRadius});
        lytTop.setBackgroundDrawable(gradientDrawableBottomNav);

        // With no extras at all, nothing is fetched, follower stays false and the header keeps its
        // layout text. With extras but no "follower" key, the default true loads the followers
        // list.
        if (getIntent().getExtras() != null) {
            follower = getIntent().getBooleanExtra("follower", true);
            if (follower) {
                txtExplore.setText("Your");
                txtTitle.setText("Followers");
                getFollowersList();
            } else {
                txtExplore.setText("You");
                txtTitle.setText("Following");
                getFollowingUsers();
            }
        }

        ryFollowerList.setLayoutManager(new LinearLayoutManager(context));
        ryFollowerList.setHasFixedSize(true);
        // This replaces the LinearLayoutManager set two lines above. A vertical grid with one span
        // lays rows out as a single column.
        ryFollowerList.setLayoutManager(new GridLayoutManager(context, 1, LinearLayoutManager.VERTICAL, false));
        ryFollowerList.setItemAnimator(new DefaultItemAnimator());

        new Helper().increaseClickableAreaOfControl(imgHamburger, 50);
        imgHamburger.setOnClickListener((view) -> {
            finish();
        });

        // The request started above completes later, so followersAdapter is normally still null
        // here. The response callback installs the real adapter.
        ryFollowerList.setAdapter(followersAdapter);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Text typed before the list has loaded is not filtered, and it is not applied to
                // the adapter when that adapter arrives later.
                if (followersAdapter != null) {
                    followersAdapter.getFilter().filter(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }


    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        // The direction argument is ignored. The row is removed at the holder's current adapter
        // position, which is read instead of the position argument.
        if (viewHolder instanceof FollowersAdapter.ViewHolder) {
            followersAdapter.removeItem(viewHolder.getAdapterPosition());
        }
    }

    @Override
    public void followerProfile(int profileId) {
        new Helper().printLog(TAG, "followerProfile: " + profileId);
        // The profile screen receives the tapped user's id as the int extra "profileId".
        Intent intent = new Intent(ActivityFollower.this, ActivityFollowerProfile.class);
        intent.putExtra("profileId", profileId);
        startActivity(intent);
    }

    private void getFollowingUsers() {
        showDialog();

        Map<String, String> map = new HashMap<>();
        // The server reads the user id from the stored preference; if none is stored, "0" is sent.
        map.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));

        ApiInterface ApiInterface = ApiClient.getClient(context).create(ApiInterface.class);
        Call<JsonObject> call = ApiInterface.getFollowingUsers(map);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();

                // An HTTP 401 clears app state through resetApp, opens the login screen and closes
                // this one before any body parsing.
                if (response.code() == 401) {
                    new Helper().resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    startActivity(intent);
                    ActivityFollower.this.finish();
                    return;
                }

                // Retrofit leaves body() null for non-2xx responses, so every HTTP error other
                // than 401 makes this parse throw, and the catch prints the stack trace and shows
                // the empty-state text. A body without "statusCode" or "message" ends the same way.
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    String statusCode = jsonObject.getString("statusCode");
                    String message = jsonObject.getString("message");

                    // statusCode is compared as a string. A "400", "401" or "500" only shows the
                    // server message in an alert and leaves the list as it was; any other value
                    // does nothing.
                    if (statusCode.equals("200")) {
                        // The same body is parsed a second time with Gson, this time into typed
                        // data. If getData() returns null, the size check throws and the catch
                        // shows the empty state.
                        GetFollowingUsersResponse getFollowingUsersResponse = new Gson().fromJson(response.body(), GetFollowingUsersResponse.class);
                        if (getFollowingUsersResponse.getData().size() > 0) {
                            ryFollowerList.setVisibility(View.VISIBLE);
                            txtNoUsers.setVisibility(View.GONE);
                            followersAdapter = new FollowersAdapter(context, getFollowingUsersResponse.getData(), followerOnClick);
                            ryFollowerList.setAdapter(followersAdapter);
                        } else {
                            ryFollowerList.setVisibility(View.GONE);
                            txtNoUsers.setVisibility(View.VISIBLE);
                        }
                    } else if (statusCode.equals("400")) {
                        new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                    } else if (statusCode.equals("401")) {
                        new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                    } else if (statusCode.equals("500")) {
                        new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ryFollowerList.setVisibility(View.GONE);
                    txtNoUsers.setVisibility(View.VISIBLE);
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
     * Apart from the endpoint it calls, this follows the same steps as getFollowingUsers and
     * parses the reply into the same GetFollowingUsersResponse type.
     */
    private void getFollowersList() {
        showDialog();

        Map<String, String> map = new HashMap<>();
        map.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));

        ApiInterface ApiInterface = ApiClient.getClient(context).create(ApiInterface.class);
        Call<JsonObject> call = ApiInterface.getFollowersList(map);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();

                if (response.code() == 401) {
                    new Helper().resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    startActivity(intent);
                    ActivityFollower.this.finish();
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    String statusCode = jsonObject.getString("statusCode");
                    String message = jsonObject.getString("message");

                    if (statusCode.equals("200")) {
                        GetFollowingUsersResponse getFollowingUsersResponse = new Gson().fromJson(response.body(), GetFollowingUsersResponse.class);
                        if (getFollowingUsersResponse.getData().size() > 0) {
                            ryFollowerList.setVisibility(View.VISIBLE);
                            txtNoUsers.setVisibility(View.GONE);
                            followersAdapter = new FollowersAdapter(context, getFollowingUsersResponse.getData(), followerOnClick);
                            ryFollowerList.setAdapter(followersAdapter);
                        } else {
                            ryFollowerList.setVisibility(View.GONE);
                            txtNoUsers.setVisibility(View.VISIBLE);
                        }
                    } else if (statusCode.equals("400")) {
                        new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                    } else if (statusCode.equals("401")) {
                        new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                    } else if (statusCode.equals("500")) {
                        new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ryFollowerList.setVisibility(View.GONE);
                    txtNoUsers.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideDialog();
                new Helper().printLogError(TAG, t.toString());
            }
        });
    }


    private void showDialog() {
        // The cast holds because context is this activity. The isFinishing check stops the dialog
        // from being shown on an activity that is closing.
        if (!((Activity) context).isFinishing() && !webServiceLoading.isShowing()) {
            webServiceLoading.show();
        }
    }

    private void hideDialog() {
        // Dismissing only while showing lets a callback that arrives after another one, or after
        // no show at all, pass through without effect.
        if (!((Activity) context).isFinishing() && webServiceLoading.isShowing()) {
            webServiceLoading.dismiss();
        }
    }

    /**
     * Both arguments are ignored. The refetch builds a new adapter, so any text in the search box
     * is not applied to the reloaded rows.
     */
    @Override
    public void onSuccess(boolean action, int profileId) {
        // Reload the list that is currently shown
        if (follower) {
            getFollowersList();
        } else {
            getFollowingUsers();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

}
