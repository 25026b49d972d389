package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleInitializer;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.InitializationProvider;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.ChangeConstants;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.Home;

/**
 * Does what Android does when the app starts (storage with Pictures under it, the androidx.startup provider) and
 * clears what outlives a test in static state. Static fields here live as long as the Robolectric sandbox.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static boolean startupProviderCreated;
    private static int[] homeCounters;
    protected Application app;
    protected ContentServer server;

    @Before
    public void setUpApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Dir_saved_path is fixed when ChangeConstants loads: keep external storage where it points.
        File storage = new File(ChangeConstants.Dir_saved_path).getParentFile().getParentFile();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        delete(new File(ChangeConstants.Dir_saved_path));
        delete(new File(ChangeConstants.Dir_commn_path));
        resetHomeCounters();
        // nothing listens here: the content server is down unless a test starts it
        try (ServerSocket closed = new ServerSocket(0)) {
            pointProxyAt(closed.getLocalPort());
        }
        if (!startupProviderCreated) {
            Robolectric.setupContentProvider(InitializationProvider.class, BuildConfig.APPLICATION_ID + ".androidx-startup");
            startupProviderCreated = true;
        } else {
            // a new process: no activity of an earlier test counts as started
            Object owner = ProcessLifecycleOwner.get();
            for (String name : new String[]{"mStartedCounter", "mResumedCounter", "mPauseSent", "mStopSent"}) {
                Field field = owner.getClass().getDeclaredField(name);
                field.setAccessible(true);
                if (name.endsWith("Counter")) field.setInt(owner, 0);
                else field.setBoolean(owner, true);
            }
            new ProcessLifecycleInitializer().create(app);
        }
    }

    @After
    public void tearDownApp() {
        if (server != null) server.stop();
        Glide.tearDown();
        // lets ProcessLifecycleOwner's delayed ON_STOP run
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void resetHomeCounters() throws Exception {
        String[] names = {"adcount", "adcountRepate", "adcountADSBanner"};
        // the first call, before any test has run Home, sees the values set at class load
        boolean first = homeCounters == null;
        if (first) homeCounters = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            Field field = Home.class.getDeclaredField(names[i]);
            field.setAccessible(true);
            if (first) homeCounters[i] = field.getInt(null);
            field.setInt(null, homeCounters[i]);
        }
    }

    private static void pointProxyAt(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    protected static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }

    /** The content-server stand-in, reached through the JVM's proxy settings; stopped after the test. */
    protected ContentServer startServer() throws IOException {
        server = new ContentServer();
        pointProxyAt(server.start());
        return server;
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (Glide and AsyncTask work on other threads). */
    protected void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Launches the activity that `from` started last, after checking that it is cls. */
    protected <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started by " + from, intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return launch(cls, intent);
    }

    /** A file where the saved-photos folder belongs, so that saving into it fails. */
    protected static void blockSavedFolder() throws IOException {
        File dir = new File(ChangeConstants.Dir_saved_path);
        delete(dir);
        assertTrue(dir.createNewFile());
    }

    /** The failed-save toast shows, the progress dialog is closed and `screen` stays, with nothing started. */
    protected void assertSaveFailedHere(Activity screen) throws InterruptedException {
        waitUntil("failed-save toast", () -> app.getString(R.string.failed_to_save).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    protected File savedPhoto(String name, int color) throws IOException {
        return photo(new File(ChangeConstants.Dir_saved_path), name, 60, 40, color);
    }

    protected static File photo(File dir, String name, int width, int height, int color) throws IOException {
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
