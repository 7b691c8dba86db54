/*
 * Runs one call screen for two kinds of call: random matchmaking video calls, and direct voice or
 * video calls to a chosen user, picked by the direct_call intent extra. Media runs through a
 * WebRTC PeerConnectionClient. Local SDP and ICE candidates are wrapped in JSON and sent through
 * the SingletonClass socket, and the Signaling callbacks feed remote descriptions, candidates and
 * signal subtypes back into the connection and the UI. Chat, stickers, gifts, photos, coin notices
 * and the accept marker travel over the data channel as MessageObjects, while billing, profile,
 * follow and file calls go through Retrofit and mirror balances into shared preferences. Several
 * Handler and Timer loops share fields that disconnect resets, and disconnect either finishes the
 * activity or leaves it open for another random match. onCreate must bind views and read the
 * extras before socketConnect and createPeerConnection run, because registration and the media
 * parameters depend on them.
 */
package com.milafen.sns.Talk.appRtc.call;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.milafen.sns.Talk.ActivityCallIncoming;
import com.milafen.sns.Talk.ActivityFollowerProfile;
import com.milafen.sns.Talk.ActivityLogin;
import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.adapter.UserMessagesAdapter;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.appRtc.view.PercentFrameLayout;
import com.milafen.sns.Talk.appRtc.webRtc.AppRTCAudioManager;
import com.milafen.sns.Talk.appRtc.webRtc.AppRTCClient;
import com.milafen.sns.Talk.appRtc.webRtc.PeerConnectionClient;
import com.milafen.sns.Talk.dialogs.DialogGiftRecived;
import com.milafen.sns.Talk.dialogs.DialogLowCoins;
import com.milafen.sns.Talk.dialogs.DialogStickers;
import com.milafen.sns.Talk.dialogs.DialogTwoButton;
import com.milafen.sns.Talk.helper.Analytics;
import com.milafen.sns.Talk.helper.CryptLib;
import com.milafen.sns.Talk.helper.DialogManager;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.OnSwipeTouchListener;
import com.milafen.sns.Talk.helper.ProgressBarAnimation;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.helper.TranslateMessage;
import com.milafen.sns.Talk.helper.callEndService.SwipeKillService;
import com.milafen.sns.Talk.helper.onClickInterface.GiftOnClick;
import com.milafen.sns.Talk.helper.onClickInterface.PhotosOnClick;
import com.milafen.sns.Talk.helper.onClickInterface.StickerOnClick;
import com.milafen.sns.Talk.helper.onClickInterface.TranslateOnClick;
import com.milafen.sns.Talk.model.ClientReceivedData;
import com.milafen.sns.Talk.server.Signaling;
import com.milafen.sns.Talk.server.SingletonClass;
import com.milafen.sns.Talk.util.MessageObject;
import com.milafen.sns.Talk.util.ui.editText.BariolRegular;
import com.milafen.sns.Talk.util.ui.imageView.CircleImageView;
import com.milafen.sns.Talk.util.ui.textView.AdamCgPro;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;
import com.milafen.sns.Talk.util.web.WebServiceLoading;
import com.milafen.sns.Talk.util.web.response.AddPaymentResponse;
import com.milafen.sns.Talk.util.web.response.DirectCallStartResponse;
import com.milafen.sns.Talk.util.web.response.DirectCallUpdateResponse;
import com.milafen.sns.Talk.util.web.response.GetAllGiftData;
import com.milafen.sns.Talk.util.web.response.GetPublicUserInfo;
import com.milafen.sns.Talk.util.web.response.SendGiftResponse;
import com.milafen.sns.Talk.util.web.socketModels.CallRemoteUser;
import com.milafen.sns.Talk.util.web.socketModels.CancelCall;
import com.milafen.sns.Talk.util.web.socketModels.EndCall;
import com.milafen.sns.Talk.util.web.socketModels.FileRead;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.RendererCommon;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoRenderer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallActivityNew extends Activity implements AppRTCClient.SignalingEvents,
        PeerConnectionClient.PeerConnectionEvents, OnCallEvents, Signaling, TranslateOnClick,
        SensorEventListener {

    private static final String LOG_TAG = "CallActivity";

    /**
     * Type prefixes that tag every data-channel message. The switch in
     * onPeerConnectionDataChannelNewMessge matches the literal strings, so changing a value here
     * without changing its case there would drop that type into the plain-text branch. NEW_TEXT
     * and STICKER have no case of their own and always land in that branch.
     */
    public static String NEW_TEXT = "-t";
    public static String STICKER = "-s";
    public static String PHOTOS = "-p";
    public static String GIFTS = "-g";
    public static String CALL_ACCEPT = "-x";
    public static String COINS = "-c";

    static {
        // Runs once when the class is first loaded, before any onCreate. GetApiSecret and
        // GetImageBaseUrl at the end of the class are native, so a call to either one before this
        // library loads throws UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    /**
     * Both references point at this activity once onCreate runs. signaling is handed to
     * SingletonClass so socket events come back to the Signaling methods here. translateOnClick is
     * handed to UserMessagesAdapter so a tap on a message reaches translate.
     */
    Signaling signaling;
    TranslateOnClick translateOnClick;
    Analytics analytics;
    Context context;
    FirebaseCrashlytics crashlytics;
    /**
     * Set true in socketDidRegister when the server reports type active for a random call, and
     * cleared by disconnect. When it is false, an incoming OFFER in onRemoteDescription or
     * socketDidReceviePeerData makes this side create the ANSWER.
     */
    public boolean initiator = false;
    private PowerManager mPowerManager;
    private SensorManager mSensorManager;
    private Sensor mProximity;
    private PowerManager.WakeLock mWakeLock;
    ProgressBarAnimation anim;
    /**
     * True between onResume and onPause. onPeerConnectionClosed rebuilds the renderers and
     * connection only while it is true, and disconnectWithErrorMessage uses it to choose its log
     * path.
     */
    private boolean activityRunning;
    boolean remoteReady;
    /**
     * Becomes true when a searchUser signal names a remote user, or at once for a direct call. A
     * close signal acts only while it is true and clears it first, so a repeated close disconnects
     * only once.
     */
    boolean inCall = false;
    /**
     * The request code for which onActivityResult calls startCall. FOLLOWER_PROFILE uses 1010, so
     * results from the profile screen are never mistaken for this one.
     */
    private static final int CAPTURE_PERMISSION_REQUEST_CODE = 1;
    @BindView(R.id.lyt_transparent_direct_call)
    RelativeLayout lytTransparentDirectCall;
    String TAG = "CallActivity";

    @BindView(R.id.remote_video_view)
    SurfaceViewRenderer remoteVideoView;

    @BindView(R.id.remote_video_layout)
    PercentFrameLayout remoteVideoLayout;

    @BindView(R.id.button_call_toggle_mic)
    ImageButton buttonCallToggleMic;

    @BindView(R.id.button_call_disconnect)
    ImageButton buttonCallDisconnect;

    @BindView(R.id.button_call_disable_camera)
    ImageButton buttonCallDisableCamera;

    @BindView(R.id.button_switch_camera)
    ImageButton buttonSwitchCamera;

    @BindView(R.id.local_video_view)
    SurfaceViewRenderer localVideoView;

    @BindView(R.id.buttons_call_container)
    RelativeLayout buttonsCallContainer;

    @BindView(R.id.capture_format_slider_call)
    SeekBar captureFormatSliderCall;

    @BindView(R.id.capture_format_text_call)
    TextView captureFormatTextCall;

    @BindView(R.id.lyt_controller)
    LinearLayout lytController;

    @BindView(R.id.lyt_local_video)
    RelativeLayout lytLocalVideo;

    @BindView(R.id.lyt_message_control)
    RelativeLayout lytMessageControl;

    @BindView(R.id.main_layout)
    RelativeLayout mainLayout;

    @BindView(R.id.lyt_transparent)
    RelativeLayout lytTransparent;

    @BindView(R.id.contact_name_call)
    TextView contactNameCall;

    @BindView(R.id.lyt_remote_video)
    LinearLayout lytRemoteVideo;

    @BindView(R.id.btn_back)
    ImageView btnBack;

    @BindView(R.id.lyt_finding)
    RelativeLayout lytFinding;

    @BindView(R.id.lyt_video_tuto)
    RelativeLayout lytVideoTuto;

    @BindView(R.id.lyt_tuto_tap)
    LinearLayout lytTutoTap;

    @BindView(R.id.lyt_tuto_find_next)
    LinearLayout lytTutoFindNext;

    @BindView(R.id.lyt_view_profile)
    LinearLayout lytViewProfile;

    @BindView(R.id.lyt_connecting_user)
    RelativeLayout lytConnectingUser;

    @BindView(R.id.img_profile_pic)
    CircleImageView imgProfilePic;

    @BindView(R.id.img_profile_pic_background)
    ImageView imgProfilePicBackground;

    @BindView(R.id.img_found_user_image)
    CircleImageView imgFoundUserImage;

    @BindView(R.id.img_found_user_gender)
    ImageView imgFoundUserGender;

    @BindView(R.id.progress_found_user_accept)
    ProgressBar progressFoundUserAccept;

    @BindView(R.id.messageslist)
    ListView messageslist;

    @BindView(R.id.img_user_profile)
    CircleImageView imgUserProfile;

    @BindView(R.id.txt_found_user_name)
    com.milafen.sns.Talk.util.ui.textView.BariolRegular txtFoundUserName;

    @BindView(R.id.txt_found_user_country)
    com.milafen.sns.Talk.util.ui.textView.BariolRegular txtFoundUserCountry;

    @BindView(R.id.txt_user_country)
    com.milafen.sns.Talk.util.ui.textView.BariolRegular txtUserCountry;

    @BindView(R.id.btn_ok)
    AdamCgPro btnOk;

    @BindView(R.id.img_user_gender)
    CircleImageView imgUserGender;

    @BindView(R.id.txt_remote_user_name)
    BariolBold txtRemoteUserName;

    @BindView(R.id.lyt_frm_local_video)
    FrameLayout lytFrmLocalVideo;

    @BindView(R.id.img_remote_profile_pic)
    CircleImageView imgRemoteProfilePic;

    @BindView(R.id.relative_image)
    RelativeLayout relativeImage;

    @BindView(R.id.lyt_profile)
    LinearLayout lytProfile;

    @BindView(R.id.txt_calling)
    com.milafen.sns.Talk.util.ui.textView.BariolRegular txtCalling;

    @BindView(R.id.frmLyt)
    RelativeLayout frmLyt;

    @BindView(R.id.lyt_calling_direct_call)
    RelativeLayout lytCallingDirectCall;

    @BindView(R.id.sendMessageButton)
    ImageView sendMessageButton;

    @BindView(R.id.messageEditText)
    BariolRegular messageEditText;

    @BindView(R.id.lyt_coins_amount)
    LinearLayout lytCoinsAmount;

    @BindView(R.id.txt_remaining_coins)
    BariolBold txtRemainingCoins;

    @BindView(R.id.btn_gallery)
    ImageButton btnGallery;

    @BindView(R.id.btn_gift)
    ImageButton btnGift;

    @BindView(R.id.btn_message)
    ImageButton btnMessage;

    @BindView(R.id.img_follow)
    ImageView imgFollow;

    @BindView(R.id.txt_call_type)
    AdamCgPro txtCallType;

    @BindView(R.id.txt_countdown)
    AdamCgPro txtCountdown;

    @BindView(R.id.lyt_countdown)
    LinearLayout lytCountdown;

    @BindView(R.id.lyt_audio_call)
    RelativeLayout lytAudioCall;

    @BindView(R.id.img_voice_call_profile_pic)
    ShapeableImageView imgVoiceCallProfilePic;

    @BindView(R.id.txt_voice_call_user_name)
    com.milafen.sns.Talk.util.ui.textView.BariolRegular txtVoiceCallUserName;

    @BindView(R.id.txt_voice_call_status)
    BariolBold txtVoiceCallStatus;

    @BindView(R.id.lyt_voice_call_speaker)
    LinearLayout lytVoiceCallSpeaker;

    @BindView(R.id.btn_voice_call_speaker)
    ImageView btnVoiceCallSpeaker;

    @BindView(R.id.lyt_voice_call_mute)
    LinearLayout lytVoiceCallMute;

    @BindView(R.id.btn_voice_call_mute)
    ImageView btnVoiceCallMute;

    @BindView(R.id.lyt_voice_call_end)
    LinearLayout lytVoiceCallEnd;

    @BindView(R.id.btn_voice_call_end)
    ImageView btnVoiceCallEnd;

    @BindView(R.id.txt_voice_call_speaker)
    BariolBold txtVoiceCallSpeaker;

    @BindView(R.id.txt_voice_call_mute)
    BariolBold txtVoiceCallMute;

    @BindView(R.id.lyt_call_mute)
    LinearLayout lytCallMute;

    @BindView(R.id.btn_call_mute)
    ImageView btnCallMute;

    @BindView(R.id.lyt_call_video)
    LinearLayout lytCallVideo;

    @BindView(R.id.btn_call_video)
    ImageView btnCallVideo;

    @BindView(R.id.lyt_call_end)
    LinearLayout lytCallEnd;

    @BindView(R.id.btn_call_end)
    ImageView btnCallEnd;

    @BindView(R.id.txt_call_mute)
    BariolBold txtCallMute;

    @BindView(R.id.txt_call_video)
    BariolBold txtCallVideo;

    @BindView(R.id.btn_extra)
    ImageView btnExtra;

    @BindView(R.id.btn_skip)
    ImageView btnSkip;

    @BindView(R.id.banner_container)
    LinearLayout bannerContainer;
    @BindView(R.id.lyt_banner_overlay)
    LinearLayout lytBannerOverlay;
    private AdView adView;

    @BindView(R.id.txt_skip)
    BariolBold txtSkip;

    private EglBase rootEglBase;
    private PeerConnectionClient peerConnectionClient;
    private PeerConnectionClient.PeerConnectionParameters peerConnectionParameters;
    private AppRTCAudioManager audioManager;
    /**
     * Holds only the remote SurfaceViewRenderer, added right after binding in onCreate. startCall
     * and onConnectedToRoomInternal pass it to createPeerConnection so incoming frames reach that
     * view.
     */
    private final List<VideoRenderer.Callbacks> remoteRenderers = new ArrayList<>();
    /**
     * Set by onIceConnected, or at once when the call was already answered. It is cleared on ICE
     * disconnect, close, reject and disconnect(false). updateVideoView chooses the in-call or the
     * waiting layout from it, and disconnect combines it with isError to pick RESULT_OK.
     */
    private boolean iceConnected;
    /**
     * Set once by reportError so that only the first error triggers a disconnect. callConnected
     * also skips its UI and stats setup while it is set.
     */
    private boolean isError;
    /**
     * Stamped in startCall and used only to log the delays in onConnectedToRoomInternal,
     * onRemoteDescription, onIceConnected and callConnected.
     */
    private long callStartedTimeMs;
    /**
     * Id of the other party. It comes from the remoteUserId extra for direct calls, or from the
     * from field of a searchUser signal for random calls. It is the to field of every SDP,
     * candidate and signal sent, and it is stored as lastCallerID.
     */
    private String remoteUserId;
    private String remoteUsername;
    /**
     * Room name taken from the content field of a searchUser signal. Random-call SDP and
     * candidates carry it as content, as do close and answer signals. Direct-call SDP and
     * candidates send DIRECT instead.
     */
    String room;
    GetPublicUserInfo getPublicUserInfo;
    /**
     * Shows coin balances with at most one decimal digit. For example 7.0 prints as 7 and 12.34
     * prints as 12.3.
     */
    DecimalFormat format = new DecimalFormat("0.#");

    /**
     * Both are read from preferences in onCreate and sent as the search object in connectObject.
     * The gender value also chooses the charge and the type in callStart, and only a value of 0
     * lets initAds load a banner.
     */
    private int prefredGender, prefredRegion;

    private Toast logToast;
    private boolean micEnabled = true;
    private boolean videoEnabled = true;

    DialogStickers dialogStickers;
    WebServiceLoading webServiceLoading;
    JSONArray blockedUsers;

    /**
     * java.util.Timer that bills a direct call every minute. It is created by startTimerDirectCall
     * and cancelled by stopTimerDirectCall when disconnect runs.
     */
    Timer directCallTimer;
    String ownUserId;
    private UserMessagesAdapter messagesAdapter;
    private ArrayList<MessageObject> messageItems;
    InputMethodManager imm;
    /**
     * The observer and listener installed by setupMessageFragment, which only video calls set up.
     * They resize the message list and track whether the soft keyboard is open.
     */
    ViewTreeObserver viewTreeObserverKeyBoard;
    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
    /**
     * Toggle flags flipped by singleTapBoolean and doubleTapBoolean. The message-list hide
     * runnable from messageView fires only while singleTap is true.
     */
    boolean singleTap = false;
    boolean doubleTap = false;
    /**
     * Starts at 1 rather than 0, so the first layout pass, where the height difference is usually
     * 0, still counts as a change and sets the list height to half the display.
     */
    int heightOfKeyboard = 1;
    boolean isMessageViewVisible = false;
    boolean isKeyboardOpened = false;

    /**
     * Start value for the next accept-progress animation. It grows by 20 each second and is zeroed
     * by resetTimerRandomCallAccept and disconnect.
     */
    int previousLoadedValue = 0;

    /**
     * Seconds elapsed in the search retry loop driven by runnable. resetTimer zeroes it.
     */
    int Seconds;
    Handler handler;

    // Call duration timer
    Handler callDurationHandler;
    /**
     * Reposts itself before updating the label, so the count keeps running until
     * resetTimerCallDuration removes it. For example, after 75 ticks the voice status reads 01:15.
     */
    public Runnable callDurationRunnable = new Runnable() {
        @Override
        public void run() {
            callDurationSeconds++;
            new Helper().printLog("callDurationSeconds", "run: " + callDurationSeconds);
            callDurationHandler.postDelayed(this, 1000);
            txtVoiceCallStatus.setText(callDurationFormatter(callDurationSeconds));
        }
    };
    /**
     * Stays false during the first TimerTask run so that run is free; stopTimerDirectCall sets it
     * back to false so the next billed call also starts free.
     */
    boolean chargeEveryMinForDirectCall = false;
    int callDurationSeconds = 0;

    /**
     * Splits the seconds into hours, minutes and seconds and pads each to two digits, leaving out
     * hours when they are zero. For example 3725 gives 1 hour, 2 minutes and 5 seconds, which
     * prints as 01:02:05, and 65 prints as 01:05. A call of 100 hours or more prints three hour
     * digits; the builder's capacity of 5 is only a starting size.
     */
    public static String callDurationFormatter(int duration) {
        int hours = duration / 3600;
        int minutes = (duration - hours * 3600) / 60;
        int seconds = duration - hours * 3600 - minutes * 60;

        StringBuilder sb = new StringBuilder(5);
        if (hours > 0) {
            if (hours < 10) {
                sb.append("0");
            }
            sb.append(hours).append(":");
        }
        if (minutes < 10) {
            sb.append("0");
        }
        sb.append(minutes).append(":");
        if (seconds < 10) {
            sb.append("0");
        }
        sb.append(seconds);
        return sb.toString();
    }

    /**
     * The null check covers a disconnect that runs before onCreate has created the handler.
     * removeCallbacks drops the whole self-reposting chain, so the count stops at once.
     */
    public void resetTimerCallDuration() {
        if (callDurationHandler != null) {
            callDurationHandler.removeCallbacks(callDurationRunnable);
        }
        callDurationSeconds = 0;
    }

    /**
     * callDurationHandler must already exist, since it is created near the end of onCreate.
     * Calling this twice without a reset in between would start two chains, and the seconds would
     * then advance twice per second.
     */
    public void startTimerCallDuration() {
        callDurationHandler.postDelayed(callDurationRunnable, 1000);
    }


    //Random Call Timer
    Handler randomCallAcceptHandler;
    /**
     * Each second it adds one to the counter and builds a one-second ProgressBarAnimation from
     * previousLoadedValue to counter×20. For example, tick 3 uses 40 and 60, and then the start
     * moves up by 20. Once the counter reaches RANDOM_CALL_AUTO_ACCEPT_TIME, it sends CALL_ACCEPT
     * and switches the UI.
     */
    public Runnable randomCallAcceptRunnable = new Runnable() {
        @Override
        public void run() {
            randomCallAcceptSeconds++;
            new Helper().printLog("randomCallAcceptRunnable", "run: " + randomCallAcceptSeconds + "|" + AppConfig.userType);
            randomCallAcceptHandler.postDelayed(this, 1000);
            anim = new ProgressBarAnimation(progressFoundUserAccept, previousLoadedValue,
                    randomCallAcceptSeconds * 20);
            anim.setDuration(1000);
            progressFoundUserAccept.startAnimation(anim);
            previousLoadedValue += 20;
            // The repost above has already run, so resetTimerRandomCallAccept at the end of this
            // block is what stops the loop. The peer that receives CALL_ACCEPT runs callStart, so
            // each side's charge is triggered by the other side's accept.
            if (randomCallAcceptSeconds == AppConfig.RANDOM_CALL_AUTO_ACCEPT_TIME) {
                if (remoteReady) {
                    MessageObject messageObject = new MessageObject();
                    messageObject.setType(CALL_ACCEPT);
                    messageObject.setFrom(remoteUserId);
                    messageObject.setMessage("");
                    sendMessage(messageObject);
                    updateUIOnRandomCall();
                } else {
                    MessageObject messageObject = new MessageObject();
                    messageObject.setType(CALL_ACCEPT);
                    messageObject.setFrom(remoteUserId);
                    messageObject.setMessage("");
                    sendMessage(messageObject);
                    updateUIOnRandomCall();
                }
                resetTimerRandomCallAccept();
            }
        }
    };

    /**
     * Clears the callback and both counters so the next match's progress starts again from 0.
     */
    public void resetTimerRandomCallAccept() {
        if (randomCallAcceptHandler != null) {
            randomCallAcceptHandler.removeCallbacks(randomCallAcceptRunnable);
        }
        randomCallAcceptSeconds = 0;
        previousLoadedValue = 0;
    }

    /**
     * Needs randomCallAcceptHandler, which onCreate creates. It is started from the searchUser
     * branch of socketClientDidRecevieSignal once a remote user is found.
     */
    public void startTimerRandomCallAccept() {
        randomCallAcceptHandler.postDelayed(randomCallAcceptRunnable, 1000);
    }

    /**
     * Hides the found-user card and flips the mic back. That undoes the flip made when the match
     * was found, so the accepted call is audible.
     */
    void updateUIOnRandomCall() {
        lytConnectingUser.setVisibility(View.GONE);
        // onToggleMic flips only while peerConnectionClient exists. When disconnect(false) reaches
        // here, the client has just been set to null, so micEnabled stays at the true that
        // disconnect assigned.
        onToggleMic();
        // The video tutorial stays visible until its last step stores firstTimeVideo as true.
        if (!new SharedPreferenceHelper().getSharedPreferenceBoolean(context,
                AppConfig.firstTimeVideo, false)) {
            lytVideoTuto.setVisibility(View.VISIBLE);
        } else {
            lytVideoTuto.setVisibility(View.GONE);
        }
    }

    /**
     * Seconds counted by randomCallAcceptRunnable toward RANDOM_CALL_AUTO_ACCEPT_TIME.
     */
    int randomCallAcceptSeconds;

    Runnable coinsRunnable;

    /**
     * Creates the handler and runnable that balance updates post with a
     * VIDEO_PAGE_COIN_VISIBLE_TIME delay. onCreate calls it before anything can post, because
     * coinsHandler would otherwise be null.
     */
    void coinsLayoutHide() {
        coinsHandler = new Handler();
        coinsRunnable = () -> {
        };
    }

    Handler coinsHandler;

    Runnable messageViewRunnable;

    Handler messageViewHandler;


    /**
     * Builds a new handler and runnable on every call, so a runnable posted earlier stays queued
     * on the old handler. The runnable hides the list only when singleTap is true at the moment it
     * runs.
     */
    void messageView() {
        messageViewHandler = new Handler();
        messageViewRunnable = () -> {
            if (singleTap) {
                messageslist.setVisibility(View.GONE);
                isMessageViewVisible = false;
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the call window appear over the lock screen and wake the display, so an incoming or
        // answered call is visible at once.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // FLAG_SECURE marks the window content as secure, which keeps the video out of screenshots
        // and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_call);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.main_background));
        }
        // Must run before any @BindView field is touched, including remoteVideoView on the next
        // line.
        ButterKnife.bind(this);
        remoteRenderers.add(remoteVideoView);
        context = this;
        signaling = this;
        translateOnClick = this;
        analytics = new Analytics();
        analytics.init(context);
        crashlytics = FirebaseCrashlytics.getInstance();
        mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        webServiceLoading = new WebServiceLoading(context);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        blockedUsers = new JSONArray();
        // Falls back to "0" when no user id is stored. Every outgoing message's from field uses
        // this value.
        ownUserId = new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0");
        // Creates rootEglBase and initializes both renderers. createPeerConnection later passes
        // that EGL context to the connection, so this must come first.
        createVideoRender();
        // Runs before any network reply or data-channel message can post coinsRunnable on
        // coinsHandler.
        coinsLayoutHide();
        setupListeners();
        setUpMessageView();
        // If the incoming-call screen is still held in its static field, it is closed so this
        // screen replaces it.
        if (ActivityCallIncoming.activityCallIncoming != null) {
            ActivityCallIncoming.activityCallIncoming.finish();
        }
        // The spinner drawable loops on the profile image while the search or call is still
        // connecting.
        imgProfilePic.setBackgroundResource(R.drawable.spin_animation);
        ((AnimationDrawable) imgProfilePic.getBackground()).start();
        startService(new Intent(context, SwipeKillService.class));
        // Each tap moves one tutorial step forward. After the last step it stores firstTimeVideo,
        // so updateUIOnRandomCall skips the tutorial from then on.
        btnOk.setOnClickListener(v -> {
            // Tutorial steps: tap -> find next -> view profile
            if (lytTutoTap.getVisibility() == View.VISIBLE) {
                lytTutoTap.setVisibility(View.GONE);
                lytTutoFindNext.setVisibility(View.VISIBLE);
            } else if (lytTutoFindNext.getVisibility() == View.VISIBLE) {
                lytTutoFindNext.setVisibility(View.GONE);
                lytViewProfile.setVisibility(View.VISIBLE);
            } else if (lytViewProfile.getVisibility() == View.VISIBLE) {
                lytViewProfile.setVisibility(View.GONE);
                lytVideoTuto.setVisibility(View.GONE);
                new SharedPreferenceHelper().setSharedPreferenceBoolean(context, AppConfig.firstTimeVideo, true);
            }
        });
        // The singleton gets the application context and this activity as its Signaling listener,
        // so register, signal and peer-data events are delivered to the methods below.
        callClass = SingletonClass.getInstance();
        callClass.setProperties(getApplicationContext(), signaling);
        // Both receivers are unregistered in onDestroy. callReject also unregisters itself when it
        // fires.
        LocalBroadcastManager.getInstance(this).registerReceiver(callReject, new IntentFilter("callReject"));
        LocalBroadcastManager.getInstance(this).registerReceiver(detectBackground, new IntentFilter("detectBackground"));
        // A value of 0 for either preference is the default used when nothing is stored.
        prefredRegion = new SharedPreferenceHelper().getSharedPreferenceInt(context, AppConfig.preferredRegion, 0);
        prefredGender = new SharedPreferenceHelper().getSharedPreferenceInt(context, AppConfig.preferredGender, 0);
        initAds();
        // The balance is stored as a string and parsed here. A value that is not numeric would
        // throw NumberFormatException during onCreate.
        txtRemainingCoins.setText(format.format(Double.parseDouble(new SharedPreferenceHelper()
                .getSharedPreferenceString(context, AppConfig.totalCoinsAmount, "0"))));
        // Rounds only the two top corners of the voice-call picture, by 20, and keeps the bottom
        // corners square.
        imgVoiceCallProfilePic.setShapeAppearanceModel(imgVoiceCallProfilePic.getShapeAppearanceModel().toBuilder()
                .setTopRightCorner(CornerFamily.ROUNDED, 20f)
                .setBottomLeftCorner(CornerFamily.ROUNDED, 0f)
                .setTopLeftCorner(CornerFamily.ROUNDED, 20f)
                .setBottomRightCorner(CornerFamily.ROUNDED, 0f)
                .build());
        // Extras set up a direct or re-registered call. With no extras at all, this is a random
        // call and the blocked list is read from preferences.
        if (getIntent().getExtras() != null) {
            boolean reRegister = getIntent().getBooleanExtra("reRegister", false);
            // These flags decide almost every later branch: random versus direct flow, the audio
            // or video layout, what charge is made and whether ringing the remote user is skipped.
            directCall = getIntent().getBooleanExtra("direct_call", false);
            callAnswered = getIntent().getBooleanExtra("call_answered", false);
            directCallAmount = getIntent().getDoubleExtra("directCallAmount", 0.0);
            isVideo = getIntent().getBooleanExtra("isVideo", false);
            isFriend = getIntent().getBooleanExtra("isFriend", false);
            // Storing the caller as lastCallerID before the profile request starts means the id is
            // recorded even if the call fails early.
            if (getIntent().getStringExtra("remoteUserId") != null) {
                remoteUserId = getIntent().getStringExtra("remoteUserId");
                new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.lastCallerID, remoteUserId);
                getPublicUserInfo();
            }
            if (getIntent().getStringExtra("name") != null) {
                remoteUsername = getIntent().getStringExtra("name");
            }
            // Video calls install the keyboard and layout listener. Voice calls wire the voice
            // buttons and show the voice layout instead.
            if (isVideo) {
                setupMessageFragment();
                updateViewState(CallViewStates.DIRECT_VIDEO_CALLING);
            } else {
                voiceCallButtonActions();
                // isSpeaker starts true, so this click flips it to false. audioManager does not
                // exist yet, so changeAudioMode does nothing here, but startCall later reads false
                // and routes audio to the earpiece. Voice calls therefore start on the earpiece.
                btnVoiceCallSpeaker.performClick();
                updateViewState(CallViewStates.DIRECT_VOICE_CALLING);
            }
            // On a re-register, the blocked list comes from the extra. A parse failure leaves the
            // empty array created earlier.
            if (reRegister) {
                String blocked = getIntent().getStringExtra("blockedUsers");
                try {
                    blockedUsers = new JSONArray(blocked);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // An empty stored string makes JSONArray throw JSONException, which is caught here, so
            // blockedUsers stays the empty array from above.
            try {
                blockedUsers = new JSONArray(new SharedPreferenceHelper()
                        .getSharedPreferenceString(context, AppConfig.blockedUsersArray, ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The no-answer countdown runs for CALL_NO_CALLBACK_DISCONNECT seconds. When it finishes
        // it calls cancelCall, unless updateVideoView or disconnect cancels it first.
        if (directCall) {
            countDownTimerClass = new CountDownTimerClass(AppConfig.CALL_NO_CALLBACK_DISCONNECT * 1000, 1000);
            countDownTimerClass.start();
            inCall = true;
        }
        // The socket is connected before the peer connection is built. onPeerConnectionCreated
        // sends the register message through this socket.
        callClass.socketConnect(context);
        createPeerConnection();
        // An answered call skips the ringing state. Marking ICE as connected makes updateVideoView
        // below show the in-call layout at once.
        if (callAnswered) {
            iceConnected = true;
            lytCallingDirectCall.setVisibility(View.GONE);
            coinsHandler.postDelayed(coinsRunnable, AppConfig.VIDEO_PAGE_COIN_VISIBLE_TIME);
        }
        updateVideoView();
        // startTimer, startTimerRandomCallAccept and startTimerCallDuration all dereference these
        // handlers, so none of them may run before this point.
        handler = new Handler();
        randomCallAcceptHandler = new Handler();
        callDurationHandler = new Handler();
        try {
            // The two custom Crashlytics keys are set only when the manifest meta-data
            // firebase_crashlytics_collection_enabled is true.
            if (getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData
                    .getBoolean("firebase_crashlytics_collection_enabled")) {
                crashlytics.setCustomKey("remoteUserId", remoteUserId);
                crashlytics.setCustomKey("userType", AppConfig.userType);
            }
        } catch (PackageManager.NameNotFoundException e) {
            new Helper().printLogError(TAG, "ApplicationInfo: " + e.getMessage());
        }
        // The low-balance countdown starts hidden. Only callCountdownStart shows it.
        lytCountdown.setVisibility(View.GONE);
    }

    private boolean useCamera2() {
        // Prefers the Camera2 API whenever the device supports it. createVideoCapturer falls back
        // to Camera1 otherwise.
        return Camera2Enumerator.isSupported(this);
    }

    private boolean captureToTexture() {
        // Always asks the Camera1 enumerator to capture into textures.
        return true;
    }

    private VideoCapturer createCameraCapturer(CameraEnumerator enumerator) {
        // Returns the first front camera that yields a capturer, then the first other camera that
        // does. It returns null when none opens, and createVideoCapturer reports that as an error.
        final String[] deviceNames = enumerator.getDeviceNames();

        // First, try to find front facing camera
        Logging.d(LOG_TAG, "Looking for front facing cameras.");
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                Logging.d(LOG_TAG, "Creating front facing camera capturer.");
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        // Front facing camera not found, try something else
        Logging.d(LOG_TAG, "Looking for other cameras.");
        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                Logging.d(LOG_TAG, "Creating other camera capturer.");
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        return null;
    }




    // Log |msg| and create a Toast for it.
    private void logAndToast(String msg) {
        // logToast keeps the most recent toast so the next call or onDestroy can cancel it. The
        // toast is built inside runOnUiThread because this method is also reached from socket
        // callbacks that are not on the UI thread.
        new Helper().printLog(LOG_TAG, msg);
        if (logToast != null) {
            logToast.cancel();
        }
        runOnUiThread(
                () -> {
                    logToast = Toast.makeText(CallActivityNew.this, msg, Toast.LENGTH_SHORT);
                });
    }

    @Override
    public void onPause() {
        // Unregisters the proximity listener that onResume registered for voice calls.
        // mSensorManager is null for video calls, hence the check.
        super.onPause();
        new Helper().printLog("LIFE_CYCLE", "onPause: " + mSensorManager);
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }

        activityRunning = false;
    }

    @Override
    public void onResume() {
        // activityRunning turns true here, which lets onPeerConnectionClosed rebuild the
        // connection for another random match.
        super.onResume();
        new Helper().printLog("LIFE_CYCLE", "onResume: ");
        activityRunning = true;
        // Only voice calls use the proximity sensor, which blanks the screen while the phone is
        // held to the ear.
        if (!isVideo) {
            mSensorManager = (SensorManager)
                    getSystemService(Context.SENSOR_SERVICE);
            mProximity = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            mSensorManager.registerListener(this, mProximity, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onStart() {
        // The capture-format controls are hidden again on every start, whatever their layout
        // default is.
        super.onStart();
        new Helper().printLog("LIFE_CYCLE", "onStart: ");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            extras.getString("org.appspot.apprtc.ROOMID");
        }
        captureFormatTextCall.setVisibility(View.GONE);
        captureFormatSliderCall.setVisibility(View.GONE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        new Helper().printLog("LIFE_CYCLE", "onStop: ");
    }

    @Override
    protected void onDestroy() {
        // Sets the shared user type back to active so the next call begins from the default role.
        super.onDestroy();
        new Helper().printLog("LIFE_CYCLE", "onDestroy: ");
        AppConfig.userType = "active";
        if (adView != null) {
            adView.destroy();
        }
        if (logToast != null) {
            logToast.cancel();
        }
        activityRunning = false;
        // Frees the EGL context created by createVideoRender. rootEglBase must be non-null by now,
        // which it is because onCreate always creates it.
        rootEglBase.release();

        // Stops the search retry loop so it cannot call sendRegister after the activity is gone.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        if (detectBackground != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(detectBackground);
        }
        if (callReject != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(callReject);
        }
        // Drops any proximity or screen wake lock that is still held, so the screen's normal
        // behavior returns.
        releaseWakeLock();
    }

    @Override
    public void onCallHangUp() {
        // A random call ends locally and stays open for another match. A direct call first asks
        // the server to end the billed call, and endCall then finishes the activity when it gets a
        // response.
        runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (!directCall) {
                            disconnect(false, 3);
                        } else {
                            endCall();
                        }
                    }
                });
    }

    @Override
    public void onCameraSwitch() {
        // Has no effect after disconnect has set the client to null.
        if (peerConnectionClient != null) {
            peerConnectionClient.switchCamera();
        }
    }

    @Override
    public void onCaptureFormatChange(int width, int height, int framerate) {
        // Hands the new width, height and frame rate straight to the capturer through the client.
        if (peerConnectionClient != null) {
            peerConnectionClient.changeCaptureFormat(width, height, framerate);
        }
    }

    @Override
    public boolean onToggleMic() {
        // Returns the mic state after any flip. With no client it returns the unchanged state, so
        // the button icons keep matching the actual audio.
        if (peerConnectionClient != null) {
            micEnabled = !micEnabled;
            peerConnectionClient.setAudioEnabled(micEnabled);
        }

        return micEnabled;
    }

    boolean isSpeaker = true;

    public boolean onSpeakerEarPieceToggle() {
        // Only flips the flag. The caller passes the result to changeAudioMode to move the audio.
        isSpeaker = !isSpeaker;
        return isSpeaker;
    }

    boolean disableVideo() {
        // Returns the new camera state: true means video is being sent. detectBackground also
        // reads videoEnabled, so it does not re-enable a camera the user turned off.
        if (peerConnectionClient != null) {
            videoEnabled = !videoEnabled;
            peerConnectionClient.setVideoEnabled(videoEnabled);
        }

        return videoEnabled;
    }

    // Helper functions.
    private void updateVideoView() {
        // The remote view always fills the whole layout. The local preview is either a small
        // corner box or a full-screen background, depending on iceConnected.
        remoteVideoLayout.setPosition(0, 0, 100, 100);
        remoteVideoView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
        remoteVideoView.setMirror(false);

        lytMessageControl.setVisibility(View.GONE);
        // Connected: shows the call controls and shrinks the local preview. Setting up gestures
        // here means taps on the remote video only toggle controls once a call is live.
        if (iceConnected) {
            setUpGesture();

            lytController.setVisibility(View.VISIBLE);
            lytCoinsAmount.setVisibility(View.VISIBLE);
            buttonSwitchCamera.setVisibility(View.VISIBLE);
            buttonCallDisconnect.setVisibility(View.VISIBLE);
            btnMessage.setVisibility(View.VISIBLE);
            btnGift.setVisibility(View.VISIBLE);
            btnGallery.setVisibility(View.VISIBLE);
            imgFollow.setVisibility(View.VISIBLE);
            updateInVideoMicButtonStatus(micEnabled);
            updateInVideoCameraButtonStatus(videoEnabled);

            // The preview box is 25% of the display height. On a 2000-pixel-tall display that
            // gives a 500-pixel box, placed at the right under the controller.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, getDisplayHeight() * 25 / 100);
            layoutParams.setMargins(0, 0, 20, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.lyt_controller);
            lytLocalVideo.setLayoutParams(layoutParams);
            localVideoView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
            lytCallingDirectCall.setVisibility(View.GONE);
            lytFinding.setVisibility(View.GONE);
            // A connected direct call no longer needs the no-answer countdown, so cancelling it
            // here stops cancelCall from firing mid-call.
            if (countDownTimerClass != null) {
                countDownTimerClass.cancel();
            }
        } else {
            buttonCallDisconnect.setVisibility(View.GONE);
            btnMessage.setVisibility(View.GONE);
            btnGift.setVisibility(View.GONE);
            btnGallery.setVisibility(View.GONE);
            messageslist.setVisibility(View.GONE);
            isMessageViewVisible = false;
            lytController.setVisibility(View.GONE);
            lytCoinsAmount.setVisibility(View.INVISIBLE);
            buttonSwitchCamera.setVisibility(View.GONE);
            imgFollow.setVisibility(View.GONE);

            // Not connected: the local preview fills the parent behind the waiting overlays.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, 0, 0, 0);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            lytLocalVideo.setLayoutParams(layoutParams);
            localVideoView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);

            // While waiting, a direct call shows its ringing layout for the call type, and a
            // random call shows the searching layout.
            if (directCall) {
                if (isVideo) {
                    updateViewState(CallViewStates.DIRECT_VIDEO_CALLING);
                } else {
                    updateViewState(CallViewStates.DIRECT_VOICE_CALLING);
                }
            } else {
                lytFinding.setVisibility(View.VISIBLE);
                lytCallingDirectCall.setVisibility(View.GONE);
            }
            lytTransparent.setAlpha(0.5f);
            lytTransparentDirectCall.setAlpha(0.5f);


        }
        // The local preview is always mirrored, whichever camera is in use.
        localVideoView.setMirror(true);

        localVideoView.requestLayout();
        remoteVideoView.requestLayout();
    }

    int getDisplayHeight() {
        // Returns the full display height in pixels. It is used for the preview size and the
        // keyboard check.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        return height;
    }

    @Override
    public void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        // FOLLOWER_PROFILE returning RESULT_OK ends the current call. The blocked list stored in
        // preferences is first appended to blockedUsers, so the next register message excludes
        // those users.
        if (requestCode == CAPTURE_PERMISSION_REQUEST_CODE) {
            startCall();
        } else if (requestCode == FOLLOWER_PROFILE) {
            if (resultCode == RESULT_OK) {
                try {
                    JSONArray blocked = new JSONArray(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.blockedUsersArray, ""));
                    for (int i = 0; i < blocked.length(); i++) {
                        // Entries are appended as they are, so a user already in blockedUsers
                        // appears twice.
                        blockedUsers.put(blocked.get(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (directCall) {
                    endCall();
                } else {
                    disconnect(false, 2);
                }
            }
        }
    }

    // -----Implementation of AppRTCClient.AppRTCSignalingEvents ---------------
    // All callbacks are invoked from the looper thread and the client is responsible for
    // returning to the looper thread.

    void changeAudioMode(boolean speaker) {
        // Does nothing until startCall has created audioManager. Before that, only the isSpeaker
        // flag that startCall reads takes effect.
        if (speaker) {
            if (audioManager != null) {
                audioManager.setDefaultAudioDevice(AppRTCAudioManager.AudioDevice.SPEAKER_PHONE);
            }
        } else {
            if (audioManager != null) {
                audioManager.setDefaultAudioDevice(AppRTCAudioManager.AudioDevice.EARPIECE);
            }
        }
    }

    private void startCall() {
        // Creates the audio manager, picks speaker or earpiece from isSpeaker, and builds the peer
        // connection. A camera capturer is made only when the parameters enable video, so voice
        // calls open no camera.
        callStartedTimeMs = System.currentTimeMillis();

        // Create and audio manager that will take care of audio routing,
        // audio modes, audio device enumeration etc.
        audioManager = AppRTCAudioManager.create(this);
        new Helper().printLog(LOG_TAG, "Starting the audio manager...");
        audioManager.start(this::onAudioManagerDevicesChanged);
        if (isSpeaker) {
            audioManager.setDefaultAudioDevice(AppRTCAudioManager.AudioDevice.SPEAKER_PHONE);
        } else {
            audioManager.setDefaultAudioDevice(AppRTCAudioManager.AudioDevice.EARPIECE);
        }

        // Create peer connection client.
        VideoCapturer videoCapturer = null;
        if (peerConnectionParameters.videoCallEnabled) {
            videoCapturer = createVideoCapturer();
        }
        // The local view and the remote renderers share rootEglBase, which createVideoRender must
        // have set up first.
        peerConnectionClient.createPeerConnection(rootEglBase.getEglBaseContext(),
                localVideoView, remoteRenderers, videoCapturer);
    }

    // Called when complete stats are ready.
    @Override
    public void onPeerConnectionStatsReady(final StatsReport[] reports) {
        runOnUiThread(() -> {
        });
    }

    private void onConnectedToRoomInternal(final AppRTCClient.SignalingParameters params) {
        // Builds a second peer connection from room parameters. The initiator sends an offer; the
        // other side applies any offer and candidates that came with the parameters and then
        // answers.
        final long delta = System.currentTimeMillis() - callStartedTimeMs;
        logAndToast("Creating peer connection, delay=" + delta + "ms");
        VideoCapturer videoCapturer = null;
        if (peerConnectionParameters.videoCallEnabled) {
            videoCapturer = createVideoCapturer();
        }
        peerConnectionClient.createPeerConnection(rootEglBase.getEglBaseContext(),
                localVideoView, remoteRenderers, videoCapturer);
        if (initiator) {
            logAndToast("Creating OFFER...");
            peerConnectionClient.createOffer();
        } else {
            if (params.offerSdp != null) {
                peerConnectionClient.setRemoteDescription(params.offerSdp);
                logAndToast("Creating ANSWER...");
                peerConnectionClient.createAnswer();
            }
            // Candidates are added only after the remote offer is set, the order the connection
            // needs.
            if (params.iceCandidates != null) {
                for (IceCandidate iceCandidate : params.iceCandidates) {
                    peerConnectionClient.addRemoteIceCandidate(iceCandidate);
                }
            }
        }
    }

    @Override
    public void onConnectedToRoom(final AppRTCClient.SignalingParameters params) {
        // Room events arrive on the client's looper thread, so the work is moved to the UI thread.
        runOnUiThread(() -> onConnectedToRoomInternal(params));
    }

    @Override
    public void onRemoteDescription(final SessionDescription sdp) {
        // Measured before the hop to the UI thread, so the logged delay does not include time
        // spent in the queue.
        final long delta = System.currentTimeMillis() - callStartedTimeMs;
        runOnUiThread(() -> {
            // After disconnect the client is null, so late SDP is only logged.
            if (peerConnectionClient == null) {
                new Helper().printLogError(LOG_TAG, "Received remote SDP for non-initilized peer connection.");
                return;
            }
            logAndToast("Received remote " + sdp.type + ", delay=" + delta + "ms");
            peerConnectionClient.setRemoteDescription(sdp);
            // Only the answering side replies. The initiator just applies the remote answer.
            if (!initiator) {
                logAndToast("Creating ANSWER...");
                peerConnectionClient.createAnswer();
            }
        });
    }

    @Override
    public void onRemoteIceCandidate(final IceCandidate candidate) {
        // A candidate that arrives after disconnect has nothing to attach to and is dropped with a
        // log line.
        runOnUiThread(() -> {
            if (peerConnectionClient == null) {
                new Helper().printLogError(LOG_TAG, "Received ICE candidate for a non-initialized peer connection.");
                return;
            }
            peerConnectionClient.addRemoteIceCandidate(candidate);
        });
    }

    @Override
    public void onRemoteIceCandidatesRemoved(final IceCandidate[] candidates) {
        // Same rule as for added candidates: removals are ignored once the client is gone.
        runOnUiThread(() -> {
            if (peerConnectionClient == null) {
                new Helper().printLogError(LOG_TAG, "Received ICE candidate removals for a non-initialized peer connection.");
                return;
            }
            peerConnectionClient.removeRemoteIceCandidates(candidates);
        });
    }

    @Override
    public void onChannelClose() {
        // The remote side closing the channel ends a random call but keeps the activity open for
        // another match.
        runOnUiThread(() -> {
            logAndToast("Remote end hung up; dropping PeerConnection");
            disconnect(false, 7);
        });
    }

    @Override
    public void onChannelError(final String description) {
        // Goes through reportError, so only the first error causes a disconnect.
        reportError(description);
    }

    // -----Implementation of PeerConnectionClient.PeerConnectionEvents.---------
    // Send local peer connection SDP and ICE candidates to remote party.
    // All callbacks are invoked from peer connection client looper thread and
    // are routed to UI thread.
    @Override
    public void onLocalDescription(final SessionDescription sdp) {
        // Sends each local SDP through the socket as JSON with type, sdp, content and to fields.
        // Both role branches build the same object; only their log lines differ.
        new Helper().printLog(LOG_TAG, "onLocalDescription ovverride" + sdp.type);
        runOnUiThread(() -> {
            // With no socket singleton, nothing is sent, but the bitrate cap below is still
            // applied.
            if (callClass != null) {
                new Helper().printLog(LOG_TAG, "Sending " + sdp.type + ", initiator=" + initiator);
                if (initiator) {
                    try {
                        new Helper().printLog("SignallingClient", "emitMessage() called with: message = [ offer" + sdp + "]");
                        JSONObject json = new JSONObject();
                        json.put("type", sdp.type.canonicalForm());
                        json.put("sdp", sdp.description);
                        // Random calls put the room name from searchUser in content; direct calls
                        // send DIRECT.
                        if (!directCall) {
                            json.put("content", room);
                        } else {
                            json.put("content", "DIRECT");
                        }
                        json.put("to", remoteUserId);
                        new Helper().printLog("emitMessage", json.toString());
                        callClass.sendPeerData(json);
                        new Helper().printLog(LOG_TAG, json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("type", sdp.type.canonicalForm());
                        json.put("sdp", sdp.description);
                        if (!directCall) {
                            json.put("content", room);
                        } else {
                            json.put("content", "DIRECT");
                        }
                        json.put("to", remoteUserId);
                        new Helper().printLogError("SignallingClient", "emitMessage() called with: message = [ answer" + json + "]");

                        new Helper().printLog("emitMessage", json.toString());
                        callClass.sendPeerData(json);
                        new Helper().printLog(LOG_TAG, json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
            // A value of 0 means no cap, and the encoder is left alone.
            if (peerConnectionParameters.videoMaxBitrate > 0) {
                new Helper().printLog(LOG_TAG, "Set video maximum bitrate: " + peerConnectionParameters.videoMaxBitrate);
                if (peerConnectionClient != null) {
                    peerConnectionClient.setVideoMaxBitrate(peerConnectionParameters.videoMaxBitrate);
                }
            }
        });
    }

    //This line of code implements PeerConnectionEvents's interface.
    @Override
    public void onIceCandidate(final IceCandidate candidate) {
        // Each local candidate is sent through emitIceCandidate on the UI thread, keyed to the
        // current room or DIRECT.
        runOnUiThread(() -> {
            emitIceCandidate(candidate);
        });
    }

    @Override
    public void onIceCandidatesRemoved(final IceCandidate[] candidates) {
        runOnUiThread(() -> {
        });
    }

    @Override
    public void onIceConnected() {
        // Marks the call live, switches to the in-call layout and starts the duration timer.
        final long delta = System.currentTimeMillis() - callStartedTimeMs;
        runOnUiThread(() -> {
            logAndToast("ICE connected, delay=" + delta + "ms");
            iceConnected = true;
            callConnected();
            // Only the active side of a direct call charges, and only once per call:
            // directCallStart sets directCallCharged after a 200 reply.
            if (directCall && AppConfig.userType.equals("active")) {
                if (!directCallCharged) {
                    directCallStart();
                }
            }
        });
    }

    @Override
    public void onIceDisconnected() {
        // Only the flag changes. The layout and the billing timers keep running until a close
        // signal or a disconnect.
        runOnUiThread(() -> {
            logAndToast("ICE disconnected");
            iceConnected = false;
        });
    }

    @Override
    public void onPeerConnectionClosed() {
        // After a random call closes while the screen is still in the foreground, this creates
        // fresh renderers and a fresh connection for the next match. The five-second timer only
        // logs its ticks.
        runOnUiThread(() -> {
            logAndToast("onPeerConnectionClosed=");
            if (activityRunning && !directCall) {
                createVideoRender();
                createPeerConnection();
                new CountDownTimer(5 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        new Helper().printLogError("Timer", String.format("%02d", millisUntilFinished / 1000));
                    }

                    @Override
                    public void onFinish() {
                    }
                }.start();
            }
        });
    }


    @Override
    public void onPeerConnectionError(final String description) {
        reportError(description);
    }

    //This line of code implements AppRtCClient's interface events
    @Override
    public void onDataChannelReady() {
    }

    public void sendMessage(MessageObject messageObject) {
        // Gifts are charged on the server first; the data-channel send is skipped when the client
        // is gone.
        if (messageObject.getType().equals(GIFTS)) {
            sendGift(messageObject.getGiftId());
        }
        if (peerConnectionClient != null) {
            peerConnectionClient.sendMessage(messageObject);
        }
    }

    @Override
    public void onPeerConnectionDataChannelNewMessge(String message) {
        // Helper splits the raw text into a type prefix and a body. Gifts keep their amount prefix
        // through splitMessageFromGift so the branch below can read it.
        MessageObject messageObject = new MessageObject();
        messageObject.setType(new Helper().getMessageType(message));
        if (messageObject.getType().equals(GIFTS)) {
            messageObject.setMessage(
                    new Helper().splitMessageFromGift(message));
        } else {
            messageObject.setMessage(
                    new Helper().getMessageBody(message));
        }
        messageObject.setFrom(remoteUserId);

        // Cases are the literal values of CALL_ACCEPT, GIFTS, PHOTOS and COINS
        switch (messageObject.getType()) {
            case "-x":
                messageObject.setMessage("");
                // A received accept triggers this side's charge: per-call for random calls, the
                // start of per-minute billing for direct calls.
                if (directCall) {
                    directCallStart();
                } else {
                    callStart();
                }
                break;
            case "-g":
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only users whose userPriority is above 0 are credited with the gift's
                        // value. For example, a stored 10 and a gift of 5 give 15.0, which is
                        // stored as "15.0" and shown as 15. The gift dialog shows either way.
                        if (new SharedPreferenceHelper().getSharedPreferenceInt(context, AppConfig.userPriority, 0) > 0) {
                            double totalCoin = Double.parseDouble(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.totalCoinsAmount, "0"))
                                    + Double.parseDouble(new Helper().splitGiftAmount(message));
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.totalCoinsAmount,
                                    String.valueOf(totalCoin));
                            txtRemainingCoins.setText(format.format(totalCoin));
                            lytCoinsAmount.setVisibility(View.VISIBLE);
                            coinsHandler.postDelayed(coinsRunnable, AppConfig.VIDEO_PAGE_COIN_VISIBLE_TIME);
                        }
                        new DialogGiftRecived(context).show();
                    }
                });
                break;
            case "-p":
                try {
                    // The image name is decrypted with the native secret, accepted only if it is a
                    // bare file name, and downloaded from the native base URL with .jpg added into
                    // Talk/. The server copy is deleted only if the download succeeds. Any failure
                    // is caught and only printed.
                    CryptLib cryptLib = new CryptLib();
                    String decryptedText = cryptLib.decryptCipherTextWithRandomIV(new Helper().splitImageName(messageObject.getMessage()), GetApiSecret());

                    if (isPlainFileName(decryptedText)
                            && new Helper().downloadFile(context, GetImageBaseUrl() + decryptedText + ".jpg",
                            "Talk/", decryptedText + ".jpg")) {
                        removeImageFile(new Helper().splitImageName(messageObject.getMessage()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "-c":
                // Coin notices add their bracketed amount to the stored balance off the UI thread.
                // Only the label update is moved to the UI thread.
                double coinAmount = Double.parseDouble(new Helper().splitGiftAmount(messageObject.getMessage()));
                double totalCoins = Double.parseDouble(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.totalCoinsAmount, "0")) + coinAmount;
                new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.totalCoinsAmount,
                        String.valueOf(totalCoins));
                runOnUiThread(() -> {
                    txtRemainingCoins.setText(format.format(Double.parseDouble(String.valueOf(totalCoins))));
                    coinsHandler.postDelayed(coinsRunnable, AppConfig.VIDEO_PAGE_COIN_VISIBLE_TIME);
                });
                break;
            default:
                // Text and stickers are added to the visible list, which is scheduled to hide
                // after VIDEO_PAGE_MESSAGE_VISIBLE_TIME if it was hidden.
                newMessage(messageObject, "me");
                runOnUiThread(() -> {
                    messageView();
                    if (!isMessageViewVisible) {
                        messageViewHandler.postDelayed(messageViewRunnable, AppConfig.VIDEO_PAGE_MESSAGE_VISIBLE_TIME);
                    }
                    messageslist.setVisibility(View.VISIBLE);
                    isMessageViewVisible = true;
                });
                break;

        }
    }

    private static boolean isPlainFileName(String name) {
        // Rejects null, empty, . and .., and any name containing a slash or backslash, and
        // requires File.getName to return the name unchanged. For example, abc passes, while
        // ../abc and a/b fail.
        return name != null && !name.isEmpty()
                && !name.equals(".") && !name.equals("..")
                && !name.contains("/") && !name.contains("\\")
                && new File(name).getName().equals(name);
    }

    void removeImageFile(String image) {
        // Sends the still-encrypted image name so the server can delete its copy. The result is
        // only logged.
        FileRead fileRead = new FileRead(image);
        ApiClient.getSocketClient(context).create(ApiInterface.class).deleteFileRead(fileRead).enqueue(new Callback<JsonObject>() {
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

    //This code implements PeerConnectionClient's events
    @Override
    public void onPeerConnectionCreated() {

        // Registers with the socket only after the first peer connection exists. Random calls use
        // sendRegister and direct calls use sendRegisterDirect.
        if (!firstTimePeerConnectionCreated) {
            if (!directCall) {
                callClass.sendRegister(connectObject());
            } else {
                callClass.sendRegisterDirect(connectObject());
            }
            // Only the caller of an unanswered direct call rings the remote user through the API.
            // An answered call never calls callRemoteUser.
            if (directCall) {
                if (!callAnswered) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callRemoteUser(remoteUsername, remoteUserId);
                        }
                    });
                }
            }
            // The flag is never cleared, so connections rebuilt for later random matches do not
            // register from here. Re-registering is left to the search retry runnable.
            firstTimePeerConnectionCreated = true;
        }
    }

//This code implements Signaling's events here

    @Override
    public void socketClientDidConnect(Context context, String response) {
    }

    @Override
    public void socketDidRegister(Context context, final JSONObject response) {
        // The shared user type is overwritten only for random calls. A direct call keeps the role
        // it had before registering.
        new Helper().printLog("CAll", "socketDidRegister: " + response + AppConfig.userType + "|" + directCall);
        if (!directCall) AppConfig.userType = response.optString("type");

        runOnUiThread(() -> {
            try {
                // The passive side of a direct call replies with an answer signal. The caller
                // reacts to that signal by creating the offer.
                if (directCall) {
                    if (AppConfig.userType.equals("passive")) {
                        callClass.sendSignal(sendAnswer());
                    }
                } else {
                    // For random calls, the active role becomes the offer-making initiator, and
                    // the retry timer starts in case no match arrives.
                    if (response.getString("type").equals("active")) {
                        initiator = true;
                    }
                    startTimer();
                }
            } catch (final JSONException e) {
                crashlytics.recordException(new Exception("socketDidRegister : " + e.getMessage()));
                e.printStackTrace();
            }
        });


    }

    @Override
    public void socketClientDidDisconnect(Context context) {

    }


    public void resetTimer() {
        // Removes the pending retry and zeroes the count. It is called when a match arrives, when
        // the remote joins, and in disconnect.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        Seconds = 0;
    }

    public void startTimer() {
        // Needs handler from onCreate. Each registration reply restarts the one-second loop.
        handler.postDelayed(runnable, 1000);
    }

    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Re-registers when no match has arrived in time: after CALL_CONNECT_TIME_ACTIVE
            // seconds for the active role, or CALL_CONNECT_TIME_PASSIVE seconds for the passive
            // role. Then it stops; if the server answers the new register, socketDidRegister
            // starts it again.
            Seconds++;
            new Helper().printLog("CountDownForCall", "run: " + Seconds);
            captureFormatTextCall.setText(Seconds + "");
            handler.postDelayed(this, 1000);
            if (AppConfig.userType.equals("active") &&
                    Seconds == AppConfig.CALL_CONNECT_TIME_ACTIVE) {
                callClass.sendRegister(connectObject());
                resetTimer();

            } else if (AppConfig.userType.equals("passive") &&
                    Seconds == AppConfig.CALL_CONNECT_TIME_PASSIVE) {
                callClass.sendRegister(connectObject());
                resetTimer();
            }
        }
    };

    /**
     * True when the call_answered extra says this side already accepted. It hides the calling
     * layout, skips callRemoteUser, and makes the voice end button hang up instead of cancelling.
     */
    boolean callAnswered;

    SingletonClass callClass;
    /**
     * Guards the one-time registration in onPeerConnectionCreated.
     */
    boolean firstTimePeerConnectionCreated = false;
    @Override
    public void socketDidReceviePeerData(Context context, SessionDescription description, String userId) {
        // Applies the remote SDP at once. With no client, the call is hung up instead, because
        // there is no connection to negotiate.
        new Helper().printLog(LOG_TAG, "socketDidReceviePeerData: " + description.type.toString());
        if (peerConnectionClient != null) {
            peerConnectionClient.setRemoteDescription(description);
        } else {
            onCallHangUp();
        }
        // For an OFFER, the non-initiator creates its ANSWER on the UI thread. An ANSWER needs
        // nothing beyond the description already set.
        switch (description.type.toString()) {
            case "OFFER":
                runOnUiThread(() -> {
                    if (peerConnectionClient == null) {
                        new Helper().printLogError(LOG_TAG, "Received remote SDP for non-initilized peer connection.");
                        return;
                    }
                    if (!initiator) {
                        logAndToast("Creating ANSWER...");
                        peerConnectionClient.createAnswer();
                    }
                });

                logAndToast("Creating ANSWER...");
                break;
            case "ANSWER":
                break;
        }
    }

    @Override
    public void socketDidReceviePeerData(Context context, IceCandidate iceCandidate, String userId) {
        // Adds the candidate straight to the current client.
        peerConnectionClient.addRemoteIceCandidate(iceCandidate);
    }

    @Override
    public void socketDidReceviePeerData(Context context, JSONObject data, String userId) {
        // The JSON keys id, label and candidate mirror those written by emitIceCandidate. With no
        // client, the call is hung up as for SDP.
        try {
            if (peerConnectionClient != null) {
                peerConnectionClient.addRemoteIceCandidate(new IceCandidate(data.getString("id"), data.getInt("label"), data.getString("candidate")));
            } else {
                onCallHangUp();
            }

        } catch (JSONException e) {
            crashlytics.recordException(new Exception("socketDidReceviePeerData : " + e));
            new Helper().printLog(LOG_TAG, "socketDidReceviePeerData: " + e);
            e.printStackTrace();
        }
    }

    @Override
    public void socketClientDidRecevieSignal(Context context, JSONObject data) {
        // Dispatches on the signal subtype: searchUser, close, answer, reject or ringing. Any
        // other subtype is ignored, and a missing field is only logged through Crashlytics.
        try {
            if (data.get("type").toString().equals("signal") && data.get("subtype").toString().equals("searchUser")) {
                room = data.getString("content");
                // The content no users keeps the retry timer running. Any other value is taken as
                // the room and stops the retry loop.
                if (!room.equals("no users")) {
                    resetTimer();
                    // A from field means a user was found. The id is stored, the found-user card
                    // is filled, and the auto-accept countdown starts.
                    if (data.has("from")) {
                        inCall = true;
                        remoteUserId = data.getString("from");
                        new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.lastCallerID,
                                remoteUserId);
                        // Records the whole signal as a non-fatal Crashlytics exception each time
                        // a match connects.
                        crashlytics.recordException(new Exception("UserConnected : " + data.toString()));


                        // Gson maps the signal into ClientReceivedData so the name, country, image
                        // and gender of the found user can be shown.
                        ClientReceivedData user = new Gson().fromJson(data.toString(), ClientReceivedData.class);
                        runOnUiThread(() -> {
                            getPublicUserInfo();
                            startTimerRandomCallAccept();
                            onToggleMic();
                            lytConnectingUser.setVisibility(View.VISIBLE);
                            txtFoundUserName.setText(user.getUser().getName());
                            txtFoundUserCountry.setText(new Helper().getCountryNameByLocale(context, user.getUser().getCountry()));
                            // Glide loads are skipped while the activity is finishing, so no image
                            // lands on a screen being torn down.
                            if (!((Activity) context).isFinishing()) {
                                Glide.with(this.getApplicationContext())
                                        .load(user.getUser().getImage())
                                        .thumbnail(0.5f)
                                        .error(R.drawable.sample_profile_pic)
                                        .placeholder(R.drawable.sample_profile_pic)
                                        .into(imgFoundUserImage);
                            }
                            // Gender 0 gets the male icon on the found-user card, while the
                            // in-call badge below shows female only for 1. A value outside 0 and 1
                            // therefore shows female here and male there.
                            if (user.getUser().getGender() == 0) {
                                imgFoundUserGender.setImageResource(R.drawable.ic_found_user_male);
                            } else {
                                imgFoundUserGender.setImageResource(R.drawable.ic_found_user_female);
                            }

                            contactNameCall.setText(user.getUser().getName());
                            if (user.getUser().getGender() == 1) {
                                imgUserGender.setImageResource(R.drawable.ic_video_gender_female);
                            } else {
                                imgUserGender.setImageResource(R.drawable.ic_video_gender_male);
                            }
                            if (!((Activity) context).isFinishing()) {
                                Glide.with(this.getApplicationContext())
                                        .load(user.getUser().getImage())
                                        .thumbnail(0.5f)
                                        .error(R.drawable.sample_profile_pic)
                                        .placeholder(R.drawable.sample_profile_pic)
                                        .into(imgUserProfile);
                            }
                            txtUserCountry.setText(new Helper().getCountryNameByLocale(context, user.getUser().getCountry()));
                        });

                        // The passive side joins the room from the signal. The active side waits
                        // for socketRemoteUserJoined before making its offer.
                        if (AppConfig.userType.equals("passive")) {
                            callClass.sendJoinRoom(data);
                        }


                    }
                }

            } else if (data.get("type").toString().equals("signal") &&
                    data.get("subtype").toString().equals("close")) {
                runOnUiThread(() -> {
                    // Random calls stay open for another match; direct calls finish.
                    if (inCall) {
                        inCall = false;
                        iceConnected = false;
                        if (!directCall) {
                            disconnect(false, 8);
                        } else {
                            disconnect(true, 9);
                        }
                    }
                });

            } else if (data.get("type").toString().equals("signal") &&
                    data.get("subtype").toString().equals("answer")) {
                // The direct caller gets this answer once the callee accepts. It opens the data
                // channel and makes the offer, or cancels the call if the client is already gone.
                if (directCall) {
                    if (peerConnectionClient != null) {
                        peerConnectionClient.enableDataChannel();
                        peerConnectionClient.createOffer();
                    } else {
                        cancelCall();
                    }
                    runOnUiThread(() -> updateVideoView());

                }
            } else if (data.get("type").toString().equals("signal") &&
                    data.get("subtype").toString().equals("reject")) {
                // The callee declined. The screen finishes and shows Not answered.
                inCall = false;
                iceConnected = false;
                runOnUiThread(() -> {
                    disconnect(true, 10);
                    new DialogManager().showAlertDialog(context, getString(R.string.app_name), "Not answered.");
                });
            } else if (data.get("type").toString().equals("signal") &&
                    data.get("subtype").toString().equals("ringing")) {
                // Only changes the status text on both the video and voice layouts.
                runOnUiThread(() -> {
                    txtCalling.setText("Ringing...");
                    txtVoiceCallStatus.setText("Ringing...");
                });
            }
        } catch (JSONException e) {
            crashlytics.recordException(new Exception("socketClientDidRecevieSignal : " + e));
            new Helper().printLog(LOG_TAG, "socketClientDidRecevieSignal: " + e);
        }
    }

    @Override
    public void socketClientDidRecevieMessage(Context context, JSONObject data) {

    }


    @Override
    public void liveUserChanges(Context context, final JSONObject response) {

    }

    @Override
    public void socketRemoteUserJoined(Context context, String roomId) {
        // Once the remote joins, the retry loop stops. The active side opens the data channel and
        // makes the offer.
        new Helper().printLog("CallActivity", "socketRemoteUserJoined");
        runOnUiThread(() -> {
            resetTimer();
            if (AppConfig.userType.equals("active")) {
                if (peerConnectionClient != null) {
                    peerConnectionClient.enableDataChannel();
                    peerConnectionClient.createOffer();
                }
            }
        });
    }

    public JSONObject connectObject() {
        // Builds the register payload from stored profile fields (each defaults to "0"), the
        // blocked list, and the preferred region and gender as the search filter.
        JSONObject data = new JSONObject();
        try {
            data.put("name", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userFirstName, "0"));
            data.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));
            data.put("image", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userImage, "0"));
            data.put("gender", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userGender, "0"));
            data.put("country", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userLocale, "0"));
            data.put("blockedUser", blockedUsers);
            JSONObject searchObject = new JSONObject();
            searchObject.put("country", prefredRegion);
            searchObject.put("gender", prefredGender);
            data.put("search", searchObject);
            new Helper().printLog(LOG_TAG, "connectObject: " + data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;

    }

    public void emitIceCandidate(IceCandidate iceCandidate) {
        // Sends one local candidate as type candidate with label, id and candidate fields, which
        // match the keys read back in the JSON overload of socketDidReceviePeerData.
        try {
            JSONObject object = new JSONObject();
            object.put("type", "candidate");
            object.put("label", iceCandidate.sdpMLineIndex);
            object.put("id", iceCandidate.sdpMid);
            object.put("candidate", iceCandidate.sdp);

            if (!directCall) {
                object.put("content", room);
            } else {
                object.put("content", "DIRECT");
            }
            object.put("to", remoteUserId);
            callClass.sendPeerData(object);
            new Helper().printLogError(LOG_TAG, object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public JSONObject sendClose() {
        // Builds the close signal that disconnect sends for random calls. It is addressed to
        // remoteUserId through both peerUID and to, and carries the room.
        JSONObject object = new JSONObject();
        try {

            object.put("peerUID", remoteUserId);
            object.put("type", "signal");
            object.put("subtype", "close");
            object.put("content", room);
            object.put("from", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));
            // The time field is Unix seconds as a string. For example, 1700000000123 ms becomes
            // "1700000000".
            object.put("time", Long.valueOf(System.currentTimeMillis() / 1000).toString());
            object.put("to", remoteUserId);

            new Helper().printLog(LOG_TAG, "sendClose: " + object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public JSONObject sendAnswer() {
        // Same shape as sendClose with subtype answer. socketDidRegister sends it when this side
        // is the passive party of a direct call.
        JSONObject object = new JSONObject();

        try {
            object.put("peerUID", remoteUserId);
            object.put("type", "signal");
            object.put("subtype", "answer");
            object.put("content", room);
            object.put("from", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));
            object.put("time", Long.valueOf(System.currentTimeMillis() / 1000).toString());
            object.put("to", remoteUserId);

            new Helper().printLog(LOG_TAG, "sendAnswer: " + object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    private void showDialog() {
    }

    private void hideDialog() {
    }

    private void callStart() {
        // Charges a random call once the remote has accepted. On a 200 status, the balance in the
        // reply replaces the stored balance.
        showDialog();
        Map<String, String> param = new HashMap<>();
        param.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));
        param.put("remoteUserId", remoteUserId);
        // Gender 0 selects the default charge and type 1; any other value selects the preferred
        // charge and type 2.
        if (prefredGender == 0) {
            param.put("coin_amount", String.valueOf(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.chargePerDefaultCall, "0")));

        } else {
            param.put("coin_amount", String.valueOf(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.chargePerPreferredCall, "0")));
        }

        param.put("platform", "1");
        param.put("type", prefredGender == 0 ? "1" : "2");
        param.put("appVersion", "V2.6.5");


        Call<JsonObject> call = ApiClient.getClient(context).create(ApiInterface.class).callStart(param);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                // An HTTP 401 resets the app and opens login. Any other code with a body is parsed
                // for its statusCode field. Retrofit on Android delivers these callbacks on the
                // main thread, so views can be updated directly.
                if (response.code() != 401) {
                    if (response.body() == null) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String statusCode = jsonObject.getString("statusCode");

                        if (statusCode.equals("200")) {
                            AddPaymentResponse addPaymentResponse = new Gson().fromJson(response.body(), AddPaymentResponse.class);
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.totalCoinsAmount,
                                    addPaymentResponse.getData().getBalanceCoin());
                            txtRemainingCoins.setText(format.format(Double.parseDouble(addPaymentResponse.getData().getBalanceCoin())));
                            coinsHandler.postDelayed(coinsRunnable, AppConfig.VIDEO_PAGE_COIN_VISIBLE_TIME);
                        } else if (statusCode.equals("401")) {
                        } else if (statusCode.equals("500")) {
                        }
                    } catch (JSONException e) {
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

    private void directCallStart() {
        // Starts billing a direct call. A 200 reply stores the new balance and call id and sends
        // the amount to the remote side as a COINS message. It also starts the per-minute timer.
        showDialog();

        Map<String, String> param = new HashMap<>();
        param.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));
        param.put("remoteUserId", remoteUserId);
        // The amount charged now and again each minute comes from the directCallAmount extra.
        param.put("coin_amount", String.valueOf(directCallAmount));
        param.put("platform", "1");
        param.put("type", "3");
        param.put("appVersion", "V2.6.5");
        param.put("isVideo", isVideo ? "1" : "0");
        param.put("isFriend", isFriend ? "1" : "0");

        Call<JsonObject> call = ApiClient.getClient(context).create(ApiInterface.class).directCallStart(param);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                if (response.code() != 401) {
                    if (response.body() == null) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String statusCode = jsonObject.getString("statusCode");

                        if (statusCode.equals("200")) {
                            DirectCallStartResponse addPaymentResponse = new Gson().fromJson(response.body(), DirectCallStartResponse.class);
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.totalCoinsAmount,
                                    String.valueOf(addPaymentResponse.getData().getBalance_coin()));
                            txtRemainingCoins.setText(format.format(Double.parseDouble(String.valueOf(addPaymentResponse.getData().getBalance_coin()))));
                            coinsHandler.postDelayed(coinsRunnable, AppConfig.VIDEO_PAGE_COIN_VISIBLE_TIME);
                            directCallCharged = true;
                            // The call id is stored as lastCallID; directCallUpdate and endCall
                            // send it back to the server.
                            directCallId = addPaymentResponse.getData().getCall_id();
                            new SharedPreferenceHelper().setSharedPreferenceInt(context, AppConfig.lastCallID, directCallId);
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.lastCallerID,
                                    remoteUserId);
                            // Type 5 sends only [amount]. The receiver adds that amount to its own
                            // stored balance.
                            sendMessageToActivity("", 5, "", String.valueOf(directCallAmount));
                            startTimerDirectCall();
                        } else if (statusCode.equals("401")) {
                        } else if (statusCode.equals("500")) {
                        }
                    } catch (JSONException e) {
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

    private void directCallUpdate() {
        // Charges one more minute on the same call id and tells the remote side about the charge.
        showDialog();

        Map<String, String> param = new HashMap<>();
        param.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));
        param.put("callId", String.valueOf(directCallId));
        param.put("coin_amount", String.valueOf(directCallAmount));
        Call<JsonObject> call = ApiClient.getClient(context).create(ApiInterface.class).directCallUpdate(param);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                if (response.code() != 401) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String statusCode = jsonObject.getString("statusCode");

                        if (statusCode.equals("200")) {
                            DirectCallUpdateResponse addPaymentResponse = new Gson().fromJson(response.body(), DirectCallUpdateResponse.class);
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.totalCoinsAmount,
                                    String.valueOf(addPaymentResponse.getData().getBalance_coin()));

                            // This reads the balance after it was overwritten just above, so it
                            // equals the new balance. For example, with an amount of 10 and a new
                            // balance of 8, the 60-second countdown starts, and the next timer run
                            // sees 8 < 10 and ends the call.
                            double prevRemainingCoins = Double.parseDouble(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.totalCoinsAmount, "0"));
                            txtRemainingCoins.setText(format.format(Double.parseDouble(String.valueOf(addPaymentResponse.getData().getBalance_coin()))));

                            coinsHandler.postDelayed(coinsRunnable, AppConfig.VIDEO_PAGE_COIN_VISIBLE_TIME);
                            sendMessageToActivity("", 5, "", String.valueOf(directCallAmount));
                            if (prevRemainingCoins < directCallAmount) {
                                callCountdownStart();
                            }
                        } else if (statusCode.equals("401")) {
                        } else if (statusCode.equals("500")) {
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
     * The no-answer timer for direct calls, created in onCreate.
     */
    CountDownTimerClass countDownTimerClass;

    private void cancelCall() {
        // Tells the server the call is cancelled. Any reply other than HTTP 401 then finishes the
        // screen. A network failure is only logged and the screen stays.
        showDialog();
        CancelCall cancelCall = new CancelCall(new SharedPreferenceHelper().
                getSharedPreferenceString(context, AppConfig.userId, "0"), remoteUserId);
        Call<JsonObject> call = ApiClient.getSocketClient(context).create(ApiInterface.class).cancelCall(cancelCall);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                if (response.code() != 401) {
                    disconnect(true, 11);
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

    private void endCall() {
        // Ends a direct call on the server with the stored call id. Any reply other than HTTP 401
        // finishes the screen and clears lastCallID and lastCallerID.
        showDialog();
        EndCall endCall = new EndCall(new SharedPreferenceHelper().
                getSharedPreferenceString(context, AppConfig.userId, "0"), remoteUserId,
                String.valueOf(directCallId));
        Call<JsonObject> call = ApiClient.getSocketClient(context).create(ApiInterface.class).endCall(endCall);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                if (response.code() != 401) {
                    disconnect(true, 12);
                    new SharedPreferenceHelper().setSharedPreferenceInt(context, AppConfig.lastCallID, 0);
                    new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.lastCallerID,
                            "");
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


    private void disconnect(boolean finishActivity, int reason) {
        // Tears down the call in a fixed order: connection, timers, renderers, audio, result, the
        // signal or billing stop, then UI and message state. The reason code is only logged.
        new Helper().printLog(TAG, "disconnect: " + reason);
        // The connection is closed first so no callback can use renderers or audio after they are
        // released below.
        if (peerConnectionClient != null) {
            peerConnectionClient.close();
            peerConnectionClient = null;
        }
        resetTimer();
        resetTimerRandomCallAccept();
        if (countDownTimerClass != null) {
            countDownTimerClass.cancel();
        }
        localVideoView.release();
        remoteVideoView.release();
        if (audioManager != null) {
            audioManager.stop();
            audioManager = null;
        }

        // RESULT_OK only for a call that actually connected without error.
        if (iceConnected && !isError) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        // Random calls notify the remote with a close signal. Direct calls stop billing and hide
        // the low-balance countdown instead.
        if (!directCall) {
            if (callClass != null) {
                callClass.sendSignal(sendClose());
            }
        } else {
            stopTimerDirectCall();
            stopCountdownTime();
        }
        initiator = false;
        // Animates the accept progress back toward 0 before the counters are cleared.
        if (!directCall) {
            anim = new ProgressBarAnimation(progressFoundUserAccept, previousLoadedValue, 0.0f);
            anim.setDuration(1000);
            progressFoundUserAccept.startAnimation(anim);
        }
        randomCallAcceptSeconds = 0;
        previousLoadedValue = 0;
        resetTimerCallDuration();
        videoEnabled = true;
        micEnabled = true;
        // Chat history belongs to one call, so the next random match starts with an empty list.
        if (messageItems != null) {
            messageItems.clear();
        }
        if (messagesAdapter != null) {
            messagesAdapter.notifyDataSetChanged();
        }

        // Finishing drops the socket and the singleton. Staying open puts the waiting layout back
        // for another random match.
        if (finishActivity) {
            activityRunning = false;
            if (callClass != null) {
                callClass.socketDisconnect();
                SingletonClass.clearSingleTon();
            }
            peerConnectionClient = null;
            AppConfig.isOnCall = false;
            finish();
        } else {
            AppConfig.isOnCall = true;
            iceConnected = false;
            updateVideoView();
            updateUIOnRandomCall();
        }

    }

    /**
     * The no-answer timer: ticks only log two-digit seconds, and finishing cancels the call. A
     * connected call stops it through updateVideoView, and disconnect stops it too.
     */
    public class CountDownTimerClass extends CountDownTimer {

        public CountDownTimerClass(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Used for formatting digit to be in 2 digits only
            String secondsInString = String.format("%02d", (int) (millisUntilFinished / 1000));
            new Helper().printLogError("Timer", secondsInString);
        }

        @Override
        public void onFinish() {

            // Runs if nobody answered before the timer ran out.
            cancelCall();
        }
    }

    @Override
    public void onBackPressed() {
        // When the keyboard is open, back only closes it and the message bar. Otherwise it asks
        // before ending the call.
        if (isKeyboardOpened) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            lytMessageControl.setVisibility(View.GONE);
        } else {
            // No dialog is shown while the activity is finishing.
            if (!((Activity) this.context).isFinishing()) {
                //show dialog
                DialogTwoButton dialogTwoButton = new
                        DialogTwoButton(context, "END CALL", "Are you sure?", "No",
                        "Yes", new DialogTwoButton.DialogTwoButtonInterface() {
                    @Override
                    public void rightButton() {
                        // Yes on a connected random call moves on to another match, and on an
                        // unconnected one closes the screen. A direct call is cancelled on the
                        // server first.
                        if (!directCall) {
                            if (iceConnected) {
                                disconnect(false, 4);
                            } else {
                                disconnect(true, 15);
                            }
                        } else {
                            cancelCall();
                        }
                    }

                    @Override
                    public void leftButton() {

                    }
                });
                dialogTwoButton.show();
            }
        }


    }

    private void disconnectWithErrorMessage(final String errorMessage) {
        // Both paths finish the screen. Only the foreground path reports the failure to analytics.
        if (!activityRunning) {
            new Helper().printLogError(LOG_TAG, "Critical error: " + errorMessage);
            disconnect(true, 5);
        } else {
            analytics.logIceFailed(errorMessage);
            disconnect(true, 6);
        }
    }

    private void reportError(final String description) {
        // isError is checked and set on the UI thread, so two errors cannot both disconnect.
        runOnUiThread(
                () -> {
                    if (!isError) {
                        isError = true;
                        disconnectWithErrorMessage(description);
                    }
                });
    }

    private VideoCapturer createVideoCapturer() {
        // Camera2 is used when supported and Camera1 otherwise. Either way, the front camera is
        // preferred by createCameraCapturer.
        final VideoCapturer videoCapturer;
        if (useCamera2()) {
            Logging.d(LOG_TAG, "Creating capturer using camera2 API.");
            videoCapturer = createCameraCapturer(new Camera2Enumerator(this));
        } else {
            Logging.d(LOG_TAG, "Creating capturer using camera1 API.");
            videoCapturer = createCameraCapturer(new Camera1Enumerator(captureToTexture()));
        }
        // No camera ends the call through reportError. The caller then builds the connection
        // without a capturer.
        if (videoCapturer == null) {
            reportError("Failed to open camera");
            return null;
        }
        return videoCapturer;
    }

    // Should be called from UI thread
    private void callConnected() {
        // Reached from onIceConnected. Switches to the connected layout, starts the duration timer
        // and asks for stats every 1000 ms.
        final long delta = System.currentTimeMillis() - callStartedTimeMs;
        new Helper().printLog(LOG_TAG, "Call connected: delay=" + delta + "ms");
        // A connection that comes up after disconnect, or after an error, is only logged.
        if (peerConnectionClient != null && !isError) {
            updateVideoView();

            startTimerCallDuration();
            // Enable statistics callback.
            peerConnectionClient.enableStatsEvents(true, 1000);
        } else {
            new Helper().printLog(LOG_TAG, "Call is connected in closed or error state");
        }
    }

    // Called when the set of available audio devices changes.
    private void onAudioManagerDevicesChanged(
            final AppRTCAudioManager.AudioDevice device, final Set<AppRTCAudioManager.AudioDevice> availableDevices) {
        // Only logs the device change; the route stays as set by startCall and changeAudioMode.
        new Helper().printLog(LOG_TAG, "onAudioManagerDevicesChanged: " + availableDevices + ", "
                + "selected: " + device);
    }

    void createVideoRender() {
        // Releasing first lets this run again from onPeerConnectionClosed without initializing the
        // renderers twice.
        localVideoView.release();
        remoteVideoView.release();
        if (rootEglBase != null) {
            rootEglBase.release();
        }
        // A new EGL context is created each time, and the old one is released just above.
        rootEglBase = EglBase.create();
        localVideoView.init(rootEglBase.getEglBaseContext(), null);
        remoteVideoView.init(rootEglBase.getEglBaseContext(), null);


        // Draws the local preview above the remote surface, so the small box stays visible.
        localVideoView.setZOrderMediaOverlay(true);
        localVideoView.setEnableHardwareScaler(true);
        remoteVideoView.setEnableHardwareScaler(true);
    }

    void createPeerConnection() {
        // Create peer connection client.
        if (new SharedPreferenceHelper().getSharedPreferenceBoolean(context, AppConfig.isHD, false)) {
            // The HD preference picks zero values for createDefault and the HD height and width.
            // Otherwise the values 233 and 100 and the SD sizes are used. isVideo decides whether
            // video is enabled at all.
            peerConnectionParameters =
                    PeerConnectionClient.PeerConnectionParameters.createDefault(0, 0, isVideo);
            peerConnectionClient = PeerConnectionClient.getInstance();
            peerConnectionClient.createPeerConnectionFactory(CallActivityNew.this,
                    peerConnectionParameters, this, AppConfig.HD_VIDEO_HEIGHT, AppConfig.HD_VIDEO_WIDTH);
        } else {
            peerConnectionParameters =
                    PeerConnectionClient.PeerConnectionParameters.createDefault(233, 100, isVideo);
            peerConnectionClient = PeerConnectionClient.getInstance();
            peerConnectionClient.createPeerConnectionFactory(CallActivityNew.this,
                    peerConnectionParameters, this, AppConfig.SD_VIDEO_HEIGHT, AppConfig.SD_VIDEO_WIDTH);
        }

        // startCall runs straight after the factory is made, which builds the actual peer
        // connection.
        startCall();
    }

    void setUpMessageView() {
        // The adapter shares messageItems, so adding to that list and calling notifyDataSetChanged
        // is all newMessage and disconnect need.
        messageItems = new ArrayList<>();

        messagesAdapter = new UserMessagesAdapter(CallActivityNew.this, messageItems, ownUserId,
                translateOnClick);

        messageslist.setAdapter(messagesAdapter);


        sendMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only text is not sent.
                if (!messageEditText.getText().toString().trim().isEmpty()) {
                    sendMessageToActivity(messageEditText.getText().toString(), 1, null, null);
                    messageslist.setVisibility(View.VISIBLE);
                    isMessageViewVisible = true;
                }
            }


        });


        // All three buttons open DialogStickers with the same sticker and gift handlers. Only the
        // last argument differs: 0 here, 1 for gifts, 2 for gallery. This one's photo handler only
        // dismisses.
        btnExtra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogStickers = new DialogStickers(context, new StickerOnClick() {
                    @Override
                    public void stickerText(String sticker) {
                        sendMessageToActivity(sticker, 2, null, null);
                        dialogStickers.dismiss();
                    }
                }, new GiftOnClick() {
                    @Override
                    public void sendGift(GetAllGiftData.DataBean.GiftBean data, String sticker) {

                        // A gift is sent only if its price fits the stored balance; otherwise the
                        // low-coins dialog opens. The server charge happens later, in sendGift.
                        double remainingBalance = Double.parseDouble(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.totalCoinsAmount, "0"));
                        if (Double.parseDouble(data.getCoinAmount()) <= remainingBalance) {
                            sendMessageToActivity(sticker, 3, data.getId(), data.getCoinAmount());
                        } else {
                            new DialogLowCoins(context, true).show();
                        }
                        dialogStickers.dismiss();
                    }
                }, new PhotosOnClick() {
                    @Override
                    public void sendPhoto(String text, File file) {
                        dialogStickers.dismiss();
                    }
                }, 0);
                dialogStickers.show();
            }
        });
    }

    void voiceCallButtonActions() {
        // Each button flips its flag and swaps the icon. The labels stay Speaker and Mute in both
        // states.
        btnVoiceCallSpeaker.setOnClickListener(v -> {
            boolean speaker = onSpeakerEarPieceToggle();
            if (!speaker) {
                changeAudioMode(speaker);
                btnVoiceCallSpeaker.setImageResource(R.drawable.ic_speaker_off);
                txtVoiceCallSpeaker.setText("Speaker");
            } else {
                changeAudioMode(speaker);
                btnVoiceCallSpeaker.setImageResource(R.drawable.ic_speaker_on);
                txtVoiceCallSpeaker.setText("Speaker");
            }
        });
        btnVoiceCallMute.setOnClickListener(v -> {
            if (onToggleMic()) {
                btnVoiceCallMute.setImageResource(R.drawable.ic_mic_off_white_new);
                txtVoiceCallMute.setText("Mute");
            } else {
                btnVoiceCallMute.setImageResource(R.drawable.ic_mic_on_white_new);
                txtVoiceCallMute.setText("Mute");
            }
        });
        btnVoiceCallEnd.setOnClickListener(v -> {
            // An answered call hangs up through endCall, which stops billing. Before an answer,
            // the call is cancelled instead.
            if (callAnswered) {
                onCallHangUp();
            } else {
                cancelCall();
            }
        });
    }

    private void setupListeners() {
        // Sets up the controls of the video layouts; voice-layout buttons are wired in
        // voiceCallButtonActions.
        buttonCallDisconnect.setOnClickListener(v -> onCallHangUp());
        // The waiting-screen end button cancels on the server whether or not the call is direct.
        btnCallEnd.setOnClickListener(v -> cancelCall());
        buttonCallDisableCamera.setOnClickListener(v -> updateInVideoCameraButtonStatus(disableVideo()));
        // Back on the random search screen closes the screen at once; a direct call is cancelled
        // on the server first.
        btnBack.setOnClickListener(v -> {
            if (!directCall) {
                disconnect(true, 1);
            } else {
                cancelCall();
            }
        });
        buttonSwitchCamera.setOnClickListener(v -> onCameraSwitch());
        // Opens the remote user's profile for a result. Blocking there returns RESULT_OK to
        // onActivityResult, which ends this call.
        lytProfile.setOnClickListener(v -> {
            Intent intent = new Intent(this, ActivityFollowerProfile.class);
            // remoteUserId must be numeric, or parseInt throws NumberFormatException.
            intent.putExtra("profileId", Integer.parseInt(remoteUserId));
            intent.putExtra("showCallButton", true);
            startActivityForResult(intent, FOLLOWER_PROFILE);
        });
        buttonCallToggleMic.setOnClickListener(v -> updateInVideoMicButtonStatus(onToggleMic()));
        // The icon shows the action the next tap will take: mic-off while the mic is on.
        btnCallMute.setOnClickListener(v -> {
            if (onToggleMic()) {
                btnCallMute.setImageResource(R.drawable.ic_mic_off_new);
                txtCallMute.setText("Mute");
            } else {
                btnCallMute.setImageResource(R.drawable.ic_mic_on_new);
                txtCallMute.setText("Mute");
            }
        });
        btnCallVideo.setOnClickListener(v -> {
            if (disableVideo()) {
                btnCallVideo.setImageResource(R.drawable.ic_video_off_new);
                txtCallVideo.setText("Video");
            } else {
                btnCallVideo.setImageResource(R.drawable.ic_video_on_new);
                txtCallVideo.setText("Video");
            }
        });
        // Opens the keyboard and message bar and hides the other call buttons until the keyboard
        // listener sees the keyboard close.
        btnMessage.setOnClickListener(v -> {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            messageslist.setVisibility(View.VISIBLE);
            isMessageViewVisible = true;
            lytMessageControl.setVisibility(View.VISIBLE);
            btnMessage.setVisibility(View.INVISIBLE);
            btnGift.setVisibility(View.INVISIBLE);
            btnGallery.setVisibility(View.INVISIBLE);
            buttonCallDisconnect.setVisibility(View.INVISIBLE);
            messageEditText.requestFocus();
        });
        btnGift.setOnClickListener(v -> {
            dialogStickers = new DialogStickers(context, sticker -> {
                sendMessageToActivity(sticker, 2, null, null);
                dialogStickers.dismiss();
            }, (gift, sticker) -> {
                double remainingBalance = Double.parseDouble(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.totalCoinsAmount, "0"));
                if (Double.parseDouble(gift.getCoinAmount()) <= remainingBalance) {
                    sendMessageToActivity(sticker, 3, gift.getId(), gift.getCoinAmount());
                } else {
                    new DialogLowCoins(context, true).show();
                }
                dialogStickers.dismiss();
            }, (text, file) -> dialogStickers.dismiss(), 1);
            dialogStickers.show();
        });
        // Skip uses the same path as hang-up, so in a random call it moves on to another match.
        btnSkip.setOnClickListener(v -> onCallHangUp());
        imgFollow.setOnClickListener(v -> {
            // Needs the profile loaded by getPublicUserInfo. Until that reply arrives
            // getPublicUserInfo is null, and a tap would throw.
            if (getPublicUserInfo.getData().get(0).isFollowingStatus()) {
                unFollowUser();
            } else {
                followUser();
            }
        });
        btnGallery.setOnClickListener(v -> {
            dialogStickers = new DialogStickers(context, sticker -> {
                sendMessageToActivity(sticker, 2, null, null);
                dialogStickers.dismiss();
            }, (gift, sticker) -> {
                double remainingBalance = Double.parseDouble(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.totalCoinsAmount, "0"));
                if (Double.parseDouble(gift.getCoinAmount()) <= remainingBalance) {
                    sendMessageToActivity(sticker, 3, gift.getId(), gift.getCoinAmount());
                } else {
                    new DialogLowCoins(context, true).show();
                }
                dialogStickers.dismiss();
            }, (text, file) -> {
                // A fresh random UUID names the photo. It is encrypted with the native secret and
                // sent with a [SENT] prefix, and sendPhotoToActivity uploads the file under that
                // encrypted name.
                String imageName = UUID.randomUUID().toString();
                try {
                    String encryptedName = new CryptLib().encryptPlainTextWithRandomIV(imageName, GetApiSecret());
                    sendPhotoToActivity("[SENT]" + encryptedName, 4, null, null, file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialogStickers.dismiss();
            }, 2);
            dialogStickers.show();
        });
    }

    void updateInVideoMicButtonStatus(boolean enabled) {
        // Swaps the background drawable to match the state returned by onToggleMic.
        if (enabled) {
            buttonCallToggleMic.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_mic));
        } else {
            buttonCallToggleMic.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_mic_mute));
        }
    }

    void updateInVideoCameraButtonStatus(boolean enabled) {
        // Same pattern for the camera button, using the state returned by disableVideo.
        if (enabled) {
            buttonCallDisableCamera.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_camera_enable));
        } else {
            buttonCallDisableCamera.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_camera_disable));
        }
    }

    void setUpGesture() {

        // Taps on the remote video and on the message list both toggle the overlay controls
        // through singleClick.
        lytRemoteVideo.setOnTouchListener(new OnSwipeTouchListener(context) {
            public void onSingleClick() {
                super.onSingleClick();
                singleClick();
            }
        });
        messageslist.setOnTouchListener(new OnSwipeTouchListener(context) {
            public void onSingleClick() {
                super.onSingleClick();
                singleClick();
            }
        });
    }

    void singleClick() {
        // Odd taps hide the overlays and even taps bring them back, because singleTap flips on
        // every call.
        if (singleTapBoolean()) {
            buttonSwitchCamera.setVisibility(View.INVISIBLE);
            lytController.setVisibility(View.INVISIBLE);

            messageslist.setVisibility(View.INVISIBLE);
            imgFollow.setVisibility(View.INVISIBLE);

            isMessageViewVisible = false;
        } else {
            buttonSwitchCamera.setVisibility(View.VISIBLE);
            lytController.setVisibility(View.VISIBLE);

            messageslist.setVisibility(View.VISIBLE);
            imgFollow.setVisibility(View.VISIBLE);

            isMessageViewVisible = true;
        }


        //Keyboard Closing
        if (isKeyboardOpened) {
            // A tap also closes an open keyboard and hides the message bar.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            lytMessageControl.setVisibility(View.GONE);
        }

    }

    void doubleClick() {
        // Hides or shows the extra call buttons as well as the overlays, alternating on the
        // doubleTap flag.
        if (doubleTapBoolean()) {
            buttonSwitchCamera.setVisibility(View.INVISIBLE);
            lytController.setVisibility(View.INVISIBLE);

            messageslist.setVisibility(View.INVISIBLE);
            buttonCallDisconnect.setVisibility(View.GONE);
            btnGift.setVisibility(View.GONE);
            btnMessage.setVisibility(View.GONE);
            btnGallery.setVisibility(View.GONE);
            lytMessageControl.setVisibility(View.GONE);
            isMessageViewVisible = false;
        } else {
            lytController.setVisibility(View.VISIBLE);
            buttonSwitchCamera.setVisibility(View.VISIBLE);

            messageslist.setVisibility(View.VISIBLE);
            buttonCallDisconnect.setVisibility(View.VISIBLE);
            btnGift.setVisibility(View.VISIBLE);
            btnMessage.setVisibility(View.VISIBLE);
            btnGallery.setVisibility(View.VISIBLE);
            isMessageViewVisible = true;

        }
    }

    boolean singleTapBoolean() {
        // Flips and returns the flag, so the first call returns true.
        singleTap = !singleTap;
        return singleTap;
    }

    boolean doubleTapBoolean() {
        doubleTap = !doubleTap;
        return doubleTap;
    }


    void setupMessageFragment() {
        // Watches layout passes to infer the keyboard height from the visible frame. Video calls
        // install it once in onCreate.
        final Window mRootWindow = getWindow();

        viewTreeObserverKeyBoard = frmLyt.getViewTreeObserver();
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                int displayHeight = getDisplayHeight();
                Rect r = new Rect();
                View view = mRootWindow.getDecorView();
                view.getWindowVisibleDisplayFrame(r);
                // For example, a 2000-pixel display with the visible frame ending at 1200 gives a
                // difference of 800.
                int heightDiff = displayHeight - r.bottom;

                // The list is resized only when the difference changes, so repeated layout passes
                // do not loop through requestLayout.
                if (heightDiff != heightOfKeyboard) {
                    heightOfKeyboard = heightDiff;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) messageslist.getLayoutParams();
                    // More than 15% counts as an open keyboard. With 800 > 300 in the example
                    // above, the list becomes a quarter of the display (500 pixels); with the
                    // keyboard closed it is half (1000 pixels).
                    if (heightDiff > displayHeight * 0.15) {
                        layoutParams.height = displayHeight / 4;
                    } else {
                        layoutParams.height = displayHeight / 2;
                    }
                    messageslist.setLayoutParams(layoutParams);
                    messageslist.requestLayout();
                    frmLyt.requestLayout();
                }

                if (heightDiff > displayHeight * 0.15) {
                    if (!isKeyboardOpened) {
                        isKeyboardOpened = true;
                    }
                } else {
                    // Restores the buttons hidden by btnMessage only on the change from open to
                    // closed.
                    if (isKeyboardOpened) {
                        lytMessageControl.setVisibility(View.INVISIBLE);
                        btnMessage.setVisibility(View.VISIBLE);
                        btnGift.setVisibility(View.VISIBLE);
                        btnGallery.setVisibility(View.VISIBLE);
                        buttonCallDisconnect.setVisibility(View.VISIBLE);
                        isKeyboardOpened = false;
                    }
                }
            }
        };
        viewTreeObserverKeyBoard.addOnGlobalLayoutListener(onGlobalLayoutListener);
    }


    public void sendMessageToActivity(String message, int type, String giftId, String giftAmount) {
        // Type codes 1 to 5 map to text, sticker, gift, photo and coin notice. For example, a gift
        // of 50 with sticker rose is sent as [50]rose, and a coin notice of 10 as [10].
        MessageObject messageObject = new MessageObject();
        switch (type) {
            case 1:
                messageObject.setMessage(message);
                messageObject.setType(NEW_TEXT);
                break;
            case 2:
                messageObject.setMessage(message);
                messageObject.setType(STICKER);
                break;
            case 3:
                messageObject.setMessage("[" + giftAmount + "]" + message);

                messageObject.setGiftId(giftId);
                messageObject.setType(GIFTS);
                break;
            case 4:
                messageObject.setMessage(message);
                messageObject.setType(PHOTOS);
                break;
            case 5:
                messageObject.setMessage("[" + giftAmount + "]");
                messageObject.setType(COINS);
                break;
        }
        messageObject.setFrom(ownUserId);
        sendMessage(messageObject);
        // Coin notices are not echoed into the local chat, and the text field keeps its content
        // for them.
        if (type != 5) {
            messageEditText.setText(null);
            newMessage(messageObject, ownUserId);
        }
    }

    public void sendPhotoToActivity(String message, int type, String giftId, String giftAmount, File file) {
        // Called twice per photo: first with the file and a [SENT] name, then from sendFile with
        // no file and an [UPLOADED] name.
        MessageObject messageObject = new MessageObject();
        switch (type) {
            case 4:
                messageObject.setMessage(message);
                messageObject.setType(PHOTOS);
                break;
        }
        messageObject.setFrom(ownUserId);
        sendMessage(messageObject);
        messageEditText.setText(null);
        newMessage(messageObject, ownUserId);
        // Only the first call uploads. The second one only updates the chat entry.
        if (file != null) {
            sendFile(file, new Helper().splitImageName(message));
        }

    }


    public void newMessage(MessageObject messageObject, String from) {
        // Runs on the UI thread because received messages arrive from the data-channel callback.
        runOnUiThread(() -> {
            // A photo entry replaces any earlier entry with the same image name, so [UPLOADED]
            // takes the place of [SENT].
            if (messageObject.getType().equals(PHOTOS)) {
                removeLoadingImageFile(messageObject);
            }
            messageItems.add(messageObject);
            messagesAdapter.notifyDataSetChanged();
            // messageView rebuilds the hide runnable; it is posted only when the list was hidden,
            // and it hides the list after VIDEO_PAGE_MESSAGE_VISIBLE_TIME.
            messageView();
            if (!isMessageViewVisible) {
                messageViewHandler.postDelayed(messageViewRunnable, AppConfig.VIDEO_PAGE_MESSAGE_VISIBLE_TIME);
            }
            messageslist.setVisibility(View.VISIBLE);
            isMessageViewVisible = true;
        });
    }


    void removeLoadingImageFile(MessageObject messageObject) {
        // Removes only the first entry whose image name matches.
        for (int i = 0; i < messageItems.size(); i++) {
            if (new Helper().splitImageName(messageItems.get(i).getMessage()).
                    equals(new Helper().splitImageName(messageObject.getMessage()))) {
                messageItems.remove(i);
                break;
            }
        }
    }

    private void sendFile(File file, String uuid) {
        try {
            // The file goes in a multipart part named image with its URL-encoded name. The
            // encrypted uuid goes in a separate part.
            final RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("image", URLEncoder.encode(file.getName(), "utf-8"), requestFile);
            RequestBody.create(MediaType.parse("text/plain"), file.getName());

            RequestBody uuids = createPartFromString(uuid);

            HashMap<String, RequestBody> mapRequestBody = new HashMap<>();
            mapRequestBody.put("uuid", uuids);


            Call<JsonObject> call = ApiClient.getSocketClient(context).create(ApiInterface.class).sendFile(body, mapRequestBody);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.code() != 401) {
                        try {
                            JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                            String statusCode = jsonObject.getString("code");
                            String message = jsonObject.getString("message");
                            // On HTTP 200, the sender also downloads its own copy into Talk/Sent/
                            // and then posts the [UPLOADED] message. A 400 or 500 shows the
                            // server's message.
                            if (response.code() == 200) {
                                CryptLib cryptLib = new CryptLib();
                                // The uuid is the encrypted name. Decrypting it gives the file
                                // name the server stores, with .jpg added.
                                String decryptedText = cryptLib.decryptCipherTextWithRandomIV(uuid, GetApiSecret());
                                new Helper().downloadFile(context, GetImageBaseUrl() + decryptedText + ".jpg",
                                        "Talk/Sent/", decryptedText + ".jpg");
                                sendPhotoToActivity("[UPLOADED]" + uuid, 4, null, null, null);

                            } else if (response.code() == 400) {
                                new DialogManager().showAlertDialog(context, getString(R.string.app_name)
                                        , message);
                            } else if (response.code() == 401) {
                                new DialogManager().showAlertDialog(context, getString(R.string.app_name)
                                        , message);
                            } else if (response.code() == 500) {
                                new DialogManager().showAlertDialog(context, getString(R.string.app_name)
                                        , message);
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

                }
            });
        } catch (IOException e) {
            new Helper().printLog(TAG, "callUploadApi: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private RequestBody createPartFromString(String descriptionString) {
        // Wraps a plain string as a multipart/form-data request part.
        return RequestBody.create(
                MediaType.parse("multipart/form-data"), descriptionString);
    }


    /**
     * Set from the remote profile's language, and set back to auto when a translation fails.
     */
    String fromLanguage = "auto";

    @Override
    public void translate(final int position, String text) {
        // Translates from an auto-detected language into the stored userLanguage, which defaults
        // to en. The result is stored on the message at that position.
        new TranslateMessage().awsTranslate(context, text, "auto", new SharedPreferenceHelper().
                        getSharedPreferenceString(context, AppConfig.userLanguage, "en"),
                new TranslateMessage.TranslateInterface() {
                    @Override
                    public void onTranslate(String translatedText) {
                        runOnUiThread(() -> {

                            messageItems.get(position).setTranslatedText(translatedText);

                            messagesAdapter.notifyDataSetChanged();
                        });
                    }

                    @Override
                    public void onError(String message) {
                        fromLanguage = "auto";
                        // A failure retries once. isTranslationFailed is never cleared, so after
                        // the first failure no later translation is retried.
                        if (!isTranslationFailed) {
                            translate(position, text);
                        }
                        isTranslationFailed = true;
                    }
                });
    }

    boolean isTranslationFailed = false;

    public static void enableDisableViewGroup(ViewGroup viewGroup, boolean enabled) {
        // Recursively sets the enabled state of every descendant view, not just direct children.
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = viewGroup.getChildAt(i);
            view.setEnabled(enabled);
            if (view instanceof ViewGroup) {
                enableDisableViewGroup((ViewGroup) view, enabled);
            }
        }
    }

    /**
     * Set by the first successful directCallStart so that onIceConnected charges only once per
     * call.
     */
    private boolean directCallCharged = false;
    private int FOLLOWER_PROFILE = 1010;

    /**
     * Call id from the server's directCallStart reply. It is 0 until then.
     */
    int directCallId = 0;
    /**
     * Coins charged at the start of a direct call and again each minute, from the directCallAmount
     * extra.
     */
    double directCallAmount = 0;

    /**
     * The true default matters only when there are no extras, as in a random call. With extras,
     * the isVideo extra overrides it and defaults to false.
     */
    boolean isVideo = true;
    boolean isFriend = false;

    void callRemoteUser(String userName, String friendId) {
        // Asks the server to ring the friend, with type 2 for video and 1 for voice.
        CallRemoteUser remoteUser = new CallRemoteUser(new SharedPreferenceHelper().
                getSharedPreferenceString(context, AppConfig.userId, "0"),
                userName, friendId, isVideo ? "2" : "1");

        Gson gson = new Gson();
        String json = gson.toJson(remoteUser);

        new Helper().printLog(TAG, json);

        Call<JsonObject> call = ApiClient.getSocketClient(context).create(ApiInterface.class).
                callRemoteUser(remoteUser);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Only HTTP 400 is handled: it shows the server's message, or User busy. if the
                // error body cannot be read, and closes the screen.
                if (response.code() != 401) {
                    if (response.code() == 400) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name)
                                    , jsonObject.getString("message"));
                        } catch (Exception e) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name)
                                    , "User busy.");
                            e.printStackTrace();
                        }
                        // The call flag is cleared before disconnect, although disconnect(true)
                        // clears it again.
                        AppConfig.isOnCall = false;
                        disconnect(true, 15);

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
            }
        });
    }

    private void getPublicUserInfo() {
        // Fetches the remote user's public profile to fill every name, picture, gender badge,
        // follow icon and region view, and the source language for translation.
        showDialog();
        Map<String, String> account = new HashMap<>();
        account.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));
        account.put("publicProfileId", String.valueOf(remoteUserId));
        Call<JsonObject> call = ApiClient.getClient(context).create(ApiInterface.class).getPublicUserInfo(account);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                if (response.code() != 401) {
                    if (response.body() == null) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String statusCode = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");
                        if (statusCode.equals("200")) {
                            getPublicUserInfo = new Gson().fromJson(response.body(), GetPublicUserInfo.class);
                            contactNameCall.setText(getPublicUserInfo.getData().get(0).getFname());

                            txtRemoteUserName.setText(new Helper().changeStringCase(getPublicUserInfo.getData().get(0).getFname()));
                            txtVoiceCallUserName.setText(new Helper().changeStringCase(getPublicUserInfo.getData().get(0).getFname()));
                            if (!((Activity) context).isFinishing()) {
                                Glide.with(CallActivityNew.this.getApplicationContext())
                                        .load(getPublicUserInfo.getData().get(0).getUserProfileImageUrl())
                                        .error(R.drawable.sample_profile_pic)
                                        .placeholder(R.drawable.sample_profile_pic)
                                        .into(imgRemoteProfilePic);
                            }
                            if (!((Activity) context).isFinishing()) {
                                Glide.with(CallActivityNew.this.getApplicationContext())
                                        .load(getPublicUserInfo.getData().get(0).getUserProfileImageUrl())
                                        .error(R.drawable.sample_profile_pic)
                                        .placeholder(R.drawable.sample_profile_pic)
                                        .into(imgUserProfile);
                            }
                            if (!((Activity) context).isFinishing()) {
                                Glide.with(CallActivityNew.this.getApplicationContext())
                                        .load(getPublicUserInfo.getData().get(0).getUserProfileImageUrl())
                                        .error(R.drawable.sample_profile_pic)
                                        .placeholder(R.drawable.sample_profile_pic)
                                        .into(imgVoiceCallProfilePic);
                            }
                            // Gender "0" shows the male badge; any other value shows the female
                            // badge.
                            if (getPublicUserInfo.getData().get(0).getUserGender().equals("0")) {
                                imgUserGender.setImageResource(R.drawable.ic_video_gender_male);
                            } else {
                                imgUserGender.setImageResource(R.drawable.ic_video_gender_female);
                            }

                            if (getPublicUserInfo.getData().get(0).isFollowingStatus()) {
                                imgFollow.setImageResource(R.drawable.ic_unfollow_video_page);
                            } else {
                                imgFollow.setImageResource(R.drawable.ic_follow_video_page);
                            }

                            txtUserCountry.setText(getPublicUserInfo.getData().get(0).getUserRegion());
                            // Later translate calls can read the remote user's language from here.
                            fromLanguage = getPublicUserInfo.getData().get(0).getLanguage();

                        } else if (statusCode.equals("400")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name)
                                    , message);
                        } else if (statusCode.equals("401")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name)
                                    , message);
                        } else if (statusCode.equals("500")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name)
                                    , message);
                        }
                    } catch (JSONException e) {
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

    private void sendGift(String giftId) {
        // Charges the gift on the server. The reply's balance replaces the stored balance.
        showDialog();
        Map<String, String> account = new HashMap<>();
        account.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));
        account.put("gift_id", giftId);
        // The senderId field is filled with the remote user's id.
        account.put("senderId", remoteUserId);
        Call<JsonObject> call = ApiClient.getClient(context).create(ApiInterface.class).sendGift(account);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                if (response.code() != 401) {
                    if (response.body() == null) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String statusCode = jsonObject.getString("statusCode");
                        if (statusCode.equals("200")) {
                            SendGiftResponse sendGiftResponse = new Gson().fromJson(response.body(), SendGiftResponse.class);
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.totalCoinsAmount,
                                    String.valueOf(sendGiftResponse.getData().getBalanceCoin()));
                            txtRemainingCoins.setText(format.format(sendGiftResponse.getData().getBalanceCoin()));
                            lytCoinsAmount.setVisibility(View.VISIBLE);
                            coinsHandler.postDelayed(coinsRunnable, AppConfig.VIDEO_PAGE_COIN_VISIBLE_TIME);
                        } else if (statusCode.equals("401")) {
                        } else if (statusCode.equals("500")) {
                        }
                    } catch (JSONException e) {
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

    @BindView(R.id.txt_random_end)
    BariolBold txtRandomEnd;

    boolean isIncomingCall = false;

    void startTimerDirectCall() {
        // Runs on java.util.Timer's own background thread. The billing calls only enqueue Retrofit
        // requests.
        directCallTimer = new Timer();
        TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                double remainingBalance = Double.parseDouble(new SharedPreferenceHelper().getSharedPreferenceString(context,
                        AppConfig.totalCoinsAmount, "0"));

                // The first run happens immediately and is not charged
                if (chargeEveryMinForDirectCall) {
                    // For example, with an amount of 10: at 0 s the run is free; at 60 s, a stored
                    // balance of 12 is charged through directCallUpdate, while a stored balance of
                    // 8 ends the call through endCall.
                    if (remainingBalance < (directCallAmount)) {
                        endCall();
                    } else {
                        directCallUpdate();
                    }

                }
                chargeEveryMinForDirectCall = true;
            }

        };
        directCallTimer.schedule(doAsynchronousTask, 0, 60000);


    }

    void stopTimerDirectCall() {
        // purge drops cancelled tasks from the timer's queue.
        if (directCallTimer != null) {
            directCallTimer.cancel();
            directCallTimer.purge();
        }
        // Resetting the flag makes the next call's first timer run free again.
        chargeEveryMinForDirectCall = false;
    }

    CountDownTimer countDownTimer;

    void callCountdownStart() {
        // Shows a one-minute countdown, in step with the next billing run that will end the call
        // if the balance is still short.
        lytCountdown.setVisibility(View.VISIBLE);
        // Ticks arrive every second; onFinish does nothing, so the display stops at its last tick.
        countDownTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                long timeLeftInSeconds = millisUntilFinished / 1000;

                txtCountdown.setText(secondsToString((int) timeLeftInSeconds));
            }

            public void onFinish() {
            }
        }.start();
    }

    void stopCountdownTime() {
        // Called from disconnect for direct calls, so the countdown ends with the call.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        lytCountdown.setVisibility(View.GONE);
    }

    private String secondsToString(int pTime) {
        // Formats seconds as minutes and seconds. For example, 75 gives 01:15 and 5 gives 00:05.
        return String.format("%02d", pTime / 60) + ":" + String.format("%02d", pTime % 60);
    }

    void updateViewState(CallViewStates states) {
        // Every case sets all six containers, so the result never depends on the previous state.
        switch (states) {
            case RANDOM_VIDEO_SEARCHING:
                lytFinding.setVisibility(View.VISIBLE);
                lytConnectingUser.setVisibility(View.GONE);
                lytCallingDirectCall.setVisibility(View.GONE);
                frmLyt.setVisibility(View.GONE);
                lytAudioCall.setVisibility(View.GONE);
                lytVideoTuto.setVisibility(View.GONE);
                break;
            case RANDOM_VIDEO_FOUND:
                lytConnectingUser.setVisibility(View.VISIBLE);
                lytFinding.setVisibility(View.GONE);
                lytCallingDirectCall.setVisibility(View.GONE);
                frmLyt.setVisibility(View.GONE);
                lytAudioCall.setVisibility(View.GONE);
                lytVideoTuto.setVisibility(View.GONE);
                break;
            case DIRECT_VIDEO_CALLING:
                lytCallingDirectCall.setVisibility(View.VISIBLE);
                lytFinding.setVisibility(View.GONE);
                lytConnectingUser.setVisibility(View.GONE);
                frmLyt.setVisibility(View.VISIBLE);
                lytAudioCall.setVisibility(View.GONE);
                lytVideoTuto.setVisibility(View.GONE);
                break;
            case DIRECT_VOICE_CALLING:
                lytAudioCall.setVisibility(View.VISIBLE);
                lytFinding.setVisibility(View.GONE);
                lytConnectingUser.setVisibility(View.GONE);
                lytCallingDirectCall.setVisibility(View.GONE);
                frmLyt.setVisibility(View.GONE);
                lytVideoTuto.setVisibility(View.GONE);
                break;
            case DIRECT_VIDEO_CALL:
                frmLyt.setVisibility(View.VISIBLE);
                lytFinding.setVisibility(View.GONE);
                lytConnectingUser.setVisibility(View.GONE);
                lytCallingDirectCall.setVisibility(View.GONE);
                lytAudioCall.setVisibility(View.GONE);
                lytVideoTuto.setVisibility(View.GONE);
                break;
            case DIRECT_VOICE_CALL:
                lytAudioCall.setVisibility(View.VISIBLE);
                lytFinding.setVisibility(View.GONE);
                lytConnectingUser.setVisibility(View.GONE);
                lytCallingDirectCall.setVisibility(View.GONE);
                frmLyt.setVisibility(View.GONE);
                lytVideoTuto.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * The waiting and in-call screens that updateViewState can switch between.
     */
    enum CallViewStates {
        RANDOM_VIDEO_SEARCHING,
        RANDOM_VIDEO_FOUND,
        DIRECT_VIDEO_CALLING,
        DIRECT_VOICE_CALLING,
        DIRECT_VIDEO_CALL,
        DIRECT_VOICE_CALL
    }


    @Override
    public void onSensorChanged(SensorEvent event) {

        getWindow().getAttributes();

        // A reading of 0 turns the screen off through the proximity wake lock. Any other value
        // takes the bright wake lock instead.
        if (event.values[0] == 0) {
            // the object is near the sensor
            turnOffScreen();

        } else {
            // the object is away from the sensor
            turnOnScreen();
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    public void turnOnScreen() {
        // turn on screen
        releaseWakeLock();
        // The previous lock is released first, so only one lock is held at a time. The lock is
        // held until the next sensor change or onDestroy.
        mWakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "talk:incall"
        );
        mWakeLock.acquire();
    }

    // Turn off the screen while the proximity sensor is covered
    @SuppressWarnings("deprecation")
    public void turnOffScreen() {
        // Swapping the lock type on each reading keeps a single wake lock object in use.
        releaseWakeLock();
        mWakeLock = mPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "talk:incall"
        );
        mWakeLock.acquire();
    }

    private void releaseWakeLock() {
        // The isHeld check stops release from being called on a lock that is already released.
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    //Broadcast Objects

    BroadcastReceiver callReject = new BroadcastReceiver() {
        // Unregisters itself first, so a second broadcast cannot disconnect again, then closes the
        // screen.
        @Override
        public void onReceive(Context context, Intent intent) {

            if (callReject != null) {

                LocalBroadcastManager.getInstance(context).unregisterReceiver(callReject);
                disconnect(true, 13);
            }
        }
    };

    /**
     * Set once from the direct_call extra in onCreate. It selects the direct-call path over the
     * random-call path throughout.
     */
    boolean directCall;

    BroadcastReceiver detectBackground = new BroadcastReceiver() {
        // Turns the camera off while the app reports itself in the background. Coming back
        // restores video only if the user had not turned the camera off.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("isBackground", false)) {
                if (peerConnectionClient != null) {
                    peerConnectionClient.setVideoEnabled(false);
                }
            } else {
                if (peerConnectionClient != null && videoEnabled) {
                    peerConnectionClient.setVideoEnabled(true);
                }
            }
        }
    };


    private void followUser() {
        // The follow button is disabled while the request runs. A 200 reply flips the stored
        // follow state and the icon, then enables the button again.
        imgFollow.setEnabled(false);
        imgFollow.setClickable(false);
        showDialog();
        Map<String, String> account = new HashMap<>();
        account.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));
        account.put("followUserId", String.valueOf(remoteUserId));
        Call<JsonObject> call = ApiClient.getClient(context).create(ApiInterface.class).followUser(account);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                if (response.code() != 401) {
                    if (response.body() == null) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String statusCode = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");
                        if (statusCode.equals("200")) {
                            getPublicUserInfo.getData().get(0).setFollowingStatus(true);
                            imgFollow.setImageResource(R.drawable.ic_unfollow_video_page);
                            imgFollow.setEnabled(true);
                            imgFollow.setClickable(true);
                        } else if (statusCode.equals("400")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name)
                                    , message);
                        } else if (statusCode.equals("401")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name)
                                    , message);
                        } else if (statusCode.equals("500")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name)
                                    , message);
                        }
                    } catch (JSONException e) {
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

    private void unFollowUser() {
        // The reverse of followUser, sending unfollowUserId and setting the follow state to false
        // on a 200 reply.
        imgFollow.setEnabled(false);
        imgFollow.setClickable(false);
        showDialog();
        Map<String, String> account = new HashMap<>();
        account.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));
        account.put("unfollowUserId", String.valueOf(remoteUserId));
        Call<JsonObject> call = ApiClient.getClient(context).create(ApiInterface.class).unfollowUser(account);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                if (response.code() != 401) {
                    if (response.body() == null) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String statusCode = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");
                        if (statusCode.equals("200")) {
                            getPublicUserInfo.getData().get(0).setFollowingStatus(false);
                            imgFollow.setImageResource(R.drawable.ic_follow_video_page);
                            imgFollow.setEnabled(true);
                            imgFollow.setClickable(true);
                        } else if (statusCode.equals("400")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name)
                                    , message);
                        } else if (statusCode.equals("401")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name)
                                    , message);
                        } else if (statusCode.equals("500")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name)
                                    , message);
                        }
                    } catch (JSONException e) {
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
     * Banners loaded today. It is read back in initAds and saved after each load.
     */
    int adViewCount = 0;

    void incrementAdWatchCount() {
        // The new count is written at once, so another call screen the same day sees it.
        adViewCount = adViewCount + 1;
        new SharedPreferenceHelper().setSharedPreferenceInt(context, AppConfig.ad_banner_date_count, adViewCount);
    }

    void initAds() {
        // Ads are considered only when no preferred gender is set (0).
        if (prefredGender == 0) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String date = dateFormat.format(new Date());
            String lastAdDate = new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.ad_banner_date, "1900-01-01");
            SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date convertedCurrentDate = formatter1.parse(date);
                Date convertedPastDate1 = formatter1.parse(lastAdDate);

                // On a new day the stored date moves forward and the stored count returns to 0.
                // adViewCount keeps its in-memory default of 0 then.
                if (convertedCurrentDate.after(convertedPastDate1)) {
                    // New day: reset the daily banner counter
                    new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.ad_banner_date, date);
                    new SharedPreferenceHelper().setSharedPreferenceInt(context, AppConfig.ad_banner_date_count, 0);
                } else {
                    // Same day: continue from the stored count.
                    adViewCount = new SharedPreferenceHelper().getSharedPreferenceInt(context, AppConfig.ad_banner_date_count, 0);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A banner loads while today's count is at most NO_OF_BANNER_ADS_PER_DAY. Each
            // successful load adds 1 through onAdLoaded.
            if (adViewCount <= AppConfig.NO_OF_BANNER_ADS_PER_DAY) {
                loadFBAd();
            }

        }
    }

    private void loadFBAd() {
        // Initializes Audience Network each time before building a 250-high rectangle banner with
        // the placement id from resources.
        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, getString(R.string.FbBannerAdPid), AdSize.RECTANGLE_HEIGHT_250);
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

                new Helper().printLog("FACEBOOK_AD", "onError: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                new Helper().printLog("FACEBOOK_AD", "onAdLoaded: ");
                incrementAdWatchCount();

            }

            @Override
            public void onAdClicked(Ad ad) {
                new Helper().printLog("FACEBOOK_AD", "onAdClicked: ");
                // A click on the banner shows an overlay and ends the call, closing the screen.
                lytBannerOverlay.setVisibility(View.VISIBLE);
                disconnect(true, 16);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                new Helper().printLog("FACEBOOK_AD", "onLoggingImpression: ");
            }
        };

        AdView.AdViewLoadConfig adViewLoadConfig = adView.buildLoadAdConfig()
                .withAdListener(adListener)
                .build();

        LinearLayout lytBanner = findViewById(R.id.banner_container);
        // The container itself is made non-clickable, so only the ad view inside takes taps.
        lytBanner.setClickable(false);
        lytBanner.setEnabled(false);
        lytBanner.addView(adView);
        adView.loadAd(adViewLoadConfig);
    }

    private void loadGoogleAd() {
    }

    /**
     * Implemented in the native library loaded by the static block. Its result is used only as the
     * CryptLib key for outgoing and incoming photo names.
     */
    public static native String GetApiSecret();

    /**
     * Also native. Each photo download URL is this value followed by the decrypted name and .jpg.
     */
    public static native String GetImageBaseUrl();

}
