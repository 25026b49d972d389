/* SKELETON: signatures only, so that the tree compiles; the issue that owns this file replaces it. */
package is.arontibo.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ElasticDownloadView extends View {
    public ElasticDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startIntro() {
    }

    public void setProgress(float progress) {
    }

    public void fail() {
    }
}
