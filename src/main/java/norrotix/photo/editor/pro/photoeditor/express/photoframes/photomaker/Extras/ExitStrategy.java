/*
 * Keeps a static flag that startExitDelay sets true and a Handler resets to false after the given
 * delay. canExit reports true until that reset runs, and shutDown cancels a pending reset, leaving
 * the flag as it is.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras;

import android.os.Handler;

public class ExitStrategy {
    private static boolean isAbletoExit = false;
    private static Handler handler = new Handler();

    static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            isAbletoExit = false;
        }
    };

    public static boolean canExit() {
        return isAbletoExit;
    }

    public static void startExitDelay(long delay) {
        isAbletoExit = true;
        handler.postDelayed(runnable, delay);
    }

    public static void shutDown() {
        handler.removeCallbacks(runnable);
    }
}
