/*
 * Builds a dialog with no title whose only content is a ProgressBar, which by default draws an
 * endless spinner; setConfiguration then tints that spinner with the colour that an
 * ArcConfiguration read.
 */
package garrolix.friendsearch.fbloader;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A dialog with no title that shows a spinning arc in the colour of its ArcConfiguration.
 */
public class SimpleArcDialog extends Dialog {
    ProgressBar mArc;

    public SimpleArcDialog(Context context) {
        super(context);
        // This must come before setContentView, because a window that already has content throws
        // on a feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mArc = new ProgressBar(context);
        setContentView(mArc);
    }

    public void setConfiguration(ArcConfiguration configuration) {
        // ColorStateList.valueOf gives the same colour for every view state, so the spinner keeps
        // one colour whether pressed or disabled.
        mArc.setIndeterminateTintList(ColorStateList.valueOf(configuration.mColor));
    }
}
