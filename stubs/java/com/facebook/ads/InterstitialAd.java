/* Stand-in for the Audience Network SDK (com.facebook.ads), which no registry here serves. Ad services are not
 * rebuilt: every load answers "no fill" through its listener, posted to the main looper, and nothing is shown. */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public LoadAdConfig.Builder buildLoadAdConfig() {
        return new LoadAdConfig.Builder();
    }

    public void loadAd(LoadAdConfig config) {
        config.answerNoFill(this);
    }

    /** Nothing is ever loaded, so nothing is shown. */
    public boolean show() {
        return false;
    }

    public void destroy() {
    }
}
