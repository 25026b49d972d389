package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.AdjustmentColor;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/** Colour filters for the adjustment bars: values -100..100, 0 changes nothing. */
public class ColorFilterGenerator {

    /** Rotates the hue by value × 1.8 degrees. */
    public static ColorFilter adjustHue(int value) {
        double a = Math.toRadians(value * 1.8);
        float c = (float) Math.cos(a), s = (float) Math.sin(a);
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        return filter(new float[]{
                lr + c * (1 - lr) - s * lr, lg - c * lg - s * lg, lb - c * lb + s * (1 - lb), 0, 0,
                lr - c * lr + s * 0.143f, lg + c * (1 - lg) + s * 0.140f, lb - c * lb - s * 0.283f, 0, 0,
                lr - c * lr - s * (1 - lr), lg - c * lg + s * lg, lb + c * (1 - lb) + s * lb, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** -100 gives grey, 100 doubles the saturation. */
    public static ColorFilter adjustSaturation(int value) {
        ColorMatrix m = new ColorMatrix();
        m.setSaturation(1 + value / 100f);
        return new ColorMatrixColorFilter(m);
    }

    /** One stop darker (-100) to one stop brighter (100). */
    public static ColorFilter adjustExposure(int value) {
        float f = (float) Math.pow(2, value / 100.0);
        return scaleAndShift(f, f, f, 0);
    }

    /** Adds value to every channel (0..255). */
    public static ColorFilter adjustBrightness(int value) {
        return scaleAndShift(1, 1, 1, value);
    }

    /** -100 flat grey, 100 twice the contrast. */
    public static ColorFilter adjustContrast(int value) {
        float f = 1 + value / 100f;
        return scaleAndShift(f, f, f, 128 * (1 - f));
    }

    /** Multiplies each channel by the colour's share of 255; white changes nothing. */
    public static ColorFilter adjustTemperature(int red, int green, int blue) {
        return scaleAndShift(red / 255f, green / 255f, blue / 255f, 0);
    }

    private static ColorFilter scaleAndShift(float r, float g, float b, float shift) {
        return filter(new float[]{
                r, 0, 0, 0, shift,
                0, g, 0, 0, shift,
                0, 0, b, 0, shift,
                0, 0, 0, 1, 0});
    }

    private static ColorFilter filter(float[] matrix) {
        return new ColorMatrixColorFilter(new ColorMatrix(matrix));
    }
}
