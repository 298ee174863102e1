// Stand-in for the Facebook Audience Network SDK: there is no ad network here.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Every load answers "No fill" through onError, posted to the main looper. */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(this, new AdError("No fill")));
    }

    /**
     * This stub always returns false and shows nothing; the SDK's show returns true when it
     * displays a loaded ad.
     */
    public boolean show() {
        return false;
    }
}
