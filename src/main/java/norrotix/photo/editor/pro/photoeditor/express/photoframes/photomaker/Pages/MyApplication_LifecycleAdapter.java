/*
 * Routes lifecycle events to MyApplication: only ON_START calls onMoveToForeground, and only on
 * the pass for a specific event, not the onAny pass. When a logger is present it must approve the
 * call, which keeps the method from running more than once per event.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MyApplication_LifecycleAdapter implements GeneratedAdapter {
    final MyApplication mReceiver;

    MyApplication_LifecycleAdapter(MyApplication receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The receiver has no any-event handler, so nothing runs on this pass.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                mReceiver.onMoveToForeground();
            }
            return;
        }
    }
}
