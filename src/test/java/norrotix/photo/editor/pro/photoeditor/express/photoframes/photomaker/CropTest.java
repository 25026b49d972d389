package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.isseiaoki.simplecropview.CropImageView;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.ChangeConstants;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.Crop;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.EditerMaker;

public class CropTest extends AppTestBase {
    private Crop crop;
    private CropImageView view;

    /** A 60x40 photo, red with blue columns x < 15 and x >= 45. */
    private File stripedPhoto(File dir) throws Exception {
        Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(b).drawRect(15, 0, 45, 40, red);
        dir.mkdirs();
        File file = new File(dir, "striped.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private void openCrop(Intent intent) throws Exception {
        crop = launch(Crop.class, intent);
        view = crop.findViewById(R.id.cropimageview);
        waitUntil("photo in Crop", () -> view.getDrawable() != null);
    }

    private void openCrop() throws Exception {
        File photo = stripedPhoto(new File(ChangeConstants.Dir_saved_path));
        openCrop(new Intent(app, Crop.class).putExtra("image_uri", photo.getPath()));
    }

    private int drawnPixel(Bitmap shot, float x, float y) {
        float[] p = {x, y};
        view.getImageMatrix().mapPoints(p);
        return shot.getPixel((int) p[0] + view.getPaddingLeft(), (int) p[1] + view.getPaddingTop());
    }

    @Test
    public void eachRatioButtonChangesTheFrame() throws Exception {
        openCrop();
        int[][] frames = {{R.id.free_crop_btn, 60, 40}, {R.id.crop_11_btn, 40, 40}, {R.id.crop_43_btn, 53, 40},
                {R.id.crop_169_btn, 60, 34}, {R.id.crop_916_btn, 23, 40}, {R.id.crop_34_btn, 30, 40}};
        for (int[] f : frames) {
            crop.findViewById(f[0]).performClick();
            Bitmap b = view.getCroppedBitmap();
            assertEquals(f[1] + "x" + f[2], b.getWidth() + "x" + b.getHeight());
        }
        // 3:4 is the red middle, x 15..45; frame on its edges, handles on its corners
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        assertEquals(Color.BLUE, drawnPixel(shot, 5, 20));
        assertEquals(Color.RED, drawnPixel(shot, 30, 20));
        assertEquals(crop.getColor(R.color.frame), drawnPixel(shot, 15, 20));
        assertEquals(crop.getColor(R.color.frame), drawnPixel(shot, 45, 20));
        assertEquals(crop.getColor(R.color.handle), drawnPixel(shot, 15, 0));
        assertEquals(crop.getColor(R.color.handle), drawnPixel(shot, 45, 40));
    }

    @Test
    public void doneWritesTheCropAndOpensTheEditor() throws Exception {
        openCrop();
        crop.findViewById(R.id.crop_34_btn).performClick();
        crop.findViewById(R.id.btn_done).performClick();
        waitUntil("editor started", () -> shadowOf(crop).peekNextStartedActivity() != null);
        Intent intent = shadowOf(crop).getNextStartedActivity();
        assertEquals(EditerMaker.class.getName(), intent.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(intent.getStringExtra("image_uri"));
        assertEquals("30x40", saved.getWidth() + "x" + saved.getHeight());
        assertEquals(Color.RED, saved.getPixel(0, 0));
        assertEquals(Color.RED, saved.getPixel(29, 39));
        assertTrue(crop.isFinishing());
    }

    @Test
    public void backLeavesCrop() throws Exception {
        openCrop();
        crop.findViewById(R.id.ll_back).performClick();
        assertTrue(crop.isFinishing());
    }
}
