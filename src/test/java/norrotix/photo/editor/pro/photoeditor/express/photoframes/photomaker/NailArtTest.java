/*
 * Robolectric tests for the nail-art screen. A background photo chosen through the Sticker screen
 * is moved, scaled and rotated by touch, and Next returns a saved frame that the editor adds as a
 * sticker. background(int) needs nail set first; it answers the Sticker request with a
 * solid-colour PNG and waits until the mask shows it. touch() builds raw multi-pointer events so
 * gestures reach the view directly.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.stickerview.StickerView;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.EditerMaker;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.Nail_Art_Sticker;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.Sticker;

public class NailArtTest extends AppTestBase {
    /**
     * Screen under test; each test sets it before calling background().
     */
    Nail_Art_Sticker nail;

    /** Background: Sticker opened for "background", answered with emoji_path as Sticker does. */
    ImageView background(int color) throws Exception {
        nail.findViewById(R.id.ll_background).performClick();
        // The request must target Sticker; receiveResult then feeds the file path back as that
        // screen's answer.
        ShadowActivity.IntentForResult sticker = shadowOf(nail).getNextStartedActivityForResult();
        assertEquals(Sticker.class.getName(), sticker.intent.getComponent().getClassName());
        shadowOf(nail).receiveResult(sticker.intent, Activity.RESULT_OK,
                new Intent().putExtra("emoji_path", savedPhoto("bg.png", color).getPath()));
        ImageView mask = nail.findViewById(R.id.img_mask);
        waitUntil("photo shown", () -> mask.getDrawable() instanceof BitmapDrawable);
        // Pixel (5, 5) must carry the chosen colour, which shows the decoded picture is on the
        // mask.
        assertEquals(color, ((BitmapDrawable) mask.getDrawable()).getBitmap().getPixel(5, 5));
        return mask;
    }

    static MotionEvent touch(int action, float... xy) {
        // Takes x,y pairs, one per pointer, with ids 0..n-1 in order; touch(ACTION_MOVE, 10, 10,
        // 10, 210) gives two pointers.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            p[i] = new MotionEvent.PointerProperties();
            p[i].id = i;
            c[i] = new MotionEvent.PointerCoords();
            c[i].x = xy[2 * i];
            c[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, n, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void pickedPhotoMovesScalesAndRotates() throws Exception {
        nail = launch(Nail_Art_Sticker.class, null);
        ImageView mask = background(Color.GREEN);
        // Dragging one finger from (10, 10) to (60, 40) moves the photo by (50, 30).
        mask.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        mask.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 40));
        assertEquals(50, mask.getTranslationX(), 0.01);
        assertEquals(30, mask.getTranslationY(), 0.01);
        // Pointer index 1, put in by the shift, goes down 100 px right of the first. Moving it to
        // (10, 210) doubles the span to 200 and turns the line between the fingers from 0° to 90°.
        mask.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 10, 10, 110, 10));
        mask.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, 10, 10, 210));
        assertEquals(2, mask.getScaleX(), 0.01);
        assertEquals(2, mask.getScaleY(), 0.01);
        assertEquals(90, mask.getRotation(), 0.01);
        // the finger left down goes on dragging from where it is, without a jump
        mask.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 10, 10, 10, 210));
        mask.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, 210));
        assertEquals(50, mask.getTranslationX(), 0.01);
        assertEquals(30, mask.getTranslationY(), 0.01);
    }

    @Test
    public void nextReturnsSavedFrameThatEditorAddsAsSticker() throws Exception {
        // Opens the editor on a grey photo; the Nail_Art_Sticker request is kept in asked so the
        // answer can be fed back later.
        EditerMaker editor = launch(EditerMaker.class, new Intent().putExtra("image_uri", savedPhoto("p.png", Color.GRAY).getPath()));
        editor.findViewById(R.id.ll_nail).performClick();
        Intent asked = shadowOf(editor).peekNextStartedActivity();
        nail = next(editor, Nail_Art_Sticker.class);
        background(Color.BLUE);
        nail.findViewById(R.id.ll_next).performClick();
        // The result may be set after the click returns, so the test waits for the screen to
        // finish.
        waitUntil("result", () -> nail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(nail).getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(nail).getResultIntent().getStringExtra("emoji_path"));
        int w = nail.findViewById(R.id.layout_main_frame).getWidth();
        assertTrue(w > 0);
        // The saved PNG has the frame's laid-out width, and its centre shows the blue photo.
        assertEquals(w, saved.getWidth());
        assertEquals(Color.BLUE, saved.getPixel(w / 2, saved.getHeight() / 2));
        // outside the fitted photo nothing covers the editor's photo
        assertEquals(0, Color.alpha(saved.getPixel(w / 2, 1)));

        ViewGroup canvas = editor.findViewById(R.id.canvasView);
        int views = canvas.getChildCount();
        // Feeding the nail screen's own result to the editor's request must add one sticker view
        // holding that exact bitmap.
        shadowOf(editor).receiveResult(asked, Activity.RESULT_OK, shadowOf(nail).getResultIntent());
        waitUntil("sticker", () -> canvas.getChildCount() > views);
        StickerView sticker = (StickerView) canvas.getChildAt(views);
        assertTrue(((BitmapDrawable) sticker.getDrawable()).getBitmap().sameAs(saved));
    }

    @Test
    public void backReturnsNothing() {
        nail = launch(Nail_Art_Sticker.class, null);
        nail.findViewById(R.id.ll_back).performClick();
        assertTrue(nail.isFinishing());
        // Back finishes with RESULT_CANCELED and no result intent.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(nail).getResultCode());
        assertNull(shadowOf(nail).getResultIntent());
    }
}
