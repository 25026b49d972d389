/* Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves. Ad services are not
 * rebuilt: every load answers "no fill" through its listener, posted to the main looper, and nothing is shown. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner that layouts can inflate: an empty view that never fills. */
public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The listener is read when the answer comes, so one set just after this call hears it. */
    public void loadAd(AdRequest request) {
        LoadAdError.answerNoFillLater(error -> {
            if (adListener != null) adListener.onAdFailedToLoad(error);
        });
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        adListener = null;
    }
}
