/*
 * Full-screen, transparent progress dialog built around an ElasticDownloadView, driven by a caller
 * that pushes percentages through UpdateProgress. The views are looked up in onCreate, which runs
 * on the first show, so UpdateProgress before that finds no view and its exception is only logged.
 * The close button plays the fail animation, notifies the DialogCancelListener, dismisses the
 * dialog and cancels the task given to setAsync.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.DownloadData;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import is.arontibo.library.ElasticDownloadView;

import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Debug;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.R;

public class DownloadingDialog extends Dialog {
    ElasticDownloadView elastic_download_view;
    private Context mActivity;
    private String TAG = "CustomDownloadingDialog";
    private DialogCancelListener dialogCancelListener;
    private String title;
    private ImageView imgClose;
    /**
     * Optional task to cancel from the close button; DownloadEmojis passes itself here.
     */
    private AsyncTask async;

    public void setAsync(AsyncTask async) {
        this.async = async;
    }

    public DownloadingDialog(Context activity, String title, DialogCancelListener dialogCancelListener) {
        super(activity);
        this.mActivity = activity;
        this.title = title;
        this.dialogCancelListener = dialogCancelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Must be requested before setContentView; the try keeps a refused request from
            // aborting onCreate.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            Debug.printStackTrace(mActivity, TAG, e);
        }

        setContentView(R.layout.downloadingdialog);

        try {
            // Fills the screen with a transparent background so only the layout's own content is
            // drawn.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        } catch (Exception e) {
            Debug.printStackTrace(mActivity, TAG, e);
        }

        TextView txt_roung_pg_title = findViewById(R.id.txt_roung_pg_title);

        if (null != title)
            txt_roung_pg_title.setText(title);

        elastic_download_view = findViewById(R.id.elastic_download_view);
        elastic_download_view.startIntro();

        imgClose = findViewById(R.id.imgClose);
        imgClose.setColorFilter(mActivity.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                elastic_download_view.fail();
                // Without a listener the close button only plays the fail animation and leaves the
                // dialog open.
                if (dialogCancelListener != null) {
                    dialogCancelListener.responce(true);
                    dismiss();
                    // With DownloadEmojis the listener has already cancelled this same task, so
                    // cancelling again has no further effect.
                    if (async != null) async.cancel(true);
                }
            }
        });
    }

    public void UpdateProgress(int progress_value) {
        try {
            elastic_download_view.setProgress(progress_value);
            Debug.e(TAG, "Progress Value ==> " + progress_value);
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }
}
