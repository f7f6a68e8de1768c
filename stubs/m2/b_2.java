// Stand-in for the ad SDK's interstitial load callback (shrunk name).
package m2;

public abstract class b_2 {
    public abstract void a(a_2 interstitialAd);
}
