package com.milafen.sns.Talk.helper;

import android.content.Context;
import android.util.Log;

/**
 * Records app events (direct-call starts, failed call connections). No analytics service is
 * connected, so each event is written to the log under the tag "Analytics".
 */
public class Analytics {
    private static final String TAG = "Analytics";

    /**
     * Nothing to set up: the events go to the log.
     */
    public void init(Context context) {
    }

    public void facebookLogEvent(Context context, String eventName) {
        Log.i(TAG, "event: " + eventName);
    }

    /**
     * The call's ICE connection failed; errorMessage is the reason given by the connection.
     */
    public void logIceFailed(String errorMessage) {
        Log.i(TAG, "event: iceFailed, " + errorMessage);
    }
}
