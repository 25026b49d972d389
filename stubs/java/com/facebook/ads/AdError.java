/* Stand-in for the Audience Network SDK (com.facebook.ads), which no registry here serves. Ad services are not
 * rebuilt: every load answers "no fill" through its listener, posted to the main looper, and nothing is shown. */
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No fill");
    private final String message;

    public AdError(int code, String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
