// Stand-in for Firebase Crashlytics (firebase-crashlytics): nothing is sent anywhere; custom keys
// are kept and each recorded exception is written to the log (tag "FirebaseCrashlytics") with the
// current custom keys.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Map<String, String> customKeys = new LinkedHashMap<>();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
        Log.d(TAG, "custom key " + key + " = " + value);
    }

    public synchronized void setCustomKeys(CustomKeysAndValues keysAndValues) {
        customKeys.putAll(keysAndValues.keysAndValues);
        Log.d(TAG, "custom keys " + keysAndValues.keysAndValues);
    }

    public synchronized void recordException(Throwable throwable) {
        Log.w(TAG, "non-fatal exception, custom keys " + customKeys, throwable);
    }
}
