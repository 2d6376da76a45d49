// Stand-in for Play Services auth's GoogleAuthUtil: tokens come from the device's "com.google" accounts (AccountManager).
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import java.io.IOException;

public final class GoogleAuthUtil {
  public static final String GOOGLE_ACCOUNT_TYPE = "com.google";

  public static String getToken(Context context, String accountName, String scope)
      throws IOException, UserRecoverableAuthException, GoogleAuthException {
    AccountManager am = AccountManager.get(context);
    for (Account a : am.getAccountsByType(GOOGLE_ACCOUNT_TYPE)) {
      if (!a.name.equals(accountName)) continue;
      try {
        String token = am.blockingGetAuthToken(a, scope, true);
        if (token != null) return token;
      } catch (OperationCanceledException | AuthenticatorException e) {
        throw new GoogleAuthException(e.toString());
      }
      throw new GoogleAuthException("NeedPermission");
    }
    throw new GoogleAuthException("BadUsername");
  }

  public static void clearToken(Context context, String token)
      throws GooglePlayServicesAvailabilityException, GoogleAuthException, IOException {
    AccountManager.get(context).invalidateAuthToken(GOOGLE_ACCOUNT_TYPE, token);
  }
}
