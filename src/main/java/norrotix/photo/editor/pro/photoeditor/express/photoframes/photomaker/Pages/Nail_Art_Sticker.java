/*
 * Builds a nail image: the user places a picked photo or a sticker onto a frame, then saves the
 * frame as a PNG and returns its path to the caller. onCreate only starts the banner-ad flow. The
 * screen's views are not bound until LoadContent runs, which happens from the ad callbacks or at
 * once when no ad is shown. Picked images arrive through onActivityResult, LoadImage puts them
 * into img_mask, and ll_next runs SaveFilesTask on layout_main_frame. Home.adcount is a shared
 * counter that clicks and banner loads increment.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import java.io.IOException;

import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.ChangeConstants;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Debug;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.PhotoPickerHelper.Config;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.PhotoPickerHelper.SimpleImageSelect;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Utils;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.ZoomViews.MultiTouchListener;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.ZoomViews.MyTouchListener;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.R;

public class Nail_Art_Sticker extends LocalActivity implements View.OnClickListener {

    RelativeLayout layout_main_frame;
    ImageView img_mask;
    LinearLayout ll_pick_nail,ll_back,ll_next,ll_background;
    private AdView bannerAdView;
    com.google.android.gms.ads.AdView mAdView;
    /**
     * Handed to each MultiTouchListener created in LoadImage, which calls back with the view and
     * event; every action branch here is empty.
     */
    MyTouchListener myTouchListener = new MyTouchListener() {
        public void callback(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {

            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

            } else if (event.getAction() == MotionEvent.ACTION_UP) {

            }
        }
    };
    /**
     * Built once per activity instance from seconds since the epoch, with a leading dot, so each
     * save from this screen passes the same name to Utils.savePicture.
     */
    private String file_name=".temp_"+System.currentTimeMillis()/1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nail_art_sticker);
        mcontext=getActivity();
        // Loader "0" marks the path where an interstitial is also requested. That path skips the
        // progress dialog, and LoadBanner then loads content at once. With Loader "1", the dialog
        // stays up until the banner succeeds or fails.
        if (Home.adcount >= Home.adcountRepate) {
            if (Utils.isInternetConnected(getActivity())) {
                Home.loadAd(this, getActivity());
            }
            LoadBannerAD("0");
        } else {
            LoadBannerAD("1");
        }
    }

    /**
     * Every ad path ends here: it closes the progress dialog that LoadBannerAD may have opened,
     * hides the ad placeholder text, and only then binds the views. Listeners and img_mask stay
     * null until this runs.
     */
    private void LoadContent() {
        Utils.progressDialogDismiss();
        findViewById(R.id.txt_ad).setVisibility(View.GONE);
        init();
    }

    private void init() {
        ((TextView) findViewById(R.id.header_name)).setText("Nail Maker");
        ll_next=findViewById(R.id.ll_next);
        ll_next.setOnClickListener(this);
        ll_back=findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        img_mask=findViewById(R.id.img_mask);
        layout_main_frame=findViewById(R.id.layout_main_frame);
        ll_pick_nail=findViewById(R.id.ll_pick_nail);
        ll_pick_nail.setOnClickListener(this);
        ll_background=findViewById(R.id.ll_background);
        ll_background.setOnClickListener(this);
    }

    /**
     * A path can arrive from SimpleImageSelect (camera or gallery) or from the Sticker activity's
     * emoji_path extra, and both lead to LoadImage. An IOException from SimpleImageSelect is only
     * printed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A non-null path means SimpleImageSelect handled this result. Only otherwise is the
            // sticker result under REQ_CODE_BACKGROUND checked.
            String photoPath = SimpleImageSelect.onActivityResult(getActivity(), requestCode, resultCode, data);
            Debug.e("Town","app:--> "+photoPath);
            if (photoPath != null){
                Debug.e("Town","app: "+photoPath);
                LoadImage(photoPath);
            }
            else if (requestCode == ChangeConstants.REQ_CODE_BACKGROUND
                    && resultCode == Activity.RESULT_OK) {
                if (data != null && data.getExtras() != null) {
                    if (data.getExtras().containsKey(ChangeConstants.emoji_path)) {
                        String emojis_path = data
                                .getStringExtra(ChangeConstants.emoji_path);
                        // An empty path is ignored, so img_mask keeps its current image.
                        if (emojis_path != null && emojis_path.length() != 0) {
                            Debug.e(TAG, "Result Emojis_path::" + emojis_path);
                            LoadImage(emojis_path);
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter is a file path, not a bitmap. Glide decodes it and delivers the result in
     * onResourceReady, which closes any progress dialog and sets a new touch listener each time,
     * so the loaded image can be moved on the frame.
     */
    private void LoadImage(String bitmap) {
        Glide.with(getActivity())
                .asBitmap()
                .load(bitmap)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        Utils.progressDialogDismiss();
                        img_mask.setImageBitmap(bitmap);
                        img_mask.setOnTouchListener(new MultiTouchListener(myTouchListener));
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Every button press counts toward the threshold that onCreate compares with
        // Home.adcountRepate on the next launch of this screen.
        Home.adcount++;
        switch (v.getId()) {
            case R.id.ll_pick_nail:
                PickPhoto();
                break;
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll_next:
                // The task snapshots the whole frame, mask image included, and finishes the
                // activity with the saved path.
                new SaveFilesTask(true, false).execute(layout_main_frame);
                break;
            case R.id.ll_background:
                // The type preference is written before Sticker starts. The path it returns comes
                // back under REQ_CODE_BACKGROUND and is handled in onActivityResult.
                Utils.setPref(getActivity(), ChangeConstants.EMOJI_TYPE, ChangeConstants.BACKGROUND);
                startActivityForResult(new Intent(getActivity(), Sticker.class),
                        ChangeConstants.REQ_CODE_BACKGROUND);
                break;
        }
    }

    /**
     * SimpleImageSelect is configured with a title and the save directory before the chooser
     * dialog appears. Each option closes the dialog, counts a click and starts the camera or
     * gallery chooser, whose result returns through onActivityResult. If the dialog has no window,
     * nothing is shown.
     */
    private void PickPhoto() {
        SimpleImageSelect.Config(Nail_Art_Sticker.this, "Choose Profile Picture from",
                ChangeConstants.Dir_saved_path);
        final Dialog dialogspinner = new Dialog(Utils.GetDialogContext(getActivity()));
        dialogspinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialogspinner.getWindow() != null) {
            dialogspinner.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            dialogspinner.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            View dialogview = getLayoutInflater().inflate
                    (R.layout.dialog_pick_photo, null);
            LinearLayout ll_select_from_camera =
                    dialogview.findViewById(R.id.ll_select_from_camera);

            LinearLayout ll_select_from_gallery =
                    dialogview.findViewById(R.id.ll_select_from_gallery);
            dialogspinner.setContentView(dialogview);
            dialogspinner.show();
            ll_select_from_gallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogspinner.dismiss();
                    Home.adcount++;
                    SimpleImageSelect.chooseSingleImage(Config.TYPE_CHOOSER_GALLERY_ONLY,
                            getActivity());
                }
            });
            ll_select_from_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogspinner.dismiss();
                    Home.adcount++;
                    SimpleImageSelect.chooseSingleImage(Config.TYPE_CAMERA,
                            getActivity());
                }
            });
        }
    }

    /**
     * Unless Loader is "0", it shows the progress dialog and swaps Loader for the stored
     * default-loader preference. The DEFAULT_ADS preference then picks the network: "1" and "4"
     * use Google, "2" uses Facebook, "3" alternates, and "5" hides the ad area and loads content.
     * Without internet, the content loads with no ad.
     */
    private void LoadBannerAD(String Loader) {
        Home.adcount++;
        if (Utils.isInternetConnected(getActivity())) {
            String DefaultLoader = Utils.getPref(getActivity(), ChangeConstants.DEFAULT_Loader, ChangeConstants.DEFAULT_Loader_VAL);
            if (!Loader.equals("0")) {
                Utils.progressDialog(getActivity());
                Loader = DefaultLoader;
            }
            String DefaultADS = Utils.getPref(getActivity(), ChangeConstants.DEFAULT_ADS, ChangeConstants.DEFAULT_ADS_VAL);
            if (DefaultADS.equals("1")) {
                Debug.e(TAG, "------LoadGoogleBanner---" + DefaultADS);
                LoadBanner(1, Loader);
            } else if (DefaultADS.equals("2")) {
                Debug.e(TAG, "------LoadFbBanner---" + DefaultADS);
                LoadBanner(0, Loader);
            } else if (DefaultADS.equals("3")) {
                Debug.e(TAG, "------ALTER---" + DefaultADS);
                // Alternation example: if the counter goes from 3 to 4, the value is even and
                // Google is used; on the next call it becomes 5, which is odd, so Facebook is
                // used.
                Home.adcountADSBanner++;
                if (Home.adcountADSBanner % 2 == 0) {
                    Debug.e(TAG, "------ALTERLoadGoolgleBanner---" + DefaultADS + "--adcountADS--" + Home.adcountADSBanner);
                    LoadBanner(1, Loader);
                } else {
                    Debug.e(TAG, "------ALTERLoadFbBanner---" + DefaultADS + "--adcountADS--" + Home.adcountADSBanner);
                    LoadBanner(0, Loader);
                }
            } else if (DefaultADS.equals("4")) {
                LoadBanner(1, Loader);
            } else if (DefaultADS.equals("5")) {
                findViewById(R.id.ll_ad).setVisibility(View.GONE);
                LoadContent();
            }
        } else {
            findViewById(R.id.ll_ad).setVisibility(View.GONE);
            LoadContent();
        }
    }

    /**
     * An adtype of 0 loads a Facebook banner into banner_container; any other value loads the
     * Google banner. With Loader "0", content loads before the ad request; with Loader "1", it
     * loads from the Facebook listener.
     */
    private void LoadBanner(final int adtype, final String Loader) {
        final LinearLayout adContainer = findViewById(R.id.banner_container);

        if (adtype == 0) {
            if (Loader.equals("0")) {
                LoadContent();
            }

            // Any earlier Facebook banner is destroyed before a new one is created, so at most one
            // is held in the field.
            if (bannerAdView != null) {
                bannerAdView.destroy();
                bannerAdView = null;
            }
            // Tablets get the 90-dp-high banner and other devices the 50-dp one.
            boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
            bannerAdView = new AdView(getActivity(),
                    getResources().getString(R.string.fb_banner), isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
            adContainer.addView(bannerAdView);
            AdListener adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Debug.e(TAG, "Fb Banner Error " + adError.getErrorMessage());
                    // On a Facebook error, content still loads for Loader "1", and the Google
                    // banner is tried in place of the Facebook one.
                    if (Loader.equals("1"))
                        LoadContent();
                    LoadGoogleBanner(adtype, adContainer);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (Loader.equals("1"))
                        LoadContent();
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
            // The Google path never waits for the ad, so content is shown right away.
            LoadGoogleBanner(0, adContainer);
            LoadContent();
        }
    }

    /**
     * The Facebook container is hidden and the AdMob view is shown and loaded. If that load fails,
     * the AdMob view is hidden again, and only when adtype is 1 is a 50-dp Facebook banner added
     * to the container.
     */
    private void LoadGoogleBanner(final int adtype, final LinearLayout adContainer) {
        adContainer.setVisibility(View.GONE);
        mAdView = findViewById(R.id.adView);
        mAdView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                mAdView.setVisibility(View.GONE);
                if (adtype == 1) {
                    adContainer.setVisibility(View.VISIBLE);
                    AdView bannerAdView = new AdView(getActivity(),
                            getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
                    adContainer.addView(bannerAdView);
                    bannerAdView.loadAd();
                }
            }
        });
    }

    @Override
    public void onPause() {
        // Pause and resume are passed on to the AdMob view only after LoadGoogleBanner has
        // assigned it.
        if (mAdView != null)
            mAdView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null)
            mAdView.resume();
    }

    @Override
    public void onDestroy() {
        // Both ad views are released before the activity is destroyed. Any exception is logged so
        // that super.onDestroy still runs.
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

    /**
     * AsyncTask to save files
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
        protected String doInBackground(RelativeLayout... params) {
            // The result stays null when the snapshot fails or an exception is caught, and
            // onPostExecute then does nothing beyond closing the dialog.
            String result = null;
            try {
                // The layout passed to execute is captured as a bitmap and saved as a PNG at
                // quality 100 under file_name.
                Bitmap cacheBitMap = Utils.getCacheBitMap(params[0]);
                if (cacheBitMap != null) {
                    result = Utils.savePicture(Nail_Art_Sticker.this.getActivity(),
                            cacheBitMap, file_name, 100,
                            "png");
                }
            } catch (final Exception e) {
                Debug.printStackTrace(Nail_Art_Sticker.this.getActivity(),"SaveFilesTask", e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Utils.progressDialogDismiss();
            // Only a non-empty path becomes the RESULT_OK extra under emoji_path before the
            // activity finishes. An exception here shows a toast and leaves the activity open.
            if (result != null) {
                try {
                    if (result != null && result.length() != 0) {
                        Intent i = new Intent();
                        i.putExtra(ChangeConstants.emoji_path,
                                result);
                        setResult(Activity.RESULT_OK, i);
                        finish();
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), R.string.failed_to_save,
                            Toast.LENGTH_SHORT).show();
                    Debug.PrintException(e);
                }
            }
        }
    }
}
