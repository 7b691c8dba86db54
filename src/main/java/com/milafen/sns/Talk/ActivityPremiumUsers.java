/*
 * Shows a paged, single-column list of premium users fetched through the socket API client, with
 * native ads mixed in after every twenty users. onCreate wires up the list, pull-to-refresh, a
 * debounced search box and a filter dialog. Each of these resets or advances the shared offset
 * numberOfItemsLoaded and then calls listPrimeUsers or searchPrimeUsers, which differ only in the
 * request they send. Both bump requestGeneration so that only the latest request's callback
 * changes state, and both append results to mListItems, the list the adapter draws, while
 * isLoading gates scroll paging. Native ads load asynchronously and are slotted in either by the
 * page handler or, if they arrive later, by onAdsLoaded.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milafen.sns.Talk.adapter.PremiumUsersAdapter;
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
import com.milafen.sns.Talk.util.web.socketModels.ListPremiumUsersSearch;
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

public class ActivityPremiumUsers extends AppCompatActivity implements UserOnClick, DialogFilter.FilterInterface {

    /**
     * Log tag passed to Helper.printLogError when a request fails.
     */
    String TAG = ActivityPremiumUsers.class.getSimpleName();
    private Context context;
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
    WebServiceLoading webServiceLoading;
    PremiumUsersAdapter premiumUsersAdapter;
    Timer timer;
    UserOnClick userOnClick;
    DialogFilter.FilterInterface filterInterface;
    /**
     * Most recent page as parsed by Gson; each handled response overwrites it, and it is then
     * either passed to a new adapter or handed to the existing one through addItem.
     */
    private ArrayList<ListUsersResponse> listUsersResponse;
    /**
     * Page size sent as the request limit; it is also the step by which numberOfItemsLoaded
     * advances after every handled response.
     */
    private int numberOfItemsLimit = 20;
    /**
     * Offset of the next page to fetch. It goes 0, 20, 40 as responses arrive, and refresh, search
     * edits and filter changes set it back to 0, which also makes the next response build a new
     * adapter.
     */
    private int numberOfItemsLoaded = 0;
    /**
     * Set when a request starts and cleared when its response or failure is handled; while it is
     * true, scrolling to the end starts no further page.
     */
    public boolean isLoading = false;
    GridLayoutManager gridLayoutManager;
    /**
     * Filter values sent with every list and search request until filterSelected replaces them;
     * userCountryName is not sent and is only handed back to the filter dialog.
     */
    public int gender = 2;
    public int userAvailability = 2;
    public String userCountry = "ALL";
    public String userCountryName = "ALL";

    //--- Native ad code
    private ArrayList<Object> mListItems;
    /**
     * Size of the block of users that each native ad follows.
     */
    public static final int ITEMS_PER_AD = 20;
    /**
     * Created in loadNativeAds; page handlers use it only once isLoaded reports ads, otherwise
     * onAdsLoaded inserts them later.
     */
    NativeAdsManager nativeAdsManager;


    /**
     * Binds views, styles the header, sets up the list and its listeners, starts loading ads and
     * requests the first page at offset 0 with the default filters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_users);
        ButterKnife.bind(this);
        context = this;

        // The ad SDK is initialized before loadNativeAds creates its NativeAdsManager.
        AudienceNetworkAds.initialize(this);

        webServiceLoading = new WebServiceLoading(context);

        //--- Ads list
        mListItems = new ArrayList<>();

        //--- top layout background design
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM
                , new int[]{getResources().getColor(R.color.gradient_blue_top),
                getResources().getColor(R.color.gradient_blue_bottom)});
        // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so the
        // top corners stay square and only the bottom two are rounded by
        // AppConfig.topLayoutRadius.
        gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0,
                AppConfig.topLayoutRadius, AppConfig.topLayoutRadius
                , AppConfig.topLayoutRadius, AppConfig.topLayoutRadius});
        lytTop.setBackgroundDrawable(gradientDrawable);

        userOnClick = this;
        filterInterface = this;
        // A span count of 1 gives a single vertical column.
        gridLayoutManager = new GridLayoutManager(context, 1, RecyclerView.VERTICAL, false);
        ryPremiumUsers.setHasFixedSize(true);
        ryPremiumUsers.setLayoutManager(gridLayoutManager);
        // With no change animation, notifyDataSetChanged redraws rows without a cross-fade.
        ryPremiumUsers.getItemAnimator().setChangeDuration(0);

        // Ads and the first page load concurrently: if ads are ready when the page arrives, the
        // page loop inserts them; if the page comes first, onAdsLoaded inserts them into the rows
        // already shown.
        loadNativeAds();
        listPrimeUsers(numberOfItemsLimit, numberOfItemsLoaded, gender
                , userAvailability, userCountry);

        ryPremiumUsers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging fires only when no request is pending and the last row of mListItems is
                // fully visible. The current search text decides between search and plain listing,
                // so the next page continues whichever query is showing.
                if (!isLoading) {
                    if (gridLayoutManager != null &&
                            gridLayoutManager.findLastCompletelyVisibleItemPosition() == mListItems.size() - 1) {
                        if (edtSearch.getText().length() > 0) {
                            searchPrimeUsers(numberOfItemsLimit, numberOfItemsLoaded, gender
                                    , userAvailability, userCountry, edtSearch.getText().toString());
                        } else {
                            listPrimeUsers(numberOfItemsLimit, numberOfItemsLoaded, gender
                                    , userAvailability, userCountry);
                        }
                    }
                }
            }
        });

        // Pull-to-refresh restarts from offset 0 with an empty row list, keeping the current
        // search text and filters.
        swipeRefresh.setOnRefreshListener(() -> {
            numberOfItemsLoaded = 0;
            mListItems = new ArrayList<>();
            if (edtSearch.getText().length() > 0) {
                searchPrimeUsers(numberOfItemsLimit, numberOfItemsLoaded, gender
                        , userAvailability, userCountry, edtSearch.getText().toString());
            } else {
                listPrimeUsers(numberOfItemsLimit, numberOfItemsLoaded, gender
                        , userAvailability, userCountry);
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke cancels the pending request timer, so only the last edit within
                // the delay triggers a request.
                if (timer != null)
                    timer.cancel();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A new timer is scheduled after every edit. Typing three letters quickly sends
                // one request 600 ms after the last one, because the earlier timers were cancelled
                // in onTextChanged.
                timer = new Timer();
                numberOfItemsLoaded = 0;
                final long DELAY = 600;
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Timer tasks run on a background thread, so resetting the list and
                        // starting the request are moved to the UI thread, where views and
                        // mListItems are touched.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                numberOfItemsLoaded = 0;
                                mListItems = new ArrayList<>();
                                // Clearing the box returns to the plain list instead of searching
                                // with an empty key.
                                if (s.length() > 0) {
                                    searchPrimeUsers(numberOfItemsLimit, numberOfItemsLoaded, gender
                                            , userAvailability, userCountry, edtSearch.getText().toString());
                                } else {
                                    listPrimeUsers(numberOfItemsLimit, numberOfItemsLoaded, gender
                                            , userAvailability, userCountry);
                                }
                            }
                        });
                    }
                }, DELAY);

            }
        });

        icFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is seeded with the current filters and reports back through
                // filterSelected.
                DialogFilter dialogFilter = new DialogFilter(context, gender, userAvailability, userCountryName, userCountry, filterInterface);
                dialogFilter.show();
            }
        });

        Helper helper = new Helper();
        helper.increaseClickableAreaOfControl(imgHamburger, 50);
        // The hamburger icon closes this screen.
        imgHamburger.setOnClickListener(view -> {
            finish();
        });
    }

    /**
     * Every list or search request increments this counter. Each callback captures its own value
     * and returns early if a newer request has started, so a slow earlier response, such as one
     * from a superseded search, cannot append rows or hide the loader.
     */
    private int requestGeneration = 0;

    /**
     * Fetches one page of premium users at the given offset with the given filters and appends it
     * to mListItems. The parameters shadow the fields of the same names, so the callbacks read the
     * fields through ActivityPremiumUsers.this when they check for a first page and when they
     * advance the offset.
     */
    void listPrimeUsers(int numberOfItemsLimit, int numberOfItemsLoaded, int gender
            , int userAvailability, String userCountry) {

        isLoading = true;
        showDialog();
        final int generation = ++requestGeneration;

        SharedPreferenceHelper sharedPreferenceHelper = new SharedPreferenceHelper();
        // Blocked users are stored as a JSON array of objects whose userId is a string; each
        // userId is parsed to an int and added to the block list sent with the request.
        JsonArray jsonArray = new JsonParser().parse(sharedPreferenceHelper.
                getSharedPreferenceString(context, AppConfig.blockByUserIdArray, "")).getAsJsonArray();
        JsonArray blockByUserId = new JsonArray();
        if (jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                blockByUserId.add(Integer.parseInt(jsonObject.get("userId").getAsString()));
            }
        }

        // The request body carries the stored socket user id (falling back to "0"), the limit,
        // offset, filters and block list.
        ApiClient.getSocketClient(context).create(ApiInterface.class).listPrimeUsers
                (new ListPremiumUsers(sharedPreferenceHelper.getSharedPreferenceString
                        (context, AppConfig.socketUserId, "0"), numberOfItemsLimit, numberOfItemsLoaded,
                        gender, userAvailability, userCountry, blockByUserId))
                .enqueue(new Callback<JsonArray>() {
                    @Override
                    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                        if (generation != requestGeneration) return;
                        hideDialog();
                        // A 401 status is treated as a lost session: app state is reset, the login
                        // screen opens and this activity finishes. Any other status is parsed as a
                        // user list, and a null result leaves the rows unchanged.
                        if (response.code() != 401) {
                            Type listType = new TypeToken<ArrayList<ListUsersResponse>>() {
                            }.getType();
                            listUsersResponse = new Gson().fromJson(response.body(), listType);
                            if (listUsersResponse != null) {

                                if (nativeAdsManager != null) {
                                    // Example with 45 users: the loop runs index 0 to 45 and adds
                                    // an ad after the 20th and the 40th user. Running up to size
                                    // inclusive puts an ad after a full page of exactly 20. The
                                    // count restarts on each page, so positions are relative to
                                    // that page.
                                    if (nativeAdsManager.isLoaded()) {
                                        // insert a native ad after every ITEMS_PER_AD users
                                        for (int index = 0; index <= listUsersResponse.size(); index++) {
                                            if ((index % ITEMS_PER_AD == 0) && (index != 0)) {
                                                NativeAd nextNativeAd = nativeAdsManager.nextNativeAd();
                                                mListItems.add(nextNativeAd);
                                            }
                                            if (index < listUsersResponse.size()) {
                                                mListItems.add(listUsersResponse.get(index));
                                            }
                                        }
                                    } else {
                                        mListItems.addAll(listUsersResponse);
                                    }
                                } else {
                                    mListItems.addAll(listUsersResponse);
                                }

                                // Offset 0 means the list was just restarted with a fresh
                                // mListItems, which holds ListUsersResponse and NativeAd rows, so
                                // a new adapter is built around that same list; otherwise the
                                // existing adapter is given the page through addItem and redrawn.
                                if (ActivityPremiumUsers.this.numberOfItemsLoaded == 0 || premiumUsersAdapter == null) {
                                    premiumUsersAdapter = new PremiumUsersAdapter(context, listUsersResponse, userOnClick, mListItems);
                                    ryPremiumUsers.setAdapter(premiumUsersAdapter);
                                } else {
                                    premiumUsersAdapter.addItem(listUsersResponse);
                                    if (premiumUsersAdapter != null)
                                        premiumUsersAdapter.notifyDataSetChanged();
                                }
                            }
                            swipeRefresh.setRefreshing(false);
                            // The offset grows by the page size rather than by the number of users
                            // returned, so a short last page still moves it by 20.
                            ActivityPremiumUsers.this.numberOfItemsLoaded = ActivityPremiumUsers.this.numberOfItemsLoaded
                                    + ActivityPremiumUsers.this.numberOfItemsLimit;
                            isLoading = false;
                        } else {
                            Helper helper = new Helper();
                            helper.resetApp(context);
                            Intent intent = new Intent(context, ActivityLogin.class);
                            context.startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonArray> call, Throwable t) {
                        // On a network failure the loader and the refresh spinner are hidden,
                        // paging is allowed again and the error logged.
                        if (generation != requestGeneration) return;
                        hideDialog();
                        isLoading = false;
                        swipeRefresh.setRefreshing(false);
                        Helper helper = new Helper();
                        helper.printLogError(TAG, t.toString());
                    }
                });
    }

    /**
     * Same flow as listPrimeUsers, including the generation checks, ad insertion and paging, but
     * it sends searchKey in a ListPremiumUsersSearch request.
     */
    void searchPrimeUsers(int numberOfItemsLimit, int numberOfItemsLoaded, int gender
            , int userAvailability, String userCountry, String searchKey) {

        isLoading = true;
        showDialog();
        final int generation = ++requestGeneration;

        SharedPreferenceHelper sharedPreferenceHelper = new SharedPreferenceHelper();
        JsonArray jsonArray = new JsonParser().parse(sharedPreferenceHelper.
                getSharedPreferenceString(context, AppConfig.blockByUserIdArray, "")).getAsJsonArray();
        JsonArray blockByUserId = new JsonArray();
        if (jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                blockByUserId.add(Integer.parseInt(jsonObject.get("userId").getAsString()));
            }
        }

        ApiClient.getSocketClient(context).create(ApiInterface.class).searchPrimeUsers
                (new ListPremiumUsersSearch(sharedPreferenceHelper.getSharedPreferenceString
                        (context, AppConfig.socketUserId, "0"), numberOfItemsLimit, numberOfItemsLoaded,
                        gender, userAvailability, userCountry, searchKey, blockByUserId))
                .enqueue(new Callback<JsonArray>() {
                    @Override
                    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                        if (generation != requestGeneration) return;
                        hideDialog();
                        if (response.code() != 401) {
                            Type listType = new TypeToken<ArrayList<ListUsersResponse>>() {
                            }.getType();
                            listUsersResponse = new Gson().fromJson(response.body(), listType);
                            if (listUsersResponse != null) {

                                if (nativeAdsManager != null) {
                                    if (nativeAdsManager.isLoaded()) {
                                        // insert a native ad after every ITEMS_PER_AD users
                                        for (int index = 0; index <= listUsersResponse.size(); index++) {
                                            if ((index % ITEMS_PER_AD == 0) && (index != 0)) {
                                                NativeAd nextNativeAd = nativeAdsManager.nextNativeAd();
                                                mListItems.add(nextNativeAd);
                                            }
                                            if (index < listUsersResponse.size()) {
                                                mListItems.add(listUsersResponse.get(index));
                                            }
                                        }
                                    } else {
                                        mListItems.addAll(listUsersResponse);
                                    }
                                } else {
                                    mListItems.addAll(listUsersResponse);
                                }

                                if (ActivityPremiumUsers.this.numberOfItemsLoaded == 0 || premiumUsersAdapter == null) {

                                    premiumUsersAdapter = new PremiumUsersAdapter(context, listUsersResponse, userOnClick, mListItems);
                                    ryPremiumUsers.setAdapter(premiumUsersAdapter);
                                } else {
                                    premiumUsersAdapter.addItem(listUsersResponse);
                                    if (premiumUsersAdapter != null)
                                        premiumUsersAdapter.notifyDataSetChanged();
                                }
                            }
                            swipeRefresh.setRefreshing(false);
                            ActivityPremiumUsers.this.numberOfItemsLoaded = ActivityPremiumUsers.this.numberOfItemsLoaded
                                    + ActivityPremiumUsers.this.numberOfItemsLimit;
                            isLoading = false;
                        } else {
                            Helper helper = new Helper();
                            helper.resetApp(context);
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
                        Helper helper = new Helper();
                        helper.printLogError(TAG, t.toString());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer keeps a pending search from running after the screen is gone.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    /**
     * The loader is an overlay inside the layout, shown and hidden by visibility rather than as a
     * dialog window.
     */
    private void showDialog() {
        lytLoading.setVisibility(View.VISIBLE);
    }

    private void hideDialog() {
        lytLoading.setVisibility(View.GONE);
    }

    /**
     * The int reported by the adapter is forwarded as the profileId extra of the profile screen.
     */
    @Override
    public void userOnClick(int position) {
        Intent intent = new Intent(context, ActivityFollowerProfile.class);
        intent.putExtra("profileId", position);
        startActivity(intent);
    }

    /**
     * Applies the dialog's choices and restarts from offset 0 with an empty row list. It always
     * calls listPrimeUsers, so search text still in the box is not applied to this first page,
     * while later scroll pages use searchPrimeUsers.
     */
    @Override
    public void filterSelected(int gender, int userAvailability, String userCountryName, String userCountryCode) {
        numberOfItemsLoaded = 0;
        this.gender = gender;
        this.userAvailability = userAvailability;
        this.userCountryName = userCountryName;
        this.userCountry = userCountryCode;
        mListItems = new ArrayList<>();
        listPrimeUsers(numberOfItemsLimit, numberOfItemsLoaded, gender
                , userAvailability, userCountry);
    }

    /**
     * Requests up to 10 native ads for this placement; results arrive asynchronously through the
     * listener.
     */
    private void loadNativeAds() {

        nativeAdsManager = new NativeAdsManager(context, getString(R.string.FbNativeAdIdPrimeUser), 10);
        nativeAdsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // Walking from the end down keeps lower positions from shifting while ads are
                // inserted: with 40 rows, an ad goes in at 40 and then at 20, so each lands after
                // a block of 20 rows.
                for (int index = mListItems.size(); index > 0; index--) {
                    if (index % ITEMS_PER_AD == 0) {
                        mListItems.add(index, nativeAdsManager.nextNativeAd());
                        premiumUsersAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onAdError(AdError adError) {

            }
        });
        nativeAdsManager.loadAds();
    }

}
