/*
 * Lists the saved images found under ChangeConstants.Dir_saved_path in a two-column grid and
 * handles the open, share and delete actions from its cells. A scan clears the static fileList on
 * the main thread, walks the folder tree in the background, and then builds a fresh ADPimageF from
 * the result. All state lives in static fields. A touch listener stores the tapped cell's path
 * before that cell's click reaches CliclItems, which reads the path for share and delete. A
 * preference flag lets onResume rescan when another screen asks for it.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.ChangeConstants;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Debug;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Utils;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.ImageListPager;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.R;

public class SavedImageList extends BaseFragment {

    public static String TAG;
    public static RecyclerView recyclerViewIF;
    static ADPimageF aDPimageF;
    public static Context context;
    /**
     * Result of the latest scan. getfile fills it, and the grid, the touch listener and the open
     * action read it.
     */
    public static ArrayList<String> fileList = new ArrayList<>();
    static View ChildView1IF;
    static int rvimPositionIF;
    /**
     * Path of the last tapped cell, set by the touch listener and used by share and delete.
     */
    static String singleimgpathIF;
    static String positionImgpath;
    static int DownloandType;
    public static TextView txt_nomedia;
    /**
     * Kept so that the next setRecycleView can remove it before adding a new one.
     */
    static RecyclerView.OnItemTouchListener itemTouchListener;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image_list, container, false);

        TAG = getClass().getName();
        context = getActivity();

        recyclerViewIF = view.findViewById(R.id.recycler_view);

        txt_nomedia = view.findViewById(R.id.txt_nomedia);

        // this scan reads the folder as it is, so a rescan still pending from before is not needed on resume
        Utils.setPref(context, ChangeConstants.REFRESH_FOLDER_LIST, 0);
        GetingFile();
        return view;
    }


    /**
     * Rescans the saved folder and rebuilds the grid. The list is cleared before the background
     * walk starts, and the grid is built only after the walk finishes.
     */
    private static void GetingFile() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // getfile appends without clearing, so without this step a rescan would list each
                // image twice.
                fileList.clear();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    getfile(new File(ChangeConstants.Dir_saved_path));
                } catch (Exception e) {
                    // A failure during the walk is logged, and the grid is still built from
                    // whatever had been collected.
                    Debug.PrintException(e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Debug.e(TAG, "fileList@@@@" + fileList);
                setRecycleView();

            }
        }.execute();
    }

    /**
     * Shows the empty-state text when the scan found nothing. The adapter is replaced on each
     * call, so the grid shows the latest scan.
     */
    private static void setRecycleView() {
        if (fileList.size() == 0) {
            txt_nomedia.setVisibility(View.VISIBLE);
        } else {
            txt_nomedia.setVisibility(View.GONE);
        }

        recyclerViewIF.setLayoutManager(new GridLayoutManager(context, 2));
        aDPimageF = new ADPimageF(context);
        aDPimageF.addAll(fileList);
        recyclerViewIF.setAdapter(aDPimageF);

        // Remembers the path of the tapped item for the share and delete actions; a rescan replaces
        // the listener that the last one added
        if (itemTouchListener != null) recyclerViewIF.removeOnItemTouchListener(itemTouchListener);
        recyclerViewIF.addOnItemTouchListener(itemTouchListener = new RecyclerView.OnItemTouchListener() {
            GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent e) {

                ChildView1IF = recyclerView.findChildViewUnder(e.getX(), e.getY());


                if (ChildView1IF != null && gestureDetector.onTouchEvent(e)) {
                    // The detector returns true on the up event of a single tap, so the path is
                    // stored once per tap. For example, tapping the third cell sets rvimPositionIF
                    // to 2 and singleimgpathIF to fileList.get(2).
                    rvimPositionIF = recyclerView.getChildAdapterPosition(ChildView1IF);
                    singleimgpathIF = fileList.get(rvimPositionIF);
                }
                // Returning false never claims the gesture, so the touch still reaches the cell's
                // own click listeners after the path has been stored.
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }


    /**
     * Walks dir depth first and appends the absolute path of every file whose name ends in .png
     * and contains KGF. It never clears fileList and returns that same shared list, so callers
     * must clear it first. When listFiles returns null, as for a missing folder, nothing is added.
     */
    public static ArrayList<String> getfile(File dir) {
        File listFile[] = dir.listFiles();
        if (listFile != null && listFile.length > 0) {
            for (int i = 0; i < listFile.length; i++) {

                if (listFile[i].isDirectory()) {
                    getfile(listFile[i]);
                } else {
                    if (listFile[i].getName().endsWith(".png") && listFile[i].getName().contains("KGF")) {
                        fileList.add(listFile[i].getAbsolutePath());
                    }

                }
            }
        }
        return fileList;
    }


    /**
     * Handles a cell action. Code 1 opens the pager at the cell's position, while 2 shares and 4
     * deletes the path stored by the touch listener. Code 3 or any other code only updates the
     * stored position and type.
     */
    public static void CliclItems(String position, int type) {

        Debug.e(TAG, "CLICK singleimgpathIF-------->" + singleimgpathIF);
        Debug.e(TAG, "CLICK position-------->" + position);
        Debug.e(TAG, "CLICK type-------->" + type);

        positionImgpath = position;
        DownloandType = type;
        if (type == 1) {
            Intent in = new Intent(context, ImageListPager.class);
            // Sends the whole list to the pager with the tapped index and tabtype 2. For example,
            // "4" becomes currentPos 4.
            in.putExtra("imagepager", fileList);
            in.putExtra("currentPos", Integer.parseInt(positionImgpath));
            in.putExtra("tabtype", 2);
            context.startActivity(in);
        } else if (type == 2) {
            ShareImage(singleimgpathIF);
        } else if (type == 4) {
            DeleteImage(singleimgpathIF);
        }
    }

    /**
     * Only a successful delete triggers a rescan.
     */
    public static void DeleteImage(String path) {
        File fileDelete = new File(path);
        if (fileDelete.delete()) {
            Toast.makeText(context, "Successfully Deleted.", Toast.LENGTH_SHORT).show();
            // The rescan clears and refills fileList, so the deleted path drops out of the grid.
            GetingFile();
        } else {
            Toast.makeText(context, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Delegates to ChangeConstants.ShareImage with the stored context.
     */
    public static void ShareImage(String path) {
        ChangeConstants.ShareImage(context, path);
    }


    @Override
    public void onPause() {
        super.onPause();
        // A request set before pausing is dropped here. Only a request set while this screen is
        // away triggers the rescan in onResume.
        Utils.setPref(context, ChangeConstants.REFRESH_FOLDER_LIST, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        int reflist = Utils.getPref(context, ChangeConstants.REFRESH_FOLDER_LIST, 0);
        // A value of 1 means a rescan was requested. The flag is reset to 0 after the rescan
        // starts, so it runs once per request.
        if (reflist == 1) {
            GetingFile();
            Utils.setPref(context, ChangeConstants.REFRESH_FOLDER_LIST, 0);
        }
    }
}
