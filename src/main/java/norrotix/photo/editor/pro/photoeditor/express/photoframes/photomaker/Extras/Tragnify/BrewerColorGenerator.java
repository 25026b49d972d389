/* SKELETON: signatures only, so that the tree compiles; the issue that owns this file replaces it. */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Tragnify;

import com.manolovn.colorbrewer.ColorBrewer;

public class BrewerColorGenerator implements ColorGenerator {
    public BrewerColorGenerator(ColorBrewer palette) {
    }
}
