// Stand-in for BaseGameUtils' GameHelper: the sign-in service is not rebuilt here. A sign-in the
// player asks for always succeeds and connects the client; signing out disconnects it.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
    public static final int CLIENT_GAMES = 0x01;

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private final GoogleApiClient client = new GoogleApiClient();
    private GameHelperListener listener;

    public GameHelper(Activity activity, int clientsToUse) {
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    // The stand-in keeps its connection across the activity's start and stop, and has no
    // sign-in screen whose result comes back.
    public void onStart(Activity activity) {
    }

    public void onStop() {
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
    }

    public void beginUserInitiatedSignIn() {
        client.connect();
        if (listener != null) listener.onSignInSucceeded();
    }

    public void signOut() {
        client.disconnect();
    }

    public boolean isSignedIn() {
        return client.isConnected();
    }

    public GoogleApiClient getApiClient() {
        return client;
    }
}
