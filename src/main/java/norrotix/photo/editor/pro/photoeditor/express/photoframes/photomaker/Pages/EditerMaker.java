/*
 * Runs the photo editing screen: it takes an image path from the "image_uri" extra, shows it as
 * the background, and lets the user add filters, colour adjustments, stickers, text, frames, blend
 * overlays, brush strokes and gradient or triangle-pattern tints on top of it. onCreate calls
 * LoadContent, then Init reads the path, Init2 binds every view and listener, and LoadImage
 * fetches the bitmap with Glide and schedules the filter thumbnails. onClick hides the tool
 * panels, then opens the chosen one or starts a picker activity whose result comes back through
 * onActivityResult. Next hands layout_main_frame to SaveFilesTask, whose saved path goes to loadAd
 * and then to ShareImage.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.manolovn.colorbrewer.ColorBrewer;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;
import com.zomato.photofilters.utils.ThumbnailsManager;

import java.util.ArrayList;
import java.util.List;

import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.R;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.AdjustmentColor.ColorFilterGenerator;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.BrushsEffect.LoadBrush;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.BrushsEffect.OverlayBrushView;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.ChangeConstants;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Debug;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Tragnify.BrewerColorGenerator;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Tragnify.PointGeneratorFactory;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Tragnify.trianglify.TrianglifyView;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Utils;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.colorSeekBar.ColorSeekBar;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.stickerview.StickerView;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.Adpter.AdpInsta;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.Adpter.NewBrushAdapter;

/**
 * Serves as the click listener for every tool button and panel control, so the switch in onClick
 * is the one place clicks are dispatched.
 */
public class EditerMaker extends LocalActivity implements View.OnClickListener {

    /**
     * Root of the composed picture; SaveFilesTask passes this view to Utils.getCacheBitMap to get
     * the bitmap it saves.
     */
    RelativeLayout layout_main_frame;
    /**
     * Shows the loaded photo; filter taps, the five adjustment bars and the temperature bar all
     * act on this view, and ll_save_adj replaces its bitmap with the captured result.
     */
    ImageView img_main_background;
    /**
     * Receives the image picked with REQ_CODE_FRAME; each new frame replaces the previous one.
     */
    ImageView frame;
    /**
     * Blend overlay loaded for REQ_CODE_OVERLAYING; its alpha follows seek_overlay as
     * progress/255.
     */
    ImageView img_belanding;
    ImageView img_sticker, img_men, img_women, img_tattoo, img_framings, img_textplus, img_adj;
    ImageView img_overly, img_insta;
    /**
     * Tool buttons; each image button and its matching layout fall into the same case in onClick.
     */
    LinearLayout ll_sticker, ll_nail, ll_frame, ll_next, ll_back, ll_text, ll_adjestment, ll_overly;
    LinearLayout ll_men, ll_women, ll_tattoo, ll_insta;
    /**
     * Panels shown and hidden by onClick; ll_opacity_sticker also hides itself when one of its
     * bars moves while no sticker is on screen.
     */
    LinearLayout ll_opacity_sticker, ll_overlay, ll_opacity_light, ll_adj, ll_bursh;
    /**
     * Temperature bar; the red, green and blue of its current colour go to
     * ColorFilterGenerator.adjustTemperature, and cancel puts it back at position 50.
     */
    ColorSeekBar seekbar_adjustTemp;
    SeekBar seek_opacity, seek_hue, seek_overlay, seek_opacity_light;
    /**
     * Set to max 200 and progress 100 by adjustSeekbarMaxAndProgress, and all five share
     * mOnSeekBarChangeListener.
     */
    SeekBar seek_adj_brightness, seek_adj_contrast, seek_adj_saturation, seek_adj_exposure, seek_adj_hue;
    LinearLayout ll_adjustSeekbar, ll_cancel_adj, ll_save_adj;

    //insta Filter
    RecyclerView recyclerView_insta;
    /**
     * Filled from thumbnailItemList once the worker thread in SetInstaFiter has rendered the
     * thumbnails.
     */
    AdpInsta adpInsta;
    LinearLayoutManager HorizontalLayoutINSTA;
    View ChildViewINSTA;
    /**
     * Adapter position of the last tapped thumbnail; addAll fills the adapter from
     * thumbnailItemList in order, so the same position indexes that list.
     */
    int rvimPositionInsta;
    /**
     * Rebuilt on every SetInstaFiter run: first the "Normal" entry, then one entry per filter in
     * the pack.
     */
    List<ThumbnailItem> thumbnailItemList;
    /**
     * The bitmap as delivered by Glide; filters always run on a mutable copy of it, so each filter
     * starts from the unedited image instead of stacking on the last one.
     */
    private Bitmap original_img;

    //Magic Brush
    private LoadBrush loadBrush;
    /**
     * Drawing surface for brush strokes; it receives the brush picked in the thumbnail list and
     * handles Undo and Delete.
     */
    private OverlayBrushView overlayBrushView;
    private LinearLayout layMagicBrushUndo, layMagicBrushDelete, layMagicBrushDone, ll_magic_brush;
    /**
     * Horizontal list of brush thumbnails, given its adapter the first time the brush panel opens.
     */
    private RecyclerView brush_effects_layout;
    ImageView img_magic_brush;


    /**
     * Panel holding the filter thumbnails; only the insta buttons make it visible.
     */
    LinearLayout effects_hor;
    /**
     * Top (S) and bottom (E) RGB of the gradient; UpdateGradiant overwrites all six from the seek
     * bars before building each gradient.
     */
    int SR = 255, SG = 126, SB = 75, ER = 210, EG = 45, EB = 102;

    /**
     * Gradient and triangle-pattern panels; ll_Grad is the gradient layer itself and starts at
     * alpha 100/255.
     */
    LinearLayout ll_gradiant_controller, ll_trianglify, ll_tragnigyview_control, ll_Grad, ll_gradiant;
    /**
     * Triangle-pattern layer; each of its controls turns the drawing cache off, changes the
     * drawable, then turns the cache back on.
     */
    TrianglifyView trianglifyView;
    Spinner colorControl;
    SeekBar cellSizeControl;
    SeekBar varianceControl;
    Spinner pointsControl;
    /**
     * seekr, seekg and seekb give the gradient's top colour and seek_er, seek_eg and seek_eb its
     * bottom colour; UpdateGradiant packs each progress value as one colour channel.
     */
    SeekBar seekr, seekg, seekb, seek_er, seek_eg, seek_eb;

    /**
     * Every sticker view placed in mContentRootView; the opacity and hue bars only act while it is
     * non-empty, and a sticker's delete action removes it.
     */
    private ArrayList<View> mViews = new ArrayList<>();
    /**
     * Set when a sticker is added or selected, and cleared after a successful save.
     */
    boolean isEditChange = false;
    /**
     * The sticker that the opacity and hue bars change; setCurrentEdit moves edit mode to each
     * newly added sticker.
     */
    private StickerView mCurrentView;
    /**
     * Container (canvasView) that stickers are added to, each sized MATCH_PARENT and centred.
     */
    RelativeLayout mContentRootView;
    /**
     * Non-null from a successful load until the ad is dismissed or fails to show; loadAd requests
     * a new ad only while this is null.
     */
    public InterstitialAd interstitialAds;
    /**
     * Passed to Utils.savePicture together with photo_type and file_name.
     */
    private int image_quality = 100;
    String file_path;
    /**
     * Fixed once per activity from seconds since the epoch, e.g. 12345678 ms gives "KGF_12345", so
     * repeated saves from the same screen reuse the name.
     */
    private String photo_type = "png", file_name = "KGF_" + System.currentTimeMillis() / 1000;

    // Native library used by the photo filters
    static {
        // Loaded in a static block so the native library is present before any FilterPack filter
        // is processed.
        System.loadLibrary("NativeImageProcessor");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_screen);
        mcontext = getActivity();

        // Home.adcount grows with user actions on this screen; once it reaches Home.adcountRepate
        // and the device is online, Home.loadAd is called for this activity.
        if (Home.adcount >= Home.adcountRepate) {
            if (Utils.isInternetConnected(getActivity())) {
                Home.loadAd(EditerMaker.this, getActivity());
            }
        }

        // The banner container is hidden here and its label in LoadContent, so this screen shows
        // no banner.
        FrameLayout frm_ads = findViewById(R.id.ll_ad);
        frm_ads.setVisibility(View.GONE);
        LoadContent();
    }

    /**
     * Dismisses the shared progress dialog, hides the ad label and starts the screen setup.
     */
    private void LoadContent() {
        Utils.progressDialogDismiss();
        TextView txt_ad = findViewById(R.id.txt_ad);
        txt_ad.setVisibility(View.GONE);
        Init();
    }

    /**
     * Init2 has to run before LoadImage, because the Glide callback writes into
     * img_main_background and that field is only bound in Init2.
     */
    private void Init() {
        Bundle extras = getIntent().getExtras();
        // Without the extra, file_path keeps its null default and LoadImage is still called with
        // it.
        if (extras != null && extras.containsKey("image_uri")) {
            file_path = extras.getString("image_uri");
            Log.e(TAG, "file_path:" + file_path);
        }

        Init2();
        LoadImage(file_path);
    }


    /**
     * Loads the path as a bitmap with Glide; when it is ready the photo is shown with any colour
     * filter cleared, and the thumbnail build is posted 500 ms later on the main thread.
     */
    private void LoadImage(String file_path) {
        Debug.e(TAG, "file_path:" + file_path);
        Glide.with(getActivity()).asBitmap().load(file_path).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, Transition<? super Bitmap> transition) {
                Utils.progressDialogDismiss();
                // Kept as the source bitmap for every later filter tap.
                original_img = bitmap;
                img_main_background.setImageBitmap(bitmap);
                // Clears any adjustment filter so the loaded image starts unadjusted.
                img_main_background.setColorFilter(null);
                /*Use Only For Insta Bitmap*/
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SetInstaFiter(original_img);
                    }
                }, 500);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * Builds one thumbnail per filter on a new thread and then hands the finished list to the UI
     * thread to fill the RecyclerView.
     */
    private void SetInstaFiter(Bitmap thumbImage) {

        Runnable r = new Runnable() {
            public void run() {
                // ThumbnailsManager's queue is reached through static calls, so it is cleared
                // first; without that a second run would add to the earlier thumbnails.
                ThumbnailsManager.clearThumbs();
                thumbnailItemList = new ArrayList<ThumbnailItem>();
                thumbnailItemList.clear();
                // The "Normal" entry gets the image and a name, but no filter is set on it here.
                ThumbnailItem tI = new ThumbnailItem();
                tI.image = thumbImage;
                tI.filterName = "Normal";
                ThumbnailsManager.addThumb(tI);

                // Each filter in the pack gets its own entry sharing the same source bitmap;
                // processThumbs renders the queued entries and its result fills thumbnailItemList.
                List<Filter> filters = FilterPack.getFilterPack(getActivity());
                for (Filter filter : filters) {
                    ThumbnailItem tI1 = new ThumbnailItem();
                    tI1.image = thumbImage;
                    tI1.filter = filter;
                    tI1.filterName = filter.getName();
                    ThumbnailsManager.addThumb(tI1);
                }
                thumbnailItemList.addAll(ThumbnailsManager.processThumbs(getActivity()));
                // Views may only be changed on the UI thread, so building the list view is handed
                // back to it.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recycleImgListInsta();
                    }
                });
            }
        };

        new Thread(r).start();
    }

    /**
     * Each run creates a new horizontal layout manager, adapter and touch listener, all fed from
     * thumbnailItemList.
     */
    private void recycleImgListInsta() {
        recyclerView_insta = findViewById(R.id.recyclerView_insta);
        HorizontalLayoutINSTA = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView_insta.setLayoutManager(HorizontalLayoutINSTA);

        adpInsta = new AdpInsta(getActivity());
        recyclerView_insta.setAdapter(adpInsta);
        adpInsta.addAll(thumbnailItemList);

        recyclerView_insta.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // Reports true only for a completed single tap, so scrolling through the thumbnails
            // does not apply a filter.
            GestureDetector gestureDetectorIntsta = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

                // Finds the thumbnail under the touch; it is null when the touch lands outside
                // every item, and then nothing is applied.
                ChildViewINSTA = rv.findChildViewUnder(e.getX(), e.getY());

                if (ChildViewINSTA != null && gestureDetectorIntsta.onTouchEvent(e)) {

                    rvimPositionInsta = rv.getChildAdapterPosition(ChildViewINSTA);

                    Debug.e(TAG, "rvimPositionGPU-------->" + rvimPositionInsta);

                    // Each applied filter counts toward the ad threshold checked in onCreate.
                    Home.adcount++;

                    ThumbnailItem item = thumbnailItemList.get(rvimPositionInsta);
                    // The mutable ARGB_8888 copy is what processFilter changes, so original_img
                    // stays unfiltered; tapping two filters in a row shows only the second one.
                    Bitmap image = original_img.copy(Bitmap.Config.ARGB_8888, true);
                    Filter filter = item.filter;
                    img_main_background.setImageBitmap(filter.processFilter(image));
                }

                // Returning false leaves the event with the RecyclerView, so it still scrolls.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    /**
     * Scales both sides by the same factor and truncates each, e.g. 1000x750 at 0.333 gives
     * 333x249, since 750 * 0.333 = 249.75 is cut to 249.
     */
    public Bitmap ScaleBitmap(Bitmap source, float scale) {
        int newHeight = (int) (source.getHeight() * scale);

        return Bitmap.createScaledBitmap(source, (int) (source.getWidth() * scale), newHeight, true);
    }

    /**
     * Captures img_main_background and logs its size and scaled size; it writes to no field of the
     * activity.
     */
    private void getFactor() {

        new AsyncTask<Void, Void, Bitmap>() {

            Bitmap temp;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Bitmap doInBackground(Void... voids) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        temp = Utils.getCacheBitMap(img_main_background);
                    }
                });
                return temp;
            }

            @Override
            protected void onPostExecute(Bitmap temp) {
                super.onPostExecute(temp);

                Debug.e(TAG, "temp Width---" + temp.getWidth());
                Debug.e(TAG, "temp Height--" + temp.getHeight());

                // The float factor is truncated to int here, e.g. 1.6 becomes 1, and
                // getScaledWidth and getScaledHeight take that int as a target density.
                Debug.e(TAG, "temp Scal Width---" + temp.getScaledWidth((int) getBitmapScalingFactor(temp)));
                Debug.e(TAG, "temp Scal Height--" + temp.getScaledHeight((int) getBitmapScalingFactor(temp)));
            }
        }.execute();
    }

    /**
     * Divides the usable width (screen width minus the view's left and right margins) by the
     * bitmap width, e.g. a 1080 px screen with margins of 20 and 20 and a 2080 px bitmap gives
     * 1040 / 2080 = 0.5.
     */
    private float getBitmapScalingFactor(Bitmap OriginalBitMap) {


        Display screenSize = getWindowManager().getDefaultDisplay();
        int width = screenSize.getWidth();


        // The cast needs img_main_background to carry FrameLayout params; any other params type
        // throws ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) img_main_background.getLayoutParams();


        int leftmargin = layoutParams.leftMargin;
        int rightmargin = layoutParams.rightMargin;
        int finalwidth = width - (rightmargin + leftmargin);

        return (float) finalwidth / OriginalBitMap.getWidth();
    }

    /**
     * Binds every view, attaches the click and seek listeners, sets the adjustment ranges and the
     * trianglify controls, and starts both tint layers at alpha 100/255, about 0.39.
     */
    private void Init2() {
        layout_main_frame = findViewById(R.id.layout_main_frame);
        mContentRootView = findViewById(R.id.canvasView);

        img_main_background = findViewById(R.id.img_main_background);
        frame = findViewById(R.id.frame);
        img_belanding = findViewById(R.id.img_belanding);

        img_sticker = findViewById(R.id.img_sticker); img_sticker.setOnClickListener(this);
        img_men = findViewById(R.id.img_men); img_men.setOnClickListener(this);
        img_women = findViewById(R.id.img_women); img_women.setOnClickListener(this);
        img_tattoo = findViewById(R.id.img_tattoo); img_tattoo.setOnClickListener(this);

        img_framings = findViewById(R.id.img_framings); img_framings.setOnClickListener(this);
        img_textplus = findViewById(R.id.img_textplus); img_textplus.setOnClickListener(this);
        img_adj = findViewById(R.id.img_adj); img_adj.setOnClickListener(this);
        img_overly = findViewById(R.id.img_overly); img_overly.setOnClickListener(this);

        ll_opacity_sticker = findViewById(R.id.ll_opacity_sticker);
        ll_overlay = findViewById(R.id.ll_overlay);
        seek_opacity = findViewById(R.id.seek_opacity);
        seek_hue = findViewById(R.id.seek_hue);
        seek_overlay = findViewById(R.id.seek_overlay);

        ll_opacity_light = findViewById(R.id.ll_opacity_light);
        seek_opacity_light = findViewById(R.id.seek_opacity_light);
        // Called after the four bars above are found, because it attaches their listeners.
        seekChange();

        ll_back = findViewById(R.id.ll_back); ll_back.setOnClickListener(this);
        ll_next = findViewById(R.id.ll_next); ll_next.setOnClickListener(this);

        ll_sticker = findViewById(R.id.ll_sticker);
        ll_nail = findViewById(R.id.ll_nail);
        ll_frame = findViewById(R.id.ll_frame);
        ll_text = findViewById(R.id.ll_text);
        ll_adjestment = findViewById(R.id.ll_adjestment);
        ll_overly = findViewById(R.id.ll_overly);

        ll_men = findViewById(R.id.ll_men);
        ll_women = findViewById(R.id.ll_women);
        ll_tattoo = findViewById(R.id.ll_tattoo);

        ll_nail.setOnClickListener(this);
        ll_men.setOnClickListener(this);
        ll_women.setOnClickListener(this);
        ll_tattoo.setOnClickListener(this);

        ll_sticker.setOnClickListener(this);
        ll_frame.setOnClickListener(this);
        ll_text.setOnClickListener(this);
        ll_adjestment.setOnClickListener(this);
        ll_overly.setOnClickListener(this);


        //insta Filter

        ll_insta = findViewById(R.id.ll_insta); ll_insta.setOnClickListener(this);
        img_insta = findViewById(R.id.img_insta); img_insta.setOnClickListener(this);
        effects_hor = findViewById(R.id.effects_hor);

        //Adj
        seek_adj_brightness = findViewById(R.id.seek_adj_brightness);
        seek_adj_contrast = findViewById(R.id.seek_adj_contrast);
        seek_adj_saturation = findViewById(R.id.seek_adj_saturation);
        seek_adj_exposure = findViewById(R.id.seek_adj_exposure);
        seek_adj_hue = findViewById(R.id.seek_adj_hue);

        seek_adj_brightness.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        seek_adj_contrast.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        seek_adj_saturation.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        seek_adj_exposure.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        seek_adj_hue.setOnSeekBarChangeListener(mOnSeekBarChangeListener);

        seekbar_adjustTemp = findViewById(R.id.seekbar_adjustTemp);
        seekbar_adjustTemp.setOnColorChangeListener(mOnColorChangeListener);

        ll_adjustSeekbar = findViewById(R.id.ll_adjustSeekbar);
        ll_cancel_adj = findViewById(R.id.ll_cancel_adj);
        ll_save_adj = findViewById(R.id.ll_save_adj);
        ll_cancel_adj.setOnClickListener(this);
        ll_save_adj.setOnClickListener(this);
        ll_adj = findViewById(R.id.ll_adj);
        // Runs after the listeners are attached, so setting progress 100 can already call
        // mOnSeekBarChangeListener, which gives an offset of 0.
        adjustSeekbarMaxAndProgress();

        //Magic Brush
        ll_bursh = findViewById(R.id.ll_bursh);
        // The brush panel starts hidden; only the magic brush buttons show it.
        ll_bursh.setVisibility(View.GONE);
        // Later the thumbnail click calls loadBrushInstance on this object with a list position to
        // get the brush handed to overlayBrushView.
        loadBrush = LoadBrush.loadBrushInstance(getActivity());
        overlayBrushView = findViewById(R.id.brushoverlay);

        layMagicBrushDelete = findViewById(R.id.layMagicBrushDelete);
        layMagicBrushDelete.setOnClickListener(this);
        layMagicBrushUndo = findViewById(R.id.layMagicBrushUndo);
        layMagicBrushUndo.setOnClickListener(this);
        layMagicBrushDone = findViewById(R.id.layMagicBrushDone);
        layMagicBrushDone.setOnClickListener(this);

        brush_effects_layout = findViewById(R.id.brush_effects_layout);
        LinearLayoutManager layoutManager_brush = new LinearLayoutManager(getActivity());
        layoutManager_brush.setOrientation(LinearLayoutManager.HORIZONTAL);
        brush_effects_layout.setLayoutManager(layoutManager_brush);
        brush_effects_layout.setItemAnimator(new DefaultItemAnimator());

        ll_magic_brush = findViewById(R.id.ll_magic_brush);
        img_magic_brush = findViewById(R.id.img_magic_brush);
        ll_magic_brush.setOnClickListener(this);
        img_magic_brush.setOnClickListener(this);
        // Grad Tragnify
        ll_Grad = findViewById(R.id.ll_Grad);
        ll_gradiant = findViewById(R.id.ll_gradiant);
        ll_trianglify = findViewById(R.id.ll_trianglify);
        ll_gradiant.setOnClickListener(this);
        ll_trianglify.setOnClickListener(this);

        ll_gradiant_controller = findViewById(R.id.ll_gradiant_controller);
        ll_tragnigyview_control = findViewById(R.id.ll_tragnigyview_control);
        seekr = findViewById(R.id.seekr);
        seekg = findViewById(R.id.seekg);
        seekb = findViewById(R.id.seekb);

        seekr.setOnSeekBarChangeListener(lightOnSeekBarChangeListener);
        seekg.setOnSeekBarChangeListener(lightOnSeekBarChangeListener);
        seekb.setOnSeekBarChangeListener(lightOnSeekBarChangeListener);

        seek_er = findViewById(R.id.seek_er);
        seek_eg = findViewById(R.id.seek_eg);
        seek_eb = findViewById(R.id.seek_eb);

        seek_er.setOnSeekBarChangeListener(lightOnSeekBarChangeListener);
        seek_eg.setOnSeekBarChangeListener(lightOnSeekBarChangeListener);
        seek_eb.setOnSeekBarChangeListener(lightOnSeekBarChangeListener);

        ll_gradiant_controller.setVisibility(View.GONE);
        ll_tragnigyview_control.setVisibility(View.GONE);

        trianglifyView = findViewById(R.id.trianglifyView);
        // Each trianglify control turns the cache off and back on around its change, so the cache
        // is rebuilt from the changed drawable.
        trianglifyView.setDrawingCacheEnabled(true);
        cellSizeControl = findViewById(R.id.cellSizeControl);
        varianceControl = findViewById(R.id.varianceControl);
        colorControl = findViewById(R.id.colorControl);
        pointsControl = findViewById(R.id.pointsControl);

        initCellSizeControl();
        initVarianceControl();
        initColorControl();
        initPointsControl();

        // Both tint layers start at alpha 100/255, on the same scale seek_opacity_light uses.
        ll_Grad.setAlpha(100f / 255f);
        trianglifyView.setAlpha(100f / 255f);
    }

    /**
     * Wires the sticker opacity and hue bars, the tint opacity bar and the overlay opacity bar.
     */
    private void seekChange() {
        seek_opacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // With stickers present, the current sticker is put in edit mode and faded to
                // progress/255, e.g. 128 gives about 0.5; with none, the sticker panel hides
                // itself.
                if (!mViews.isEmpty()) {
                    mCurrentView.setInEdit(true);
                    mCurrentView.setAlpha(progress / 255f);
                } else {
                    ll_opacity_sticker.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seek_opacity_light.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Values of 175 and above are ignored, so the tint alpha stays at or below
                // 174/255, about 0.68; dragging from 100 to 200 leaves the alpha at the last value
                // below 175.
                if (progress < 175) {
                    ll_Grad.setAlpha(progress / 255f);
                    trianglifyView.setAlpha(progress / 255f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seek_overlay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

                // Alpha follows progress/255; onActivityResult sets progress 255 whenever a new
                // overlay is chosen.
                img_belanding.setAlpha(progress / 255f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        seek_hue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                if (!mViews.isEmpty()) {
                    mCurrentView.setInEdit(true);
                    // Progress 100 is neutral: the offset is progress minus 100, e.g. 40 gives -60
                    // and 160 gives +60, and it goes to ColorFilterGenerator.adjustHue.
                    int adjBmpHue = (progress == 100) ? 0 : progress - 100;
                    Debug.v(TAG, "Hue Adjust Seekbar size" + adjBmpHue);
                    // Only the current sticker gets the filter, and each move replaces its
                    // previous hue filter.
                    mCurrentView.setColorFilter(ColorFilterGenerator.adjustHue(adjBmpHue));

                } else {
                    ll_opacity_sticker.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Every click first clears shared state (the sticker loses edit mode; the adjustment, filter,
     * brush, gradient, trianglify and tint opacity panels are hidden; the ad counter grows), then
     * the switch opens what the clicked view asks for.
     */
    @Override
    public void onClick(View v) {

        resetFocousofStiker();

        // Hiding the adjustment panel keeps any colour filter on img_main_background; only cancel
        // and save change it.
        ll_adj.setVisibility(View.GONE);
        ll_adjustSeekbar.setVisibility(View.GONE);
        effects_hor.setVisibility(View.GONE);
        // The brush panel's own Undo and Delete keep it open and the brush painting.
        if (v.getId() != R.id.layMagicBrushUndo && v.getId() != R.id.layMagicBrushDelete) {
            ll_bursh.setVisibility(View.GONE);
            // Reset on every other click. Only picking a brush in showBrushEffects sets it to false.
            OverlayBrushView.ontouchoverlayWhenBrushView = true;
            ll_bursh.setVisibility(View.GONE);
        }

        // trianglifyView itself is not hidden here; only the gradient and trianglify buttons
        // change its visibility.
        ll_gradiant_controller.setVisibility(View.GONE);
        ll_tragnigyview_control.setVisibility(View.GONE);
        ll_opacity_light.setVisibility(View.GONE);

        // Every click counts toward the ad threshold, Back and Next included.
        Home.adcount++;

        switch (v.getId()) {

            case R.id.img_sticker:
            case R.id.ll_sticker: {
                // Each Sticker launch first stores its category under EMOJI_TYPE; the sticker,
                // men, women, tattoo, frame and blending cases differ only in that value and the
                // request code.
                Utils.setPref(getActivity(), ChangeConstants.EMOJI_TYPE, ChangeConstants.EMOJI);
                Intent intent = new Intent(getActivity(), Sticker.class);
                // REQ_CODE_STIKER is shared by all sticker categories and by ll_nail.
                // onActivityResult turns each result into a new StickerView.
                startActivityForResult(intent, ChangeConstants.REQ_CODE_STIKER);
            }
            break;

            case R.id.img_men:
            case R.id.ll_men: {
                Utils.setPref(getActivity(), ChangeConstants.EMOJI_TYPE, ChangeConstants.MEN);
                Intent intent = new Intent(getActivity(), Sticker.class);
                startActivityForResult(intent, ChangeConstants.REQ_CODE_STIKER);
            }
            break;

            case R.id.img_women:
            case R.id.ll_women: {
                Utils.setPref(getActivity(), ChangeConstants.EMOJI_TYPE, ChangeConstants.WOMEN);
                Intent intent = new Intent(getActivity(), Sticker.class);
                startActivityForResult(intent, ChangeConstants.REQ_CODE_STIKER);
            }
            break;
            case R.id.img_tattoo:
            case R.id.ll_tattoo: {
                Utils.setPref(getActivity(), ChangeConstants.EMOJI_TYPE, ChangeConstants.TATTOO);
                Intent intent = new Intent(getActivity(), Sticker.class);
                startActivityForResult(intent, ChangeConstants.REQ_CODE_STIKER);
            }
            break;

            case R.id.img_framings:
            case R.id.ll_frame: {
                Utils.setPref(getActivity(), ChangeConstants.EMOJI_TYPE, ChangeConstants.FRAME);
                Intent intent = new Intent(getActivity(), Sticker.class);
                // REQ_CODE_FRAME puts the chosen image into the frame view, not a sticker.
                startActivityForResult(intent, ChangeConstants.REQ_CODE_FRAME);
            }
            break;

            case R.id.img_textplus:
            case R.id.ll_text: {
                Intent intent = new Intent(getActivity(), TextMaker.class);
                // REQ_CODE_TEXT expects a "text_path" extra holding a file path, decoded with
                // BitmapFactory.
                startActivityForResult(intent, ChangeConstants.REQ_CODE_TEXT);
            }
            break;
            case R.id.img_adj:
            case R.id.ll_adjestment:
                // Shows the adjustment panel; the bars act live and their filter stays until
                // cancel or save.
                ll_adj.setVisibility(View.VISIBLE);
                ll_adjustSeekbar.setVisibility(View.VISIBLE);
                break;
            case R.id.img_overly:
            case R.id.ll_overly: {
                Utils.setPref(getActivity(), ChangeConstants.EMOJI_TYPE, ChangeConstants.BELNDING);
                Intent intent = new Intent(getActivity(), Sticker.class);
                // REQ_CODE_OVERLAYING loads the chosen image into img_belanding as a blend overlay.
                startActivityForResult(intent, ChangeConstants.REQ_CODE_OVERLAYING);
            }
            break;
            // Nail art uses its own picker but the sticker request code, so its result is handled
            // as a sticker.
            case R.id.ll_nail: {
                Intent intent = new Intent(getActivity(), Nail_Art_Sticker.class);
                startActivityForResult(intent, ChangeConstants.REQ_CODE_STIKER);
            }
            break;
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll_next: {
                // Passes layout_main_frame as the view to capture; on success the saved path goes
                // to loadAd.
                new SaveFilesTask(true, false).execute(layout_main_frame);
            }
            break;
            case R.id.ll_insta:
            case R.id.img_insta:
                effects_hor.setVisibility(View.VISIBLE);
                break;

            case R.id.img_magic_brush:
            case R.id.ll_magic_brush: {
                ll_bursh.setVisibility(View.VISIBLE);
                // Thumbnails are loaded once per activity; later opens reuse the adapter set by
                // that first load.
                if (!brush_effects_loaded) {
                    showBrushEffects();
                    brush_effects_loaded = true;
                }
            }
            break;
            case R.id.layMagicBrushDelete: {
                Debug.e(TAG, ":::layMagicBrushDelete");
                overlayBrushView.ClearAllBrushes();
            }
            break;
            case R.id.layMagicBrushUndo: {
                overlayBrushView.UndoBrush();
            }
            break;
            case R.id.layMagicBrushDone: {
                // The reset at the top of onClick has already done the same for this id, so Done
                // leaves painting off with the panel hidden.
                OverlayBrushView.ontouchoverlayWhenBrushView = true;
                ll_bursh.setVisibility(View.GONE);
            }
            break;
            case R.id.ll_cancel_adj: {
                // Clears the filter and puts the five bars back at 100 and the temperature bar at
                // 50; a bar that was elsewhere calls its listener, which sets a zero-offset filter
                // again.
                img_main_background.setColorFilter(Color.TRANSPARENT);
                ll_adjustSeekbar.setVisibility(View.GONE);
                img_main_background.setColorFilter(null);

                seek_adj_brightness.setProgress(100);
                seek_adj_contrast.setProgress(100);
                seek_adj_saturation.setProgress(100);
                seek_adj_exposure.setProgress(100);
                seek_adj_hue.setProgress(100);
                seekbar_adjustTemp.setColorBarPosition(50);
            }
            break;
            case R.id.ll_save_adj: {
                // Bakes the current filter into a new bitmap from Utils.getCacheBitMap and then
                // clears the filter so it is not applied twice; the bars keep their positions, so
                // moving one later applies its offset to the baked image.
                Bitmap toBeEdited = Utils.getCacheBitMap(img_main_background);
                img_main_background.setColorFilter(null);
                img_main_background.setImageBitmap(toBeEdited);
                ll_adjustSeekbar.setVisibility(View.GONE);
            }
            break;

            case R.id.ll_gradiant: {
                // Shows the gradient controls and the tint opacity bar and hides the triangle
                // layer; ll_Grad itself is made visible by UpdateGradiant when a colour bar moves.
                ll_opacity_light.setVisibility(View.VISIBLE);
                ll_gradiant_controller.setVisibility(View.VISIBLE);
                ll_tragnigyview_control.setVisibility(View.GONE);
                trianglifyView.setVisibility(View.GONE);
            }
            break;

            case R.id.ll_trianglify: {
                ll_opacity_light.setVisibility(View.VISIBLE);
                ll_gradiant_controller.setVisibility(View.GONE);
                ll_tragnigyview_control.setVisibility(View.VISIBLE);
                trianglifyView.setVisibility(View.VISIBLE);
            }
            break;
        }
    }

    /**
     * Routes picker results by request code; each branch needs RESULT_OK, extras, the expected key
     * and a non-empty path, and otherwise drops the result without a message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returning result counts toward the ad threshold, cancelled ones included.
        Home.adcount++;
        if (requestCode == ChangeConstants.REQ_CODE_STIKER) {
            if (resultCode == RESULT_OK) {
                if ((data != null) && (data.getExtras() != null)) {
                    if (data.getExtras().containsKey(ChangeConstants.emoji_path)) {
                        String emojis_path = data.getStringExtra(ChangeConstants.emoji_path);
                        if (emojis_path != null && emojis_path.length() != 0) {
                            Debug.e(TAG, "Result Emojis_path::" + emojis_path);
                            loadBitmapofStickerPhoto(emojis_path);
                            // The panel is shown as soon as the sticker load starts; the sticker
                            // itself appears when Glide delivers the bitmap.
                            ll_opacity_sticker.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } else if (requestCode == ChangeConstants.REQ_CODE_FRAME) {
            if (resultCode == RESULT_OK) {
                if ((data != null) && (data.getExtras() != null)) {
                    if (data.getExtras().containsKey(ChangeConstants.emoji_path)) {
                        String emojis_path = data.getStringExtra(ChangeConstants.emoji_path);
                        if (emojis_path != null && emojis_path.length() != 0) {
                            Glide.with(getActivity()).load(emojis_path).into(frame);
                        }
                    }
                }
            }
        } else if (requestCode == ChangeConstants.REQ_CODE_TEXT) {

            if (resultCode == RESULT_OK) {
                if ((data != null) && (data.getExtras() != null)) {
                    if (data.getExtras().containsKey(ChangeConstants.text_path)) {
                        String emojis_path = data.getStringExtra(ChangeConstants.text_path);
                        if (emojis_path != null && emojis_path.length() != 0) {

                            try {
                                // A failed decode returns null and is skipped; any exception
                                // during decoding or sticker creation is logged and the screen
                                // stays as it was.
                                Bitmap bitmap = BitmapFactory.decodeFile(emojis_path);
                                if (bitmap != null) {
                                    Debug.e(TAG, "decodeFile getHeight is " + bitmap.getHeight());
                                    Debug.e(TAG, "decodeFile getHeight is " + bitmap.getWidth());
                                    initBitmapofStiker(bitmap);
                                }
                            } catch (Exception e) {
                                Debug.PrintException(e);
                            }
                        }
                    }
                }
            }
        } else if (requestCode == ChangeConstants.REQ_CODE_OVERLAYING) {

            if (resultCode == RESULT_OK) {
                if ((data != null) && (data.getExtras() != null)) {
                    if (data.getExtras().containsKey(ChangeConstants.emoji_path)) {
                        String emojis_path = data.getStringExtra(ChangeConstants.emoji_path);
                        if (emojis_path != null && emojis_path.length() != 0) {
                            Debug.e(TAG, "Result Emojis_path::" + emojis_path);
                            Glide.with(getActivity()).load(emojis_path).into(img_belanding);
                            ll_overlay.setVisibility(View.VISIBLE);
                            // Sets the overlay bar to 255 for each new overlay, and a bar that was
                            // elsewhere makes its listener set the overlay alpha to 1.0.
                            seek_overlay.setProgress(255);
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the sticker image as a bitmap in the background and turns it into a StickerView when
     * ready; if the load fails no sticker is added.
     */
    private void loadBitmapofStickerPhoto(String emojis_path) {
        Debug.e(TAG, "emojis_path::" + emojis_path);
        Glide.with(getActivity()).asBitmap().load(emojis_path).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, Transition<? super Bitmap> transition) {
                initBitmapofStiker(bitmap);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }


    /**
     * Wraps the bitmap in a new StickerView filling mContentRootView, records it in mViews and
     * gives it edit mode; a null bitmap is ignored and any exception is logged.
     */
    public void initBitmapofStiker(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                isEditChange = true;

                final StickerView stickerView = new StickerView(this);
                stickerView.setBitmap(bitmap);
                stickerView.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        mViews.remove(stickerView);
                        mContentRootView.removeView(stickerView);
                    }

                    @Override
                    public void onEdit(StickerView stickerView) {
                        // Hands edit mode to the touched sticker: the previous sticker leaves edit
                        // mode first, so one sticker at a time is in edit mode.
                        mCurrentView.setInEdit(false);
                        mCurrentView = stickerView;
                        isEditChange = true;
                        mCurrentView.setInEdit(true);
                    }
                });

                // MATCH_PARENT with CENTER_IN_PARENT gives each sticker the whole container to be
                // drawn and moved in.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                mContentRootView.addView(stickerView, layoutParams);
                mViews.add(stickerView);
                setCurrentEdit(stickerView);
            } catch (Exception e) {
                Debug.PrintException(e);
            }
        }
    }

    /**
     * Takes edit mode from the old sticker and gives it to the new one; on the first sticker
     * mCurrentView is still null and that step is skipped.
     */
    private void setCurrentEdit(StickerView stickerView) {
        try {
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
            mCurrentView = stickerView;
            mCurrentView.setInEdit(true);
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Called at the start of every onClick; mCurrentView is kept, so the opacity and hue bars
     * still target that sticker.
     */
    public void resetFocousofStiker() {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
    }

    /**
     * Shared by the six gradient bars; any change rebuilds the whole gradient from all six values.
     */
    SeekBar.OnSeekBarChangeListener lightOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            UpdateGradiant();
        }

        private void UpdateGradiant() {

            // The gradient layer becomes visible on the first colour change.
            ll_Grad.setVisibility(View.VISIBLE);

            SR = seekr.getProgress();
            SG = seekg.getProgress();
            SB = seekb.getProgress();
            ER = seek_er.getProgress();
            EG = seek_eg.getProgress();
            EB = seek_eb.getProgress();

            Debug.e(TAG, "SR:" + SR + ",SG:" + SG + ",SB:" + SB + ",ER:" + ER + ",EG:" + EG + ",EB:" + EB);
            // Packs opaque ARGB by hand as 0xff000000 + R*0x10000 + G*0x100 + B, e.g. R=255,
            // G=126, B=75 gives 0xFFFF7E4B; the gradient runs from the top colour to the bottom
            // colour.
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xff000000 + SR * 0x10000 + SG * 0x100 + SB, 0xff000000 + ER * 0x10000 + EG * 0x100 + EB});
            gd.setCornerRadius(0f);

            // setBackground exists from API 16, so this check sends devices below LOLLIPOP to the
            // deprecated setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ll_Grad.setBackground(gd);
            } else {
                ll_Grad.setBackgroundDrawable(gd);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Each bar sets its own filter in place of the last, so only the bar moved last is in effect,
     * e.g. raising brightness and then moving contrast drops the brightness filter.
     */
    SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            switch (seekBar.getId()) {
                case R.id.seek_adj_hue: {
                    Debug.v(TAG, "Hue Adjust Seekbar");
                    // Progress 0..200 maps to -100..+100, with 100 giving 0.
                    int adjBmpHue = (progress == 100) ? 0 : progress - 100;
                    img_main_background.setColorFilter(ColorFilterGenerator.adjustHue(adjBmpHue));
                }
                break;
                case R.id.seek_adj_saturation: {
                    Debug.v(TAG, "Saturation Adjust Seekbar");
                    int adjBmpSaturation = (progress == 100) ? 0 : progress - 100;
                    img_main_background.setColorFilter(ColorFilterGenerator.adjustSaturation(adjBmpSaturation));
                }
                break;
                case R.id.seek_adj_exposure: {
                    Debug.v(TAG, "Exposure Adjust Seekbar");
                    int adjBmpexpo = (progress == 100) ? 0 : progress - 100;
                    img_main_background.setColorFilter(ColorFilterGenerator.adjustExposure(adjBmpexpo));
                }
                break;
                case R.id.seek_adj_brightness: {
                    Debug.v(TAG, "seek_adj_brightness");
                    int adjBmpbrightness = (progress == 100) ? 0 : progress - 100;
                    img_main_background.setColorFilter(ColorFilterGenerator.adjustBrightness(adjBmpbrightness));
                }
                break;
                case R.id.seek_adj_contrast: {
                    Debug.v(TAG, "seek_adj_contrast");
                    int adjBmpContrast = (progress == 100) ? 0 : progress - 100;
                    img_main_background.setColorFilter(ColorFilterGenerator.adjustContrast(adjBmpContrast));
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * Takes the channels of the bar's current colour as the temperature input; the bar position is
     * only logged.
     */
    ColorSeekBar.OnColorChangeListener mOnColorChangeListener = new ColorSeekBar.OnColorChangeListener() {
        @Override
        public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
            Debug.e(TAG, "colorBarPosition--" + colorBarPosition);
            img_main_background.setColorFilter(ColorFilterGenerator.adjustTemperature(Color.red(color), Color.green(color), Color.blue(color)));
        }
    };


    /**
     * Applies the cell size only when the drag ends, at ten times the progress, e.g. 7 gives 70;
     * progress 0 is skipped, so the cell size is never set to 0.
     */
    private void initCellSizeControl() {
        cellSizeControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                this.progress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (progress > 0) {
                    // Turning the cache off drops the cached image, so turning it back on after
                    // the change rebuilds it from the new cell size.
                    trianglifyView.setDrawingCacheEnabled(false);
                    trianglifyView.getDrawable().setCellSize(progress * 10);
                    trianglifyView.setDrawingCacheEnabled(true);
                }
            }
        });
    }

    /**
     * Sets the variance when the drag ends, as progress plus 2, so 0 gives 2 and 10 gives 12.
     */
    private void initVarianceControl() {
        varianceControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                this.progress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                trianglifyView.setDrawingCacheEnabled(false);
                trianglifyView.getDrawable().setVariance(progress + 2);
                trianglifyView.setDrawingCacheEnabled(true);
            }
        });
    }

    /**
     * Lists every ColorBrewer palette by name; the selected position indexes the same values()
     * array, so the list and the array match.
     */
    private void initColorControl() {
        final List<String> list = new ArrayList<>(ColorBrewer.values().length);
        final ColorBrewer[] colors = ColorBrewer.values();
        for (ColorBrewer color : colors) {
            list.add(color.name());
        }
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        colorControl.setAdapter(adapter);
        colorControl.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                trianglifyView.setDrawingCacheEnabled(false);
                trianglifyView.getDrawable().setColorGenerator(new BrewerColorGenerator(colors[position]));
                trianglifyView.setDrawingCacheEnabled(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Lists the point generator types by their toString, and PointGeneratorFactory.from gets the
     * chosen string back.
     */
    private void initPointsControl() {
        final List<String> list = new ArrayList<String>(PointGeneratorFactory.Type.values().length);
        final PointGeneratorFactory.Type[] types = PointGeneratorFactory.Type.values();
        for (PointGeneratorFactory.Type type : types) {
            list.add(type.toString());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pointsControl.setAdapter(adapter);
        pointsControl.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                trianglifyView.setDrawingCacheEnabled(false);
                trianglifyView.getDrawable().setPointGenerator(PointGeneratorFactory.from(list.get(position)));
                trianglifyView.setDrawingCacheEnabled(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Sets the five bars to max 200 at progress 100, the zero point of the offset mapping, and the
     * temperature bar to position 50; cancel sets the same positions again.
     */
    public void adjustSeekbarMaxAndProgress() {
        seek_adj_brightness.setMax(200);
        seek_adj_brightness.setProgress(100);

        seek_adj_contrast.setMax(200);
        seek_adj_contrast.setProgress(100);

        seek_adj_saturation.setMax(200);
        seek_adj_saturation.setProgress(100);

        seek_adj_exposure.setMax(200);
        seek_adj_exposure.setProgress(100);

        seek_adj_hue.setMax(200);
        seek_adj_hue.setProgress(100);
        seekbar_adjustTemp.setColorBarPosition(50);
    }

    /**
     * Asset URIs of the brush thumbnails; a thumbnail's position in this list is the index passed
     * to loadBrushInstance.
     */
    private ArrayList<String> brush_effects_res = new ArrayList<>();
    /**
     * Set after the first showBrushEffects call, so the adapter is built once.
     */
    private boolean brush_effects_loaded = false;


    /**
     * Fills the thumbnail list on a background thread and sets the adapter in onPostExecute on the
     * UI thread.
     */
    private void showBrushEffects() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    brush_effects_res.clear();

                    // Ten fixed asset thumbnails, b1 to b10, at positions 0 to 9.
                    brush_effects_res.add("file:///android_asset/brushthumb/b1.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b2.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b3.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b4.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b5.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b6.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b7.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b8.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b9.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b10.png");
                } catch (Exception e) {
                    try {
                        Debug.PrintException(e);
                    } catch (Exception e1) {
                        Debug.PrintException(e1);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                NewBrushAdapter mAdapter = new NewBrushAdapter(getActivity(), brush_effects_res);
                brush_effects_layout.setAdapter(mAdapter);


                mAdapter.setClickListener(new NewBrushAdapter.EffectItemClickListener() {
                    @Override
                    public void onItemClick(View v, final int positionNewBrushAdapter) {
                        // After 500 ms on the main thread, the brush at the tapped position goes
                        // to overlayBrushView and painting is switched on by clearing the static
                        // flag.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                overlayBrushView.setBrushResFoundMap(loadBrush.loadBrushInstance(positionNewBrushAdapter));
                                OverlayBrushView.ontouchoverlayWhenBrushView = false;

                            }
                        }, 500);
                    }
                });
            }
        }.execute();
    }

    /**
     * Captures the given layout and saves it off the UI thread; a null path, whether from a failed
     * capture or an exception, ends in a failure toast.
     */
    private class SaveFilesTask extends AsyncTask<RelativeLayout, Void, String> {
        final boolean isShare;
        final boolean isFinish;

        public SaveFilesTask(boolean isShare, boolean isFinish) {
            this.isShare = isShare;
            this.isFinish = isFinish;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // On failure the dialog is dismissed in onPostExecute; on success it is left for
            // loadAd's paths to close.
            Utils.progressDialog(getActivity());
        }

        @Override
        protected String doInBackground(RelativeLayout... view) {
            String path = null;
            try {
                // Only the first view passed to execute is captured.
                Bitmap bitmap = Utils.getCacheBitMap(view[0]);
                if (bitmap != null) {
                    path = Utils.savePicture(getActivity(), bitmap, file_name, image_quality, photo_type);
                }
            } catch (Exception e) {
                Debug.printStackTrace(getActivity(), "SaveFilesTask", e);
            }
            return path;
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            if (path != null && path.length() != 0) {
                try {

                    // Marks the edits as saved before leaving through loadAd.
                    isEditChange = false;
                    loadAd(path);

                } catch (Exception e) {
                    Toast.makeText(getActivity(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
                    Debug.PrintException(e);
                }
            } else {
                Utils.progressDialogDismiss();
                Toast.makeText(getActivity(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Resets the ad counter to 1, then opens ShareImage with the saved path, either at once or
     * after the interstitial is dismissed, fails to show or fails to load; each of these routes
     * passes the path as "image_uri" and finishes this activity.
     */
    public void loadAd(final String path) {
        Home.adcount = 1;
        String ads = Utils.getPref(mcontext, ChangeConstants.DEFAULT_ADS, ChangeConstants.DEFAULT_ADS_VAL);
        // When the "DEFAULT_ADS" preference is "5", no interstitial is requested and ShareImage opens
        // at once. The default when unset is "2".
        if (ads.equals("5")) {
            Debug.e(TAG, "NO ADS 4---->" + ads);
            Intent intent = new Intent(getApplicationContext(), ShareImage.class);
            intent.putExtra("image_uri", path);
            startActivity(intent);
            finish();
        } else {
            Debug.e(TAG, "LOAD Else---->" + ads);
            // A new ad is requested only while none is held, so an ad kept from an earlier load
            // skips the request.
            if (interstitialAds == null) {
                if (Utils.isInternetConnected(getActivity())) {
                    // The progress dialog covers the load only while the device is online.
                    Utils.progressDialog(getActivity());
                }
                AdRequest adRequest = new AdRequest.Builder().build();
                String adUnitId = getActivity().getResources().getString(R.string.interstitial_full_screen);
                InterstitialAd.load(getActivity(), adUnitId, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAds) {
                        // Stores the ad and shows it at once; the content callback is attached
                        // right after show is called.
                        EditerMaker.this.interstitialAds = interstitialAds;
                        showInterstitial();
                        Log.i(TAG, "onAdLoaded");
                        interstitialAds.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Cleared so that a later loadAd call requests a fresh ad.
                                EditerMaker.this.interstitialAds = null;
                                Log.d("TAG", "The ad was dismissed.");
                                Intent intent = new Intent(getApplicationContext(), ShareImage.class);
                                intent.putExtra("image_uri", path);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                EditerMaker.this.interstitialAds = null;
                                Log.d("TAG", "The ad failed to show.");
                                // goes on to ShareImage as after a dismissed ad
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load goes straight to ShareImage, so the saved image does not
                        // wait on the ad.
                        Utils.progressDialogDismiss();
                        Log.i(TAG, loadAdError.getMessage());
                        EditerMaker.this.interstitialAds = null;
                        Intent intent = new Intent(getApplicationContext(), ShareImage.class);
                        intent.putExtra("image_uri", path);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Dismisses the progress dialog, then shows the held ad if there is one.
     */
    public void showInterstitial() {
        Utils.progressDialogDismiss();
        if (interstitialAds != null) {
            interstitialAds.show(getActivity());
        }
    }


}
