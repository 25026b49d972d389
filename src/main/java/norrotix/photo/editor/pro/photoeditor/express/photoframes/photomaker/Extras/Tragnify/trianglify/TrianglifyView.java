/* SKELETON: signatures only, so that the tree compiles; the issue that owns this file replaces it. */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Tragnify.trianglify;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TrianglifyView extends View {
    private final TrianglifyDrawable drawable = new TrianglifyDrawable();

    public TrianglifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrianglifyDrawable getDrawable() {
        return drawable;
    }
}
