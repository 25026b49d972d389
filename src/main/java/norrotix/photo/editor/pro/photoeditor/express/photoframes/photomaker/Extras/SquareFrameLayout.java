/*
 * A FrameLayout whose final measured height is always set equal to its measured width.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {
    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Measures with the width spec on both axes so the layout stays square.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);


        int width = getMeasuredWidth();
        // Children are measured against the width spec, so their content can still make the height
        // differ. For example, an AT_MOST 400 spec with content 200 wide and 250 tall measures
        // 200×250, which this resets to 200×200.
        if (width != getMeasuredHeight()) {
            setMeasuredDimension(width, width);
        }

    }
}
