package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.ChangeConstants;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Utils;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.ImageListPager;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.MyWorkAlbum;

public class AlbumTest extends AppTestBase {
    static final List<Integer> COLORS = Arrays.asList(Color.RED, Color.GREEN, Color.BLUE);
    MyWorkAlbum work;
    RecyclerView tiles;
    ArrayList<String> paths;
    Intent pagerIntent;
    ImageListPager pager;
    ViewPager vp;

    void openMyWork(int photos) throws Exception {
        for (int i = 0; i < photos; i++) savedPhoto("KGF_" + i + ".png", COLORS.get(i));
        work = launch(MyWorkAlbum.class, null);
        tiles = work.findViewById(R.id.recyclerView_video);
        View create = work.findViewById(R.id.ll_create);
        waitUntil("tiles", () -> photos == 0 ? create.getVisibility() == View.VISIBLE : tiles.getChildCount() == photos);
    }

    View tile(int pos, int id) {
        return tiles.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    void openPager(int pos) {
        tile(pos, R.id.img).performClick();
        pagerIntent = shadowOf(work).getNextStartedActivityForResult().intent;
        paths = pagerIntent.getStringArrayListExtra("imagepager");
        assertEquals(pos, pagerIntent.getIntExtra("currentPos", -1));
        pager = launch(ImageListPager.class, pagerIntent);
        vp = pager.findViewById(R.id.pager);
    }

    /** The colour on screen at the middle of the pager. */
    int shown() {
        View d = pager.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888);
        d.draw(new Canvas(b));
        int[] at = new int[2];
        vp.getLocationInWindow(at);
        return b.getPixel(at[0] + vp.getWidth() / 2, at[1] + vp.getHeight() / 2);
    }

    int colorOf(int pos) {
        return COLORS.get(paths.get(pos).charAt(paths.get(pos).length() - 5) - '0');
    }

    @Test
    public void myWorkListsPhotosAndPagerShowsTappedThenSwipes() throws Exception {
        openMyWork(3);
        assertEquals(3, tiles.getAdapter().getItemCount());
        openPager(1);
        assertEquals(3, paths.size());
        waitUntil("tapped photo", () -> shown() == colorOf(1));
        vp.beginFakeDrag();
        vp.fakeDragBy(-vp.getWidth() * 0.7f);
        vp.endFakeDrag();
        waitUntil("next photo", () -> shown() == colorOf(2));
        pager.findViewById(R.id.ll_back).performClick();
        assertTrue(pager.isFinishing());
    }

    @Test
    public void shareOpensChooserWithTheFile() throws Exception {
        openMyWork(2);
        openPager(0);
        tile(1, R.id.ll_share).performClick();
        ShareTest.shared(work, new File(paths.get(1)));
        pager.findViewById(R.id.ll_share).performClick();
        ShareTest.shared(pager, new File(paths.get(0)));
    }

    @Test
    public void deleteRemovesFileAndTileFromMyWorkAndPager() throws Exception {
        openMyWork(3);
        tile(0, R.id.ll_delete).performClick();
        waitUntil("tile gone", () -> tiles.getAdapter().getItemCount() == 2 && tiles.getChildCount() == 2);
        assertEquals(2, new File(ChangeConstants.Dir_saved_path).list().length);

        openPager(1);
        waitUntil("shown", () -> shown() == colorOf(1));
        // a photo already gone is kept and reported, and nothing is returned
        File gone = new File(paths.get(1));
        gone.renameTo(new File(gone.getPath() + ".x"));
        pager.findViewById(R.id.ll_delete).performClick();
        assertEquals("Something Went Wrong!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, vp.getAdapter().getCount());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pager).getResultCode());
        new File(gone.getPath() + ".x").renameTo(gone);

        pager.findViewById(R.id.ll_delete).performClick();
        assertFalse(new File(paths.get(1)).exists());
        waitUntil("other photo shown", () -> shown() == colorOf(0));
        assertEquals(1, vp.getAdapter().getCount());
        assertEquals(1, Utils.getPref(app, "REFRESH_FOLDER_LIST", 0));
        assertEquals(Activity.RESULT_OK, shadowOf(pager).getResultCode());
        assertEquals("yes", shadowOf(pager).getResultIntent().getStringExtra("mywork_flag"));
        shadowOf(work).receiveResult(pagerIntent, Activity.RESULT_OK, shadowOf(pager).getResultIntent());
        waitUntil("My Work rescanned", () -> tiles.getAdapter().getItemCount() == 1);
        assertFalse(pager.isFinishing());
        pager.findViewById(R.id.ll_delete).performClick();
        assertTrue(pager.isFinishing());
    }

    @Test
    public void noPhotosShowsCreatePrompt() throws Exception {
        openMyWork(0);
        waitUntil("prompt", () -> work.findViewById(R.id.ll_create).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tiles.getVisibility());
    }
}
