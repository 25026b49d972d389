/* SKELETON: signatures only, so that the tree compiles; the issue that owns this file replaces it. */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.ZoomViews;

import android.view.MotionEvent;
import android.view.View;

public interface MyTouchListener {
    void callback(View view, MotionEvent event);
}
