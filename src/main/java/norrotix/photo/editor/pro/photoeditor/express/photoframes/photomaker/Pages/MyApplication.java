/* SKELETON: signatures only, so that the tree compiles; the issue that owns this file replaces it. */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.LifecycleObserver;

public class MyApplication extends Application implements LifecycleObserver {
    void onMoveToForeground() {
    }

    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener listener) {
        listener.onShowAdComplete();
    }

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }
}
