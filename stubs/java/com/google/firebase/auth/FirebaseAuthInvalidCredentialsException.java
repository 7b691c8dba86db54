// Stand-in for Firebase Auth's FirebaseAuthInvalidCredentialsException (firebase-auth): a
// malformed credential, an invalid phone number or a wrong verification code.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidCredentialsException extends FirebaseException {

    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
