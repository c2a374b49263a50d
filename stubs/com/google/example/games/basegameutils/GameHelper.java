/*
 * Stand-in for GameHelper, the Play Games sample's sign-in helper (BaseGameUtils, sample code that
 * is not served): it signs the device's Play Games account in through the games client of the
 * Games stand-in, connecting on start unless the player signed out, and tells its listener how
 * each sign-in ended.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    /** Why the last sign-in failed: the service's error code. */
    public static class SignInFailureReason {
        private final int serviceErrorCode;

        SignInFailureReason(int serviceErrorCode) {
            this.serviceErrorCode = serviceErrorCode;
        }

        @Override
        public String toString() {
            return "SignInFailureReason(serviceErrorCode:" + serviceErrorCode + ")";
        }
    }

    private Activity mActivity;
    private final Games.Client mClient = new Games.Client();
    private GameHelperListener mListener;
    private boolean mConnectOnStart = true;
    private boolean mDebugLog = false;
    private SignInFailureReason mSignInFailureReason;

    /** Only the games client is stood in for, whatever clients are asked for. */
    public GameHelper(Activity activity, int clientsToUse) {
        mActivity = activity;
    }

    public void enableDebugLog(boolean enabled) {
        mDebugLog = enabled;
    }

    public void setup(GameHelperListener listener) {
        mListener = listener;
        mClient.registerConnectionCallbacks(this);
        mClient.registerConnectionFailedListener(this);
    }

    public GoogleApiClient getApiClient() {
        return mClient;
    }

    public boolean isSignedIn() {
        return mClient.isConnected();
    }

    public boolean hasSignInError() {
        return mSignInFailureReason != null;
    }

    public SignInFailureReason getSignInError() {
        return mSignInFailureReason;
    }

    public void onStart(Activity activity) {
        mActivity = activity;
        if (mConnectOnStart) {
            debugLog("connecting on start");
            mClient.connect();
        }
    }

    public void onStop() {
        mClient.disconnect();
    }

    /** The stand-in opens no sign-in screens of its own, so no result is its to handle. */
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        debugLog("onActivityResult " + requestCode + " " + responseCode);
    }

    public void beginUserInitiatedSignIn() {
        mConnectOnStart = true;
        mClient.connect();
    }

    public void signOut() {
        mConnectOnStart = false;
        mClient.disconnect();
    }

    public void reconnectClient() {
        mClient.reconnect();
    }

    public Dialog makeSimpleDialog(String text) {
        return new AlertDialog.Builder(mActivity).setMessage(text).setNeutralButton(android.R.string.ok, null).create();
    }

    public Dialog makeSimpleDialog(String title, String text) {
        return new AlertDialog.Builder(mActivity).setTitle(title).setMessage(text)
                .setNeutralButton(android.R.string.ok, null).create();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        mSignInFailureReason = null;
        mListener.onSignInSucceeded();
    }

    /** The stand-in client never suspends. */
    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        mSignInFailureReason = new SignInFailureReason(result.getErrorCode());
        debugLog("sign-in failed: " + mSignInFailureReason);
        mListener.onSignInFailed();
    }

    private void debugLog(String message) {
        if (mDebugLog) {
            Log.d("GameHelper", message);
        }
    }
}
