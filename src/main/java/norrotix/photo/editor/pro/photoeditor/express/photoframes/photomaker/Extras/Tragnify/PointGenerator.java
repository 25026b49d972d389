package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Tragnify;

import android.graphics.PointF;

/**
 * Places one point in each cell of a lattice cellSize apart that covers width x height with a cell to spare
 * on every side; points[row][col] stays within half a cell of its lattice node.
 */
public interface PointGenerator {
    PointF[][] generate(int width, int height, int cellSize, int variance);
}
