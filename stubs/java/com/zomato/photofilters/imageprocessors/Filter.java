/* SKELETON: signatures only, so that the tree compiles; the issue that owns this file replaces it. */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public class Filter {
    public String getName() {
        return "";
    }

    public Bitmap processFilter(Bitmap bitmap) {
        return bitmap;
    }
}
