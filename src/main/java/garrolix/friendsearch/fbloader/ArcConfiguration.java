/*
 * Reads the holo dark blue from the framework resources once, in the constructor, so
 * SimpleArcDialog can tint its arc.
 */
package garrolix.friendsearch.fbloader;

import android.content.Context;

/**
 * How the SimpleArcDialog looks: the colour of its arc.
 */
public class ArcConfiguration {
    int mColor;

    public ArcConfiguration(Context context) {
        mColor = context.getResources().getColor(android.R.color.holo_blue_dark);
    }
}
