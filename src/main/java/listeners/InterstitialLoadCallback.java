package listeners;

import com.cylalix.skull.pattern.lockscreen.PermissionScreen2;

/** Keeps the loaded interstitial for the Continue button. */
public class InterstitialLoadCallback extends m2.b_2 {
    public InterstitialLoadCallback(PermissionScreen2 activity) {
    }

    @Override
    public void a(m2.a_2 interstitialAd) {
        PermissionScreen2.interstitialAd = interstitialAd;
    }
}
