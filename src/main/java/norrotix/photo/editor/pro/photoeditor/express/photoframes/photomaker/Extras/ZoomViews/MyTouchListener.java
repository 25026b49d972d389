package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.ZoomViews;

import android.view.MotionEvent;
import android.view.View;

/**
 * Told of every touch event MultiTouchListener handles.
 */
public interface MyTouchListener {
    void callback(View view, MotionEvent event);
}
