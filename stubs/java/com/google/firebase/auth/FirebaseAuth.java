// Stand-in for Firebase Auth's FirebaseAuth (firebase-auth), kept in memory for the process.
// signInWithCredential signs in with a Google or Facebook credential (see AuthCredential) or a
// phone credential (checked as PhoneAuthProvider describes) and yields the FirebaseUser of that
// account; the same account always gives the same user (uid = first 28 hex digits of
// SHA-256("<provider>:<account id>")), with the phone number it has linked. A phone number belongs
// to one user at a time: linking it to another fails with FirebaseAuthUserCollisionException.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final Map<String, FirebaseUser> users = new HashMap<>();
    /** phone number -> uid of the user it is linked to */
    private final Map<String, String> phones = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Test-only: forgets every user, the signed-in user and the sent phone codes. */
    public static void resetForTest() {
        synchronized (INSTANCE) {
            INSTANCE.users.clear();
            INSTANCE.phones.clear();
            INSTANCE.currentUser = null;
        }
        PhoneAuthProvider.reset();
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        FirebaseUser user;
        if (credential instanceof PhoneAuthCredential) {
            String phone = PhoneAuthProvider.verifiedPhoneNumber((PhoneAuthCredential) credential);
            if (phone == null) {
                return Task.failed(new FirebaseAuthInvalidCredentialsException(
                        "The sms verification code used to create the phone auth credential is invalid."));
            }
            String uid = phones.get(phone);
            user = uid != null ? users.get(uid) : userFor(PhoneAuthProvider.PROVIDER_ID, phone);
            if (uid == null) {
                user.phoneNumber = phone;
                phones.put(phone, user.getUid());
            }
        } else {
            if (credential == null || credential.accountId == null || credential.accountId.isEmpty()) {
                return Task.failed(new FirebaseAuthInvalidCredentialsException(
                        "The supplied auth credential is malformed or has expired."));
            }
            user = userFor(credential.provider, credential.accountId);
            if (credential.email != null) user.email = credential.email;
            if (credential.displayName != null) user.displayName = credential.displayName;
            if (credential.photoUrl != null) user.photoUrl = credential.photoUrl;
        }
        currentUser = user;
        return Task.completed(new AuthResult(user));
    }

    synchronized Task<AuthResult> linkPhone(FirebaseUser user, String phone) {
        String owner = phones.get(phone);
        if (owner != null && !owner.equals(user.getUid())) {
            return Task.failed(new FirebaseAuthUserCollisionException(
                    "This credential is already associated with a different user account."));
        }
        if (user.phoneNumber != null && !user.phoneNumber.equals(phone)) {
            return Task.failed(new FirebaseException("User has already been linked to the given provider."));
        }
        user.phoneNumber = phone;
        phones.put(phone, user.getUid());
        return Task.completed(new AuthResult(user));
    }

    synchronized Task<AuthResult> unlinkPhone(FirebaseUser user) {
        phones.remove(user.phoneNumber);
        user.phoneNumber = null;
        return Task.completed(new AuthResult(user));
    }

    private FirebaseUser userFor(String provider, String accountId) {
        String uid = uid(provider + ":" + accountId);
        FirebaseUser user = users.get(uid);
        if (user == null) {
            user = new FirebaseUser(uid, provider);
            users.put(uid, user);
        }
        return user;
    }

    private static String uid(String key) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.substring(0, 28);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
