package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (mvn test -Pstart, not part of the test run): starts the app in Robolectric the way Android
 * does, with the content-server stand-in up, lets the splash countdown finish, then prints the screen reached and
 * writes a picture of it to target/start-screen.png.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        startServer();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        System.out.println("Started " + screen.getClass().getSimpleName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            screen = launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }
        // lets the screen's background work (AsyncTask, Glide) come back
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        View decor = screen.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen reached: " + screen.getClass().getSimpleName() + " (picture: " + png.getAbsolutePath() + ")");
    }
}
