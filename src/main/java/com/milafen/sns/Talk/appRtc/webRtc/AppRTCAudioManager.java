package com.milafen.sns.Talk.appRtc.webRtc;

import android.content.Context;
import android.media.AudioManager;

import com.milafen.sns.Talk.helper.Helper;

import java.util.EnumSet;
import java.util.Set;

/**
 * Routes a call's sound: while started, the phone is in communication mode and plays through the
 * speaker or the earpiece, whichever was chosen last. stop() gives back the mode and speaker state
 * found at start.
 */
public class AppRTCAudioManager {

    private static final String TAG = "AppRTCAudioManager";

    public enum AudioDevice {
        SPEAKER_PHONE, EARPIECE
    }

    /** Told the device in use and the devices there are, each time the choice is applied. */
    public interface AudioManagerEvents {
        void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);
    }

    private final AudioManager audioManager;
    private AudioManagerEvents audioManagerEvents;
    private AudioDevice defaultAudioDevice = AudioDevice.SPEAKER_PHONE;
    private boolean running;
    private int savedAudioMode;
    private boolean savedIsSpeakerPhoneOn;

    public static AppRTCAudioManager create(Context context) {
        return new AppRTCAudioManager(context);
    }

    private AppRTCAudioManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void start(AudioManagerEvents audioManagerEvents) {
        if (running) {
            return;
        }
        this.audioManagerEvents = audioManagerEvents;
        running = true;
        savedAudioMode = audioManager.getMode();
        savedIsSpeakerPhoneOn = audioManager.isSpeakerphoneOn();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        selectAudioDevice(defaultAudioDevice);
    }

    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        audioManager.setSpeakerphoneOn(savedIsSpeakerPhoneOn);
        audioManager.setMode(savedAudioMode);
        audioManagerEvents = null;
    }

    public void setDefaultAudioDevice(AudioDevice defaultDevice) {
        defaultAudioDevice = defaultDevice;
        if (running) {
            selectAudioDevice(defaultDevice);
        }
    }

    private void selectAudioDevice(AudioDevice device) {
        new Helper().printLog(TAG, "selectAudioDevice: " + device);
        audioManager.setSpeakerphoneOn(device == AudioDevice.SPEAKER_PHONE);
        if (audioManagerEvents != null) {
            audioManagerEvents.onAudioDeviceChanged(device, EnumSet.allOf(AudioDevice.class));
        }
    }
}
