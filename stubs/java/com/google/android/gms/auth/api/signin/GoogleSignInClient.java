// Stand-in for Google Play services' GoogleSignInClient (play-services-auth). getSignInIntent
// gives an intent with the action GoogleSignIn.ACTION_SIGN_IN that no app on the host answers:
// the host (a test or a tester) plays the sign-in screen and returns the result intent described
// in GoogleSignIn.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {

    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.options = options;
    }

    /** Nothing is kept between sign-ins, so signing out only completes. */
    public Task<Void> signOut() {
        return Task.completed(null);
    }

    /** Carries the requested server client id as the extra "server_client_id". */
    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN)
                .putExtra("server_client_id", options.serverClientId);
    }
}
