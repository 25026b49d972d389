package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.ChangeConstants;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Utils;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.MoreEffect;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.MyWorkAlbum;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.ShareImage;

public class ShareTest extends AppTestBase {

    /** The share intent inside the chooser `a` started last; its stream must be the file's content Uri. */
    static Intent shared(Activity a, File f) {
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://" + BuildConfig.APPLICATION_ID + ".provider/external/Pictures/KGF/" + f.getName()),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        return send;
    }

    ShareImage share(File f) {
        return launch(ShareImage.class, new Intent().putExtra("image_uri", f.getPath()));
    }

    @Test
    public void sharesToNamedAppWhenInstalledElseToChooser() throws Exception {
        File f = savedPhoto("KGF_1.png", Color.RED);
        PackageInfo fb = new PackageInfo();
        fb.packageName = "com.facebook.katana";
        shadowOf(app.getPackageManager()).installPackage(fb);
        ShareImage s = share(f);
        s.findViewById(R.id.share_facebook).performClick();
        assertEquals("com.facebook.katana", shared(s, f).getPackage());
        s.findViewById(R.id.share_whatup).performClick();
        assertNull(shared(s, f).getPackage());
        assertEquals("App is not installed", ShadowToast.getTextOfLatestToast());
        s.findViewById(R.id.share_other).performClick();
        assertNull(shared(s, f).getPackage());
    }

    @Test
    public void moreOpensShapeCropAfterNoFill() throws Exception {
        File f = savedPhoto("KGF_1.png", Color.RED);
        ShareImage s = share(f);
        s.findViewById(R.id.ll_more).performClick();
        idle();
        assertEquals(f.getPath(), next(s, MoreEffect.class).getIntent().getStringExtra("image_uri"));
        assertTrue(s.isFinishing());
    }

    static int pixel(View v, int x, int y) {
        return Utils.getCacheBitMap(v).getPixel(x, y);
    }

    @Test
    public void shapeMasksPhotoAndNextSavesItIntoMyWork() throws Exception {
        File in = photo(app.getFilesDir(), "in.png", 60, 40, Color.GREEN);
        long before = System.currentTimeMillis() / 1000;
        MoreEffect m = launch(MoreEffect.class, new Intent().putExtra("image_uri", in.getPath()));
        View frame = m.findViewById(R.id.layout_main_frame);
        RecyclerView shapes = m.findViewById(R.id.shape_crop_list_recyclerView);
        waitUntil("photo", () -> pixel(frame, 1, 1) == Color.GREEN);
        assertEquals(4, shapes.getAdapter().getItemCount());
        View tile = shapes.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            shapes.dispatchTouchEvent(MotionEvent.obtain(t, t, action, tile.getX() + 20, tile.getY() + 20, 0));
        }
        waitUntil("mask", () -> pixel(frame, 1, 1) == 0);
        assertEquals(Color.GREEN, pixel(frame, frame.getWidth() / 2, frame.getHeight() / 2));

        m.findViewById(R.id.ll_next).performClick();
        waitUntil("saved", m::isFinishing);
        File[] saved = new File(ChangeConstants.Dir_saved_path).listFiles();
        assertEquals(1, saved.length);
        String name = saved[0].getName();
        assertTrue(name, name.matches("KGF_\\d+\\.png"));
        long secs = Long.parseLong(name.replaceAll("\\D", ""));
        assertTrue(secs >= before && secs <= System.currentTimeMillis() / 1000);
        Bitmap b = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(frame.getWidth(), b.getWidth());
        assertEquals(0, b.getPixel(0, 0));
        assertEquals(Color.GREEN, b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
        RecyclerView tiles = next(m, MyWorkAlbum.class).findViewById(R.id.recyclerView_video);
        waitUntil("My Work lists it", () -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() == 1);
    }
}
