/* SKELETON: signatures only, so that the tree compiles; the issue that owns this file replaces it. */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Tragnify.trianglify;

import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Tragnify.ColorGenerator;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Tragnify.PointGenerator;

public class TrianglifyDrawable {
    public void setCellSize(int cellSize) {
    }

    public void setVariance(int variance) {
    }

    public void setColorGenerator(ColorGenerator generator) {
    }

    public void setPointGenerator(PointGenerator generator) {
    }
}
