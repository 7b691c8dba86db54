/*
 * Shows two lists on one screen, the user's chats and their pending friend requests, each fetched
 * from the socket server through Retrofit and shown in one RecyclerView. The isChatSelected flag
 * is the shared state: tab clicks set it, and it decides which request a refresh, search,
 * swipe-delete or late response applies to. Search text is debounced by 600 ms before it filters
 * the current tab's adapter. Tapping a row opens ActivityChat with the other party's details.
 * onCreateView must run first, because it sets context and the binding that every later callback
 * reads, and onResume then starts the first fetch.
 */
package com.milafen.sns.Talk.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.milafen.sns.Talk.ActivityChat;
import com.milafen.sns.Talk.ActivityLanding;
import com.milafen.sns.Talk.ActivityLogin;
import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.adapter.ChatAdapter;
import com.milafen.sns.Talk.adapter.FriendRequestAdapter;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.helper.SwipeHelper;
import com.milafen.sns.Talk.helper.onClickInterface.ChatOnClick;
import com.milafen.sns.Talk.helper.onClickInterface.PendingRequestOnClick;
import com.milafen.sns.Talk.offline.DatabaseHandler;
import com.milafen.sns.Talk.server.SingletonClass;
import com.milafen.sns.Talk.util.ui.editText.BariolRegular;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;
import com.milafen.sns.Talk.util.web.WebServiceLoading;
import com.milafen.sns.Talk.util.web.response.socket.ListChat;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements both row-click interfaces, so the adapters it builds call back into this fragment
 * through the chatOnClick and pendingRequestOnClick fields, which hold this.
 */
public class GetInTouchFragment extends Fragment implements ChatOnClick, PendingRequestOnClick {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.ic_chat)
    ImageView icChat;
    @BindView(R.id.txt_chat)
    BariolBold txtChat;
    @BindView(R.id.lyt_chat)
    LinearLayout lytChat;
    @BindView(R.id.ic_friends)
    ImageView icFriends;
    @BindView(R.id.txt_friends)
    BariolBold txtFriends;
    @BindView(R.id.lyt_friends)
    LinearLayout lytFriends;
    @BindView(R.id.segment)
    LinearLayout segment;
    @BindView(R.id.edt_search)
    BariolRegular edtSearch;
    @BindView(R.id.ry_list)
    RecyclerView ryList;
    /**
     * Both adapters are replaced after every successful fetch and stay null until the first one,
     * which the search handler checks before filtering.
     */
    ChatAdapter chatAdapter;
    FriendRequestAdapter friendRequestAdapter;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.txt_no_data)
    com.milafen.sns.Talk.util.ui.textView.BariolRegular txtNoData;
    @BindView(R.id.lyt_top)
    RelativeLayout lytTop;
    @BindView(R.id.txt_profile)
    BariolBold txtProfile;
    @BindView(R.id.txt_explore)
    com.milafen.sns.Talk.util.ui.textView.BariolRegular txtExplore;
    String TAG = GetInTouchFragment.class.getSimpleName();
    Unbinder unbinder;
    /**
     * Set by the tab clicks and read by the response callbacks, so a response that arrives after
     * the user switched tabs is dropped instead of overwriting the visible list.
     */
    boolean isChatSelected = true;
    Context context;
    SingletonClass singletonClass;
    /**
     * Last parsed responses; swipe-delete indexes into their data lists by row position.
     */
    ListChat listChat, listPendingRequests;
    ChatOnClick chatOnClick;
    PendingRequestOnClick pendingRequestOnClick;
    private WebServiceLoading webServiceLoading;

    private String mParam1;
    private String mParam2;
    /**
     * Current user's socket id, read again on every row click before picking the other party.
     */
    String fromUser;
    /**
     * Debounce timer: cancelled on each keystroke and replaced after each edit, so at most one
     * filter is pending.
     */
    Timer timer;
    /**
     * Typed as Object so ad objects can be inserted among the chat entries; each list is handed to
     * its adapter together with the parsed data.
     */
    private ArrayList<Object> mListItems, mListItemsPendingFriends;

    public GetInTouchFragment() {
        // Required empty public constructor
    }


    /**
     * Stores both strings in the arguments bundle so they survive the fragment being recreated;
     * onCreate reads them back.
     */
    public static GetInTouchFragment newInstance(String param1, String param2) {
        GetInTouchFragment fragment = new GetInTouchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the empty constructor, and then both
        // params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_get_in_touch, container, false);
        unbinder = ButterKnife.bind(this, root);
        // The hosting activity becomes the context for requests, preferences and the local
        // database, so none of the methods below can run before this line.
        context = getActivity();
        chatOnClick = this;
        pendingRequestOnClick = this;
        webServiceLoading = new WebServiceLoading(context);
        singletonClass = SingletonClass.getInstance();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ad SDK is initialized here so that later native banner loads have a ready SDK.
        AudienceNetworkAds.initialize(requireContext());
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{getResources().getColor(R.color.gradient_blue_top), getResources().getColor(R.color.gradient_blue_bottom)});
        // The radii come in (x, y) pairs for top-left, top-right, bottom-right and bottom-left, so
        // the four zeros keep the top corners square and only the bottom two are rounded by
        // AppConfig.topLayoutRadius.
        gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius});
        lytTop.setBackgroundDrawable(gradientDrawable);
        mListItems = new ArrayList<>();
        mListItemsPendingFriends = new ArrayList<>();
        lytChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fetch is started before the flag is updated, but the response check reads
                // isChatSelected only when the callback runs, so the value set just below decides
                // whether the result is shown.
                listChat();
                updateButton(0);
                isChatSelected = true;
            }
        });
        lytFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listPendingRequests();
                updateButton(1);
                isChatSelected = false;
            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Cancelling on every change drops the filter scheduled by the previous keystroke.
                if (timer != null) {
                    timer.cancel();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Typing "ab" quickly: "a" schedules a task, "b" cancels it in onTextChanged and
                // schedules a new one here, so one filter runs with "ab" 600 ms after the last
                // key.
                if (isVisible()) {
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // The TimerTask runs on the timer's thread, so reading the text and
                            // filtering are posted to the UI thread, and skipped if the fragment
                            // has left the screen meanwhile.
                            if (isVisible() && requireActivity() != null) {
                                requireActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // The current tab picks the adapter; with no adapter yet,
                                        // nothing is filtered.
                                        if (isChatSelected) {
                                            if (chatAdapter != null) {
                                                chatAdapter.getFilter().filter(edtSearch.getText().toString());
                                            }
                                        } else {
                                            if (friendRequestAdapter != null) {
                                                friendRequestAdapter.getFilter().filter(edtSearch.getText().toString());
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }, 600);
                }

            }
        });


        ryList.setLayoutManager(new LinearLayoutManager(context));
        ryList.setHasFixedSize(true);
        ryList.setItemAnimator(new DefaultItemAnimator());
        // Starts on the chat tab; onResume then loads it.
        updateButton(0);
        isChatSelected = true;

        // Pull-to-refresh reloads only the current tab, and both request callbacks stop the
        // spinner.
        swipeRefresh.setOnRefreshListener(() -> {
            if (isChatSelected) {
                listChat();
            } else {
                listPendingRequests();
            }
        });
        // The helper is built with the list and kept only in this local; for each swiped row it
        // asks for underlay buttons, and this one adds a single DELETE button.
        SwipeHelper swipeHelper = new SwipeHelper(context, ryList) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {
                underlayButtons.add(new SwipeHelper.UnderlayButton(context, "DELETE", R.drawable.ic_delete_photo, Color.parseColor("#FE5030"), new UnderlayButtonClickListener() {
                    @Override
                    public void onClick(int pos) {

                        // pos indexes the data list of the current tab's last response; the
                        // connection with that _id is deleted from the local database and the tab
                        // is fetched again from the server.
                        if (isChatSelected) {
                            DatabaseHandler databaseHandler1 = new DatabaseHandler(context);
                            databaseHandler1.deleteConnection(listChat.getData().get(pos).get_id());
                            listChat();
                        } else {
                            DatabaseHandler databaseHandler1 = new DatabaseHandler(context);
                            databaseHandler1.deleteConnection(listPendingRequests.getData().get(pos).get_id());
                            listPendingRequests();
                        }
                    }

                }));

            }
        };
    }

    /**
     * 0 highlights the chat tab and 1 the friends tab, swapping icons and text colours; any other
     * value changes nothing.
     */
    void updateButton(int position) {
        switch (position) {
            case 0:
                icChat.setImageResource(R.drawable.ic_chat_selected);
                txtChat.setTextColor(getResources().getColor(R.color.black));
                icFriends.setImageResource(R.drawable.ic_pending_deselected);
                txtFriends.setTextColor(getResources().getColor(R.color.font_header));
                break;
            case 1:
                icChat.setImageResource(R.drawable.ic_chat_deselected);
                txtChat.setTextColor(getResources().getColor(R.color.font_header));
                icFriends.setImageResource(R.drawable.ic_pending_selected);
                txtFriends.setTextColor(getResources().getColor(R.color.black));
                break;
        }
    }

    /**
     * Shows the host's progress, sends the stored socket user id (default "0" when none is
     * stored), and on response hides progress and stops the refresh spinner before deciding
     * anything else. The result is applied only while the fragment is visible and the chat tab is
     * selected.
     */
    void listChat() {
        showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.socketUserId, "0"));
        ApiClient.getSocketClient(context).create(ApiInterface.class).listChat(map).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                swipeRefresh.setRefreshing(false);
                if (isVisible() && isChatSelected) {

                    // A 401 is handled as an ended session; any other code goes on to parsing.
                    if (response.code() != 401) {
                        // For a failed response body() is null, and Gson returns null for a null
                        // JsonElement, which lands in the "No chats." branch below.
                        listChat = new Gson().fromJson(response.body(), ListChat.class);
                        mListItems = new ArrayList<>();

                        if (listChat != null) {
                            // An empty data list hides the list and shows the empty-state text
                            // instead.
                            if (listChat.getData().size() > 0) {
                                swipeRefresh.setVisibility(View.VISIBLE);
                                txtNoData.setVisibility(View.GONE);
                                mListItems.addAll(listChat.getData());
                                // A new adapter is built on every fetch from the fresh data and
                                // the fresh item list.
                                chatAdapter = new ChatAdapter(requireContext(), listChat.getData(), chatOnClick, mListItems);
                                ryList.setAdapter(chatAdapter);
                            } else {
                                txtNoData.setText("No chats.");
                                swipeRefresh.setVisibility(View.GONE);
                                txtNoData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            txtNoData.setText("No chats.");
                            swipeRefresh.setVisibility(View.GONE);
                            txtNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // After resetting stored app state, the host activity is finished so Back
                        // does not return to this screen.
                        new Helper().resetApp(context);
                        Intent intent = new Intent(context, ActivityLogin.class);
                        context.startActivity(intent);
                        getActivity().finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Failures only stop the progress and spinner and log, so the list keeps whatever
                // it showed before.
                hideDialog();
                swipeRefresh.setRefreshing(false);
                new Helper().printLogError(TAG, t.toString());
            }
        });
    }

    /**
     * Same flow as listChat, but for pending friend requests. Like listChat, the response is
     * ignored once the fragment is no longer on screen or the other tab is selected.
     */
    void listPendingRequests() {
        showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.socketUserId, "0"));
        ApiClient.getSocketClient(context).create(ApiInterface.class).listPendingRequests(map).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                swipeRefresh.setRefreshing(false);
                if (!isVisible() || isChatSelected) {
                    return;
                }
                if (response.code() != 401) {
                    listPendingRequests = new Gson().fromJson(response.body(), ListChat.class);
                    mListItemsPendingFriends = new ArrayList<>();
                    // Null and empty responses share one branch here, unlike the nested checks in
                    // listChat.
                    if (listPendingRequests != null && listPendingRequests.getData().size() > 0) {
                        swipeRefresh.setVisibility(View.VISIBLE);
                        txtNoData.setVisibility(View.GONE);
                        mListItemsPendingFriends.addAll(listPendingRequests.getData());
                        friendRequestAdapter = new FriendRequestAdapter(requireContext(), listPendingRequests.getData(), pendingRequestOnClick, mListItemsPendingFriends);
                        ryList.setAdapter(friendRequestAdapter);
                    } else {
                        txtNoData.setText("No friend requests.");
                        swipeRefresh.setVisibility(View.GONE);
                        txtNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    new Helper().resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    context.startActivity(intent);
                    getActivity().finish();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideDialog();
                swipeRefresh.setRefreshing(false);
                new Helper().printLogError(TAG, t.toString());
            }
        });
    }

    /**
     * Progress lives in the host activity through a static call; each request shows it once and
     * hides it in both of its callbacks.
     */
    private void showDialog() {
        ActivityLanding.showProgress(true);
    }

    private void hideDialog() {
        ActivityLanding.showProgress(false);
    }

    /**
     * A connection has an initiating and a receiving user, and the extras describe whichever one
     * is not the current user: with current id "u1", initiator "u1" and receiver "u2", the extras
     * carry u2's id, name, image, numeric id and country. Chats always open as accepted with
     * calling enabled.
     */
    @Override
    public void onChatClicked(ListChat.DataBean item) {
        Intent in = new Intent(requireContext(), ActivityChat.class);
        in.putExtra("dataObject", new Gson().toJson(item));
        in.putExtra("isAcceptedUser", true);
        fromUser = new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.socketUserId, "0");
        if (fromUser.equals(item.getInitiatedUserId().get_id())) {

            in.putExtra("initiateUserId", item.getReceivedUserId().get_id());
            in.putExtra("initiateUserName", item.getReceivedUserId().getName());
            in.putExtra("initiateUserImage", item.getReceivedUserId().getImage());
            in.putExtra("initiateUserIntId", item.getReceivedUserId().getUserId());
            in.putExtra("initiateUserCountry", item.getReceivedUserId().getCountry());
        } else {
            in.putExtra("initiateUserId", item.getInitiatedUserId().get_id());
            in.putExtra("initiateUserName", item.getInitiatedUserId().getName());
            in.putExtra("initiateUserImage", item.getInitiatedUserId().getImage());
            in.putExtra("initiateUserIntId", item.getInitiatedUserId().getUserId());
            in.putExtra("initiateUserCountry", item.getInitiatedUserId().getCountry());
        }
        in.putExtra("connectionId", item.get_id());
        in.putExtra("isEnableCallIng", true);
        startActivity(in);

    }

    /**
     * Builds a profile object from stored preferences, using "0" for any missing value, plus an
     * empty blockedUser array and a search object with country and gender set to 0. A
     * JSONException is printed and the partly filled object is still returned.
     */
    public JSONObject connectObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            jsonObject.put("name", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userFirstName, "0"));
            jsonObject.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));
            jsonObject.put("image", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userImage, "0"));
            jsonObject.put("gender", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userGender, "0"));
            jsonObject.put("country", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userLocale, "0"));
            jsonObject.put("blockedUser", jsonArray);
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("country", 0);
            jsonObject1.put("gender", 0);
            jsonObject.put("search", jsonObject1);

            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Uses the same rule for picking the other party, but isAcceptedUser is true only when the
     * current user sent the request, and calling is disabled for requests.
     */
    @Override
    public void onFriendClicked(ListChat.DataBean item) {
        Intent in = new Intent(requireContext(), ActivityChat.class);
        in.putExtra("dataObject", new Gson().toJson(item));

        fromUser = new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.socketUserId, "0");
        if (fromUser.equals(item.getInitiatedUserId().get_id())) {
            in.putExtra("isAcceptedUser", true);
            in.putExtra("initiateUserId", item.getReceivedUserId().get_id());
            in.putExtra("initiateUserName", item.getReceivedUserId().getName());
            in.putExtra("initiateUserImage", item.getReceivedUserId().getImage());
            in.putExtra("initiateUserIntId", item.getReceivedUserId().getUserId());
            in.putExtra("initiateUserCountry", item.getReceivedUserId().getCountry());
        } else {
            in.putExtra("isAcceptedUser", false);
            in.putExtra("initiateUserId", item.getInitiatedUserId().get_id());
            in.putExtra("initiateUserName", item.getInitiatedUserId().getName());
            in.putExtra("initiateUserImage", item.getInitiatedUserId().getImage());
            in.putExtra("initiateUserIntId", item.getInitiatedUserId().getUserId());
            in.putExtra("initiateUserCountry", item.getInitiatedUserId().getCountry());
        }
        in.putExtra("connectionId", item.get_id());
        in.putExtra("isEnableCallIng", false);
        startActivity(in);
    }

    /**
     * Reloads the selected tab every time the fragment resumes, which covers the first display and
     * coming back from ActivityChat.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (isChatSelected) {
            listChat();
        } else {
            listPendingRequests();
        }

    }

    public static final int ITEMS_PER_AD = 8;

    /**
     * Runs only while visible and when the chat list holds more than one item; adCount is the list
     * size. With 3 items the ad goes at index 3, the end; with 10 items it goes at index 5.
     */
    private void addAdMobBannerAds() {
        // Place one native banner ad at position 5, or at the end of shorter lists.
        if (isVisible()) {
            long adCount = mListItems.size();
            if (adCount > 1) {
                NativeBannerAd nativeBannerAd = new NativeBannerAd(context, getString(R.string.FbNativeBannerAdIdChat));
                if (mListItems.size() >= 5) {
                    adLoadListener(nativeBannerAd, 5);
                } else {
                    adLoadListener(nativeBannerAd, mListItems.size());
                }
            }
        }

    }

    /**
     * Nothing is inserted until onAdLoaded fires; the other callbacks only log.
     */
    void adLoadListener(NativeBannerAd nativeBannerAd, int index) {
        NativeAdListener adListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets

                new Helper().printLogError(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                new Helper().printLogError(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                mListItems.add(index, nativeBannerAd);
                chatAdapter.notifyItemInserted(index);
                new Helper().printLog(TAG, "Native ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked

                new Helper().printLog(TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression

                new Helper().printLog(TAG, "Native ad impression logged!");
            }
        };

        // Loading is asynchronous; the listener set in this config receives the result.
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build());
    }

}
