// Stand-in for Firebase Auth's PhoneAuthCredential (firebase-auth): a verification id and the
// code the user typed; checked against the stand-in's sent codes when used (see PhoneAuthProvider).
package com.google.firebase.auth;

public class PhoneAuthCredential extends AuthCredential {

    final String verificationId;
    final String code;

    PhoneAuthCredential(String verificationId, String code) {
        super(PhoneAuthProvider.PROVIDER_ID, null);
        this.verificationId = verificationId;
        this.code = code;
    }
}
