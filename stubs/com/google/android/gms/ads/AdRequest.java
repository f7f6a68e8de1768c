// Stand-in for the ad SDK's AdRequest and its Builder; the stand-in SDK sends no request anywhere.
package com.google.android.gms.ads;

public final class AdRequest {
    public AdRequest(Builder builder) {
    }

    public static final class Builder {
    }
}
