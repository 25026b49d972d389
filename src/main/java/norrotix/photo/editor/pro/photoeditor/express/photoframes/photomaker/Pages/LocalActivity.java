package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of every screen: a FragmentActivity (so it can host fragments) with the log tag and the
 * context field the screens share.
 */
public class LocalActivity extends FragmentActivity {
    protected String TAG = getClass().getSimpleName();
    protected Context mcontext;

    public Activity getActivity() {
        return this;
    }
}
