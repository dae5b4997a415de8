package com.google.android.gms.auth.api.signin;

/** Stand-in for Google Sign-In (a sign-in service, not rebuilt): the signed-in account. */
public class GoogleSignInAccount {
}
