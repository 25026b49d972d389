/*
 * Decodes every image in one numbered assets folder into a list of stamp bitmaps, through one
 * shared instance that holds the application context. The static loadBrushInstance(Context) gives
 * that instance. The position overload then reads the folder and returns a new list on each call,
 * left empty or partial when reading fails.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.BrushsEffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Debug;

/**
 * Loads the stamps of the ten brushes from assets/brush/b1 ... b10 (brush n matches thumbnail bn).
 */
public class LoadBrush {
    private static LoadBrush instance;
    private final Context context;

    private LoadBrush(Context context) {
        this.context = context.getApplicationContext();
    }

    public static LoadBrush loadBrushInstance(Context context) {
        // The instance is rebuilt when there is none or when the given context's application
        // context is a different object, so activities of the same application share one.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new LoadBrush(context);
        }
        return instance;
    }

    /**
     * The stamps of brush position + 1 (thumbnail b(position + 1)); a stroke draws them in turn.
     */
    public ArrayList<Bitmap> loadBrushInstance(int position) {
        ArrayList<Bitmap> stamps = new ArrayList<>();
        // Positions count from 0 and folders from 1, so position 0 reads brush/b1.
        String folder = "brush/b" + (position + 1);
        try {
            for (String name : context.getAssets().list(folder)) {
                try (InputStream in = context.getAssets().open(folder + "/" + name)) {
                    stamps.add(BitmapFactory.decodeStream(in));
                }
            }
        } catch (IOException e) {
            Debug.PrintException(e);
        }
        return stamps;
    }
}
