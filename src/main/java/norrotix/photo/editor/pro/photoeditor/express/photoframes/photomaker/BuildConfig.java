package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker;

public final class BuildConfig {
    public static final String APPLICATION_ID = "norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker";
    public static final int VERSION_CODE = 6;
    public static final String VERSION_NAME = "1.6";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
}
