/* SKELETON: signatures only, so that the tree compiles; the issue that owns this file replaces it. */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MaskableFrameLayout extends FrameLayout {
    public MaskableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMask(Drawable mask) {
    }
}
