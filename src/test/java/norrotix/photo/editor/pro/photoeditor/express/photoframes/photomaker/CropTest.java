/*
 * Robolectric tests of picking a photo from Home and cropping it in Crop. They cover the picker
 * dialog's camera and gallery rows, the intents those rows start and the answers handed back to
 * Home. They also cover Crop's ratio buttons, how the frame is drawn, Done and Back. The photo is
 * a 60x40 PNG, blue with a red band over x 15 to 44, so crop sizes and pixel colours show which
 * part was kept. The gallery test answers with a content URI of the app's FileProvider, and the
 * camera test writes through the output URI in the capture intent.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static android.graphics.Color.BLUE;
import static android.graphics.Color.RED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.isseiaoki.simplecropview.CropImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.ChangeConstants;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.PhotoPickerHelper.Config;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.Crop;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.EditerMaker;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.Home;

public class CropTest extends AppTestBase {
    /**
     * The FileProvider authority, used both to create the provider and to build the picked URI.
     */
    private static final String AUTHORITY = BuildConfig.APPLICATION_ID + ".provider";
    private Home home;
    private Crop crop;
    private CropImageView view;

    /** A 60x40 PNG: blue, red at x 15..44. */
    private static void striped(OutputStream out) throws Exception {
        Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(BLUE);
        Paint red = new Paint();
        red.setColor(RED);
        // The right edge is exclusive, so red fills x 15..44: 30 columns, the 3:4 width for a
        // height of 40.
        new Canvas(b).drawRect(15, 0, 45, 40, red);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    private static File stripedPhoto() throws Exception {
        File file = new File(ChangeConstants.Dir_saved_path, "striped.png");
        file.getParentFile().mkdirs();
        // striped closes the stream itself.
        striped(new FileOutputStream(file));
        return file;
    }

    private void openCrop(Crop activity) throws Exception {
        crop = activity;
        view = crop.findViewById(R.id.cropimageview);
        // Waits until the crop view holds the photo; later checks read its drawable and sizes.
        waitUntil("photo shown", () -> view.getDrawable() != null);
    }

    private void openCrop() throws Exception {
        openCrop(launch(Crop.class, new Intent(app, Crop.class).putExtra("image_uri", stripedPhoto().getPath())));
    }

    private static String size(Bitmap b) {
        return b.getWidth() + "x" + b.getHeight();
    }

    private void assertStripedPhotoShown() {
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals("60x40", size(shown));
        assertEquals(BLUE, shown.getPixel(0, 0));
        assertEquals(RED, shown.getPixel(30, 20));
    }

    /** Home: pick button, a dialog row; returns the picker intent. */
    private Intent pick(int row) {
        // Home and the provider are created once per test, and later picks in the same test reuse
        // them.
        if (home == null) {
            // Android starts the app's FileProvider; Robolectric does not
            Robolectric.buildContentProvider(FileProvider.class).create(
                    app.getPackageManager().resolveContentProvider(AUTHORITY, PackageManager.GET_META_DATA));
            home = launch(Home.class, null);
        }
        home.findViewById(R.id.btn_pick_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        // Camera and gallery share this request code, which is why the gallery test cancels a
        // camera pick first.
        assertEquals(Config.REQUEST_CODE_PICK_SINGLE_IMAGE, started.requestCode);
        return started.intent;
    }

    @Test
    public void galleryPickOpensCropWithThePhoto() throws Exception {
        // a cancelled camera pick first: the gallery's answer is not the camera's
        Intent capture = pick(R.id.ll_select_from_camera);
        shadowOf(home).receiveResult(capture, RESULT_CANCELED, null);
        Intent chooser = pick(R.id.ll_select_from_gallery);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Choose Profile Picture from", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // The chooser carries the actual GET_CONTENT intent in EXTRA_INTENT.
        Intent get = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", get.getAction() + " " + get.getType());
        Uri picked = FileProvider.getUriForFile(app, AUTHORITY, stripedPhoto());
        // Answers the chooser with the content URI as data, as a gallery app does.
        shadowOf(home).receiveResult(chooser, RESULT_OK, new Intent().setData(picked));
        openCrop(next(home, Crop.class));
        assertStripedPhotoShown();
    }

    @Test
    public void cameraPickOpensCropWithThePhoto() throws Exception {
        Intent capture = pick(R.id.ll_select_from_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertTrue((capture.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // Acts as the camera: writes the striped PNG through the output URI Home put in the
        // capture intent, then answers OK with no data.
        striped(app.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        shadowOf(home).receiveResult(capture, RESULT_OK, null);
        openCrop(next(home, Crop.class));
        // Crop receives a file path under the saved-photos folder, not the content URI.
        assertTrue(crop.getIntent().getStringExtra("image_uri").startsWith(ChangeConstants.Dir_saved_path));
        assertStripedPhotoShown();
    }

    @Test
    public void cancelledPickLeavesHomeAsItWas() {
        Intent capture = pick(R.id.ll_select_from_camera);
        shadowOf(home).receiveResult(capture, RESULT_CANCELED, null);
        // nothing started after the camera
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(home).getNextStartedActivity().getAction());
        assertFalse(home.isFinishing());
    }

    /**
     * Maps a photo coordinate to view pixels through the image matrix, then adds padding. E.g. x
     * 30 at scale 5, offset 10 and left padding 16 reads view x 176.
     */
    private int drawnPixel(Bitmap shot, float x, float y) {
        float[] p = {x, y};
        view.getImageMatrix().mapPoints(p);
        return shot.getPixel((int) p[0] + view.getPaddingLeft(), (int) p[1] + view.getPaddingTop());
    }

    @Test
    public void eachRatioButtonChangesTheFrame() throws Exception {
        openCrop();
        // The expected size per button is the largest frame of that ratio, rounded. E.g. 16:9 at
        // width 60 is 33.75, so 34; 9:16 at height 40 is 22.5, so 23; 4:3 at height 40 is 53.3, so
        // 53.
        int[][] frames = {{R.id.free_crop_btn, 60, 40}, {R.id.crop_11_btn, 40, 40}, {R.id.crop_43_btn, 53, 40},
                {R.id.crop_169_btn, 60, 34}, {R.id.crop_916_btn, 23, 40}, {R.id.crop_34_btn, 30, 40}};
        for (int[] f : frames) {
            // The buttons are pressed in order, so the last one, 3:4, stays set for the drawing
            // checks below.
            crop.findViewById(f[0]).performClick();
            assertEquals(f[1] + "x" + f[2], size(view.getCroppedBitmap()));
        }
        // 3:4 is the red middle, x 15..45; frame on its edges, handles on its corners
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the view into a bitmap of its own size so the frame and handles can be sampled.
        view.draw(new Canvas(shot));
        assertEquals(BLUE, drawnPixel(shot, 5, 20));
        assertEquals(RED, drawnPixel(shot, 30, 20));
        // The frame's left edge at photo x 15 is in the frame colour, and the bottom-right corner
        // (45, 40) is in the handle colour.
        assertEquals(crop.getColor(R.color.frame), drawnPixel(shot, 15, 20));
        assertEquals(crop.getColor(R.color.handle), drawnPixel(shot, 45, 40));
    }

    @Test
    public void doneWritesTheCropAndOpensTheEditor() throws Exception {
        openCrop();
        crop.findViewById(R.id.crop_34_btn).performClick();
        // Done with 3:4 set must write just the red 30x40 middle.
        crop.findViewById(R.id.btn_done).performClick();
        waitUntil("editor started", () -> shadowOf(crop).peekNextStartedActivity() != null);
        Intent intent = shadowOf(crop).getNextStartedActivity();
        assertEquals(EditerMaker.class.getName(), intent.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(intent.getStringExtra("image_uri"));
        assertEquals("30x40", size(saved));
        // Red at both corners, so no blue column was kept.
        assertEquals(RED, saved.getPixel(0, 0));
        assertEquals(RED, saved.getPixel(29, 39));
        assertTrue(crop.isFinishing());
    }

    @Test
    public void doneBeforeThePhotoLoadedStaysOnCrop() throws Exception {
        // The file does not exist, so no photo loads and Done has nothing to crop.
        crop = launch(Crop.class, new Intent(app, Crop.class).putExtra("image_uri", new File(app.getCacheDir(), "none.png").getPath()));
        crop.findViewById(R.id.btn_done).performClick();
        assertSaveFailedHere(crop);
    }

    @Test
    public void backLeavesCrop() throws Exception {
        openCrop();
        crop.findViewById(R.id.ll_back).performClick();
        // Back closes Crop without starting the editor.
        assertTrue(crop.isFinishing());
    }
}
