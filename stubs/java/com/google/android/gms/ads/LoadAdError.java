/* Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves. Ad services are not
 * rebuilt: every load answers "no fill" through its listener, posted to the main looper, and nothing is shown. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    public static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill");
    }

    /** The answer of every ad format: no fill, later on the main looper, as the network would. */
    public static void answerNoFillLater(final Consumer<LoadAdError> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.accept(noFill()));
    }
}
