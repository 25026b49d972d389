package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import contentserver.ContentServer;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.ChangeConstants;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Utils;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.Sticker;

public class StickerTest extends AppTestBase {

    @After
    public void cleanCache() {
        delete(new File(ChangeConstants.Dir_commn_path));
    }

    private Sticker open(String type) {
        Utils.setPref(app, "EMOJI_TYPE", type);
        return launch(Sticker.class, null);
    }

    /** Taps archive `index`, waits for its images, taps the first; returns the result's path. */
    private String pick(Sticker sticker, int index) throws InterruptedException {
        ((ListView) sticker.findViewById(R.id.lv_archives)).performItemClick(null, index, index);
        GridView grid = sticker.findViewById(R.id.grid_images);
        waitUntil("images", () -> grid.getCount() == 3);
        grid.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(sticker).getResultCode());
        return shadowOf(sticker).getResultIntent().getStringExtra("emoji_path");
    }

    @Test
    public void failedDownloadClosesDialogShowsNothingAndCanBeRetried() throws Exception {
        Sticker sticker = open(ChangeConstants.TATTOO);
        ((ListView) sticker.findViewById(R.id.lv_archives)).performItemClick(null, 0, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitUntil("dialog closed", () -> !ShadowDialog.getLatestDialog().isShowing());
        GridView grid = sticker.findViewById(R.id.grid_images);
        assertEquals(0, grid.getCount());
        assertFalse(sticker.isFinishing());

        ContentServer server = startServer();
        String path = pick(sticker, 0);
        assertEquals("/Sticker/01_Sixpack.zip", server.requests().get(0));
        assertEquals(64, BitmapFactory.decodeFile(path).getWidth());
    }

    @Test
    public void sameArchiveNameInTwoCategoriesAndBackReturnsNothing() throws Exception {
        ContentServer server = startServer();
        Sticker blend = open(ChangeConstants.BELNDING);
        assertEquals("01_Animal", ((ListView) blend.findViewById(R.id.lv_archives)).getItemAtPosition(5));
        String overlay = pick(blend, 5);

        Sticker background = open(ChangeConstants.BACKGROUND);
        String picked = pick(background, 5);
        List<String> asked = server.requests();
        assertEquals("/BrightsApp/AllEditor/Background/01_Animal.zip", asked.get(asked.size() - 1));
        assertNotEquals(BitmapFactory.decodeFile(overlay).getPixel(1, 1), BitmapFactory.decodeFile(picked).getPixel(1, 1));

        Sticker back = open(ChangeConstants.EMOJI);
        back.findViewById(R.id.ll_back).performClick();
        assertTrue(back.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
        assertNull(shadowOf(back).getResultIntent());
    }
}
