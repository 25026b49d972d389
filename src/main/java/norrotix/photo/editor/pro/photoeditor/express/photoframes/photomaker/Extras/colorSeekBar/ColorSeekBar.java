/* SKELETON: signatures only, so that the tree compiles; the issue that owns this file replaces it. */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.colorSeekBar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ColorSeekBar extends View {
    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
    }

    public void setColorBarPosition(int position) {
    }

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }
}
