/* SKELETON: signatures only, so that the tree compiles; the issue that owns this file replaces it. */
package com.zomato.photofilters.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailsManager {
    public static void clearThumbs() {
    }

    public static void addThumb(ThumbnailItem item) {
    }

    public static List<ThumbnailItem> processThumbs(Context context) {
        return new ArrayList<>();
    }
}
