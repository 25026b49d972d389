/*
 * Robolectric tests for the share and shape-crop screens. ShareImage sends the saved file through
 * a chooser, pinned to an app's package only when that package is installed, and its More button
 * opens MoreEffect on the same file. MoreEffect masks the photo with a picked shape and lets it be
 * pinched and dragged. On Next it writes a KGF-named PNG into the input file's folder and opens
 * the album. A blocked save folder is also checked.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker;

import static org.junit.Assert.*;
import static android.view.MotionEvent.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Utils;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.MoreEffect;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.MyWorkAlbum;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.ShareImage;

public class ShareTest extends AppTestBase {
    /**
     * Takes the next started intent, which must be a chooser wrapping ACTION_SEND whose stream is
     * the provider URI of the file under external/Pictures/KGF. It returns the inner intent so
     * callers can check its package.
     */
    static Intent shared(Activity a, File f) {
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://" + BuildConfig.APPLICATION_ID + ".provider/external/Pictures/KGF/" + f.getName()),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        return send;
    }

    @Test
    public void sharesToNamedAppWhenInstalledElseToChooser() throws Exception {
        File f = savedPhoto("KGF_1.png", Color.RED);
        PackageInfo fb = new PackageInfo();
        fb.packageName = "com.facebook.katana";
        shadowOf(app.getPackageManager()).installPackage(fb);
        ShareImage s = launch(ShareImage.class, new Intent().putExtra("image_uri", f.getPath()));
        s.findViewById(R.id.share_facebook).performClick();
        // With the package installed, the send intent is pinned to it.
        assertEquals(fb.packageName, shared(s, f).getPackage());
        s.findViewById(R.id.share_whatup).performClick();
        // That app is not installed here, so the intent is left unpinned and a toast says so.
        assertNull(shared(s, f).getPackage());
        assertEquals("App is not installed", ShadowToast.getTextOfLatestToast());
        s.findViewById(R.id.share_other).performClick();
        assertNull(shared(s, f).getPackage());

        s.findViewById(R.id.ll_more).performClick();
        idle();
        // After idle(), MoreEffect has been started with the same path and ShareImage is
        // finishing.
        assertEquals(f.getPath(), next(s, MoreEffect.class).getIntent().getStringExtra("image_uri"));
        assertTrue(s.isFinishing());
    }

    /**
     * Builds one event from x,y pairs with pointer ids 0..n-1 and dispatches it. Below, 0x105 and
     * 0x106 are ACTION_POINTER_DOWN (5) and ACTION_POINTER_UP (6) with pointer index 1 in bits 8
     * and up.
     */
    static void touch(View v, int action, float... xy) {
        int n = xy.length / 2;
        PointerProperties[] pp = new PointerProperties[n];
        PointerCoords[] pc = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new PointerProperties();
            pp[i].id = i;
            pc[i] = new PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
        }
        v.dispatchTouchEvent(obtain(0, 0, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * Pixel of the view as drawn, alpha included, so 0 means fully transparent.
     */
    int at(View v, int x, int y) {
        return Utils.getCacheBitMap(v).getPixel(x, y);
    }

    @Test
    public void shapeMasksPhotoWhichMovesUnderItAndNextSavesIntoMyWork() throws Exception {
        File in = savedPhoto("in.png", Color.GREEN);
        MoreEffect m = launch(MoreEffect.class, new Intent().putExtra("image_uri", in.getPath()));
        View frame = m.findViewById(R.id.layout_main_frame);
        RecyclerView shapes = m.findViewById(R.id.shape_crop_list_recyclerView);
        // The frame's corner turns green once the photo is loaded.
        waitUntil("photo", () -> at(frame, 1, 1) == Color.GREEN);
        // A tap at (20, 20) picks the shape tile under it; the mask then cuts the corner away to
        // transparent.
        touch(shapes, ACTION_DOWN, 20, 20);
        touch(shapes, ACTION_UP, 20, 20);
        waitUntil("mask", () -> at(frame, 1, 1) == 0);
        int h = frame.getHeight();
        // pinch to half size, then drag right
        View photo = m.findViewById(R.id.img_shape_crop);
        // The span of 120 px (100 to 220) narrows to 60 px (130 to 190), halving the scale; the
        // later drag from x 100 to 220 moves the photo 120 px right.
        touch(photo, ACTION_DOWN, 100, 100);
        touch(photo, 0x105, 100, 100, 220, 100);
        touch(photo, ACTION_MOVE, 130, 100, 190, 100);
        touch(photo, 0x106, 130, 100, 190, 100);
        touch(photo, ACTION_UP, 130, 100);
        touch(photo, ACTION_DOWN, 100, 100);
        touch(photo, ACTION_MOVE, 220, 100);
        touch(photo, ACTION_UP, 220, 100);

        m.findViewById(R.id.ll_next).performClick();
        waitUntil("saved", m::isFinishing);
        // Only names starting with KGF in the input's folder count, and exactly one must be
        // written.
        File[] saved = in.getParentFile().listFiles((d, n) -> n.startsWith("KGF"));
        assertEquals(1, saved.length);
        String name = saved[0].getName();
        assertTrue(Math.abs(Long.parseLong(name.replaceAll("\\D", "")) - System.currentTimeMillis() / 1000) < 60);
        var b = BitmapFactory.decodeFile(saved[0].getPath());
        // The corner and (120, h/2) are transparent while (200, h/2) is green after the pinch and
        // drag.
        assertEquals(0, b.getPixel(0, 0));
        assertEquals(0, b.getPixel(120, h / 2));
        assertEquals(Color.GREEN, b.getPixel(200, h / 2));
        // Next opens the album, which must list the new file as one tile.
        RecyclerView tiles = next(m, MyWorkAlbum.class).findViewById(R.id.recyclerView_video);
        waitUntil("listed", () -> tiles.getChildCount() == 1);
    }

    @Test
    public void failedShapeSaveSaysSoAndStays() throws Exception {
        MoreEffect m = launch(MoreEffect.class, new Intent().putExtra("image_uri", photo(app.getCacheDir(), "in.png", 60, 40, Color.GREEN).getPath()));
        // Blocks the saved folder so the save started by Next fails on this screen too.
        blockSavedFolder();
        m.findViewById(R.id.ll_next).performClick();
        assertSaveFailedHere(m);
    }
}
