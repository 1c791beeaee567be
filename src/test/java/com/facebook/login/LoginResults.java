package com.facebook.login;

import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;

/** Test helper: the result intent Facebook's LoginFragment returns when the user logs in (its classes are package-private). */
public class LoginResults {

    public static Intent success(Intent loginIntent, String token) {
        // The request is taken from the login intent's bundle, so the result answers that very
        // request.
        LoginClient.Request request = loginIntent.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        // "1" is the user ID. The granted permissions are those requested; declined, expired and
        // all dates are left null.
        AccessToken accessToken = new AccessToken(token, request.getApplicationId(), "1", request.getPermissions(), null, null,
                AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        return new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, accessToken));
    }
}
