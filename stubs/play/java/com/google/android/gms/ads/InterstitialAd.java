// Stand-in for Google Mobile Ads' InterstitialAd: the ad service is not rebuilt here. A loaded ad
// can be shown once; showing it closes it at once, as a player closing the ad would, and tells
// the listener.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;
    private int shown;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** How many times an ad was shown, for the start and the tests. */
    public int getShownCount() {
        return shown;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        shown++;
        if (listener != null) listener.onAdClosed();
    }
}
