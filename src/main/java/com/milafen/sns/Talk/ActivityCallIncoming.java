package com.milafen.sns.Talk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.appRtc.call.CallActivityNew;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.util.ui.textView.AdamCgPro;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;
import com.milafen.sns.Talk.util.web.WebServiceLoading;
import com.milafen.sns.Talk.util.web.response.socket.ConnectedResponse;
import com.milafen.sns.Talk.util.web.socketModels.CallDelivered;
import com.milafen.sns.Talk.util.web.socketModels.Connected;
import com.milafen.sns.Talk.util.web.socketModels.RejectCall;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Full-screen ringing screen for one incoming call. AppConfig.isOnCall stops a second ringing
 * screen: the first instance sets it, and rejectCall or the "callReject" broadcast clears it.
 */
public class ActivityCallIncoming extends AppCompatActivity {

    String TAG = ActivityCallIncoming.class.getSimpleName();
    @BindView(R.id.txt_call_type)
    AdamCgPro txtCallType;
    @BindView(R.id.img_profile_pic)
    ShapeableImageView imgProfilePic;
    @BindView(R.id.txt_name)
    BariolRegular txtName;
    @BindView(R.id.btn_call_reject)
    ImageView btnCallReject;
    @BindView(R.id.lyt_decline_call)
    LinearLayout lytDeclineCall;
    @BindView(R.id.btn_voice_call_message)
    ImageView btnVoiceCallMessage;
    @BindView(R.id.lyt_incoming_message)
    LinearLayout lytIncomingMessage;
    @BindView(R.id.btn_call_answer)
    ImageView btnCallAnswer;
    @BindView(R.id.lyt_call_answer)
    LinearLayout lytCallAnswer;
    @BindView(R.id.txt_call_type_below_name)
    BariolBold txtCallTypeBelowName;
    boolean isVideo = false;
    WebServiceLoading webServiceLoading;
    Ringtone ringtone;
    // alternating off/on durations in ms, starting with the initial delay
    long[] pattern = new long[]{
            1000,
            1000,
            1000,
            1000,
            1000,
            1000,
            1000,
            1000,
            1000,
            1000,
            1000,
            1000,
            1000,
            1000,
            1000
    };
    Vibrator vibrator;
    String userName, remoteUserId;
    Context context;
    /**
     * Holds the most recently created instance, assigned in onCreate.
     */
    public static Activity activityCallIncoming;
    CountDownTimerClass countDownTimerClass;
    String connectionId, userIdV2;
    int friendStatus;
    /**
     * Both stay false until connected() gets a SUCCESS response, so tapping the message button
     * before then passes false for both.
     */
    boolean isAccepted = false;
    boolean enableCalling = false;

    /**
     * Closes the screen when a local "callReject" broadcast arrives. It unregisters itself first
     * so a repeated broadcast does not reach an activity that is already finishing.
     */
    BroadcastReceiver callReject = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (callReject != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            }

            AppConfig.isOnCall = false;
            stopSoundAndVibration();
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_incoming);
        ButterKnife.bind(this);
        context = this;
        webServiceLoading = new WebServiceLoading(context);
        activityCallIncoming = this;

        // Another call is already active. This instance gets a no-display theme, and the busy
        // branch at the end of onCreate rejects the new caller.
        if (AppConfig.isOnCall) {
            super.setTheme(android.R.style.Theme_NoDisplay);
        }

        Window window = getWindow();
        // Lets the ringing screen appear over the lock screen, wake the display and keep it on
        // while ringing.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LocalBroadcastManager.getInstance(this).registerReceiver(
                callReject, new IntentFilter("callReject"));

        // Top corners are rounded by 20 px and bottom corners stay square.
        imgProfilePic.setShapeAppearanceModel(imgProfilePic.getShapeAppearanceModel()
                .toBuilder()
                .setTopRightCorner(CornerFamily.ROUNDED, 20)
                .setBottomLeftCorner(CornerFamily.ROUNDED, 0)
                .setTopLeftCorner(CornerFamily.ROUNDED, 20)
                .setBottomRightCorner(CornerFamily.ROUNDED, 0)
                .build());


        txtName.setText(getIntent().getStringExtra("name"));

        isVideo = getIntent().getBooleanExtra("isVideo", false);
        if (isVideo) {
            btnCallAnswer.setImageResource(R.drawable.ic_video_call_answer);
            txtCallType.setText("TALK VIDEO CALL");
            txtCallTypeBelowName.setText("incoming video call");
        } else {
            btnCallAnswer.setImageResource(R.drawable.ic_audio_call_answer);
            txtCallType.setText("TALK VOICE CALL");
            txtCallTypeBelowName.setText("incoming voice call");
        }

        // The sample picture shows while loading and when the image fails to load.
        Glide
                .with(context)
                .load(getIntent().getStringExtra("image"))
                .error(R.drawable.sample_profile_pic)
                .placeholder(R.drawable.sample_profile_pic)
                .into(imgProfilePic);

        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        userName = getIntent().getStringExtra("name");
        remoteUserId = getIntent().getStringExtra("userId");
        userIdV2 = getIntent().getStringExtra("userIdV2");

        // The relationship lookup decides whether the message button is enabled. It also fills
        // connectionId, isAccepted and enableCalling for the chat hand-off.
        connected(userIdV2);

        //region Decline Call
        btnCallReject.setOnClickListener(v -> {
            // The screen closes only once the server answers. On a network failure it stays open
            // with the alert already silenced.
            rejectCall(userName, remoteUserId);
            stopSoundAndVibration();
            if (countDownTimerClass != null) {
                countDownTimerClass.cancel();
            }
        });
        //endregion

        //region Answer Call
        btnCallAnswer.setOnClickListener(v -> {
            // This screen stays open behind CallActivityNew. AppConfig.userType is set to
            // "passive" only on this answering path, before the call screen starts.
            stopSoundAndVibration();

            Intent intent = new Intent(context, CallActivityNew.class);
            intent.putExtra("direct_call", true);
            intent.putExtra("call_answered", true);
            intent.putExtra("remoteUserId", getIntent().getStringExtra("userId"));
            intent.putExtra("name", getIntent().getStringExtra("name"));
            intent.putExtra("image", getIntent().getStringExtra("image"));
            intent.putExtra("country", getIntent().getStringExtra("country"));
            intent.putExtra("isVideo", isVideo);
            AppConfig.userType = "passive";
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        });
        //region Message
        btnVoiceCallMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declines the call and opens the chat through the splash screen. The "userId"
                // extra must be a decimal int string, or Integer.parseInt throws
                // NumberFormatException on tap.
                stopSoundAndVibration();
                rejectCall(userName, remoteUserId);
                Intent intent = new Intent(context, ActivitySplashScreen.class);
                intent.putExtra("openChat", true);
                intent.putExtra("isAcceptedUser", isAccepted);
                intent.putExtra("initiateUserId", userIdV2);
                intent.putExtra("initiateUserName", getIntent().getStringExtra("name"));
                intent.putExtra("initiateUserImage", getIntent().getStringExtra("image"));
                intent.putExtra("initiateUserIntId", Integer.parseInt(getIntent().getStringExtra("userId")));
                intent.putExtra("initiateUserCountry", getIntent().getStringExtra("country"));
                intent.putExtra("connectionId", connectionId);
                intent.putExtra("isEnableCallIng", enableCalling);
                startActivity(intent);
            }
        });

        // Only the first incoming call rings. The timeout is CALL_RINGING_TIME seconds with a tick
        // every second: a value of 30 gives 30000 ms, about 30 ticks, then onFinish rejects the
        // call.
        if (!AppConfig.isOnCall) {
            AppConfig.isOnCall = true;
            countDownTimerClass = new CountDownTimerClass(((AppConfig.CALL_RINGING_TIME) * 1000), 1000);
            countDownTimerClass.start();

            // Silent mode gives no alert, vibrate mode gives only vibration, and normal mode gives
            // both ringtone and vibration.
            switch (audioManager.getRingerMode()) {
                case AudioManager.RINGER_MODE_SILENT:
                    break;
                case AudioManager.RINGER_MODE_VIBRATE:
                    playVibration();
                    break;
                case AudioManager.RINGER_MODE_NORMAL:
                    playSound();
                    playVibration();
                    break;
            }
        } else {
            // Busy: the new caller is rejected at once. A non-401 reply then clears
            // AppConfig.isOnCall and closes this screen.
            rejectCall(userName, remoteUserId);
        }
    }

    /**
     * Reports a decline as this user's AppConfig.userId, or "0" when unset. Any response other
     * than 401, error codes included, clears AppConfig.isOnCall and finishes. A 401 resets the app
     * and opens login. A network failure is only logged, leaving the screen open and the flag set.
     */
    void rejectCall(String userName, String remoteUserId) {
        showDialog();
        ApiClient.getSocketClient(context).create(ApiInterface.class)
                .rejectCall(new RejectCall(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"), userName, remoteUserId))
                .enqueue(new Callback<JsonObject>() {

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        hideDialog();
                        if (response.code() != 401) {
                            AppConfig.isOnCall = false;
                            finish();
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
     * Looks up the link between this user's socketUserId and the caller's userIdV2. The body is
     * read twice: first as a JSONObject for "code", then through Gson as ConnectedResponse. A null
     * body on a non-2xx reply throws inside the try and is only logged. In that case the message
     * button keeps its layout state, as it also does for any code other than SUCCESS or FAIL.
     */
    void connected(String userIdV2) {
        showDialog();
        ApiClient.getSocketClient(context).create(ApiInterface.class)
                .connected(new Connected(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.socketUserId, "0"), userIdV2))
                .enqueue(new Callback<JsonObject>() {

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        hideDialog();
                        if (response.code() != 401) {
                            try {
                                JSONObject obj = new JSONObject(response.body().toString());
                                String string = obj.getString("code");

                                switch (string) {
                                    case "SUCCESS":
                                        ConnectedResponse connectedResponse = new Gson().fromJson(response.body(), ConnectedResponse.class);
                                        connectionId = connectedResponse.getData().get_id();
                                        friendStatus = connectedResponse.getData().getStatus();

                                        // Status -1 and unknown values disable messaging. Status 0
                                        // enables it, with isAccepted true only when this user
                                        // initiated the link. Status 1 enables it and also sets
                                        // enableCalling.
                                        switch (connectedResponse.getData().getStatus()) {
                                            case -1:
                                                updateMessageStatus(false);
                                                break;
                                            case 0:
                                                if (connectedResponse.getData().getInitiatedUserId().equals(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.socketUserId, "0"))) {
                                                    isAccepted = true;
                                                } else {
                                                    isAccepted = false;
                                                }
                                                updateMessageStatus(true);
                                                break;
                                            case 1:
                                                isAccepted = true;
                                                enableCalling = true;
                                                updateMessageStatus(true);
                                                break;
                                            default:
                                                updateMessageStatus(false);
                                                break;
                                        }
                                        break;
                                    case "FAIL":
                                        updateMessageStatus(false);
                                        break;
                                }
                            } catch (Exception e) {
                                new Helper().printLog(TAG, "onResponse: " + e.getMessage());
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

    void callDelivered(String userId) {
        showDialog();
        ApiClient.getSocketClient(context).create(ApiInterface.class)
                .callDelivered(new CallDelivered(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"), userId))
                .enqueue(new Callback<JsonObject>() {

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        hideDialog();
                        if (response.code() == 401) {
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
     * Skipped while finishing, since showing a dialog on an activity being torn down can fail. One
     * dialog serves all requests, so the first reply to arrive hides it even if another request is
     * still running.
     */
    private void showDialog() {
        if (!((Activity) context).isFinishing()) {
            if (!webServiceLoading.isShowing()) {
                webServiceLoading.show();
            }
        }
    }

    private void hideDialog() {
        if (!((Activity) context).isFinishing()) {
            if (webServiceLoading.isShowing()) {
                webServiceLoading.dismiss();
            }
        }
    }

    /**
     * A new Ringtone replaces the field on every call, so stopSoundAndVibration stops only the
     * latest one.
     */
    void playSound() {
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);
        if (!ringtone.isPlaying()) {
            ringtone.play();
        }
    }

    /**
     * On O and later, repeat -1 plays the pattern once: 8 one-second pauses and 7 one-second
     * pulses, 15 s in total. Below O, repeat index 0 loops from the first entry until cancel().
     */
    void playVibration() {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //SDK is Oreo or above
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
        } else {
            //SDK is below Oreo
            vibrator.vibrate(pattern, 0);
        }
    }

    /**
     * Also cancels the ring timer, so every path that silences the alert also stops the automatic
     * reject. Each step checks for null, so this can run more than once.
     */
    void stopSoundAndVibration() {
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }

        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.cancel();
        }
        if (countDownTimerClass != null) {
            countDownTimerClass.cancel();
        }
    }

    /**
     * Returns true for every key, so Back and other keys are consumed and cannot leave the screen.
     * Volume keys only silence the alert without declining.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                stopSoundAndVibration();
                break;
        }
        return true;
    }

    /**
     * Ring timeout. It is an inner class so onFinish can reach userName and remoteUserId; on
     * expiry the call is rejected as if declined.
     */
    public class CountDownTimerClass extends CountDownTimer {
        public CountDownTimerClass(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Logs whole seconds left, zero-padded to two digits: 9500 ms prints "09".
            String hms = String.format("%02d", (int) (millisUntilFinished / 1000));
            new Helper().printLogError("Timer", hms);
        }

        @Override
        public void onFinish() {
            new Helper().printLog(TAG, "timer end: ");
            stopSoundAndVibration();

            rejectCall(userName, remoteUserId);
        }
    }

    /**
     * Stops ringtone, vibration and timer and drops the "callReject" receiver, so none of them
     * outlives the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopSoundAndVibration();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(callReject);
    }

    /**
     * Swaps the icon and sets both clickable and enabled together, so the shown state and the
     * blocked tap always match.
     */
    void updateMessageStatus(boolean isVisible) {
        if (isVisible) {
            btnVoiceCallMessage.setImageResource(R.drawable.ic_incoming_call_message);
            btnVoiceCallMessage.setClickable(true);
            btnVoiceCallMessage.setEnabled(true);
        } else {
            btnVoiceCallMessage.setImageResource(R.drawable.ic_profile_message_disable);
            btnVoiceCallMessage.setClickable(false);
            btnVoiceCallMessage.setEnabled(false);
        }
    }
}
