/*
 * Lists the archives of one sticker category and shows the images of the picked archive in a grid.
 * The category comes from a stored preference and selects a URL array in zipUrls, and the archive
 * names are derived from those URLs. Tapping an archive either shows images already extracted into
 * its cache folder or downloads it first and shows them on completion.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.ChangeConstants;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.DownloadData.DownloadEmojis;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Utils;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.R;

/**
 * Picker for the category in the "EMOJI_TYPE" preference: lists its archives, downloads one into
 * the cache on first tap, shows its images and returns the tapped one's path as "emoji_path".
 */
public class Sticker extends LocalActivity {
    /**
     * The single list behind the grid adapter; any change must be followed by
     * notifyDataSetChanged, as showImages does.
     */
    private final List<File> images = new ArrayList<>();
    private String type;
    private BaseAdapter imageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sticker);
        type = Utils.getPref(this, ChangeConstants.EMOJI_TYPE, ChangeConstants.EMOJI);
        final String[] urls = zipUrls(type);
        final String[] names = new String[urls.length];
        for (int i = 0; i < urls.length; i++) {
            // The name is the last path segment without ".zip": a URL ending in /pack1.zip gives
            // pack1, which is shown in the list and used for the folder and the download's file
            // name.
            names[i] = urls[i].substring(urls[i].lastIndexOf('/') + 1).replace(".zip", "");
        }

        findViewById(R.id.ll_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.ll_next).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.header_name)).setText(type);

        ListView lv_archives = findViewById(R.id.lv_archives);
        lv_archives.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lv_archives.setOnItemClickListener((parent, view, position, id) -> openArchive(urls[position], names[position]));

        GridView grid_images = findViewById(R.id.grid_images);
        imageAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled view is reused as is, and Glide replaces its image.
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    // Converts 96 dp to pixels: at density 2.0 each cell is 192 by 192 px.
                    int size = (int) (96 * getResources().getDisplayMetrics().density);
                    imageView = new ImageView(Sticker.this);
                    imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
                }
                Glide.with(Sticker.this).load(images.get(position)).into(imageView);
                return imageView;
            }
        };
        grid_images.setAdapter(imageAdapter);
        grid_images.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes images, which matches the grid because the adapter reads the
            // same list.
            setResult(RESULT_OK, new Intent().putExtra(ChangeConstants.emoji_path, images.get(position).getAbsolutePath()));
            finish();
        });
    }

    private static String[] zipUrls(String type) {
        switch (type) {
            case ChangeConstants.MEN:
                return ChangeConstants.MEN_zipUrl;
            case ChangeConstants.WOMEN:
                return ChangeConstants.WOMEN_zipUrl;
            case ChangeConstants.TATTOO:
                return ChangeConstants.TATTOO_zipUrl;
            case ChangeConstants.FRAME:
                return ChangeConstants.FRAME_zipUrl;
            case ChangeConstants.BELNDING:
                return ChangeConstants.BELNDING_zipUrl;
            case ChangeConstants.BACKGROUND:
                return ChangeConstants.BACKGROUND_zipUrl;
            // Any type other than the six named above falls back to Emoji_zipUrl.
            default:
                return ChangeConstants.Emoji_zipUrl;
        }
    }

    /** The category prefix keeps archives of the same file name in different categories apart. */
    private void openArchive(String url, String name) {
        final File folder = new File(ChangeConstants.Dir_commn_path, type + "_" + name);
        // An archive counts as present when its folder holds at least one non-.zip file, so a
        // folder holding only the zip is downloaded again.
        if (listImages(folder).length > 0) {
            showImages(folder);
            return;
        }
        new DownloadEmojis(this, true, url, name + ".zip", folder.getName(), new DownloadEmojis.OnTaskStateListner() {
            @Override
            public void onTaskStarted() {
            }

            @Override
            public void onTaskRunning() {
            }

            @Override
            public void onTaskCompleted() {
                // The folder is listed again after the task completes, so the grid shows whatever
                // was extracted there.
                showImages(folder);
            }

            @Override
            public void onTaskFail() {
                Toast.makeText(getActivity(), "Something Went Wrong!", Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    private static File[] listImages(File folder) {
        // Only plain files are listed and .zip files are left out, so the archive itself never
        // appears as a sticker.
        File[] files = folder.listFiles(f -> f.isFile() && !f.getName().endsWith(".zip"));
        // listFiles returns null when the folder does not exist or cannot be read; the empty array
        // lets callers treat that as no images.
        if (files == null) return new File[0];
        // Sorting by path gives a stable order, so the same archive always lists its images the
        // same way.
        Arrays.sort(files);
        return files;
    }

    private void showImages(File folder) {
        images.clear();
        images.addAll(Arrays.asList(listImages(folder)));
        imageAdapter.notifyDataSetChanged();
    }
}
