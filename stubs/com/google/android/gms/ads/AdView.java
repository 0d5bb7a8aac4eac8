// Stand-in for the Google Mobile Ads SDK banner view, which no registry here serves: a plain grey
// view of the banner's size that serves no ad and makes no network call; a load is only logged.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams((int) (adSize.width * density), (int) (adSize.height * density)));
        setBackgroundColor(0xFFBDBDBD);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        // Unlike the SDK, which requests an ad, this only logs. Tests match this line under tag
        // "Ads".
        Log.i("Ads", "banner loaded: " + adUnitId);
    }
}
