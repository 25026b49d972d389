package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Tragnify;

/**
 * Gives the fill colour of a triangle from where its centre lies, x and y as fractions (0..1) of the picture.
 */
public interface ColorGenerator {
    int getColor(float x, float y);
}
