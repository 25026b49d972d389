package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Tragnify;

import android.graphics.PointF;

import java.util.Random;

/**
 * GRID: the lattice nodes, each moved at random by up to variance pixels; RANDOM: each point anywhere in its
 * cell. A fixed seed per type: the same settings always give the same points.
 */
public class PointGeneratorFactory {
    public enum Type { GRID, RANDOM }

    public static PointGenerator from(String name) {
        final boolean spread = Type.valueOf(name) == Type.RANDOM;
        return (width, height, cellSize, variance) -> {
            Random random = new Random(spread ? 2 : 1);
            float stray = spread ? cellSize / 2f : Math.min(variance, cellSize / 2f);
            PointF[][] points = new PointF[height / cellSize + 4][width / cellSize + 4];
            for (int r = 0; r < points.length; r++) {
                for (int c = 0; c < points[r].length; c++) {
                    points[r][c] = new PointF((c - 1) * cellSize + (random.nextFloat() * 2 - 1) * stray,
                            (r - 1) * cellSize + (random.nextFloat() * 2 - 1) * stray);
                }
            }
            return points;
        };
    }
}
