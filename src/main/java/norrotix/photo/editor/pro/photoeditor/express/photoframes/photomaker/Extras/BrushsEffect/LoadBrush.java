/* SKELETON: signatures only, so that the tree compiles; the issue that owns this file replaces it. */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.BrushsEffect;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

public class LoadBrush {
    public static LoadBrush loadBrushInstance(Context context) {
        return new LoadBrush();
    }

    public ArrayList<Bitmap> loadBrushInstance(int position) {
        return new ArrayList<>();
    }
}
