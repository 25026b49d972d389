/*
 * Shows a list of photo paths full screen, and the current page decides which file share and
 * delete act on. The intent's list is copied into paths, which the pager adapter reads for its
 * count and its pages. DeleteImage removes a file and its entry, forces every page to rebuild, and
 * sets the REFRESH_FOLDER_LIST preference to 1.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.ChangeConstants;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Utils;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.R;

/**
 * Pages through the "imagepager" photos from "currentPos"; share and delete act on the photo shown.
 * After a delete the result is RESULT_OK with "mywork_flag" = "yes".
 */
public class ImageListPager extends LocalActivity {
    ArrayList<String> paths;
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_pager);
        mcontext = getActivity();
        // The extra must be present, since a missing list makes the ArrayList constructor throw.
        // The copy lets deletes change this list without touching the intent's.
        paths = new ArrayList<>(getIntent().getStringArrayListExtra("imagepager"));
        ((TextView) findViewById(R.id.header_name)).setText("My Photo");
        findViewById(R.id.ll_next).setVisibility(View.INVISIBLE);
        findViewById(R.id.ll_back).setOnClickListener(v -> onBackPressed());
        pager = findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A new ImageView is made for each page and destroyItem removes it, so page views
                // are never reused.
                ImageView img = new ImageView(getActivity());
                Glide.with(getActivity()).load(paths.get(position)).into(img);
                container.addView(img);
                return img;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // Pages are rebuilt after a delete, so each shows the photo now at its position.
                return POSITION_NONE;
            }
        });
        // Set after the adapter so the position applies; ViewPager clamps an index past the end to
        // the last page.
        pager.setCurrentItem(getIntent().getIntExtra("currentPos", 0));
        findViewById(R.id.ll_share).setOnClickListener(v -> ChangeConstants.ShareImage(mcontext, paths.get(pager.getCurrentItem())));
        findViewById(R.id.ll_delete).setOnClickListener(v -> DeleteImage());
    }

    private void DeleteImage() {
        int pos = pager.getCurrentItem();
        // If the file cannot be deleted, the list and pager stay unchanged, so an entry never
        // disappears while its file remains.
        if (!new File(paths.get(pos)).delete()) {
            Toast.makeText(getActivity(), "Something Went Wrong!", Toast.LENGTH_SHORT).show();
            return;
        }
        paths.remove(pos);
        // The current index stays or is clamped: with 3 photos and the last one (index 2) deleted,
        // the pager shows index 1.
        pager.getAdapter().notifyDataSetChanged();
        Utils.setPref(getActivity(), ChangeConstants.REFRESH_FOLDER_LIST, 1);
        // The result is set on each successful delete, and once the list is empty the screen
        // closes with that result.
        setResult(RESULT_OK, new Intent().putExtra(ChangeConstants.mywork_flag, "yes"));
        if (paths.isEmpty()) finish();
    }
}
