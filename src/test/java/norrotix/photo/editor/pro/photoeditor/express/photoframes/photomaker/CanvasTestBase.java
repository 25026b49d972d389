/*
 * Shared setup for editor canvas tests. open writes a 300x200 GREY PNG to the cache, launches
 * EditerMaker on its path and waits until the background ImageView has a drawable. The helpers
 * find views, snapshot them, advance the main looper clock and press Next. Every helper goes
 * through the activity that open sets, so open must run first.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.time.Duration;

import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Utils;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.EditerMaker;

/** The editor opened on a grey photo. */
abstract class CanvasTestBase extends AppTestBase {
    /**
     * Opaque mid grey, the colour of every unpainted photo pixel.
     */
    static final int GREY = 0xff808080;
    EditerMaker a;

    void open() throws Exception {
        File photo = photo(app.getCacheDir(), "p.png", 300, 200, GREY);
        a = launch(EditerMaker.class, new Intent(app, EditerMaker.class).putExtra("image_uri", photo.getPath()));
        waitUntil("photo", () -> ((ImageView) v(R.id.img_main_background)).getDrawable() != null);
    }

    View v(int id) {
        return a.findViewById(id);
    }

    Bitmap shot(int id) {
        return Utils.getCacheBitMap(v(id));
    }

    void frame(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void click(int id) {
        v(id).performClick();
        // 100 ms of looper time lets work the click posts run before the test reads views.
        frame(100);
    }

    Bitmap next() throws Exception {
        v(R.id.ll_next).performClick();
        waitUntil("saved photo", () -> shadowOf(a).peekNextStartedActivity() != null);
        // The saved photo's path is the image_uri extra of the activity that Next starts; peek
        // leaves that intent in the queue.
        return BitmapFactory.decodeFile(shadowOf(a).peekNextStartedActivity().getStringExtra("image_uri"));
    }
}
