/* SKELETON: signatures only, so that the tree compiles; the issue that owns this file replaces it. */
package com.zomato.photofilters.utils;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class ThumbnailItem {
    public Bitmap image;
    public Filter filter = new Filter();
    public String filterName;
}
