/* Stand-in for the Audience Network SDK (com.facebook.ads), which no registry here serves. Ad services are not
 * rebuilt: every load answers "no fill" through its listener, posted to the main looper, and nothing is shown. */
package com.facebook.ads;

public interface Ad {
}
