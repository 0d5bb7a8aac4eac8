/*
 * Keeps one interstitial and a step counter as static state that every caller shares. loadBanner
 * adds a banner view to the given layout, creates and loads a new interstitial, and resets the
 * counter. showInterstitial then counts steps against WallpaperActivity.adFrequency. loadBanner
 * must run first, because the interstitial is created only there.
 */
package com.zenteria.newyearwallpaper.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zenteria.newyearwallpaper.WallpaperActivity;

/**
 * Places the banner and shows the interstitial on every WallpaperActivity.adFrequency-th counted
 * step of the screen that loaded the banner.
 */
public class AdsHelper {
    private static InterstitialAd interstitialAd;
    private static int steps;

    public static void loadBanner(Activity activity, LinearLayout layout) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(WallpaperActivity.bannerAdUnitId);
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(WallpaperActivity.interstitialAdUnitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        steps = 0;
    }

    public static void showInterstitial(boolean counted) {
        if (!counted) {
            return;
        }
        steps++;
        // With adFrequency 3, steps 3, 6 and 9 show the ad if it is loaded; a due step whose ad is
        // not ready is skipped, not deferred.
        if (steps % WallpaperActivity.adFrequency == 0 && interstitialAd.isLoaded()) {
            interstitialAd.show();
            // Reloading right after the show lets the next due step find an ad ready.
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
