package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker;

import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;


public class SmokeTest extends AppTestBase {
    @Test
    public void startsAndServes() throws Exception {
        startServer();
        HttpURLConnection c = (HttpURLConnection) new URL(ChangeConstants_zip()).openConnection();
        assertTrue(c.getResponseCode() == 200 && c.getContentLength() > 100);
        assertTrue(savedPhoto("KGF_1.png", Color.RED).exists());
    }

    static String ChangeConstants_zip() {
        return norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.ChangeConstants.Emoji_zipUrl[0];
    }
}
