/*
 * Constants for the photo picker: three source types and the request code for picking one image.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.PhotoPickerHelper;

public class Config {

    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_CHOOSER_GALLERY_ONLY = 2;
    public static final int TYPE_CHOOSER_BOTH = 3;
    public static final int REQUEST_CODE_PICK_SINGLE_IMAGE = 1121;
}
