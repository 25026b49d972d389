/*
 * Turns the touch stream on one view into changes of its translation, scale and rotation, then
 * passes the untouched event to the listener and consumes it. State carries between events in the
 * fields: the last single-finger point for drags, and the distance, angle, scale and rotation
 * taken when a second finger lands. Later two-finger moves are measured against those captured
 * values.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.ZoomViews;

import android.view.MotionEvent;
import android.view.View;

/**
 * One finger drags the touched view, two scale and rotate it. Points are taken in the parent's
 * coordinates, so the view's own movement does not feed back into the gesture.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private final MyTouchListener listener;
    private float lastX, lastY, startDistance, startAngle, startScale, startRotation;

    public MultiTouchListener(MyTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only a copy is transformed and recycled, so the listener still gets the event in view
        // coordinates.
        MotionEvent e = MotionEvent.obtain(event);
        e.transform(view.getMatrix());
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = e.getX();
                lastY = e.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(e);
                startAngle = angle(e);
                startScale = view.getScaleX();
                startRotation = view.getRotation();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays down carries on the drag from where it is.
                int keep = e.getActionIndex() == 0 ? 1 : 0;
                lastX = e.getX(keep);
                lastY = e.getY(keep);
                break;
            case MotionEvent.ACTION_MOVE:
                if (e.getPointerCount() > 1) {
                    // A zero start distance, with both fingers on one point, would divide by zero,
                    // so the scale is then left as it is. For example, fingers 100 px apart at
                    // start scale 1 that move to 150 px apart give a scale of 1.5.
                    if (startDistance > 0) {
                        float scale = startScale * distance(e) / startDistance;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    // The rotation adds the change in the line's angle between the fingers. From
                    // 0° to 30° it adds 30 to the starting rotation.
                    view.setRotation(startRotation + angle(e) - startAngle);
                } else {
                    view.setTranslationX(view.getTranslationX() + e.getX() - lastX);
                    view.setTranslationY(view.getTranslationY() + e.getY() - lastY);
                    lastX = e.getX();
                    lastY = e.getY();
                }
                break;
        }
        e.recycle();
        listener.callback(view, event);
        return true;
    }

    private static float distance(MotionEvent e) {
        return (float) Math.hypot(e.getX(1) - e.getX(0), e.getY(1) - e.getY(0));
    }

    private static float angle(MotionEvent e) {
        return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
    }
}
