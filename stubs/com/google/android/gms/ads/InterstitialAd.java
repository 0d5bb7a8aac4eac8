// Stand-in for the Google Mobile Ads SDK interstitial, which no registry here serves: it serves no
// ad and makes no network call; a load readies it at once, and a show is only logged.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        // This is ready at once, while the SDK becomes ready only after a network load.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        // This only logs, while the SDK displays a full-screen ad.
        loaded = false;
        Log.i("Ads", "interstitial shown: " + adUnitId);
    }
}
