/*
 * Tests for the TextMaker screen, which turns typed text into a PNG sticker. The colour bar and
 * the font list style a preview TextView. Next writes the preview text as an image into the cache
 * directory and returns its path as "text_path", and the editor adds that image to its canvas as a
 * StickerView. Text made only of spaces is refused with a toast, and back returns no result.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.stickerview.StickerView;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.EditerMaker;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.TextMaker;

public class TextMakerTest extends AppTestBase {

    @Test
    public void helloInColourAndFontBecomesEditorSticker() throws Exception {
        startServer();
        EditerMaker editor = launch(EditerMaker.class, new Intent().putExtra("image_uri", savedPhoto("p.png", Color.GRAY).getPath()));
        editor.findViewById(R.id.ll_text).performClick();
        // The editor's outgoing intent is kept before next() opens TextMaker, because
        // receiveResult needs that intent to route the result back to the editor.
        Intent asked = shadowOf(editor).peekNextStartedActivity();
        TextMaker text = next(editor, TextMaker.class);
        ((EditText) text.findViewById(R.id.et_text)).setText("Hello");
        View bar = text.findViewById(R.id.color_seek_bar);
        // A single DOWN event at a quarter of the bar's width chooses a colour, which must differ
        // from the default black.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 4f, 5, 0));
        TextView preview = text.findViewById(R.id.txt_preview);
        int colour = preview.getCurrentTextColor();
        assertNotEquals(Color.BLACK, colour);
        // The width under the default typeface is kept so that the effect of the font can be
        // measured.
        float defaultWidth = preview.getPaint().measureText("Hello");
        ((ViewGroup) text.findViewById(R.id.ll_fonts)).getChildAt(0).performClick();
        // Tapping the first font fetches a font archive from the server and applies the typeface
        // later, so the test polls until it is no longer the default.
        waitUntil("font applied", () -> preview.getTypeface() != Typeface.DEFAULT);
        assertTrue(server.requests().contains("/KGF/Fonts/LightFonts/02_Font2.zip"));
        float fontWidth = preview.getPaint().measureText("Hello");
        assertNotEquals(defaultWidth, fontWidth, 1);

        text.findViewById(R.id.ll_next).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        String path = shadowOf(text).getResultIntent().getStringExtra("text_path");
        assertTrue(path.startsWith(text.getCacheDir().getPath()));
        Bitmap png = BitmapFactory.decodeFile(path);
        // The PNG is as wide as the measured text, rounded up, within 1; a measure of 83.4 means
        // 84 pixels.
        assertEquals(Math.ceil(fontWidth), png.getWidth(), 1);
        int[] px = new int[png.getWidth() * png.getHeight()];
        png.getPixels(px, 0, png.getWidth(), 0, 0, png.getWidth(), png.getHeight());
        int opaque = 0;
        // Every fully opaque pixel must be exactly the chosen colour, which leaves only
        // antialiased edges free to differ. More than 50 such pixels shows the text was really
        // drawn.
        for (int p : px) {
            if (Color.alpha(p) == 255) {
                opaque++;
                assertEquals(colour, p);
            }
        }
        assertTrue(opaque > 50);

        ViewGroup canvas = editor.findViewById(R.id.canvasView);
        // The sticker is appended after the existing children, so it sits at the old child count.
        // Its bitmap must match the saved PNG pixel for pixel.
        int views = canvas.getChildCount();
        shadowOf(editor).receiveResult(asked, Activity.RESULT_OK, shadowOf(text).getResultIntent());
        StickerView sticker = (StickerView) canvas.getChildAt(views);
        assertTrue(((BitmapDrawable) sticker.getDrawable()).getBitmap().sameAs(png));
    }

    @Test
    public void emptyTextIsRefused() {
        TextMaker text = launch(TextMaker.class, null);
        ((EditText) text.findViewById(R.id.et_text)).setText("  ");
        text.findViewById(R.id.ll_next).performClick();
        assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());
        assertNull(shadowOf(text).getResultIntent());
    }

    @Test
    public void backReturnsNothing() {
        TextMaker text = launch(TextMaker.class, null);
        ((EditText) text.findViewById(R.id.et_text)).setText("Hello");
        text.findViewById(R.id.ll_back).performClick();
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(text).getResultCode());
        assertNull(shadowOf(text).getResultIntent());
    }
}
