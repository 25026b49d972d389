/* SKELETON: signatures only, so that the tree compiles; the issue that owns this file replaces it. */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.ZoomViews;

import android.view.MotionEvent;
import android.view.View;

public class MultiTouchListener implements View.OnTouchListener {
    public MultiTouchListener(MyTouchListener listener) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
