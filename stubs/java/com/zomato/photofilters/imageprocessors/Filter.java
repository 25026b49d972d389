/* Stand-in for the photofilters library's Filter (not served here): named brightness, contrast,
   saturation and tint, applied to the pixels by libNativeImageProcessor. */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public class Filter {
    private final String name;
    private final int brightness, tint;
    private final float contrast, saturation;

    /** The filter that changes nothing. */
    public Filter() {
        this(null, 0, 1, 1, 0xFFFFFF);
    }

    /** brightness is added to each channel, tint (0xRRGGBB) multiplies them. */
    public Filter(String name, int brightness, float contrast, float saturation, int tint) {
        this.name = name;
        this.brightness = brightness;
        this.contrast = contrast;
        this.saturation = saturation;
        this.tint = tint;
    }

    public String getName() {
        return name;
    }

    /** Filters a mutable bitmap in place (others are copied) and returns it. */
    public Bitmap processFilter(Bitmap bitmap) {
        if (name == null) return bitmap;
        Bitmap out = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int w = out.getWidth(), h = out.getHeight();
        int[] pixels = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        apply(pixels, brightness, contrast, saturation, tint);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private static native void apply(int[] pixels, int brightness, float contrast, float saturation, int tint);
}
