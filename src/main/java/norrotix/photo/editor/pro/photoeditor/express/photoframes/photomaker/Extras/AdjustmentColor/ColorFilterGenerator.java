/* SKELETON: signatures only, so that the tree compiles; the issue that owns this file replaces it. */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.AdjustmentColor;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

public class ColorFilterGenerator {
    public static ColorFilter adjustHue(int value) {
        return new ColorMatrixColorFilter(new ColorMatrix());
    }

    public static ColorFilter adjustSaturation(int value) {
        return new ColorMatrixColorFilter(new ColorMatrix());
    }

    public static ColorFilter adjustExposure(int value) {
        return new ColorMatrixColorFilter(new ColorMatrix());
    }

    public static ColorFilter adjustBrightness(int value) {
        return new ColorMatrixColorFilter(new ColorMatrix());
    }

    public static ColorFilter adjustContrast(int value) {
        return new ColorMatrixColorFilter(new ColorMatrix());
    }

    public static ColorFilter adjustTemperature(int red, int green, int blue) {
        return new ColorMatrixColorFilter(new ColorMatrix());
    }
}
