/* Stand-in for the photofilters library's FilterPack (not served here): a few named filters. */
package com.zomato.photofilters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.Filter;

import java.util.Arrays;
import java.util.List;

/**
 * Returns six filters of its own rather than the library's pack, and ignores the context.
 */
public class FilterPack {
    public static List<Filter> getFilterPack(Context context) {
        return Arrays.asList(
                new Filter("Bright", 50, 1, 1, 0xFFFFFF),
                new Filter("Contrast", 0, 1.6f, 1, 0xFFFFFF),
                new Filter("Mono", 0, 1, 0, 0xFFFFFF),
                new Filter("Vivid", 0, 1.1f, 1.8f, 0xFFFFFF),
                new Filter("Warm", 10, 1, 1, 0xFFD0A0),
                new Filter("Cool", 0, 1, 1, 0xA0C8FF));
    }
}
