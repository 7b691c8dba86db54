// Stand-in for Firebase Auth's FirebaseAuthUserCollisionException (firebase-auth): the credential
// (here: a phone number) already belongs to another user.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthUserCollisionException extends FirebaseException {

    public FirebaseAuthUserCollisionException(String message) {
        super(message);
    }
}
