/*
 * Shows a picked photo inside a shape mask chosen from the bundled "shape" assets, then renders
 * the framed result to a PNG and opens MyWorkAlbum. onCreate starts the ad flow through
 * LoadBannerAD and LoadBanner. Those ad paths call LoadContent, which closes the progress dialog
 * and runs init to load the photo from the "image_uri" extra and fill the shape strip. Tapping a
 * shape loads it through setCropMasking as the mask of masklayout, and the next button renders
 * layout_main_frame with SaveFilesTask. The static counters on Home are shared across screens and
 * decide when an interstitial runs and which banner network is tried.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.R;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.ChangeConstants;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Debug;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.MaskableFrameLayout;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Utils;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.ZoomViews.MultiTouchListener;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.ZoomViews.MyTouchListener;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.Adpter.AdpShape;

public class MoreEffect extends LocalActivity implements View.OnClickListener {
    String file_path;
    /**
     * Seconds since the epoch, fixed when the activity is built, so every save from one instance
     * reuses the same base name.
     */
    private String file_name = "KGF_" + System.currentTimeMillis() / 1000L;
    MaskableFrameLayout masklayout;
    RelativeLayout layout_main_frame;
    ImageView img_shape_crop;
    LinearLayout ll_back,ll_next;

    RecyclerView shape_crop_list_recyclerView;
    RecyclerView.LayoutManager rvm_shape;
    View ChildViewshape;
    int rvimPositionshape ;
    LinearLayoutManager HorizontalLayoutshape;
    List<String> imgListshape;
    String singleimgpathshape;
    ArrayList<String> mIMAGEListshape = new ArrayList<>();
    AdpShape adpShape;

    private com.facebook.ads.AdView bannerAdView;
    com.google.android.gms.ads.AdView mAdView;

    /**
     * Every branch is empty, so this callback reacts to no action; it is passed to the
     * MultiTouchListener that init attaches to the photo.
     */
    MyTouchListener myTouchListener = new MyTouchListener() {

        @Override
        public void callback(View view, MotionEvent motionEvent) {

            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {

            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_effect);
        mcontext = getActivity();

        // Once Home.adcount reaches Home.adcountRepate, an interstitial is requested when online
        // and the banner runs with "0", which shows the content at once. Below that count, "1"
        // makes LoadBannerAD show a progress dialog and take the loader mode from preferences.
        if (Home.adcount >= Home.adcountRepate) {
            if(Utils.isInternetConnected(getActivity())) {
                Home.loadAd(MoreEffect.this, getActivity());
            }
            LoadBannerAD("0");
        }else {
            LoadBannerAD("1");
        }
    }
    /**
     * Runs after the ad decision and closes the dialog that LoadBannerAD may have opened. Views
     * and listeners are only wired here, so the screen stays inert until an ad path calls this.
     */
    private void LoadContent(){
        Utils.progressDialogDismiss();
        TextView txt_ad = findViewById(R.id.txt_ad);
        txt_ad.setVisibility(View.GONE);
        init();
    }
    private void init(){

        masklayout=findViewById(R.id.masklayout);
        layout_main_frame=findViewById(R.id.layout_main_frame);
        img_shape_crop = findViewById(R.id.img_shape_crop);

        // file_path stays null when the extra or the key is missing.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("image_uri")) {
                file_path = bundle.getString("image_uri");

                Log.e(TAG, "file_path:" + file_path);
            }
        }

        // The photo loads asynchronously, and the touch listener is attached only once the bitmap
        // is ready, so gestures never act on an empty view.
        Glide.with(getActivity()).asBitmap().load(file_path).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                Utils.progressDialogDismiss();
                img_shape_crop.setImageBitmap(resource);
                img_shape_crop.setOnTouchListener(new MultiTouchListener(myTouchListener));
            }
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });

        LoadShape();

        TextView header_name = findViewById(R.id.header_name);
        header_name.setText("Shape Crop");

        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);

        ll_next = findViewById(R.id.ll_next);
        ll_next.setOnClickListener(this);

    }

    /**
     * AssetManager.list returns names relative to the "shape" folder, so callers must add the
     * folder prefix to build a path.
     */
    private List<String> getImageshape(Context context) throws IOException {
        return Arrays.asList(context.getAssets().list("shape"));
    }

    private void LoadShape() {

        try {
            imgListshape = getImageshape(getActivity());
            Debug.e(TAG, "imgPath2-->" + imgListshape);
            // Copies the names into mIMAGEListshape, the list the adapter shows and the tap
            // handler indexes, so both share the same positions. A second call would append
            // duplicates, because the list is never cleared.
            for (int i = 0; i < imgListshape.size(); i++) {
                String img = imgListshape.get(i);
                Debug.e(TAG, "img-->" + img);
                mIMAGEListshape.add(img);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs even when listing fails, leaving the strip empty.
        recycleshapeList();
    }

    private void recycleshapeList() {

        shape_crop_list_recyclerView = findViewById(R.id.shape_crop_list_recyclerView) ;
        // This vertical manager is replaced at once by the horizontal one below, which is the one
        // in effect.
        rvm_shape = new LinearLayoutManager(getApplicationContext());
        shape_crop_list_recyclerView.setLayoutManager(rvm_shape);

        adpShape = new AdpShape(getActivity());
        HorizontalLayoutshape = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        shape_crop_list_recyclerView.setLayoutManager(HorizontalLayoutshape);
        shape_crop_list_recyclerView.setAdapter(adpShape);
        adpShape.addAll(mIMAGEListshape);

        shape_crop_list_recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            // Returns true only for a single tap-up, so scrolls and flings over the strip never
            // select a shape.
            GestureDetector gestureDetector = new GestureDetector(MoreEffect.this.getActivity(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rV, MotionEvent e) {
                // Null when the touch falls between items or past the last one, in which case
                // nothing is selected.
                ChildViewshape = rV.findChildViewUnder(e.getX(), e.getY());

                if (ChildViewshape != null && gestureDetector.onTouchEvent(e)) {

                    rvimPositionshape = rV.getChildAdapterPosition(ChildViewshape);
                    Debug.e("More","rvimPositionshape-------->"+ rvimPositionshape);
                    Debug.e("More","rvimPositionshape -------->"+ mIMAGEListshape.get(rvimPositionshape));

                    singleimgpathshape = "file:///android_asset/shape/" + mIMAGEListshape.get(rvimPositionshape);
                    Debug.e("More","singleimgpathshape-------->"+singleimgpathshape);

                    try {
                        setCropMasking(singleimgpathshape);

                    } catch (Exception e1) {
                        Debug.PrintException(e1);
                    }

                }
                // Returning false never intercepts the gesture, so the RecyclerView still scrolls
                // while taps are detected here.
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
     * Loads the shape asset as a bitmap through Glide and sets it as the mask of masklayout when
     * ready. A later tap replaces the mask, and a failure in the load callback leaves the current
     * mask unchanged.
     */
    private void setCropMasking(String singleimgpathdrwbl)
    {
        Glide.with(getActivity()).asBitmap().load(singleimgpathdrwbl).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                BitmapDrawable d = new BitmapDrawable(resource);
                masklayout.setMask(d);
            }
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.ll_back) {
            onBackPressed();
        } else if (id == R.id.ll_next) {

            // The rendered view is layout_main_frame, the container around the masked photo. The
            // two flags are stored by the task.
            new SaveFilesTask(true, false).execute(layout_main_frame);
        }
    }

    /**
     * Renders a view off the main thread and writes it as PNG at quality 100. Only a non-empty
     * path leads on to MyWorkAlbum and closes this screen. Otherwise, or if that navigation
     * throws, the dialog closes and a toast says the save failed.
     */
    private class SaveFilesTask extends AsyncTask<RelativeLayout, Void, String> {
        final boolean isShare, isFinish;

        public SaveFilesTask(boolean isShare, boolean isFinish) {
            this.isShare = isShare;
            this.isFinish = isFinish;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.progressDialog(getActivity());
        }

        @Override
        protected String doInBackground(RelativeLayout... cl) {
            String filePath = null;
            try {
                // A null bitmap leaves filePath null, which onPostExecute treats as a failed save.
                final Bitmap bmp = Utils.getCacheBitMap(cl[0]);
                if (bmp != null) {
                    // Quality 100 with the "png" format; the name is the file_name fixed at
                    // construction.
                    filePath = Utils.savePicture(getActivity(), bmp, file_name, 100, "png");
                }
            } catch (Exception e) {
                Debug.printStackTrace(getActivity(), "SaveFilesTask", e);
            }

            return filePath;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (result != null && result.length() != 0) {
                    Utils.progressDialogDismiss();
                    Intent in1 = new Intent(getApplicationContext(), MyWorkAlbum.class);
                    startActivity(in1);
                    finish();

                } else {
                    Utils.progressDialogDismiss();
                    Toast.makeText(getActivity(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
                }
            } catch (final Exception e) {
                Toast.makeText(getActivity(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
                Debug.PrintException(e);
            }
        }
    }

    /**
     * Adds one to Home.adcount on every call, which moves the interstitial threshold in onCreate.
     * Offline, or with ad type "5", the ad frame is hidden and the content loads without a banner.
     */
    private void LoadBannerAD(String adloader) {
        Home.adcount = Home.adcount + 1;

        if(Utils.isInternetConnected(getActivity())) {
            String loader = Utils.getPref(getActivity(), ChangeConstants.DEFAULT_Loader, ChangeConstants.DEFAULT_Loader_VAL);
            // Any value other than "0" opens a progress dialog and is replaced by the stored
            // loader preference. LoadBanner then shows the content from the Facebook callbacks
            // only when that preference is "1".
            if (!adloader.equals("0")) {
                Utils.progressDialog(getActivity());
                adloader = loader;
            }
            String AdType = Utils.getPref(getActivity(), ChangeConstants.DEFAULT_ADS, ChangeConstants.DEFAULT_ADS_VAL);

            if (AdType.equals("1")) {
                Debug.e(TAG, "------LoadGoogleBanner---" + AdType);
                LoadBanner(1,adloader);

            } else if (AdType.equals("2")) {
                Debug.e(TAG, "------LoadFbBanner---" + AdType);
                LoadBanner(0,adloader);

            } else if (AdType.equals("3")) {
                Debug.e(TAG, "------ALTER---" + AdType);
                // The counter is raised before the test. For example, 0 becomes 1, which is odd,
                // so Facebook is used; the next screen gets 2 and uses Google, so the networks
                // alternate.
                Home.adcountADSBanner = Home.adcountADSBanner + 1;
                if (Home.adcountADSBanner % 2 == 0) {
                    Debug.e(TAG, "------ALTERLoadGoolgleBanner---" + AdType + "--adcountADS--" + Home.adcountADSBanner);

                    LoadBanner(1,adloader);
                } else {
                    Debug.e(TAG, "------ALTERLoadFbBanner---" + AdType + "--adcountADS--" + Home.adcountADSBanner);

                    LoadBanner(0,adloader);
                }
            } else if (AdType.equals("4")) {
                LoadBanner(1,adloader);

            } else if (AdType.equals("5")) {
                FrameLayout ll_ad = findViewById(R.id.ll_ad);
                ll_ad.setVisibility(View.GONE);
                LoadContent();
            }
        }else {
            FrameLayout ll_ad = findViewById(R.id.ll_ad);
            ll_ad.setVisibility(View.GONE);
            LoadContent();
        }
    }


    /**
     * AdType 0 tries the Facebook banner first. Any other value goes straight to the Google view
     * and loads the content right after requesting it.
     */
    private void LoadBanner(int AdType,String adloader) {
        LinearLayout adContainer = findViewById(R.id.banner_container);

        if (AdType == 0) {

            // With "0" the content appears before the banner request, so the callbacks below do
            // not load it again.
            if (adloader.equals("0")) {
                LoadContent();
            }
            // Destroys any earlier Facebook banner before a new one is added to the container.
            if (bannerAdView != null) {
                bannerAdView.destroy();
                bannerAdView = null;
            }

            // Tablets get the 90-high banner and phones the 50-high one.
            boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
            bannerAdView = new com.facebook.ads.AdView(getActivity(), getResources().getString(R.string.fb_banner), isTablet ? com.facebook.ads.AdSize.BANNER_HEIGHT_90 : com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            adContainer.addView(bannerAdView);

            // Set a listener to get notified on changes or when the user interact with the ad.
            com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Debug.e(TAG, "Fb Banner Error " + adError.getErrorMessage());

                    // Content is loaded here as well as in onAdLoaded, so a failed banner still
                    // reveals the screen when the loader mode is "1".
                    if (adloader.equals("1")) {
                        LoadContent();
                    }
                    // Falls back to the Google banner. Here AdType is 0, so a later Google failure
                    // only hides that view and tries nothing more.
                    LoadGoogleBanner(AdType,adContainer);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (adloader.equals("1")) {
                        LoadContent();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };

            bannerAdView.loadAd(bannerAdView.buildLoadAdConfig().withAdListener(adListener).build());
        } else {
            // Passing 0 means a failed Google load just hides the ad view.
            LoadGoogleBanner(0,adContainer);
            LoadContent();
        }
    }

    /**
     * Hides the Facebook container and shows the Google AdView from the layout. On a load failure
     * it hides that view, and only when AdType is 1 does it put a 50-high Facebook banner back
     * into the container.
     */
    private void LoadGoogleBanner(int AdType,LinearLayout adContainer)
    {
        adContainer.setVisibility(View.GONE);
        mAdView = findViewById(R.id.adView);
        mAdView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The listener is set after loadAd has already been called on this view.
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

                mAdView.setVisibility(View.GONE);
                if (AdType == 1) {
                    adContainer.setVisibility(View.VISIBLE);
                    AdView adView = new AdView(getActivity(), getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
                    adContainer.addView(adView);
                    adView.loadAd();
                }
            }
        });
    }
    @Override
    public void onPause() {
        // mAdView is null unless a Google banner was requested, hence the check.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        // Both banner types may exist after a fallback, so both are released, and any exception is
        // logged so the activity still finishes destroying.
        try {
            if (mAdView != null) {
                mAdView.destroy();
            }
            if (bannerAdView != null) {
                bannerAdView.destroy();
                bannerAdView = null;
            }
        } catch (Exception e) {
            Debug.PrintException(e);

        }
        super.onDestroy();
    }
}
