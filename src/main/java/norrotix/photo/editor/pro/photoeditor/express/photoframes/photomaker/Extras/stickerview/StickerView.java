/* SKELETON: signatures only, so that the tree compiles; the issue that owns this file replaces it. */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class StickerView extends ImageView {
    public StickerView(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
    }

    public void setOperationListener(OperationListener listener) {
    }

    public void setInEdit(boolean inEdit) {
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);
    }
}
