/* Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves. Ad services are not
 * rebuilt: every load answers "no fill" through its listener, posted to the main looper, and nothing is shown. */
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(int code, String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
