// Stand-in for Firebase's FirebaseTooManyRequestsException (firebase-common). The stand-ins never
// throttle, so nothing raises it; the app tests for it.
package com.google.firebase;

public class FirebaseTooManyRequestsException extends FirebaseException {

    public FirebaseTooManyRequestsException(String message) {
        super(message);
    }
}
