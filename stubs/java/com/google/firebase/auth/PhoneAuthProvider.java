// Stand-in for Firebase Auth's PhoneAuthProvider (firebase-auth).
//
// verifyPhoneNumber "sends" a fresh six-digit code to the number: no SMS leaves the machine, the
// stand-in keeps the code. Its SMS inbox is PhoneAuthProvider.lastSentCode(), which a test or a
// tester reads to type the code. The callbacks then get onCodeSent (on the main thread); a number
// that is not in international form (+ and 7 to 15 digits) gets onVerificationFailed with
// FirebaseAuthInvalidCredentialsException instead.
// A PhoneAuthCredential made with getCredential is checked when it is used (FirebaseAuth,
// FirebaseUser.linkWithCredential): an unknown verification id or a wrong code fails with
// FirebaseAuthInvalidCredentialsException.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {

    public static final String PROVIDER_ID = "phone";

    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** verification id -> {phone number, code} */
    private static final Map<String, String[]> SENT = new HashMap<>();
    private static String lastSentCode;

    private PhoneAuthProvider() {
    }

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    /** The stand-in's SMS inbox: the code sent by the last verifyPhoneNumber, or null. */
    public static synchronized String lastSentCode() {
        return lastSentCode;
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        Handler main = new Handler(Looper.getMainLooper());
        if (phoneNumber == null || !phoneNumber.matches("\\+[1-9][0-9]{6,14}")) {
            main.post(() -> callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                    "The format of the phone number provided is incorrect.")));
            return;
        }
        String verificationId = UUID.randomUUID().toString();
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        synchronized (PhoneAuthProvider.class) {
            SENT.put(verificationId, new String[]{phoneNumber, code});
            lastSentCode = code;
        }
        ForceResendingToken token = new ForceResendingToken();
        main.post(() -> callbacks.onCodeSent(verificationId, token));
    }

    /** A resend: the same as a first send, as the stand-in keeps no timeout per number. */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks, ForceResendingToken token) {
        verifyPhoneNumber(phoneNumber, timeout, unit, activity, callbacks);
    }

    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        return new PhoneAuthCredential(verificationId, code);
    }

    /** The verified phone number, or null when the id is unknown or the code wrong. */
    static synchronized String verifiedPhoneNumber(PhoneAuthCredential credential) {
        String[] sent = credential.verificationId == null ? null : SENT.get(credential.verificationId);
        if (sent == null || !sent[1].equals(credential.code)) {
            return null;
        }
        return sent[0];
    }

    static synchronized void reset() {
        SENT.clear();
        lastSentCode = null;
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }
}
