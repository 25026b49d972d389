/*
 * Robolectric tests for the settings Home fetches from a local content server: the ads and loader
 * prefs, and a static counter read by reflection. The first test also checks that a second launch
 * does not fetch again, and that MyWorkAlbum banners alternate. settle() waits for queued
 * AsyncTasks so checks see finished fetches. The second test has no server; prefs stay unset and
 * Home still works.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;
import android.widget.LinearLayout;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import contentserver.ContentServer;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.ChangeConstants;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Utils;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.Home;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.MyWorkAlbum;

public class SettingsTest extends AppTestBase {
    /**
     * Reaches Home's static field adcountRepate; the null target in getInt and setInt works
     * because the field is static.
     */
    private static Field repeat() throws Exception {
        Field field = Home.class.getDeclaredField("adcountRepate");
        field.setAccessible(true);
        return field;
    }

    /** Waits for the AsyncTasks started so far (the serial executor runs them in order). */
    private void settle() throws Exception {
        // SERIAL_EXECUTOR runs tasks one at a time in submission order, so this marker runs only
        // after every task queued before it; the main thread is then idled.
        AtomicBoolean done = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        waitUntil("earlier tasks", done::get);
        idle();
    }

    private String pref(String key) {
        // Null when the key was never stored.
        return Utils.getPref(app, key, (String) null);
    }

    @Test
    public void homeStoresSettingsOnceADayAndBannersAlternate() throws Exception {
        ContentServer server = startServer();
        // The server answers with ads "3", loader "1" and counter 4.
        server.setSettings("3", "1", "4");
        launch(Home.class, null);
        waitUntil("counter", () -> {
            try {
                return repeat().getInt(null) == 4;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("3", pref(ChangeConstants.DEFAULT_ADS));
        assertEquals("1", pref(ChangeConstants.DEFAULT_Loader));

        // Counter set back to 3 before a second launch; it ends at 4 again although the update
        // path was requested only once in all.
        repeat().setInt(null, 3);
        launch(Home.class, null);
        settle();
        assertEquals(4, repeat().getInt(null));
        assertEquals(1, Collections.frequency(server.requests(), "/" + ChangeConstants.UPDATEAPPDATA));

        // Two album screens in a row: the first gets a banner AdView, the second gets none.
        LinearLayout first = launch(MyWorkAlbum.class, null).findViewById(R.id.banner_container);
        assertTrue(first.getChildAt(0) instanceof com.facebook.ads.AdView);
        LinearLayout second = launch(MyWorkAlbum.class, null).findViewById(R.id.banner_container);
        assertEquals(0, second.getChildCount());
    }

    @Test
    public void serverDownKeepsDefaultsAndHomeRunsOn() throws Exception {
        Home home = launch(Home.class, null);
        settle();
        // With no server all three prefs stay unset and the counter keeps 3.
        assertNull(pref(ChangeConstants.DEFAULT_ADS));
        assertNull(pref(ChangeConstants.DEFAULT_Loader));
        assertNull(pref(ChangeConstants.LAST_META_DATE));
        assertEquals(3, repeat().getInt(null));
        assertFalse(home.isFinishing());
        home.findViewById(R.id.btn_my_work).performClick();
        assertEquals(MyWorkAlbum.class.getName(), org.robolectric.Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
