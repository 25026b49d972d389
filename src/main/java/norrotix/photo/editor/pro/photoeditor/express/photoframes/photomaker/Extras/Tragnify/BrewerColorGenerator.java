/*
 * Maps a point's x + y to a place along the palette and blends the two neighbouring colours
 * channel by channel into an opaque colour.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Tragnify;

import android.graphics.Color;

import com.manolovn.colorbrewer.ColorBrewer;

/**
 * Runs through the palette's colours from the top-left corner to the bottom-right one, blending between them.
 */
public class BrewerColorGenerator implements ColorGenerator {
    private final int[] colors;

    public BrewerColorGenerator(ColorBrewer palette) {
        colors = palette.getColors();
    }

    @Override
    public int getColor(float x, float y) {
        // With five colours, x = 0.6 and y = 0.4 give 0.5, then t = 2.0 and exactly colours[2]. x
        // = y = 1 gives t = 4, so i is clamped to 3 and f = 1, which gives colours[4]. The palette
        // needs at least two colours.
        float t = Math.max(0f, Math.min(1f, (x + y) / 2f)) * (colors.length - 1);
        int i = Math.min((int) t, colors.length - 2);
        float f = t - i;
        int a = colors[i], b = colors[i + 1];
        return Color.rgb(mix(Color.red(a), Color.red(b), f), mix(Color.green(a), Color.green(b), f),
                mix(Color.blue(a), Color.blue(b), f));
    }

    private static int mix(int a, int b, float f) {
        return Math.round(a + (b - a) * f);
    }
}
