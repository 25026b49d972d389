/* SKELETON: signatures only, so that the tree compiles; the issue that owns this file replaces it. */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages;

import android.app.Activity;
import android.content.Context;

public class Home extends LocalActivity {
    static int adcount = 0;
    static int adcountRepate = 3;
    static int adcountADSBanner = 0;

    static void loadAd(Activity activity, Context context) {
    }
}
