/* Stand-in for the Audience Network SDK (com.facebook.ads), which no registry here serves. Ad services are not
 * rebuilt: every load answers "no fill" through its listener, posted to the main looper, and nothing is shown. */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** A banner: an empty view that never fills. */
public class AdView extends LinearLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public LoadAdConfig.Builder buildLoadAdConfig() {
        return new LoadAdConfig.Builder();
    }

    public void loadAd() {
        loadAd(buildLoadAdConfig().build());
    }

    public void loadAd(LoadAdConfig config) {
        config.answerNoFill(this);
    }

    public void destroy() {
        removeAllViews();
    }
}
