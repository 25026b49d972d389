/*
 * Each method forwards to android.util.Log, but only under the flag check.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras;

import android.content.Context;
import android.util.Log;

/**
 * Logging that is on while ChangeConstants.DEBUG is true.
 */
public class Debug {

    public static void e(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so Log never receives null.
        if (ChangeConstants.DEBUG) Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (ChangeConstants.DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        if (ChangeConstants.DEBUG) Log.v(tag, String.valueOf(msg));
    }

    public static void PrintException(Exception e) {
        // The exception is passed as both the message text and the throwable, so its stack trace
        // is logged under the fixed tag.
        if (ChangeConstants.DEBUG) Log.e("Exception", String.valueOf(e), e);
    }

    public static void printStackTrace(Context context, String tag, Exception e) {
        if (ChangeConstants.DEBUG) Log.e(tag, String.valueOf(e), e);
    }
}
