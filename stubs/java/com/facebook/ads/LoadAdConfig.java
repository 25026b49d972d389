/* Stand-in for the Audience Network SDK (com.facebook.ads), which no registry here serves. Ad services are not
 * rebuilt: every load answers "no fill" through its listener, posted to the main looper, and nothing is shown. */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** What buildLoadAdConfig().withAdListener(l).build() gives; answering it is the same for every ad. */
public class LoadAdConfig {
    final AdListener listener;

    LoadAdConfig(AdListener listener) {
        this.listener = listener;
    }

    /** Answers "no fill" later on the main looper, as the network would. */
    void answerNoFill(final Ad ad) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(ad, AdError.NO_FILL));
    }

    public static class Builder {
        private AdListener listener;

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return new LoadAdConfig(listener);
        }
    }
}
