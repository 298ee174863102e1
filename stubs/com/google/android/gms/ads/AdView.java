// Stand-in for Google Mobile Ads: there is no ad network here, so nothing ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The banner slot: an empty view. */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This stub does nothing; Google's AdView fetches and shows a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
