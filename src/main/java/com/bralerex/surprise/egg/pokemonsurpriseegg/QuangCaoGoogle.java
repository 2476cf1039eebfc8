/*
 * Static helpers for ads. CaiDatBannerBe creates a banner, appends it to the ViewGroup with the
 * given id and requests an ad. CaiDatFull creates and loads the one shared interstitial, which
 * FullQuangCao shows only once it has loaded.
 */
package com.bralerex.surprise.egg.pokemonsurpriseegg;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * A banner in a container, and one full-screen ad shown when it has loaded.
 */
public class QuangCaoGoogle {

    /**
     * Shared by all callers, so CaiDatFull has to run before FullQuangCao reads it.
     */
    private static InterstitialAd interstitialAd;

    public static void CaiDatBannerBe(Activity activity, int id, String adUnitId) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        ((ViewGroup) activity.findViewById(id)).addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void CaiDatFull(Context context, String adUnitId) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void FullQuangCao() {
        if (interstitialAd.isLoaded()) interstitialAd.show();
    }
}
