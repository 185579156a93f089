// Stand-in for Play Services' GoogleApiClient: the sign-in service is not rebuilt here. It is
// only connected or not.
package com.google.android.gms.common.api;

public class GoogleApiClient {
    private boolean connected;

    public boolean isConnected() {
        return connected;
    }

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }
}
