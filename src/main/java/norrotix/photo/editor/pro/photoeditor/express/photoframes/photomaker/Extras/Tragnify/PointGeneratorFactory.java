/* SKELETON: signatures only, so that the tree compiles; the issue that owns this file replaces it. */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Tragnify;

public class PointGeneratorFactory {
    public enum Type { GRID }

    public static PointGenerator from(String name) {
        return null;
    }
}
