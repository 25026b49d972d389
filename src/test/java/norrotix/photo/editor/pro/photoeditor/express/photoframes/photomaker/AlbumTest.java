/*
 * Robolectric tests of the saved-photos album: MyWorkAlbum's tiles, the ImageListPager they open
 * and Home's grid must list, show, share and delete the same files in the saved folder. Each photo
 * is a solid PNG named KGF_i.png in colour COLORS[i], so one screen pixel identifies which file is
 * shown. A test launches a screen, clicks a row, launches the intent that screen started and polls
 * the main looper, because images and folder scans finish off it. Home is driven by a controller
 * and paused and resumed around other screens to check it rescans when it comes back.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;

import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.ChangeConstants;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Utils;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.EditerMaker;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.Home;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.ImageListPager;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.MyWorkAlbum;

public class AlbumTest extends AppTestBase {
    /**
     * Index i is both the colour and the digit in KGF_i.png's name, so at most three photos can be
     * made.
     */
    static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};
    MyWorkAlbum work;
    RecyclerView tiles;
    ArrayList<String> paths;
    ImageListPager pager;
    ViewPager vp;

    /**
     * Writes the files before launching so the album's first scan sees them. With zero photos it
     * waits for the create prompt instead of tiles.
     */
    void openMyWork(int photos) throws Exception {
        for (int i = 0; i < photos; i++) savedPhoto("KGF_" + i + ".png", COLORS[i]);
        work = launch(MyWorkAlbum.class, null);
        tiles = work.findViewById(R.id.recyclerView_video);
        View create = work.findViewById(R.id.ll_create);
        waitUntil("tiles", () -> photos == 0 ? create.isShown() : tiles.getChildCount() == photos);
    }

    void click(RecyclerView list, int pos, int id) {
        // The row must be laid out: for an unbound position findViewHolderForAdapterPosition gives
        // null and this line throws.
        list.findViewHolderForAdapterPosition(pos).itemView.findViewById(id).performClick();
    }

    void openPager(Intent i) {
        paths = i.getStringArrayListExtra("imagepager");
        pager = launch(ImageListPager.class, i);
        vp = pager.findViewById(R.id.pager);
    }

    boolean shows(int pos) {
        String p = paths.get(pos);
        int[] at = new int[2];
        vp.getLocationInWindow(at);
        // Samples the window snapshot at the pager's centre and compares it with the colour the
        // file name encodes: the character before ".png", e.g. KGF_2.png gives '2', so COLORS[2],
        // blue.
        return Utils.getCacheBitMap(pager.getWindow().getDecorView()).getPixel(at[0] + vp.getWidth() / 2, at[1] + vp.getHeight() / 2) == COLORS[p.charAt(p.length() - 5) - '0'];
    }

    @Test
    public void myWorkListsPhotosPagerShowsTappedSwipesAndShares() throws Exception {
        openMyWork(3);
        click(tiles, 1, R.id.img);
        openPager(shadowOf(work).getNextStartedActivityForResult().intent);
        waitUntil("tapped", () -> shows(1));
        vp.beginFakeDrag();
        // Dragging left by 70% of the page width passes the halfway point, so the pager settles on
        // the next page, position 2.
        vp.fakeDragBy(-vp.getWidth() * 0.7f);
        vp.endFakeDrag();
        waitUntil("swiped", () -> shows(2));
        pager.findViewById(R.id.ll_share).performClick();
        ShareTest.shared(pager, new File(paths.get(2)));
        // Sharing from a tile is checked while the pager is still open on top.
        click(tiles, 0, R.id.ll_share);
        ShareTest.shared(work, new File(paths.get(0)));
        pager.findViewById(R.id.ll_back).performClick();
        assertTrue(pager.isFinishing());
    }

    @Test
    public void deleteRemovesFileAndTileFromMyWorkAndPager() throws Exception {
        openMyWork(3);
        click(tiles, 0, R.id.ll_delete);
        waitUntil("tile gone", () -> tiles.getChildCount() == 2);

        // After the first delete two tiles remain, so position 1 is the second remaining file.
        click(tiles, 1, R.id.img);
        Intent i = shadowOf(work).getNextStartedActivityForResult().intent;
        openPager(i);
        pager.findViewById(R.id.ll_delete).performClick();
        // paths is the list the album handed the pager; deleting its page 1 removes that file from
        // storage.
        assertFalse(new File(paths.get(1)).exists());
        waitUntil("other", () -> shows(0));
        // The pager's delete leaves a pending rescan flag of 1 in preferences.
        assertEquals(1, Utils.getPref(app, "REFRESH_FOLDER_LIST", 0));
        Intent result = shadowOf(pager).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(pager).getResultCode());
        assertEquals("yes", result.getStringExtra("mywork_flag"));
        // Delivers the pager's result to the album, which must then rescan and drop to one item.
        shadowOf(work).receiveResult(i, Activity.RESULT_OK, result);
        waitUntil("rescanned", () -> tiles.getAdapter().getItemCount() == 1);
        // Deleting the last remaining page closes the pager.
        pager.findViewById(R.id.ll_delete).performClick();
        assertTrue(pager.isFinishing());
    }

    @Test
    public void homeGridFollowsPagerDeleteEditorSaveAndMyWorkDeleteWhenItComesBack() throws Exception {
        for (int i = 0; i < 3; i++) savedPhoto("KGF_" + i + ".png", COLORS[i]);
        // A controller is used instead of launch so Home can be paused and resumed as if other
        // screens covered it.
        ActivityController<Home> home = Robolectric.buildActivity(Home.class).setup();
        RecyclerView grid = home.get().findViewById(R.id.recycler_view);
        waitUntil("grid", () -> grid.getChildCount() == 3);
        click(grid, 2, R.id.img);
        home.pause();
        openPager(shadowOf(home.get()).getNextStartedActivity());
        pager.findViewById(R.id.ll_delete).performClick();
        home.resume();
        // Home learns of the pager's delete only when it resumes and rescans.
        waitUntil("rescanned", () -> grid.getAdapter().getItemCount() == 2);

        home.pause();
        // The editor's Next writes one new photo into the saved folder, so Home's grid must grow
        // back to three.
        saveThroughEditor();
        home.resume();
        waitUntil("grown", () -> grid.getAdapter().getItemCount() == 3);

        home.pause();
        work = launch(MyWorkAlbum.class, null);
        tiles = work.findViewById(R.id.recyclerView_video);
        waitUntil("tiles", () -> tiles.getChildCount() == 3);
        // A delete from the album while Home is paused must also show in Home's grid once it
        // resumes.
        click(tiles, 0, R.id.ll_delete);
        home.resume();
        waitUntil("shrunk", () -> grid.getAdapter().getItemCount() == 2);
    }

    /**
     * Opens the editor on a red 60x40 file outside the saved folder and presses Next. A started
     * activity means the save has finished.
     */
    void saveThroughEditor() throws Exception {
        File photo = photo(app.getFilesDir(), "crop.png", 60, 40, Color.RED);
        EditerMaker editor = launch(EditerMaker.class, new Intent().putExtra("image_uri", photo.getPath()));
        waitUntil("photo", () -> ((ImageView) editor.findViewById(R.id.img_main_background)).getDrawable() != null);
        editor.findViewById(R.id.ll_next).performClick();
        waitUntil("saved", () -> shadowOf(editor).peekNextStartedActivity() != null);
    }

    @Test
    public void homeStartedWithARescanPendingListsEachPhotoOnce() throws Exception {
        savedPhoto("KGF_0.png", COLORS[0]);
        saveThroughEditor();
        assertEquals(1, Utils.getPref(app, "REFRESH_FOLDER_LIST", 0));
        // scans wait until Home has resumed, so two scans of one start would both fill the list
        ArrayList<Runnable> held = new ArrayList<>();
        // Every AsyncTask is held instead of run, so each scan Home queues while starting runs
        // only after it has resumed, which is when a duplicate scan would double the list.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        RecyclerView grid = launch(Home.class, null).findViewById(R.id.recycler_view);
        // The index loop re-reads the size, so tasks queued while held ones run are run too.
        for (int i = 0; i < held.size(); i++) held.get(i).run();
        idle();
        // The expected count is the folder's files, KGF_0 and the editor's save, each listed once.
        assertEquals(new File(ChangeConstants.Dir_saved_path).list().length, grid.getAdapter().getItemCount());
    }

    @Test
    public void noPhotosShowsPrompts() throws Exception {
        openMyWork(0);
        // With no photos the album hides its list; Home shows a no-media message instead.
        assertEquals(View.GONE, tiles.getVisibility());
        View none = launch(Home.class, null).findViewById(R.id.txt_nomedia);
        waitUntil("no media", none::isShown);
    }
}
