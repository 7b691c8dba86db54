// Stand-in for Google Play services' ApiException (play-services-base): the checked exception a
// failed Play services call (here: a cancelled Google sign-in) carries.
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    /** Status code of a sign-in the user cancelled. */
    public static final int SIGN_IN_CANCELLED = 12501;

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
    }
}
