/* Stand-in for the photofilters library's ThumbnailItem (not served here): a picture, its filter and name. */
package com.zomato.photofilters.utils;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class ThumbnailItem {
    public Bitmap image;
    public Filter filter = new Filter();
    public String filterName;
}
