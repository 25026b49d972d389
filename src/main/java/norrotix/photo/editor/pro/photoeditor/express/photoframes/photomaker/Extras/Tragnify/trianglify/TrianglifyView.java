package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Tragnify.trianglify;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a TrianglifyDrawable over its whole area; the drawable's setters redraw it.
 */
public class TrianglifyView extends View {
    private final TrianglifyDrawable drawable = new TrianglifyDrawable();

    public TrianglifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(drawable);
    }

    public TrianglifyDrawable getDrawable() {
        return drawable;
    }
}
