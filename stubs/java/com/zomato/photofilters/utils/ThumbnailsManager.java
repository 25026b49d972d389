/* Stand-in for the photofilters library's ThumbnailsManager (not served here): scales the added
   pictures down to thumbnails and runs each one's filter on it. */
package com.zomato.photofilters.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailsManager {
    private static final List<ThumbnailItem> thumbs = new ArrayList<>();
    private static final List<ThumbnailItem> processed = new ArrayList<>();

    public static void clearThumbs() {
        thumbs.clear();
        processed.clear();
    }

    public static void addThumb(ThumbnailItem item) {
        thumbs.add(item);
    }

    /** Thumbnails are 64 dp on their longer side; the added pictures are left as they are. */
    public static List<ThumbnailItem> processThumbs(Context context) {
        float size = 64 * context.getResources().getDisplayMetrics().density;
        for (ThumbnailItem item : thumbs) {
            Bitmap image = item.image;
            float scale = size / Math.max(image.getWidth(), image.getHeight());
            Bitmap thumb = Bitmap.createScaledBitmap(image, Math.round(image.getWidth() * scale),
                    Math.max(1, Math.round(image.getHeight() * scale)), true);
            if (thumb == image || !thumb.isMutable()) thumb = thumb.copy(Bitmap.Config.ARGB_8888, true);
            item.image = item.filter.processFilter(thumb);
            processed.add(item);
        }
        thumbs.clear();
        return processed;
    }
}
