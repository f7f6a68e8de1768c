/*
 * Stores each loaded ad in the static PermissionScreen2.interstitialAd, so it outlives any one
 * activity. The constructor argument is not kept, and a failed load leaves the field as it was.
 */
package listeners;

import com.cylalix.skull.pattern.lockscreen.PermissionScreen2;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/** Keeps the loaded interstitial for the Continue button. */
public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public InterstitialLoadCallback(PermissionScreen2 activity) {
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        PermissionScreen2.interstitialAd = interstitialAd;
    }
}
