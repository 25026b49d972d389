/*
 * Callback through which the downloading dialog reports a cancel request.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.DownloadData;

public interface DialogCancelListener {
    void responce(Boolean cancel);
}
