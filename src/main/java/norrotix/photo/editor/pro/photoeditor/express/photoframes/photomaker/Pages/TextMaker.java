/*
 * Lets the user type text and see it live in a preview in the chosen colour and font. On Next it
 * draws the text line by line onto a transparent bitmap, saves that as a PNG in the cache and
 * returns the file's path as the activity result. The text watcher, the colour bar and the font
 * rows each update one piece of shared state: the preview, `color` or `typeface`. saveText then
 * reads that state, plus the preview's text size, so the image matches the preview. A font tap
 * either applies a font file already in its cache folder or hands the archive to DownloadEmojis
 * and looks again when it completes.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.ChangeConstants;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Debug;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.DownloadData.DownloadEmojis;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.colorSeekBar.ColorSeekBar;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.R;

/**
 * Text tool: the typed text in the chosen colour and font, rendered to a PNG in the cache and
 * returned as "text_path".
 */
public class TextMaker extends LocalActivity implements View.OnClickListener {

    EditText et_text;
    TextView txt_preview;
    /**
     * Starts black and is replaced on every colour-bar change; saveText builds its Paint from this
     * field, not from the preview.
     */
    int color = Color.BLACK;
    /**
     * Stays the default until applyFont finds a font file; the same value goes to the preview and
     * to the saved bitmap.
     */
    Typeface typeface = Typeface.DEFAULT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_maker);
        ((TextView) findViewById(R.id.header_name)).setText("Add Text");
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.ll_next).setOnClickListener(this);
        txt_preview = findViewById(R.id.txt_preview);
        et_text = findViewById(R.id.et_text);
        et_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The preview only mirrors the text; saveText reads the text from et_text and
                // takes just the text size from the preview.
                txt_preview.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ((ColorSeekBar) findViewById(R.id.color_seek_bar)).setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int c) {
                color = c;
                txt_preview.setTextColor(c);
            }
        });
        LinearLayout ll_fonts = findViewById(R.id.ll_fonts);
        for (final String url : ChangeConstants.Font_zipUrl) {
            // The label is the last URL segment with every ".zip" removed, e.g. a URL ending in
            // /Bold.zip gives Bold, which also names the row and the font's folder.
            final String name = url.substring(url.lastIndexOf('/') + 1).replace(".zip", "");
            TextView item = new TextView(this);
            item.setPadding(24, 24, 24, 24);
            item.setText(name);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each row captures its own url and name, so a tap loads only that archive.
                    loadFont(url, name);
                }
            });
            ll_fonts.addView(item);
        }
    }

    /**
     * Each archive unzips into its own cache folder; a font already there is applied at once.
     */
    private void loadFont(String url, String name) {
        // The folder is the common cache path, the Font constant and the font name joined by an
        // underscore. The same folder name goes to the download, so a second tap finds the font
        // and skips downloading.
        final File folder = new File(ChangeConstants.Dir_commn_path + ChangeConstants.Font + "_" + name);
        if (applyFont(folder)) return;
        new DownloadEmojis(this, true, url, name + ".zip", folder.getName(), new DownloadEmojis.OnTaskStateListner() {
            @Override
            public void onTaskStarted() {
            }

            @Override
            public void onTaskRunning() {
            }

            @Override
            public void onTaskCompleted() {
                // The download finished but no .ttf or .otf file is in the folder: the user is
                // told, and the previous font stays.
                if (!applyFont(folder))
                    Toast.makeText(getActivity(), "Font not available", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onTaskFail() {
                Toast.makeText(getActivity(), "Something Went Wrong!", Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    /**
     * Returns true after applying the first file in the listing whose lower-cased name ends in
     * .ttf or .otf. Returns false when the folder does not exist (listFiles gives null) or holds
     * no such file, which makes loadFont download. With several font files the pick depends on the
     * file system's listing order.
     */
    private boolean applyFont(File folder) {
        File[] files = folder.listFiles();
        if (files == null) return false;
        for (File f : files) {
            // matches needs the whole name to fit, so "A.TTF" lowercases to "a.ttf" and passes,
            // while "a.ttf.bak" does not.
            if (f.getName().toLowerCase().matches(".*\\.(ttf|otf)")) {
                typeface = Typeface.createFromFile(f);
                txt_preview.setTypeface(typeface);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll_next:
                saveText();
                break;
        }
    }

    private void saveText() {
        String text = et_text.getText().toString();
        // Text of only spaces or newlines is refused. Other text is saved untrimmed, so its
        // leading spaces still take width.
        if (text.trim().isEmpty()) {
            Toast.makeText(getActivity(), "Please enter text", Toast.LENGTH_SHORT).show();
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTypeface(typeface);
        // The preview's text size in pixels makes the saved text as large as it looked on screen.
        paint.setTextSize(txt_preview.getTextSize());
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so this is the full glyph span, e.g. ascent -38 and descent 10 give
        // 48 px per line with no extra leading.
        float lineHeight = fm.descent - fm.ascent;
        // split drops trailing empty strings, so "hi\n\n" gives one line and trailing blank lines
        // add no height.
        String[] lines = text.split("\n");
        // Starting at 1 keeps the width above zero even if every line measures 0, since
        // createBitmap rejects a zero width.
        float width = 1;
        for (String line : lines) width = Math.max(width, paint.measureText(line));
        // The width is the widest line rounded up, and the height is lines times line height, e.g.
        // two lines at 48 px give 96 px. ARGB_8888 starts fully transparent, so only the glyphs
        // are opaque.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(width), (int) Math.ceil(lineHeight * lines.length), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Line i's baseline is i * lineHeight - ascent, so the first line's top touches y 0: with
        // ascent -38 and a line height of 48, the baselines fall at 38, 86, 134.
        for (int i = 0; i < lines.length; i++) canvas.drawText(lines[i], 0, i * lineHeight - fm.ascent, paint);
        // The timestamp gives each save its own file in the app cache.
        File file = new File(getCacheDir(), "text_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            Debug.PrintException(e);
            Toast.makeText(getActivity(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
            // After a failed write the activity stays open and sets no result.
            return;
        }
        // The caller reads the PNG path under the ChangeConstants.text_path key.
        setResult(Activity.RESULT_OK, new Intent().putExtra(ChangeConstants.text_path, file.getAbsolutePath()));
        finish();
    }
}
