// Stand-in for the ad SDK's InterstitialAd: it loads none from any server, so the callback is never
// handed one.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request,
            InterstitialAdLoadCallback callback) {
    }

    /** Shows the ad over the activity. */
    public abstract void show(Activity activity);
}
