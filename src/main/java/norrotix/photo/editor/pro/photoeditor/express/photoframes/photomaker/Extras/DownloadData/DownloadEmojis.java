/*
 * Downloads a zip from a URL into a folder under a common directory, then unpacks it there in a
 * second AsyncTask, reporting each stage to an OnTaskStateListner. onPreExecute builds the paths,
 * doInBackground streams the bytes and publishes percent progress, and onPostExecute either
 * reports failure or starts extractZIP. Both tasks share the failed flag, so an error in either
 * ends in onTaskFail instead of onTaskCompleted. An optional DownloadingDialog shows progress and
 * can cancel the download.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.DownloadData;

import android.content.Context;
import android.os.AsyncTask;

import ir.mahdi.mzip.zip.ZipArchive;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.ChangeConstants;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Debug;

public class DownloadEmojis extends AsyncTask<Void, String, Void> {

    private static final String TAG = "DownloadEmojis";
    private final Context context;
    private final String urls;
    private final String zipname;
    private final String filename;
    private OnTaskStateListner onTaskStateListner;
    private DownloadingDialog dialog;
    /**
     * Set in onPreExecute: the zip is saved at frameRootFolder/zipname and extracted into
     * frameRootFolder itself, so archive and contents share one folder.
     */
    private String Ziproot, frameRootFolder, UnZiproot;
    private boolean dialogShow = false;
    private boolean failed = false;
    private File frameRootDir;

    public DownloadEmojis(Context context, boolean isDialogShow, String urls, String zipname, String name, OnTaskStateListner onTaskStateListner) {
        this.context = context;
        this.dialogShow = isDialogShow;
        this.onTaskStateListner = onTaskStateListner;
        this.urls = urls;
        this.zipname = zipname;
        this.filename = name;
        if (dialogShow) {
            dialog = new DownloadingDialog(context, "Downloading...", new DialogCancelListener() {
                @Override
                public void responce(Boolean cancel) {
                    Debug.e(TAG, "dialogCancelListener::" + cancel);
                    if (cancel) {
                        // The download loop stops at the next block; AsyncTask then calls
                        // onCancelled instead of onPostExecute, so the listener gets neither
                        // onTaskFail nor onTaskCompleted.
                        DownloadEmojis.this.cancel(true);
                    }
                }
            });
            dialog.setAsync(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Must run before doInBackground, which writes to Ziproot; onPreExecute runs on the main
        // thread before the worker starts.
        initPathForFrames();
        if (dialogShow)
            dialog.show();
        onTaskStateListner.onTaskStarted();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // This call runs on the worker thread, so an implementation must not touch views here.
        onTaskStateListner.onTaskRunning();
        int count;
        try {
            URL url = new URL(urls);
            URLConnection conection = url.openConnection();
            conection.connect();
            // this will be useful so that you can show a tipical 0-100% progress bar
            int lenghtOfFile = conection.getContentLength();
            Debug.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

            // downlod the file; both streams close even when a read or write throws
            try (InputStream input = new BufferedInputStream(url.openStream());
                 OutputStream output = new FileOutputStream(Ziproot)) {
                byte data[] = new byte[1024];
                long total = 0;
                // a cancel from the dialog stops the download at the next block
                while (!isCancelled() && (count = input.read(data)) != -1) {
                    // total is a long so total * 100 cannot overflow int; for a 2048-byte file the
                    // first 1024-byte block publishes 50 and the second 100. An unknown length,
                    // where getContentLength returns -1, publishes nothing.
                    total += count;
                    // publishing the progress.... (only when the server gave the length)
                    if (lenghtOfFile > 0) publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }
                // flushing output
                output.flush();
            }
            // Also reached when the loop stopped on cancel, leaving a partial file at Ziproot with
            // failed still false.
            return null;
        } catch (Exception e) {
            // onPostExecute then reports onTaskFail and extracts nothing.
            Debug.PrintException(e);
            failed = true;
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        Debug.d("Download File Async", progress[0]);
        if (dialogShow) {
            dialog.UpdateProgress(Integer.parseInt(progress[0]));
        }
    }

    @Override
    protected void onPostExecute(Void unused) {
        onTaskStateListner.onTaskRunning();
        if (dialogShow) {
            dialog.dismiss();
        }
        if (failed) {
            onTaskStateListner.onTaskFail();
            return;
        }
        extractZIP();
    }

    /**
     * onTaskCompleted fires after this task, or onTaskFail when unzipping failed.
     */
    public void extractZIP() {

        // Reads Ziproot and UnZiproot, which onPreExecute sets; the outer task calls this only
        // after that.
        new AsyncTask<Void, String, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                onTaskStateListner.onTaskRunning();
                if (dialogShow) {
                    dialog.show();
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                onTaskStateListner.onTaskRunning();
                try {
                    // The entry check runs first so nothing is unpacked when any entry would land
                    // outside UnZiproot; its IOException sets failed.
                    checkZipEntries(Ziproot, UnZiproot);
                    ZipArchive.unzip(Ziproot, UnZiproot, "");
                } catch (Exception e) {
                    Debug.PrintException(e);
                    failed = true;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (failed) onTaskStateListner.onTaskFail();
                else onTaskStateListner.onTaskCompleted();
                if (dialogShow) {
                    dialog.dismiss();
                }
            }

            @Override
            protected void onProgressUpdate(String... progress) {
                Debug.d("Extract File Async", progress[0]);
                if (dialogShow) {
                    dialog.UpdateProgress(Integer.parseInt(progress[0]));
                }
            }
        }.execute();
    }

    /**
     * Rejects the archive if any entry name resolves outside destDir after canonicalisation. With
     * destDir /data/f, an entry named ../x becomes /data/x, which neither equals /data/f nor
     * starts with /data/f/, so an IOException is thrown.
     */
    private void checkZipEntries(String zipPath, String destDir) throws IOException {
        String base = new File(destDir).getCanonicalPath();
        // The trailing separator keeps a sibling such as /data/fx from passing the prefix test
        // against /data/f.
        String basePrefix = base + File.separator;
        ZipFile zipFile = new ZipFile(zipPath);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String path = new File(destDir, entries.nextElement().getName()).getCanonicalPath();
                if (!path.equals(base) && !path.startsWith(basePrefix)) {
                    throw new IOException("Zip entry is outside of the target dir: " + path);
                }
            }
        } finally {
            // Closed in finally so the archive handle is released even when the check throws.
            zipFile.close();
        }
    }

    private void initPathForFrames() {
        // Dir_commn_path is joined without a separator, so it must end with one for filename to
        // become a subfolder.
        frameRootFolder = ChangeConstants.Dir_commn_path + filename;
        UnZiproot = frameRootFolder;
        Ziproot = frameRootFolder + "/" + zipname;

        frameRootDir = new File(frameRootFolder);
        // If the folder cannot be created, opening the zip for writing throws and the download
        // reports onTaskFail.
        if (!frameRootDir.exists()) frameRootDir.mkdirs();
    }

    /**
     * Stage callbacks: onTaskStarted once before the download, onTaskRunning possibly several
     * times, then one of onTaskCompleted or onTaskFail unless the task is cancelled.
     */
    public interface OnTaskStateListner {
        void onTaskStarted();

        void onTaskRunning();

        void onTaskCompleted();

        void onTaskFail();
    }
}
