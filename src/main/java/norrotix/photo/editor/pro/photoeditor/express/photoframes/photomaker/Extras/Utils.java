package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Static helpers the screens share: the progress dialog, network state, preferences, rendering a
 * view, saving into ChangeConstants.Dir_saved_path and pointing a share at one app.
 */
public class Utils {
    private static ProgressDialog progressDialog;

    /**
     * Shows the one progress dialog, closing any that is still open.
     */
    public static void progressDialog(Activity activity) {
        progressDialogDismiss();
        if (activity == null || activity.isFinishing()) return;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void progressDialogDismiss() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        progressDialog = null;
    }

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static String getPref(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static int getPref(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public static void setPref(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void setPref(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static Context GetDialogContext(Activity activity) {
        return activity;
    }

    /**
     * The view drawn into a new bitmap of its size; null while it has no size.
     */
    public static Bitmap getCacheBitMap(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes Dir_saved_path + fileName + "." + type ("png", else JPEG) and returns its absolute path.
     */
    public static String savePicture(Activity activity, Bitmap bitmap, String fileName, int quality, String type) throws IOException {
        File dir = new File(ChangeConstants.Dir_saved_path);
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
        File file = new File(dir, fileName + "." + type);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress("png".equalsIgnoreCase(type) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, out);
        }
        refreshdeleteGallery(activity, file);
        setPref(activity, ChangeConstants.REFRESH_FOLDER_LIST, 1);
        return file.getAbsolutePath();
    }

    /**
     * Tells the media store that the file was written or deleted.
     */
    public static void refreshdeleteGallery(Activity activity, File file) {
        MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null, null);
    }

    /**
     * Sends the share to packageName when that app is installed; otherwise the chooser offers every
     * app and a toast says so.
     */
    public static void filterByPackageName(Context context, Intent intent, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            intent.setPackage(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(context, "App is not installed", Toast.LENGTH_SHORT).show();
        }
    }
}
