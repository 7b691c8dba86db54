/*
 * Shows a paged two-column grid of users fetched from the socket API, with native ads mixed into
 * the list. onCreate sets up the grid and the scroll, search, filter and refresh listeners, and
 * each of them either advances or resets the paging state and then calls listUsers. listUsers
 * sends the current filters, the search text and the locally stored blocked user ids, then appends
 * the reply to mListItems and builds or updates the adapter. The fields gender, userAvailability,
 * userCountry, numberOfItemsLoaded and mListItems are shared by all these paths. Each reload path
 * zeroes numberOfItemsLoaded and replaces mListItems before calling listUsers, so that the reply
 * builds a fresh adapter.
 */
package com.milafen.sns.Talk;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milafen.sns.Talk.adapter.ExploreWorldUsersAdapter;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.dialogs.DialogFilter;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.helper.onClickInterface.UserOnClick;
import com.milafen.sns.Talk.util.ui.editText.BariolRegular;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;
import com.milafen.sns.Talk.util.web.WebServiceLoading;
import com.milafen.sns.Talk.util.web.response.ListUsersResponse;
import com.milafen.sns.Talk.util.web.socketModels.ListPremiumUsers;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityExploreWorldUsers extends AppCompatActivity implements UserOnClick, DialogFilter.FilterInterface {

    String TAG = ActivityExploreWorldUsers.class.getSimpleName();

    @BindView(R.id.img_hamburger)
    ImageView imgHamburger;
    @BindView(R.id.txt_explore)
    com.milafen.sns.Talk.util.ui.textView.BariolRegular txtExplore;
    @BindView(R.id.txt_profile)
    BariolBold txtProfile;
    @BindView(R.id.edt_search)
    BariolRegular edtSearch;
    @BindView(R.id.lyt_top)
    RelativeLayout lytTop;
    @BindView(R.id.ry_premium_users)
    RecyclerView ryPremiumUsers;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.ic_filter)
    ImageView icFilter;

    @BindView(R.id.lyt_loading)
    LinearLayout lytLoading;

    private Context context;
    /**
     * Holds only the most recently received page, not the whole list; the accumulated list is
     * mListItems.
     */
    private ArrayList<ListUsersResponse> listUsersResponse;
    ExploreWorldUsersAdapter exploreWorldUsersAdapter;
    UserOnClick userOnClick;
    GridLayoutManager gridLayoutManager;
    DialogFilter.FilterInterface filterInterface;
    WebServiceLoading webServiceLoading;
    /**
     * Page size, sent as the request limit and also added to the offset after each reply.
     */
    private int numberOfItemsLimit = 40;
    /**
     * Offset of the next page to request; with a limit of 40 it goes 0, 40, 80 as pages arrive.
     */
    private int numberOfItemsLoaded = 0;
    Timer timer;
    /**
     * Set by listUsers and cleared when a reply or failure is handled, so scrolling cannot fire a
     * second request while one is in flight.
     */
    public boolean isLoading = false;
    public int gender = 2;
    public int userAvailability = 2;
    public String userCountry = "ALL",userCountryName = "ALL";

    NativeAdsManager nativeAdsManager;
    /**
     * Display order of everything in the grid, holding ListUsersResponse objects and NativeAd
     * objects side by side; the adapter is given this same list.
     */
    private ArrayList<Object> mListItems;
    /**
     * One ad is placed after every 40 user entries, both when pages arrive and when ads finish
     * loading later.
     */
    public static final int ITEMS_PER_AD = 40;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore_world_users);
        // binding views
        ButterKnife.bind(this);
        context = this;
        webServiceLoading = new WebServiceLoading(context);
        AudienceNetworkAds.initialize(this);
        userOnClick = this;
        filterInterface = this;
        mListItems = new ArrayList<>();

        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{getResources().getColor(R.color.gradient_blue_top), getResources().getColor(R.color.gradient_blue_bottom)});
        // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the bottom corners of the header are rounded.
        gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius});
        lytTop.setBackgroundDrawable(gradientDrawable);

        gridLayoutManager = new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false);
        // user cards take one column, ads span the full row
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
               // Reads the adapter field directly, which works because the grid lays out items
               // only after listUsers has set an adapter.
               int viewType = exploreWorldUsersAdapter.getItemViewType(position);
               if(viewType == 0) return 1;
               else return 2;
            }
        });

        ryPremiumUsers.setHasFixedSize(true);
        ryPremiumUsers.setLayoutManager(gridLayoutManager);
        ryPremiumUsers.getItemAnimator().setChangeDuration(0);

        // Loading ads
        loadNativeAds();

        // First page, at offset 0 with the default filters of 2, 2 and "ALL".
        listUsers(numberOfItemsLimit, numberOfItemsLoaded, gender, userAvailability, userCountry);

        ryPremiumUsers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // load the next page once the last item is fully visible
                if (!isLoading) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    if (gridLayoutManager != null && gridLayoutManager.findLastCompletelyVisibleItemPosition() == mListItems.size() - 1) {
                        listUsers(numberOfItemsLimit, numberOfItemsLoaded, gender, userAvailability, userCountry);
                    }
                }
            }
        });

        icFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the dialog the current filter values; the choice comes back through
                // filterSelected.
                DialogFilter dialogFilter = new DialogFilter(context, gender, userAvailability,userCountryName, userCountry, filterInterface);
                dialogFilter.show();
            }
        });

        swipeRefresh.setOnRefreshListener(() -> {
            // Pull-to-refresh starts over from offset 0 with an empty list, so the reply takes the
            // new-adapter branch in listUsers.
            numberOfItemsLoaded = 0;
            mListItems = new ArrayList<>();
            listUsers(numberOfItemsLimit, numberOfItemsLoaded, gender, userAvailability, userCountry);
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cancels the reload scheduled by the previous keystroke, so only the last change
                // within 600 ms triggers a request.
                if (timer != null)
                    timer.cancel();
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // reload the list after a short pause in typing
                timer = new Timer();
                numberOfItemsLoaded = 0;
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the timer's own background thread, and listUsers
                        // touches views, so the reload is posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                numberOfItemsLoaded = 0;
                                mListItems = new ArrayList<>();
                                listUsers(numberOfItemsLimit, numberOfItemsLoaded, gender, userAvailability, userCountry);
                            }
                        });
                    }
                }, 600);
            }
        });

        new Helper().increaseClickableAreaOfControl(imgHamburger, 50);
        imgHamburger.setOnClickListener(view -> {
            finish();
        });
    }

    int number = 1;
    /**
     * Incremented by every listUsers call; callbacks compare it with the number they captured, so
     * only the newest request's result is applied.
     */
    private int requestGeneration = 0;

    /**
     * The parameters shadow the fields of the same names, so the callback below uses
     * ActivityExploreWorldUsers.this to read and advance the real offset and limit.
     */
    void listUsers(int numberOfItemsLimit, int numberOfItemsLoaded, int gender, int userAvailability, String userCountry) {
        isLoading = true;
        showDialog();
        final int generation = ++requestGeneration;

        JsonArray blockedUserIdArray;
        JsonParser jsonParser = new JsonParser();
        SharedPreferenceHelper sharedPreferenceHelper = new SharedPreferenceHelper();
        String blockedUsersIdsString = sharedPreferenceHelper.getSharedPreferenceString(context, AppConfig.blockByUserIdArray, "");

        // The stored value is a JSON array of objects whose "userId" is a string; each one is
        // turned into an integer for the request's blocked list.
        blockedUserIdArray = jsonParser.parse(blockedUsersIdsString).getAsJsonArray();
        JsonArray blockedIdJsonArray = new JsonArray();
        if (blockedUserIdArray.size() > 0) {
            for (int i = 0; i < blockedUserIdArray.size(); i++) {
                JsonObject jsonObject = blockedUserIdArray.get(i).getAsJsonObject();
                blockedIdJsonArray.add(Integer.parseInt(jsonObject.get("userId").getAsString()));
            }
        }

        retrofit2.Call<JsonArray> call =
                ApiClient.getSocketClient(context).create(ApiInterface.class).listUsers(
                        new ListPremiumUsers(
                                new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.socketUserId, "0"),
                                numberOfItemsLimit, numberOfItemsLoaded, gender, userAvailability, userCountry, blockedIdJsonArray,
                                edtSearch.getText().length() > 0 ? edtSearch.getText().toString() : "NULL"
                        ));
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                // Drops replies from superseded requests, for example a page that was still
                // loading when the user typed a new search.
                if (generation != requestGeneration) return;
                hideDialog();

                // A 401 status resets the app and sends the user to the login screen instead of
                // showing data.
                if (response.code() != 401) {
                    Type getMenuResponseArrayList = new TypeToken<ArrayList<ListUsersResponse>>() {}.getType();
                    listUsersResponse = new Gson().fromJson(response.body(), getMenuResponseArrayList);

                    if (listUsersResponse != null) {
                        if (nativeAdsManager != null) {
                            if (nativeAdsManager.isLoaded()) {
                                // The counter runs one past the last index so that a full page
                                // also gets its trailing ad: with 40 users, indices 0 to 39 add
                                // users and i = 40 adds only an ad, while a page of 25 gets no ad.
                                for(int i =0; i<= listUsersResponse.size(); i++){
                                    if (i % ITEMS_PER_AD == 0 && i != 0) {
                                        NativeAd next = nativeAdsManager.nextNativeAd();
                                        mListItems.add(next);
                                    }
                                    if(i < listUsersResponse.size()) {
                                        mListItems.add(listUsersResponse.get(i));
                                    }
                                }
                            } else {
                                mListItems.addAll(listUsersResponse);
                            }
                        } else {
                            mListItems.addAll(listUsersResponse);
                        }

                        // Checks the field, not the parameter; a zero offset means a reset path
                        // has just replaced mListItems, so a new adapter is built over it.
                        if (ActivityExploreWorldUsers.this.numberOfItemsLoaded == 0 || exploreWorldUsersAdapter == null) {
                            exploreWorldUsersAdapter = new ExploreWorldUsersAdapter(context, listUsersResponse, userOnClick, mListItems);
                            ryPremiumUsers.setAdapter(exploreWorldUsersAdapter);
                        } else {
                            exploreWorldUsersAdapter.addItem(listUsersResponse);
                            if (exploreWorldUsersAdapter != null) exploreWorldUsersAdapter.notifyDataSetChanged();
                        }
                        swipeRefresh.setRefreshing(false);
                    } else swipeRefresh.setRefreshing(false);
                    // Advances by the limit even when the body was null, so the next scroll asks
                    // for the following page.
                    ActivityExploreWorldUsers.this.numberOfItemsLoaded += ActivityExploreWorldUsers.this.numberOfItemsLimit;
                    isLoading = false;
                } else {
                    new Helper().resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    context.startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                if (generation != requestGeneration) return;
                hideDialog();
                isLoading = false;
                swipeRefresh.setRefreshing(false);
                new Helper().printLogError(TAG, t.toString());
            }
        });
    }

    /**
     * The loading overlay is shown by loadNativeAds and listUsers and hidden only when a reply or
     * failure is handled.
     */
    private void showDialog() {
        lytLoading.setVisibility(View.VISIBLE);
    }

    private void hideDialog() {
        lytLoading.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Stops a pending search reload from running after the activity is destroyed.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    @Override
    public void userOnClick(int usesId) {
        Intent intent = new Intent(context, ActivityFollowerProfile.class);
        // The clicked user id travels under the "profileId" extra.
        intent.putExtra("profileId", usesId);
        startActivity(intent);
    }

    @Override
    public void filterSelected(int gender, int userAvailability, String userCountryName, String userCountry) {
        // Stores the chosen filters, including the country name that is only used to reopen the
        // dialog, then reloads from offset 0 with an empty list.
        numberOfItemsLoaded = 0;
        this.gender = gender;
        this.userAvailability = userAvailability;
        this.userCountry = userCountry;
        this.userCountryName = userCountryName;
        mListItems = new ArrayList<>();
        listUsers(numberOfItemsLimit, numberOfItemsLoaded, gender, userAvailability, userCountry);
    }

    private void loadNativeAds() {

        showDialog();

        // Requests up to 10 ads; each one is taken with nextNativeAd when a slot is filled.
        nativeAdsManager = new NativeAdsManager(context, getString(R.string.FbNativeAdIdExploreWorld), 10);
        nativeAdsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {

                int size = mListItems.size();
                // Walks backwards so that an insertion does not shift the positions still to be
                // visited: with 80 items, an ad goes in at 80 and then at 40.
                for (int i = size; i > 0; i--) {
                    if (i % ITEMS_PER_AD == 0) {
                        mListItems.add(i, nativeAdsManager.nextNativeAd());
                        exploreWorldUsersAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onAdError(AdError adError) {
                new Helper().printLog("FBADS", "onAdError: "+adError.getErrorMessage());
            }
        });
        nativeAdsManager.loadAds();
    }
}
