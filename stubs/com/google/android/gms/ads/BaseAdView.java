// Stand-in for the ad SDK's BaseAdView: it reserves the banner's size and loads nothing from any
// server.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class BaseAdView extends FrameLayout {
    public BaseAdView(Context context) {
        super(context);
    }

    /**
     * May be called repeatedly here; the SDK throws if the ad size is set twice.
     */
    public void setAdSize(AdSize size) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(size.getWidth() * density));
        setMinimumHeight(Math.round(size.getHeight() * density));
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Loads an ad: none in the stand-in. */
    public void loadAd(AdRequest request) {
    }

    /** Destroy, pause and resume: nothing is loaded, so nothing to do. */
    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
