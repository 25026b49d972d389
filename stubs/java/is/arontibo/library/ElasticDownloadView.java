/* Stand-in for ElasticDownload's ElasticDownloadView, which no registry here serves: a plain progress bar
 * filled from the left (0..100), drawn in another colour once fail() is called. */
package is.arontibo.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ElasticDownloadView extends View {
    private final Paint paint = new Paint();
    private float progress;
    private boolean failed;

    public ElasticDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startIntro() {
        progress = 0;
        failed = false;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void fail() {
        failed = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(0xFFCFD8DC);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(failed ? 0xFFE53935 : 0xFF3F51B5);
        canvas.drawRect(0, 0, getWidth() * Math.max(0, Math.min(progress, 100)) / 100f, getHeight(), paint);
    }
}
