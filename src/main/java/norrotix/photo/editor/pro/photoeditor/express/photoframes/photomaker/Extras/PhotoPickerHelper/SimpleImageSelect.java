package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.PhotoPickerHelper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.BuildConfig;

/**
 * Picks one photo from the camera or the gallery and hands it back as a file path.
 */
public class SimpleImageSelect {
    private static String title, folder;
    // The file the camera is asked to write; null while the gallery is the source.
    private static File cameraFile;

    public static void Config(Activity activity, String title, String folderPath) {
        SimpleImageSelect.title = title;
        folder = folderPath;
    }

    public static void chooseSingleImage(int type, Activity activity) {
        Intent intent;
        if (type == Config.TYPE_CAMERA) {
            File dir = new File(folder);
            dir.mkdirs();
            cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,
                    BuildConfig.APPLICATION_ID + ".provider", cameraFile));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            cameraFile = null;
            intent = Intent.createChooser(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), title);
        }
        activity.startActivityForResult(intent, Config.REQUEST_CODE_PICK_SINGLE_IMAGE);
    }

    /**
     * The picked photo's path, or null when the result is not a pick's or was cancelled. A gallery
     * photo is copied into the cache dir first.
     */
    public static String onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) throws IOException {
        if (requestCode != Config.REQUEST_CODE_PICK_SINGLE_IMAGE || resultCode != Activity.RESULT_OK) return null;
        if (cameraFile != null) return cameraFile.getAbsolutePath();
        Uri uri = data == null ? null : data.getData();
        if (uri == null) return null;
        File file = new File(activity.getCacheDir(), "pick_" + System.currentTimeMillis());
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) throw new FileNotFoundException(uri.toString());
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return file.getAbsolutePath();
    }
}
