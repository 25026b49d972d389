/* SKELETON: signatures only, so that the tree compiles; the issue that owns this file replaces it. */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.BrushsEffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class OverlayBrushView extends View {
    public static boolean ontouchoverlayWhenBrushView = true;

    public OverlayBrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void ClearAllBrushes() {
    }

    public void RedoBrush() {
    }

    public void setBrushResFoundMap(ArrayList<Bitmap> brush) {
    }
}
