/*
 * Runs a one-to-one chat screen for a single connection. It loads history from the server page by
 * page, then from a local database, and sends text, sticker, gift and photo messages over a shared
 * socket. Incoming messages arrive through the Signaling callbacks. Every change lands in
 * chatMessages, which groupDataIntoHashMap regroups by date into chatMessagesObject before the
 * adapter is notified. Messages sent while the socket is down wait in offlineQueue until
 * socketClientDidConnect flushes them. Photos are compressed on a single-thread executor,
 * announced as "image_sent", uploaded, then announced again as "image_uploaded", and most Retrofit
 * calls answer a 401 by resetting the app and opening the login screen.
 */
package com.milafen.sns.Talk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.milafen.sns.Talk.adapter.GetMessageAdapter;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.appRtc.call.CallActivityNew;
import com.milafen.sns.Talk.dialogs.DialogChatMore;
import com.milafen.sns.Talk.dialogs.DialogGiftRecived;
import com.milafen.sns.Talk.dialogs.DialogLowCoins;
import com.milafen.sns.Talk.dialogs.DialogReport;
import com.milafen.sns.Talk.dialogs.DialogStickers;
import com.milafen.sns.Talk.dialogs.DialogTwoButton;
import com.milafen.sns.Talk.helper.Analytics;
import com.milafen.sns.Talk.helper.CryptLib;
import com.milafen.sns.Talk.helper.DialogManager;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.helper.TranslateMessage;
import com.milafen.sns.Talk.helper.imageCompress.IImageCompressTaskListener;
import com.milafen.sns.Talk.helper.imageCompress.ImageCompressTask;
import com.milafen.sns.Talk.helper.onClickInterface.GiftOnClick;
import com.milafen.sns.Talk.helper.onClickInterface.PhotosOnClick;
import com.milafen.sns.Talk.helper.onClickInterface.ScrollToPositionInterface;
import com.milafen.sns.Talk.helper.onClickInterface.StickerOnClick;
import com.milafen.sns.Talk.helper.onClickInterface.TranslateOnClick;
import com.milafen.sns.Talk.model.ChatMessageModel;
import com.milafen.sns.Talk.model.DateMessageModel;
import com.milafen.sns.Talk.model.ListObject;
import com.milafen.sns.Talk.model.UpdateMessageStatus;
import com.milafen.sns.Talk.offline.DatabaseHandler;
import com.milafen.sns.Talk.server.Signaling;
import com.milafen.sns.Talk.server.SingletonClass;
import com.milafen.sns.Talk.util.ui.editText.BariolRegular;
import com.milafen.sns.Talk.util.ui.imageView.CircleImageView;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;
import com.milafen.sns.Talk.util.web.WebServiceLoading;
import com.milafen.sns.Talk.util.web.response.GetAllGiftData;
import com.milafen.sns.Talk.util.web.response.GetPublicUserInfo;
import com.milafen.sns.Talk.util.web.response.SendGiftResponse;
import com.milafen.sns.Talk.util.web.response.socket.GetMessages;
import com.milafen.sns.Talk.util.web.socketModels.FileRead;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.socket.client.Ack;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity implements every callback interface it needs, so dialogs, the adapter and the
 * socket singleton all report back into this one object and share its fields.
 */
public class ActivityChat extends AppCompatActivity implements Signaling, TranslateOnClick, GiftOnClick, StickerOnClick, PhotosOnClick, ScrollToPositionInterface {

    static {
        // Runs once when the class is loaded, before any instance exists, so the native
        // GetApiSecret and GetImageBaseUrl methods declared near the end of the class are linked
        // before the first photo or image message needs them.
        System.loadLibrary("native-lib");
    }

    /**
     * The annotated view fields are filled by ButterKnife.bind in onCreate; touching any of them
     * before that call finds null.
     */
    @BindView(R.id.lyt_report)
    LinearLayout lytReport;

    @BindView(R.id.lyt_top)
    RelativeLayout lytTop;

    @BindView(R.id.root_view)
    RelativeLayout rootView;

    @BindView(R.id.img_more_chat)
    ImageView imgMoreChat;

    @BindView(R.id.img_gift)
    ImageView imgGift;

    @BindView(R.id.btn_send)
    ImageView btnSend;

    @BindView(R.id.ry_messages)
    RecyclerView ryMessages;

    @BindView(R.id.edt_message)
    BariolRegular edtMessage;

    @BindView(R.id.img_hamburger)
    ImageView imgHamburger;

    @BindView(R.id.img_sticker)
    ImageView imgSticker;

    @BindView(R.id.img_user_profile)
    CircleImageView imgUserProfile;

    @BindView(R.id.txt_user_name)
    BariolBold txtUserName;

    @BindView(R.id.lyt_message_send)
    LinearLayout lytMessageSend;

    @BindView(R.id.lyt_gift_and_send)
    LinearLayout lytGiftAndSend;

    /**
     * Holds the accept and reject buttons and is shown only while the connection is not yet
     * accepted.
     */
    @BindView(R.id.lyt_add_friend)
    LinearLayout lytAddFriend;

    @BindView(R.id.lyt_accept)
    LinearLayout lytAccept;

    @BindView(R.id.lyt_reject)
    LinearLayout lytReject;

    Context context;
    /**
     * Each of these holds this activity typed as one interface, so code inside anonymous classes,
     * where this would mean the inner class, can still pass the activity as a listener.
     */
    Signaling signaling;
    TranslateOnClick translateOnClick;
    StickerOnClick stickerOnClick;
    GiftOnClick giftOnClick;
    PhotosOnClick photosOnClick;
    ScrollToPositionInterface scrollToPositionInterface;


    /**
     * Flat list of message models in display order, oldest first: older pages are inserted at
     * index 0 and new messages are appended. It is the only input to groupDataIntoHashMap.
     */
    List<ChatMessageModel> chatMessages;
    /**
     * The list the adapter was built with; generateListFromMap clears and refills this same
     * instance, so the adapter never needs a new reference.
     */
    List<ListObject> chatMessagesObject;
    GetMessageAdapter getMessageAdapter;
    LinearLayoutManager layoutManager;
    /**
     * Subtype of the second message of a photo send, which replaces the earlier "image_sent"
     * placeholder with the same content.
     */
    final String IMAGE_UPLOAD_TYPE = "image_uploaded";
    String TAG = ActivityChat.class.getSimpleName();
    WebServiceLoading webServiceLoading;
    DialogStickers dialogStickers;
    SingletonClass singletonClass;
    /**
     * Ids of history messages addressed to this user and not yet read; it keeps growing across
     * pages and is passed whole to updateMessageStatus.
     */
    ArrayList<String> unreadMessageList;
    /**
     * Ids of received messages waiting for a delivery ack, mirrored in shared preferences so ids
     * still pending are sent again on a later message.
     */
    ArrayList<String> receivedMessageList;


    DatabaseHandler databaseHandler;

    /**
     * Gates the video and voice options of the more menu; it comes from the launching intent and
     * defaults to false.
     */
    boolean isEnableCallIng;
    boolean isAcceptedUser;

    /**
     * This user's socket id from shared preferences, defaulting to "0"; it is the sender of
     * outgoing messages and the target that marks a history message as addressed to this user.
     */
    String fromUser;
    String initiateUserId;
    String initiateUserName;
    String initiateUserImage;
    /**
     * Identifies the conversation in every server request, in the socket payloads and in the local
     * database queries.
     */
    String connectionId;
    String initiateUserCountry;
    /**
     * Numeric profile id of the other user, used for report, profile, gift and call requests; a
     * missing extra gives 0.
     */
    int initiateUserIntId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);

        // context and the interface fields are set first because the dialogs, adapter and socket
        // setup below all take them as arguments.
        context = ActivityChat.this;
        webServiceLoading = new WebServiceLoading(context);
        signaling = this;
        translateOnClick = this;
        stickerOnClick = this;
        giftOnClick = this;
        photosOnClick = this;
        scrollToPositionInterface = this;
        unreadMessageList = new ArrayList<>();
        receivedMessageList = new ArrayList<>();
        databaseHandler = new DatabaseHandler(context);



        // Vertical gradient for the top bar. The radii array holds x and y pairs for the top-left,
        // top-right, bottom-right and bottom-left corners, so the four zeros keep the top square
        // and only the two bottom corners take AppConfig.topLayoutRadius.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{getResources().getColor(R.color.gradient_blue_top), getResources().getColor(R.color.gradient_blue_bottom)});
        gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius});
        lytTop.setBackgroundDrawable(gradientDrawable);

        singletonClass = SingletonClass.getInstance();
        // Makes this activity the signaling listener of the shared socket singleton, so socket
        // events reach the callbacks further down.
        singletonClass.setProperties(context, signaling);

        fromUser = new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.socketUserId, "0");

        // All intent extras are read before listChat runs at the end of onCreate, because the
        // first page request needs connectionId.
        isAcceptedUser = getIntent().getBooleanExtra("isAcceptedUser", false);
        initiateUserId = getIntent().getStringExtra("initiateUserId");
        initiateUserName = getIntent().getStringExtra("initiateUserName");
        initiateUserImage = getIntent().getStringExtra("initiateUserImage");
        connectionId = getIntent().getStringExtra("connectionId");
        initiateUserIntId = getIntent().getIntExtra("initiateUserIntId", 0);
        initiateUserCountry = getIntent().getStringExtra("initiateUserCountry");
        isEnableCallIng = getIntent().getBooleanExtra("isEnableCallIng", false);

        if (isAcceptedUser) {
            lytAddFriend.setVisibility(View.GONE);

        } else {
            lytAddFriend.setVisibility(View.VISIBLE);
        }

        txtUserName.setText(new Helper().getFirstName(initiateUserName));
        Glide.with(context)
                .load(initiateUserImage)
                .error(R.drawable.sample_profile_pic)
                .into(imgUserProfile);


        // An empty field only shows a toast; otherwise the text goes out with subtype "new text".
        btnSend.setOnClickListener(view -> {
            if (TextUtils.isEmpty(edtMessage.getText().toString())) {
                Toast.makeText(context, "Enter message", Toast.LENGTH_SHORT).show();
            } else {
                sendMessage(edtMessage.getText().toString(), "new text");
            }
        });

        lytReport.setOnClickListener(view -> {
            // The report dialog's result callback is empty, so the screen does not change after
            // reporting.
            new DialogReport(context, initiateUserIntId, initiateUserName, (b, responseString) -> {
            }).show();
        });

        imgUserProfile.setOnClickListener(view -> {
            Intent intent = new Intent(context, ActivityFollowerProfile.class);
            intent.putExtra("profileId", initiateUserIntId);
            intent.putExtra("isFromChat", true);
            // Opened for a result so onActivityResult can close this chat when the profile screen
            // returns RESULT_OK.
            startActivityForResult(intent, FOLLOWER_PROFILE);
        });

        imgMoreChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DialogChatMore gets isEnableCallIng, and the video and voice handlers check it
                // again before placing a call.
                new DialogChatMore(context, isEnableCallIng, new DialogChatMore.ChatMoreInterface() {
                    @Override
                    public void onCameraClicked() {
                        onLaunchCamera();
                    }

                    @Override
                    public void onGalleryClicked() {
                        // The last DialogStickers argument is the only difference between the
                        // three entry points: 2 here, 0 from the sticker icon and 1 from the gift
                        // icon.
                        dialogStickers = new DialogStickers(context, stickerOnClick, giftOnClick, photosOnClick, 2);
                        dialogStickers.show();
                    }

                    @Override
                    public void onVideoClicked() {
                        if (isEnableCallIng) videoCall();
                    }

                    @Override
                    public void onVoiceClicked() {
                        if (isEnableCallIng) voiceCall();
                    }
                }).show();
            }
        });

        lytReject.setOnClickListener(view -> reject());

        lytAccept.setOnClickListener(view -> accept());

        // Widens the touch targets of the small icons by the given amounts without changing their
        // drawn size.
        new Helper().increaseClickableAreaOfControl(imgHamburger, 50);
        new Helper().increaseClickableAreaOfControl(imgSticker, 30);
        new Helper().increaseClickableAreaOfControl(imgGift, 30);
        new Helper().increaseClickableAreaOfControl(imgMoreChat, 30);

        imgHamburger.setOnClickListener(view -> onBackPressed());

        layoutManager = new LinearLayoutManager(context);
        ryMessages.setLayoutManager(layoutManager);
        ryMessages.setHasFixedSize(true);
        ryMessages.setItemAnimator(new DefaultItemAnimator());
        // Loads older history when the first visible row reaches position 0. Server pages are
        // requested until isLoadFinished is set; after that, database pages are read until one
        // comes back empty, each guarded by its own loading flag so a burst of scroll events
        // starts one load.
        ryMessages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                if (!isLoadFinished) {
                    if (firstVisibleItemPosition == 0) {
                        if (!isLoading) {
                            isLoading = true;
                            listChat(currentPage);
                        }
                    }
                } else {
                    if (!isOfflineLoadFinished) {
                        if (firstVisibleItemPosition == 0) {
                            if (!isOfflineLoading) {
                                isOfflineLoading = true;

                                // Passes the page size and the count already shown. For example,
                                // after two full pages offlineLoaded is 200, so the next call
                                // passes 100 and 200, and an empty result ends database paging.
                                List<ChatMessageModel> chatMessages2 = databaseHandler.getAllChat(connectionId, offlineNumberOfItemsToLoad, offlineLoaded);
                                if (chatMessages2.size() == 0) {
                                    isOfflineLoadFinished = true;
                                }
                                // Inserted at index 0 because database pages hold older messages
                                // than those already shown.
                                chatMessages.addAll(0, chatMessages2);
                                offlineLoaded += chatMessages2.size();
                                // scrollToBottom is false so the view stays near the top where the
                                // user was reading instead of jumping to the newest message.
                                groupDataIntoHashMap(chatMessages, false, 5);
                                getMessageAdapter.notifyDataSetChanged();
                                isOfflineLoading = false;
                            }
                        }
                    }
                }
            }
        });

        // Both lists are created before the adapter and before the first listChat call, since the
        // adapter keeps chatMessagesObject and every response writes into chatMessages.
        chatMessages = new ArrayList<>();
        chatMessagesObject = new ArrayList<>();
        getMessageAdapter = new GetMessageAdapter(context, chatMessagesObject, translateOnClick, scrollToPositionInterface);
        ryMessages.setAdapter(getMessageAdapter);

        // Detects the soft keyboard from changes in the root view's height. The first layout only
        // records the height, because mPreviousHeight starts at 0; after that, a drop such as 1800
        // to 1000 pixels shows the send button, and a rise restores the more and gift icons.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int mPreviousHeight;

            @Override
            public void onGlobalLayout() {

                int newHeight = rootView.getHeight();
                // Either change scrolls to the newest message when the list is not empty, so the
                // last message stays visible as the space changes.
                if (mPreviousHeight != 0) {
                    if (mPreviousHeight > newHeight) {
                        // Height decreased: keyboard was shown
                        if (ryMessages.getAdapter().getItemCount() > 0) scrollToPosition();
                        imgMoreChat.setVisibility(View.GONE);
                        imgGift.setVisibility(View.GONE);
                        btnSend.setVisibility(View.VISIBLE);
                    } else if (mPreviousHeight < newHeight) {
                        // Height increased: keyboard was hidden
                        if (ryMessages.getAdapter().getItemCount() > 0) scrollToPosition();
                        imgMoreChat.setVisibility(View.VISIBLE);
                        imgGift.setVisibility(View.VISIBLE);
                        btnSend.setVisibility(View.GONE);
                    } else {
                        // Same height as the last layout: only a log entry is written and the
                        // buttons stay as they are.
                        new Helper().printLog(TAG, "onGlobalLayout: ");
                    }
                }
                mPreviousHeight = newHeight;
            }
        });

        imgSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogStickers = new DialogStickers(context, stickerOnClick, giftOnClick, photosOnClick, 0);
                dialogStickers.show();
            }
        });

        imgGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogStickers = new DialogStickers(context, stickerOnClick, giftOnClick, photosOnClick, 1);
                dialogStickers.show();
            }
        });

        // First server page; currentPage starts at 1, so the first response also scrolls to the
        // bottom.
        listChat(currentPage);
    }

    /**
     * Collects the matches first and removes them with removeAll afterwards, because removing
     * inside the index loop would skip the element that shifts into the freed slot. Only
     * "image_sent" placeholders with exactly this content are removed.
     */
    void removeChatMessagesFromList(String content) {
        ArrayList<ChatMessageModel> chatMessages2 = new ArrayList<>();
        for (int i = 0; i < chatMessages.size(); i++) {
            if (chatMessages.get(i).getContent().equals(content) && chatMessages.get(i).getSubType().equals("image_sent")) {
                chatMessages2.add(chatMessages.get(i));
            }
        }
        chatMessages.removeAll(chatMessages2);
    }

    /**
     * Builds the payload sent by chatRegister on every socketConnect call. Each profile field
     * falls back to "0" when the preference is missing, the blocked list is always empty, and the
     * search filter uses 0 for country and gender. If a put throws, the partly filled object is
     * still returned.
     */
    public JSONObject connectObject() {
        JSONObject payload = new JSONObject();
        try {
            JSONArray blockedUsers = new JSONArray();
            payload.put("name", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userFirstName, "0"));
            payload.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));
            payload.put("image", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userImage, "0"));
            payload.put("gender", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userGender, "0"));
            payload.put("country", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userLocale, "0"));
            payload.put("blockedUser", blockedUsers);
            JSONObject search = new JSONObject();
            search.put("country", 0);
            search.put("gender", 0);
            payload.put("search", search);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return payload;
    }

    /**
     * Uses calendar arithmetic in the default time zone, so month and year boundaries roll over:
     * subtracting one day from the first of March gives the last day of February.
     */
    public static Date subtractDays(Date date, int days) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, -days);

        return cal.getTime();
    }

    /**
     * Same calendar arithmetic forward: adding one day to 31 January gives 1 February, and a
     * negative days value moves backward.
     */
    public static Date addDays(Date date, int days) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, days);

        return cal.getTime();
    }

    /**
     * The local model takes a random UUID as a temporary id and is marked unread, while the JSON
     * sent to the server carries no id at all; the server's id arrives later in the socket ack.
     * The time is formatted in the device's default time zone with literal T and Z characters.
     */
    void sendMessage(String message, String subType) {

        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        final String time = sdf.format(new Date());
        final String to = initiateUserId;
        final String uuid = UUID.randomUUID().toString();
        ChatMessageModel messageModel = new ChatMessageModel(uuid, "text", subType, fromUser, to, time, message, false, connectionId);
        JSONObject object = new JSONObject();
        try {
            object.put("type", "text");
            object.put("subType", subType);
            object.put("time", time);
            object.put("from", fromUser);
            object.put("content", message);
            object.put("to", to);
            object.put("connectionId", connectionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // For the second message of a photo, the matching "image_sent" placeholder is removed from
        // the database and from chatMessages before the new model is added, so the photo shows
        // once.
        if (messageModel.getSubType().equals(IMAGE_UPLOAD_TYPE)) {
            databaseHandler.deletePhotoMessageByContent(messageModel.getContent());
            removeChatMessagesFromList(messageModel.getContent());
        }

        // Added before the network send so the message appears at once, whether the socket is up
        // or the message is queued.
        chatMessages.add(messageModel);

        // The database row is written only in this ack, after the server returns an id.
        if (singletonClass.isSocketConnected()) {
            Ack ack = new Ack() {
                @Override
                public void call(Object... args) {
                    runOnUiThread(() -> {
                        // The message was added under its client UUID, so it is found by that UUID and
                        // given the id the server returns. getIndexByMessageId returns 0 when nothing
                        // matches, so the entry is renamed only when its id is still the UUID.
                        int index = getIndexByMessageId(uuid);
                        if (!chatMessages.isEmpty() && chatMessages.get(index).getId().equals(uuid))
                            chatMessages.get(index).setId(args[0].toString());
                        // The model gets the server id before it is stored, and offlineLoaded
                        // grows by one because database paging treats that count as rows already
                        // shown; without the increment the next database page would return this
                        // message again.
                        messageModel.setId(args[0].toString());
                        databaseHandler.insertMessage(messageModel);
                        offlineLoaded++;
                    });
                }
            };
            singletonClass.sendMessage(object, ack);

        } else {
            // With no socket, a connect and register is started, and the JSON waits in
            // offlineQueue for socketClientDidConnect.
            socketConnect();

            if (!offlineQueue.contains(object)) {
                offlineQueue.add(object);
            }
        }


        // Regrouped and scrolled for every send, and the input is cleared afterwards, so sticker
        // and gift sends also empty the text field.
        groupDataIntoHashMap(chatMessages, true, 6);
        getMessageAdapter.notifyDataSetChanged();
        if (ryMessages.getAdapter().getItemCount() > 0) scrollToPosition();
        edtMessage.setText(null);
    }

    /**
     * Linear scan from the start of chatMessages, so its cost grows with the amount of history
     * loaded.
     */
    int getIndexByMessageId(String id) {
        for (int i = 0; i < chatMessages.size(); i++) {
            if (chatMessages.get(i).getId().equals(id))
                return i;
        }
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reconnects and registers again each time the screen returns to the foreground, including
        // the first time after onCreate.
        socketConnect();
    }

    /**
     * Connects only when the singleton reports no connection, but sends the registration payload
     * on every call.
     */
    void socketConnect() {
        if (!singletonClass.isSocketConnected()) {
            singletonClass.socketConnect(context);
        }
        singletonClass.chatRegister(connectObject());
    }

    @Override
    public void onBackPressed() {
        // imageSendQueue counts uploads still in flight. While it is above 0, leaving needs
        // confirmation: the left button calls the superclass directly, skipping this override and
        // its check, and the right button does nothing, so the user stays.
        if (imageSendQueue > 0) {
            new DialogTwoButton(context, "Are you sure to exit?", "Image upload process will stop if you exit.", "Yes", "Stay", new DialogTwoButton.DialogTwoButtonInterface() {
                @Override
                public void leftButton() {
                    ActivityChat.super.onBackPressed();
                }

                @Override
                public void rightButton() {

                }
            }).show();

        } else {
            super.onBackPressed();
        }
    }

    @Override

    protected void onDestroy() {
        // Disconnects the shared socket and shuts down the compression executor; shutdown lets a
        // task already submitted finish but rejects new ones.
        super.onDestroy();
        if (singletonClass != null)
            singletonClass.socketDisconnect();
        mExecutorService.shutdown();
    }

    /**
     * Next server page to request; it grows only when a page comes back with data.
     */
    int currentPage = 1;
    /**
     * Set when the server returns an empty page; from then on the scroll listener pages the local
     * database instead.
     */
    boolean isLoadFinished = false;
    boolean isOfflineLoadFinished = false;
    /**
     * Guards against starting a second server request while one is running; accept, reject and
     * updateMessageStatus also set it, so a scroll to the top waits for them too.
     */
    boolean isLoading = false;
    boolean isOfflineLoading = false;
    /**
     * JSON payloads written while the socket was disconnected, sent and removed in order by
     * socketClientDidConnect.
     */
    List<JSONObject> offlineQueue = new ArrayList<>();
    /**
     * Rows requested per database page.
     */
    int offlineNumberOfItemsToLoad = 100;
    /**
     * Number of database rows already in chatMessages, passed to getAllChat so each page continues
     * after the last one; sendMessage's ack also increments it.
     */
    int offlineLoaded = 0;


    /**
     * Requests one server page. A null body stops; an empty page ends server paging and prepends
     * the first database page. Otherwise the messages are written to the database, read back
     * through getAllChat and prepended, so rows on screen come from the database. The loading
     * dialog is only dismissed here, never shown.
     */
    void listChat(int page) {
        isLoading = true;

        Map<String, String> data = new HashMap();
        data.put("connectionId", connectionId);
        data.put("page", String.valueOf(page));

        ApiInterface apiInterface = ApiClient.getSocketClient(context).create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.getMessages(data);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                int statusCode = response.code();
                // Any status other than 401 is parsed, including other error codes; 401 alone
                // resets the app.
                if (statusCode != 401) {
                    Gson gson = new Gson();
                    GetMessages getMessages = gson.fromJson(response.body(), GetMessages.class);
                    if (getMessages == null) {
                        isLoading = false;
                        return;
                    }
                    // An empty data array means the server has no older pages.
                    if (getMessages.getData().size() == 0) {
                        isLoadFinished = true;

                        List<ChatMessageModel> chatMessages2 = databaseHandler.getAllChat(connectionId, offlineNumberOfItemsToLoad, offlineLoaded);
                        chatMessages.addAll(0, chatMessages2);
                        offlineLoaded += chatMessages2.size();
                        // page == 1 scrolls to the newest message only on the initial load, not
                        // when older pages are prepended.
                        groupDataIntoHashMap(chatMessages, page == 1, 1);
                        getMessageAdapter.notifyDataSetChanged();
                        return;

                    } else {

                        // Incremented before the page is processed, so the next scroll asks for
                        // the following page even if processing throws.
                        currentPage++;
                        ArrayList<ChatMessageModel> chatMessages1 = new ArrayList<>();
                        // Walks the page from its last element to its first, converting each
                        // server time to the user's time zone.
                        for (int i = getMessages.getData().size() - 1; i >= 0; i--) {
                            ChatMessageModel chatMessage = new ChatMessageModel(getMessages.getData().get(i).get_id(), getMessages.getData().get(i).getType(), getMessages.getData().get(i).getSubType(),
                                    getMessages.getData().get(i).getFrom(), getMessages.getData().get(i).getTo(), new Helper().convertServerDateToUserTimeZone(getMessages.getData().get(i).getLastMofified()),
                                    getMessages.getData().get(i).getText(), getMessages.getData().get(i).isReadStatus(), getMessages.getData().get(i).getConnectionId());
                            chatMessages1.add(chatMessage);
                            databaseHandler.insertMessage(chatMessage);
                            // Image-uploaded messages in history also download their file and drop
                            // their placeholder here.
                            imageDownloadAndRemove(chatMessage);

                            // Unread means addressed to this user and not flagged as read by the
                            // server.
                            if (getMessages.getData().get(i).getTo().equals(fromUser) && !getMessages.getData().get(i).isReadStatus()) {
                                unreadMessageList.add(getMessages.getData().get(i).get_id());
                            }
                        }

                        List<ChatMessageModel> chatMessages2 = databaseHandler.getAllChat(connectionId, offlineNumberOfItemsToLoad, offlineLoaded);
                        offlineLoaded += chatMessages2.size();
                        chatMessages.addAll(0, chatMessages2);

                        groupDataIntoHashMap(chatMessages, page == 1, 2);
                        getMessageAdapter.notifyDataSetChanged();

                        if (unreadMessageList.size() > 0) {
                            // Sends every unread id collected so far, across all loaded pages.
                            updateMessageStatus(unreadMessageList);
                        }
                    }
                } else {
                    new Helper().resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    context.startActivity(intent);
                    finish();

                }
                // The empty-page branch returns before this line; from then on isLoadFinished
                // sends scrolling to the database branch, which checks isOfflineLoading instead of
                // isLoading.
                isLoading = false;
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideDialog();
                new Helper().printLogError(TAG, t.toString());
                isLoading = false;
            }
        });
    }

    /**
     * On a successful response the add-friend bar is hidden.
     */
    void accept() {
        // The loading dialog is shown for the request, and isLoading is set so the scroll listener
        // does not start a page load at the same time.
        showDialog();
        isLoading = true;

        Map<String, String> data = new HashMap();
        data.put("connectionId", connectionId);

        ApiInterface apiInterface = ApiClient.getSocketClient(context).create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.accept(data);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                int statusCode = response.code();
                // Any unsuccessful status other than 401 only dismisses the dialog and leaves the
                // bar visible.
                if (response.isSuccessful()) {
                    lytAddFriend.setVisibility(View.GONE);

                } else if (statusCode == 401) {
                    new Helper().resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    context.startActivity(intent);
                    finish();

                }
                isLoading = false;
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideDialog();
                new Helper().printLogError(TAG, t.toString());
                isLoading = false;
            }
        });
    }

    /**
     * Wraps the ids in an UpdateMessageStatus body. The response body is ignored; only a 401 has
     * an effect.
     */
    void updateMessageStatus(ArrayList<String> messageList) {
        isLoading = true;

        UpdateMessageStatus updateMessageStatus = new UpdateMessageStatus(messageList);

        ApiInterface apiInterface = ApiClient.getSocketClient(context).create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.updateMessageStatus(updateMessageStatus);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                int statusCode = response.code();
                if (statusCode != 401) {

                } else {
                    new Helper().resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    context.startActivity(intent);
                    finish();

                }
                isLoading = false;
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                new Helper().printLogError(TAG, t.toString());
                isLoading = false;
            }
        });
    }

    /**
     * On success, the connection row is deleted from the local database and the screen closes;
     * other failures only dismiss the dialog.
     */
    void reject() {
        showDialog();
        isLoading = true;

        Map<String, String> data = new HashMap();
        data.put("connectionId", connectionId);

        ApiInterface apiInterface = ApiClient.getSocketClient(context).create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.reject(data);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                int statusCode = response.code();
                if (response.isSuccessful()) {
                    new DatabaseHandler(context).deleteConnection(connectionId);
                    finish();

                } else if (statusCode == 401) {
                    new Helper().resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    context.startActivity(intent);
                    finish();

                }
                isLoading = false;
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideDialog();
                new Helper().printLogError(TAG, t.toString());
                isLoading = false;
            }
        });
    }

    /**
     * Shows the dialog only while the activity is not finishing, so no dialog is attached to a
     * window being torn down; the cast holds because context is this activity.
     */
    private void showDialog() {
        if (webServiceLoading != null && !((Activity) context).isFinishing()) {
            if (!webServiceLoading.isShowing()) {
                webServiceLoading.show();
            }
        }
    }

    /**
     * Same finishing check as showDialog, and it dismisses only a dialog that is showing, so
     * calling it with no dialog open is harmless.
     */
    private void hideDialog() {
        if (webServiceLoading != null && !((Activity) context).isFinishing()) {
            if (webServiceLoading.isShowing()) {
                webServiceLoading.dismiss();
            }
        }

    }

    @Override
    public void socketClientDidConnect(Context context, String connectionId) {
        // Sends queued payloads in order. For a queue of a and b: with i at 0, a is sent and
        // removed, leaving b at index 0; i goes back to -1, then to 0, and b is sent. The acks are
        // empty, so these messages keep their client UUID in chatMessages and get no database row
        // from here.
        for (int i = 0; i < offlineQueue.size(); i++) {
            Ack ack = new Ack() {
                @Override
                public void call(Object... args) {

                }
            };
            singletonClass.sendMessage(offlineQueue.get(i), ack);
            offlineQueue.remove(i);
            // The next queued item has shifted into the removed slot
            i--;
        }
    }

    @Override
    public void socketClientDidDisconnect(Context context) {

    }

    /**
     * Builds a model from the socket payload; any missing field throws JSONException, and the
     * catch at the end skips the whole message, including the delivery report. Incoming messages
     * always start as unread.
     */
    @Override
    public void socketClientDidRecevieMessage(Context context, JSONObject object) {
        try {
            ChatMessageModel chatMessageModel = new ChatMessageModel(object.getString("_id"),
                    object.getString("type"),
                    object.getString("subType"),
                    object.getString("from"),
                    object.getString("to"),
                    new Helper().convertServerDateToUserTimeZone(object.getString("lastMofified")),
                    object.getString("text"),
                    false, object.getString("connectionId"));

            // Gift handling runs on the UI thread. A user with a priority above 0 has the gift
            // amount added to the stored coin balance: a balance of "120.0" and a gift of 30 are
            // stored as "150.0". The received dialog shows either way.
            if (chatMessageModel.getSubType().equals("gift")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int userPriority = new SharedPreferenceHelper().getSharedPreferenceInt(context, AppConfig.userPriority, 0);
                        if (userPriority > 0) {
                            double totalCoinsAmount = Double.parseDouble(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.totalCoinsAmount, "0"));
                            double giftAmount = Double.parseDouble(new Helper().splitGiftAmount(chatMessageModel.getContent()));
                            totalCoinsAmount = totalCoinsAmount + giftAmount;
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.totalCoinsAmount, String.valueOf(totalCoinsAmount));
                        }
                        new DialogGiftRecived(context).show();
                    }
                });

            }


            // Runs before the delivery report, so an uploaded image is fetched and its placeholder
            // dropped even for messages from other chats.
            imageDownloadAndRemove(chatMessageModel);

            // A non-empty stored list replaces the in-memory one, so ids still pending from
            // earlier deliveries are reported again with this message.
            ArrayList<String> lastReceivedMessageList = new SharedPreferenceHelper().getArrayList(context, AppConfig.receivedMessageList);
            if (lastReceivedMessageList != null && !lastReceivedMessageList.isEmpty()) {
                receivedMessageList = lastReceivedMessageList;
            }

            receivedMessageList.add(chatMessageModel.getId());
            new SharedPreferenceHelper().saveArrayList(context, AppConfig.receivedMessageList, receivedMessageList);

            databaseHandler.insertMessage(chatMessageModel);
            JSONArray messageList = new JSONArray();
            messageList.put(chatMessageModel.getId());
            // A copy of the ids taken at send time, so the ack removes exactly what was reported
            // and keeps ids added while the report was pending.
            ArrayList<String> deliveredMessageList = new ArrayList<>(receivedMessageList);
            singletonClass.messageDelivered(new JSONArray(deliveredMessageList), new Ack() {
                @Override
                public void call(Object... args) {
                    if (((Boolean) args[0]).booleanValue()) {
                        // The ids reported in this call are removed on a true ack. Ids added
                        // since then stay stored.
                        receivedMessageList.removeAll(deliveredMessageList);
                        new SharedPreferenceHelper().saveArrayList(context, AppConfig.receivedMessageList, receivedMessageList);
                    }

                }
            });

            // Only messages from this chat's partner are added to the screen; others are stored
            // and acknowledged but not shown here. The list and view work runs on the UI thread.
            if (chatMessageModel.getFrom().equals(initiateUserId)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chatMessages.add(chatMessageModel);
                        groupDataIntoHashMap(chatMessages, true, 3);
                        getMessageAdapter.notifyDataSetChanged();
                        if (ryMessages.getAdapter().getItemCount() > 0) scrollToPosition();
                    }
                });

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This screen has no call signaling of its own, so these Signaling callbacks are left empty.
     */
    @Override
    public void socketClientDidRecevieSignal(Context context, JSONObject object) {

    }

    @Override
    public void socketDidRegister(Context context, JSONObject object) {

    }

    @Override
    public void socketRemoteUserJoined(Context context, String joinId) {

    }

    @Override
    public void liveUserChanges(Context context, JSONObject object) {

    }

    @Override
    public void socketDidReceviePeerData(Context context, SessionDescription description, String connectionId) {

    }

    @Override
    public void socketDidReceviePeerData(Context context, IceCandidate candidate, String connectionId) {

    }

    @Override
    public void socketDidReceviePeerData(Context context, JSONObject object, String connectionId) {

    }

    /**
     * Acts only on "image_uploaded" messages. It deletes the placeholder, decrypts the image name
     * with the native secret and downloads base URL plus name plus ".jpg" into "Talk/". When the
     * download succeeds and the sender is not this user, it asks the server to delete the file.
     * Any exception is caught, and the message flow continues.
     */
    void imageDownloadAndRemove(ChatMessageModel chatMessageModel) {
        if (chatMessageModel.getSubType().equals(IMAGE_UPLOAD_TYPE)) {
            try {
                databaseHandler.deletePhotoMessageByContent(chatMessageModel.getContent());
                // List removal is posted to the UI thread because this method is also called from
                // the socket callback, off the main thread.
                runOnUiThread(() -> removeChatMessagesFromList(chatMessageModel.getContent()));
                String imageNameEncrypt = new Helper().splitImageName(chatMessageModel.getContent());
                CryptLib _crypt = new CryptLib();
                String imageName = _crypt.decryptCipherTextWithRandomIV(imageNameEncrypt, GetApiSecret());
                if (new Helper().downloadFile(context, GetImageBaseUrl() + imageName + ".jpg", "Talk/", imageName + ".jpg")) {
                    if (!chatMessageModel.getFrom().equals(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.socketUserId, "0")))
                        removeImageFile(new Helper().splitImageName(chatMessageModel.getContent()));
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Sends the encrypted image name wrapped in FileRead; both outcomes are only logged.
     */
    void removeImageFile(String imageNameEncrypted) {
        FileRead fileRead = new FileRead(imageNameEncrypted);
        ApiInterface apiInterface = ApiClient.getSocketClient(context).create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.deleteFileRead(fileRead);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                new Helper().printLogError(TAG, String.valueOf(response.code()));
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                new Helper().printLogError(TAG, t.toString());

            }
        });
    }

    /**
     * position indexes chatMessagesObject, the adapter's list that also holds date headers, so it
     * must point at a message row for the cast to succeed. The source language is "en" and the
     * target is the stored user language, which also defaults to "en". Errors are ignored.
     */
    @Override
    public void translate(int position, String message) {
        new TranslateMessage().awsTranslate(context, message, "en",
                new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userLanguage, "en"), new TranslateMessage.TranslateInterface() {
                    @Override
                    public void onTranslate(String message) {
                        runOnUiThread(() -> {
                            ChatMessageModel chatMessageModel = (ChatMessageModel) chatMessagesObject.get(position);
                            // The same model instance is held in chatMessages, so the translation
                            // survives the regrouping on the next line.
                            chatMessageModel.setTranslatedMessage(message);
                            groupDataIntoHashMap(chatMessages, false, 4);
                            getMessageAdapter.notifyDataSetChanged();
                        });
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
    }

    /**
     * Rebuilds the grouped list from every message. The key is the message's calendar date, and
     * LinkedHashMap keeps dates in first-seen order, so headers follow the order of messages.
     * Messages inside a day go through a LinkedHashSet, so equal models appear once.
     */
    private void groupDataIntoHashMap(List<ChatMessageModel> messages, boolean scrollToBottom, int caller) {
        // The caller argument only identifies the call site and takes no part in the grouping.
        LinkedHashMap<String, Set<ChatMessageModel>> groupedHashMap = new LinkedHashMap<>();

        for (ChatMessageModel message : messages) {
            //Group key is the message's date
            String hashMapKey = new Helper().convertDateTimeToDate(message.getTime());
            //If the group list contains the date add the data object inside its group
            if (groupedHashMap.containsKey(hashMapKey)) {
                groupedHashMap.get(hashMapKey).add(message);
            } else {
                //Date not yet in the map: start a new group for it
                Set<ChatMessageModel> groupList = new LinkedHashSet<>();
                groupList.add(message);
                groupedHashMap.put(hashMapKey, groupList);
            }
        }

        generateListFromMap(groupedHashMap, scrollToBottom);

    }


    /**
     * Clears the shared list and refills it as a header followed by that day's messages. For
     * example, two messages on day A and one on day B become A header, message, message, B header,
     * message. The returned list is the same content that was copied in.
     */
    private List<ListObject> generateListFromMap(LinkedHashMap<String, Set<ChatMessageModel>> groupedHashMap, boolean scrollToBottom) {
        chatMessagesObject.clear();
        List<ListObject> consolidatedList = new ArrayList<>();

        for (String date : groupedHashMap.keySet()) {

            //Create a new object with the date as the string

            DateMessageModel dateMessageModel = new DateMessageModel();
            dateMessageModel.setDate(date);

            //Add the header to the consolidated list
            consolidatedList.add(dateMessageModel);

            for (ChatMessageModel listItem : groupedHashMap.get(date)) {
                //Add all the data items to the consolidated list
                consolidatedList.add(listItem);
            }
        }
        chatMessagesObject.addAll(consolidatedList);
        // Scrolls only on request and only when there is something to show.
        if (ryMessages.getAdapter().getItemCount() > 0 && scrollToBottom)
            scrollToPosition();
        return consolidatedList;
    }

    /**
     * Sends only when the gift price fits the stored balance. The content is the price in brackets
     * followed by the file name, such as "[50]rose.png", which the receiving side reads back with
     * splitGiftAmount. The server request then updates the balance, and the dialog closes either
     * way.
     */
    @Override
    public void sendGift(GetAllGiftData.DataBean.GiftBean gift, String fileName) {
        double totalCoinsAmount = Double.parseDouble(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.totalCoinsAmount, "0"));
        if (Double.parseDouble(gift.getCoinAmount()) <= totalCoinsAmount) {
            sendMessage("[" + gift.getCoinAmount() + "]" + fileName, "gift");
            sendGift(gift.getId());
        } else {
            new DialogLowCoins(context, true).show();
        }
        if (dialogStickers != null) dialogStickers.dismiss();
    }

    /**
     * The sticker text is sent unchanged with subtype "sticker".
     */
    @Override
    public void stickerText(String message) {
        sendMessage(message, "sticker");
        if (dialogStickers != null) dialogStickers.dismiss();
    }

    /**
     * Path of the last compressed photo, set by the compression listener.
     */
    private String selectedImagePath = "";

    /**
     * The text argument is not used. A random UUID encrypted with the native secret becomes both
     * the message content and the upload identifier; if encryption throws, nothing is sent.
     */
    @Override
    public void sendPhoto(String text, File file) {
        if (dialogStickers != null) dialogStickers.dismiss();
        String uuid = UUID.randomUUID().toString();
        try {
            CryptLib _crypt = new CryptLib();
            String imageNameEncrypted = _crypt.encryptPlainTextWithRandomIV(uuid, GetApiSecret());
            sendPhotoAndUpdateList(imageNameEncrypted, file);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called twice per photo: first with the file, which sends the "image_sent" placeholder and
     * then starts the upload, and again from sendFile with null after a 200, which sends
     * "image_uploaded" and so replaces the placeholder. Sending before uploading makes the
     * placeholder appear at once.
     */
    void sendPhotoAndUpdateList(String imageNameEncrypted, File file) {
        if (file != null) {
            sendMessage(imageNameEncrypted, "image_sent");
        } else {
            sendMessage(imageNameEncrypted, "image_uploaded");
        }

        if (file != null) sendFile(file, imageNameEncrypted);
    }

    /**
     * Uploads in flight: raised when sendFile starts and lowered on response, failure or
     * exception, so onBackPressed sees only unfinished uploads.
     */
    int imageSendQueue = 0;

    /**
     * Posts a multipart request with an "image" part, named by the URL-encoded file name, and a
     * "uuid" form part carrying the encrypted name that later identifies the photo.
     */
    private void sendFile(File file, String uuid) {
        imageSendQueue++;
        try {

            RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), file);
            MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("image", URLEncoder.encode(file.getName(), "utf-8"), requestBody);
            RequestBody.create(MediaType.parse("text/plain"), file.getName());
            final RequestBody uuidRequest = createPartFromString(uuid);
            Map<String, RequestBody> map = new HashMap<>();
            map.put("uuid", uuidRequest);

            ApiInterface apiInterface = ApiClient.getSocketClient(context).create(ApiInterface.class);
            Call<JsonObject> call = apiInterface.sendFile(fileToUpload, map);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    imageSendQueue--;
                    int statusCode = response.code();

                    if (statusCode != 401) {

                        try {
                            // Successful bodies arrive as a Gson JsonObject and are turned back
                            // into text; error bodies are read from errorBody. Both must contain
                            // "code" and "message", or the catch below skips the status handling.
                            JSONObject jsonObject = new JSONObject(response.isSuccessful() ? String.valueOf(response.body()) : response.errorBody().string());
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("message");
                            // On 200, the encrypted name is decrypted, the image is downloaded
                            // into "Talk/Sent/" and the uploaded message is sent; 400, 401 and 500
                            // only show the server's message.
                            if (response.code() == 200) {
                                CryptLib _crypt = new CryptLib();
                                String imageName = _crypt.decryptCipherTextWithRandomIV(uuid, GetApiSecret());
                                new Helper().downloadFile(context, GetImageBaseUrl() + imageName + ".jpg", "Talk/Sent/", imageName + ".jpg");
                                sendPhotoAndUpdateList(uuid, null);
                            } else if (response.code() == 400) {
                                DialogManager dialogManager = new DialogManager();
                                dialogManager.showAlertDialog(context, getString(R.string.app_name), message);

                            } else if (response.code() == 401) {
                                DialogManager dialogManager = new DialogManager();
                                dialogManager.showAlertDialog(context, getString(R.string.app_name), message);
                            } else if (response.code() == 500) {
                                DialogManager dialogManager = new DialogManager();
                                dialogManager.showAlertDialog(context, getString(R.string.app_name), message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        new Helper().resetApp(context);
                        Intent intent = new Intent(context, ActivityLogin.class);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    new Helper().printLogError(TAG, t.toString());
                    imageSendQueue--;
                }
            });

        } catch (IOException e) {
            imageSendQueue--;
            new Helper().printLog(TAG, "callUploadApi: " + e.getMessage());
        } catch (Exception e) {
            imageSendQueue--;
            e.printStackTrace();
        }

    }

    /**
     * Wraps a plain string as a form-encoded request body so it can go in the multipart map.
     */
    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(MultipartBody.FORM, descriptionString);
    }

    /**
     * Uses ApiClient.getClient rather than the socket client. senderId carries the other user's
     * profile id. Only a body statusCode of "200" has an effect: it stores the new balance from
     * the response.
     */
    private void sendGift(String giftId) {
        showDialog();
        Map<String, String> data = new HashMap();
        data.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));
        data.put("gift_id", giftId);
        data.put("senderId", String.valueOf(initiateUserIntId));

        ApiInterface apiInterface = ApiClient.getClient(context).create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.sendGift(data);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                int statusCode = response.code();
                if (statusCode != 401) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String statusCodeString = jsonObject.getString("statusCode");

                        if (statusCodeString.equals("200")) {
                            Gson gson = new Gson();
                            SendGiftResponse sendGiftResponse = gson.fromJson(response.body(), SendGiftResponse.class);
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.totalCoinsAmount, String.valueOf(sendGiftResponse.getData().getBalanceCoin()));

                        } else if (statusCodeString.equals("401")) {

                        } else if (statusCodeString.equals("500")) {

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    new Helper().resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    startActivity(intent);
                    finish();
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
     * A stored status of "-1" shows the blocked alert instead of starting a call; a missing status
     * defaults to "1".
     */
    void videoCall() {
        if (!new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userStatus, "1").equals("-1")) {
            getPublicUserInfo(initiateUserIntId, true);
        } else {
            DialogManager dialogManager = new DialogManager();
            dialogManager.showAlertDialog(context, getString(R.string.app_name), "Your account has been blocked. Please contact support");
        }
    }

    /**
     * Same status check as videoCall, then the same lookup with isVideoCall false.
     */
    void voiceCall() {
        if (!new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userStatus, "1").equals("-1")) {
            getPublicUserInfo(initiateUserIntId, false);
        } else {
            DialogManager dialogManager = new DialogManager();
            dialogManager.showAlertDialog(context, getString(R.string.app_name), "Your account has been blocked. Please contact support");
        }


    }

    /**
     * Target file of the current camera capture; onActivityResult reads it because the camera
     * writes to EXTRA_OUTPUT and may return no data.
     */
    private File photoFile;
    String photoFileName;
    private ImageCompressTask imageCompressTask;
    private String imgPath;
    /**
     * A single thread, so compressions run one at a time in submission order.
     */
    private ExecutorService mExecutorService = Executors.newFixedThreadPool(1);
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 250;
    private static final int PICK_IMAGE_GALLERY = 1002;
    /**
     * Request code for the profile screen, kept apart from the two photo request codes.
     */
    int FOLLOWER_PROFILE = 100;

    /**
     * A random file name avoids overwriting earlier captures. The file is exposed through
     * FileProvider with the authority package name plus ".fileprovider", which must match a
     * provider declared in the manifest. Any exception opens the camera error dialog.
     */
    public void onLaunchCamera() {
        try {
            photoFileName = UUID.randomUUID().toString() + ".jpg";
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            photoFile = getPhotoFileUri(photoFileName);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(ActivityChat.this, context.getPackageName() + ".fileprovider", photoFile));
            startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        } catch (Exception ex) {
            showErrorDialog();
        }
    }

    /**
     * Despite its name it returns a File, under the app's external pictures directory in "Photos".
     * A directory that cannot be created is only logged, and the path is returned anyway.
     */
    public File getPhotoFileUri(String fileName) {
        File mediaStorageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Photos");
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            new Helper().printLog("Photos", "failed to create directory");
        }
        return new File(mediaStorageDir.getPath() + File.separator + fileName);
    }

    /**
     * Returns a file Uri and records imgPath; onActivityResult calls it only for the imgPath side
     * effect.
     */
    public Uri setImageUri(String fileName) {
        Uri imgUri = Uri.fromFile(getPhotoFileUri(fileName));
        imgPath = getPhotoFileUri(fileName).getAbsolutePath();
        return imgUri;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // A profile screen that returns RESULT_OK also closes this chat.
        if (requestCode == FOLLOWER_PROFILE) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }

        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // photoFile is null only if no capture was started from this instance; compression
                // then runs on the executor and its listener sends the photo.
                if (photoFile != null) {
                    setImageUri(photoFileName);
                    imageCompressTask = new ImageCompressTask(this, photoFile.getAbsolutePath(), iImageCompressTaskListener);
                    mExecutorService.execute(imageCompressTask);
                } else {
                    Toast.makeText(context, "Camera problem. Please try again.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "No captured photo", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == PICK_IMAGE_GALLERY && resultCode == Activity.RESULT_OK) {
            // Reads the picked image's file path from its DATA column; an empty cursor sends
            // nothing.
            Uri uri = data.getData();
            Cursor cursor = MediaStore.Images.Media.query(getContentResolver(), uri, new String[]{MediaStore.Images.ImageColumns.DATA});
            if (cursor != null) {

                if (cursor.moveToFirst()) {
                    String imageFilePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                    imageCompressTask = new ImageCompressTask(this, imageFilePath, iImageCompressTaskListener);
                    mExecutorService.execute(imageCompressTask);
                }
                cursor.close();
            }
        }
    }


    /**
     * Not cancelable, so the user must press the button, which opens the gallery picker instead of
     * the camera.
     */
    private void showErrorDialog() {
        new AlertDialog.Builder(context).setTitle("Camera Problem").setMessage("The application can't capture your document at-the moment. So please open the photo browser and select you captured document.").setCancelable(false).setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                openGallery();
            }
        }).show();
    }

    private void openGallery() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE_GALLERY);
    }



    /**
     * Sends the first compressed file with empty text; compression errors are only logged, so
     * nothing is sent for that photo.
     */
    private IImageCompressTaskListener iImageCompressTaskListener = new IImageCompressTaskListener() {
        @Override
        public void onComplete(List<File> compressed) {
            File file = compressed.get(0);
            new Helper().printLog("ImageCompressor", "New photo size ==> " + file.length());

            selectedImagePath = file.getAbsolutePath();
            sendPhoto("", file);
        }

        @Override
        public void onError(Throwable error) {
            new Helper().printLogW("ImageCompressor", "Error occurred", error);
        }
    };

    /**
     * Both values come from the native library loaded in the static block; the Java side never
     * holds them as constants.
     */
    public static native String GetApiSecret();

    public static native String GetImageBaseUrl();

    /**
     * Waits 200 ms so the adapter can lay out newly added rows before scrolling to the last index,
     * read when the delay ends. The Handler is tied to the calling thread's looper, and every
     * caller runs on the UI thread.
     */
    void scrollToPosition() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ryMessages.scrollToPosition(ryMessages.getAdapter().getItemCount() - 1);
            }
        }, 200);
    }

    /**
     * Lets scrollToEnd act only once, the first time the adapter reports its last row.
     */
    boolean scrollToBottomOnlyFirstTime = false;

    /**
     * Called by the adapter with a bound position; when it equals the last index for the first
     * time, the list scrolls to the bottom and the flag blocks later calls.
     */
    @Override
    public void scrollToEnd(int position) {
        if (!scrollToBottomOnlyFirstTime) {
            if (ryMessages.getAdapter() != null)
                if (position == ryMessages.getAdapter().getItemCount() - 1) {
                    scrollToPosition();
                    scrollToBottomOnlyFirstTime = true;
                }
        }
    }

    /**
     * Looks up the partner's per-minute call price and compares it with the stored balance. With a
     * balance of 40 and a price of 50, the low-coins dialog shows; with 60, CallActivityNew starts
     * with the partner details, and AppConfig.userType and isOnCall are set first. Empty data
     * shows the message and closes the chat.
     */
    private void getPublicUserInfo(int publicProfileId, boolean isVideoCall) {
        showDialog();
        Map<String, String> data = new HashMap();
        data.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));
        data.put("publicProfileId", String.valueOf(publicProfileId));

        ApiInterface apiInterface = ApiClient.getClient(context).create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.getPublicUserInfo(data);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                int statusCode = response.code();
                if (statusCode != 401) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String statusCodeString = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");

                        if (statusCodeString.equals("200")) {
                            Gson gson = new Gson();
                            GetPublicUserInfo getPublicUserInfo = gson.fromJson(response.body(), GetPublicUserInfo.class);

                            if (getPublicUserInfo.getData().size() > 0) {
                                double totalCoinsAmount = Double.parseDouble(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.totalCoinsAmount, "0"));
                                double perMinuteAmount = Double.parseDouble(getPublicUserInfo.getData().get(0).getDirectCallAmount());
                                if (totalCoinsAmount < perMinuteAmount) {
                                    new DialogLowCoins(context, false).show();
                                } else {
                                    Intent intent = new Intent(context, CallActivityNew.class);
                                    intent.putExtra("direct_call", true);
                                    intent.putExtra("call_answered", false);
                                    intent.putExtra("remoteUserId", String.valueOf(publicProfileId));
                                    intent.putExtra("name", initiateUserName);
                                    intent.putExtra("image", initiateUserImage);
                                    intent.putExtra("country", initiateUserCountry);
                                    intent.putExtra("directCallAmount", perMinuteAmount);
                                    intent.putExtra("isVideo", isVideoCall);
                                    intent.putExtra("isFriend", isAcceptedUser);
                                    AppConfig.userType = "active";
                                    AppConfig.isOnCall = true;
                                    startActivity(intent);
                                    new Analytics().facebookLogEvent(context, "directCallInit");
                                }

                            } else {
                                DialogManager dialogManager = new DialogManager();
                                dialogManager.showAlertDialog(context, getString(R.string.app_name), message);
                                finish();
                            }


                        } else if (statusCodeString.equals("400")) {
                            DialogManager dialogManager = new DialogManager();
                            dialogManager.showAlertDialog(context, getString(R.string.app_name), message);

                        } else if (statusCodeString.equals("401")) {
                            DialogManager dialogManager = new DialogManager();
                            dialogManager.showAlertDialog(context, getString(R.string.app_name), message);
                        } else if (statusCodeString.equals("500")) {
                            DialogManager dialogManager = new DialogManager();
                            dialogManager.showAlertDialog(context, getString(R.string.app_name), message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    new Helper().resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    startActivity(intent);
                    finish();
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
