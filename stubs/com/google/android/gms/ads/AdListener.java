// Stand-in for Google Mobile Ads: there is no ad network here, so nothing ever loads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
