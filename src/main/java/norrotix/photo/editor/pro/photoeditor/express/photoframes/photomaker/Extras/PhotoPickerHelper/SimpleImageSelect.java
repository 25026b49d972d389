/* SKELETON: signatures only, so that the tree compiles; the issue that owns this file replaces it. */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.PhotoPickerHelper;

import android.app.Activity;
import android.content.Intent;

import java.io.IOException;

public class SimpleImageSelect {
    public static void Config(Activity activity, String title, String folderPath) {
    }

    public static void chooseSingleImage(int type, Activity activity) {
    }

    public static String onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) throws IOException {
        return null;
    }
}
