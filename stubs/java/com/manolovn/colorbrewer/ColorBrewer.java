/* Stand-in for the ColorBrewer palettes library (com.manolovn:colorbrewer), which no registry here serves. */
package com.manolovn.colorbrewer;

public enum ColorBrewer {
    Blues(0xffeff3ff, 0xffbdd7e7, 0xff6baed6, 0xff3182bd, 0xff08519c),
    Greens(0xffedf8e9, 0xffbae4b3, 0xff74c476, 0xff31a354, 0xff006d2c),
    Reds(0xfffee5d9, 0xfffcae91, 0xfffb6a4a, 0xffde2d26, 0xffa50f15),
    Purples(0xfff2f0f7, 0xffcbc9e2, 0xff9e9ac8, 0xff756bb1, 0xff54278f),
    Spectral(0xffd7191c, 0xfffdae61, 0xffffffbf, 0xffabdda4, 0xff2b83ba);

    private final int[] colors;

    ColorBrewer(int... colors) {
        this.colors = colors;
    }

    /** The palette's colours (ARGB), light to dark or end to end. */
    public int[] getColors() {
        return colors.clone();
    }
}
