/*
 * Adds the saved-photos list fragment and fetches ad settings from the content server at most once
 * per day on which a fetch succeeds. It also starts the photo pick flow, whose result opens the
 * Crop screen. PickPhoto configures SimpleImageSelect, shows a camera/gallery dialog and launches
 * the chooser; the chosen path comes back through onActivityResult. The static counters are shared
 * by every Home instance and by loadAd, which reads the stored DEFAULT_ADS value to pick an
 * interstitial network.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.ChangeConstants;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Debug;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.ExitStrategy;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Parameters.AddData;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Parameters.MetaValuesData;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.PhotoPickerHelper.Config;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.PhotoPickerHelper.SimpleImageSelect;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Utils;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.Fragments.SavedImageList;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.R;

public class Home extends LocalActivity {
    /**
     * Counts photo picks since the last interstitial request; each pick adds one and loadAd sets
     * it back to 0.
     */
    static int adcount = 0;
    /**
     * Starts at 3, is replaced by the stored server counter in onCreate, and is replaced again in
     * memory when ReadSettings succeeds.
     */
    static int adcountRepate = 3;
    /**
     * When DEFAULT_ADS is "3", its parity picks the network: odd picks Facebook, even picks
     * Google.
     */
    static int adcountADSBanner = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        mcontext = getActivity();
        // A stored counter wins over the current value; 3 is kept only when nothing has been
        // stored yet.
        adcountRepate = Utils.getPref(mcontext, ChangeConstants.adcountADSFull, adcountRepate);
        findViewById(R.id.btn_pick_photo).setOnClickListener(v -> PickPhoto());
        findViewById(R.id.btn_my_work).setOnClickListener(v -> startActivity(new Intent(getActivity(), MyWorkAlbum.class)));
        findViewById(R.id.btn_privacy).setOnClickListener(v -> startActivity(new Intent(getActivity(), Privacy_policy.class)));
        findViewById(R.id.btn_share_app).setOnClickListener(v -> ChangeConstants.shareAppUrl(getActivity()));
        // On recreation the fragment manager restores the existing fragment, so adding it only on
        // a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_saved_list, new SavedImageList()).commit();
        }
        // Locale.US keeps ASCII digits, so the string compares equal to the date that ReadSettings
        // stored; the fetch runs when they differ, including when no date is stored yet.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        if (!today.equals(Utils.getPref(mcontext, ChangeConstants.LAST_META_DATE, ""))) {
            // The application context is passed so the background task holds no reference to this
            // activity.
            ReadSettings(getApplicationContext(), today);
        }
    }

    /**
     * Stores the first settings entry of the content server; a failed read keeps what is stored.
     */
    private static void ReadSettings(final Context context, final String today) {
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... voids) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(ChangeConstants.SERVER_URL
                            + ChangeConstants.UPDATEAPPDATA).openConnection();
                    connection.setConnectTimeout(ChangeConstants.TIMEOUT);
                    AddData data;
                    try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                        // Only the first entry of addDatas is used; an empty list throws here and,
                        // like any other failure, lands in the catch and returns null.
                        data = new Gson().fromJson(reader, MetaValuesData.class).addDatas.get(0);
                    } finally {
                        connection.disconnect();
                    }
                    // The counter is parsed before any preference is written, so a non-numeric
                    // value leaves every stored setting and the stored date as they were.
                    int counter = Integer.parseInt(data.counter);
                    Utils.setPref(context, ChangeConstants.DEFAULT_ADS, data.ads);
                    Utils.setPref(context, ChangeConstants.DEFAULT_Loader, data.loader);
                    Utils.setPref(context, ChangeConstants.adcountADSFull, counter);
                    // The date is written last, after every value is saved, so a failed fetch is
                    // tried again on the next Home start.
                    Utils.setPref(context, ChangeConstants.LAST_META_DATE, today);
                    return counter;
                } catch (Exception e) {
                    Debug.PrintException(e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Integer counter) {
                // Runs on the main thread; null means the fetch failed, and the in-memory count is
                // left alone.
                if (counter != null) adcountRepate = counter;
            }
        }.execute();
    }

    private void PickPhoto() {
        // SimpleImageSelect is configured before the dialog opens, so the chooser launched from
        // either button uses this title and Dir_saved_path.
        SimpleImageSelect.Config(Home.this, "Choose Profile Picture from", ChangeConstants.Dir_saved_path);
        final Dialog dialogspinner = new Dialog(Utils.GetDialogContext(getActivity()));
        dialogspinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Without a window the dialog is neither built nor shown, so the tap does nothing.
        if (dialogspinner.getWindow() != null) {
            dialogspinner.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialogspinner.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            View dialogview = getLayoutInflater().inflate(R.layout.dialog_pick_photo, null);
            LinearLayout ll_select_from_camera = dialogview.findViewById(R.id.ll_select_from_camera);
            LinearLayout ll_select_from_gallery = dialogview.findViewById(R.id.ll_select_from_gallery);
            dialogspinner.setContentView(dialogview);
            dialogspinner.show();
            ll_select_from_gallery.setOnClickListener(v -> {
                // The dialog is dismissed before the chooser starts; either choice counts as one
                // pick toward the ad counter.
                dialogspinner.dismiss();
                adcount++;
                SimpleImageSelect.chooseSingleImage(Config.TYPE_CHOOSER_GALLERY_ONLY, getActivity());
            });
            ll_select_from_camera.setOnClickListener(v -> {
                dialogspinner.dismiss();
                adcount++;
                SimpleImageSelect.chooseSingleImage(Config.TYPE_CAMERA, getActivity());
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // SimpleImageSelect maps the result to a file path; a null path opens nothing, and
            // only an IOException from it is caught.
            String photoPath = SimpleImageSelect.onActivityResult(getActivity(), requestCode, resultCode, data);
            if (photoPath != null) {
                Intent intent = new Intent(getActivity(), Crop.class);
                intent.putExtra("image_uri", photoPath);
                startActivity(intent);
            }
        } catch (IOException e) {
            Debug.PrintException(e);
        }
    }

    @Override
    public void onBackPressed() {
        // The first press starts a 2000 ms window and shows the toast; a press while
        // ExitStrategy.canExit() is true closes every activity in the task.
        if (ExitStrategy.canExit()) {
            finishAffinity();
        } else {
            ExitStrategy.startExitDelay(2000);
            Toast.makeText(getActivity(), "Press back again to exit", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests an interstitial on the network DEFAULT_ADS names ("3" alternates like the banners,
     * "5" none) and shows it once loaded; the ad counter starts again.
     */
    static void loadAd(final Activity activity, Context context) {
        // The pick counter restarts as soon as a request is made, whether or not an ad loads or
        // shows.
        adcount = 0;
        String ads = Utils.getPref(context, ChangeConstants.DEFAULT_ADS, ChangeConstants.DEFAULT_ADS_VAL);
        // Picks the network by value: "2" is always Facebook, and "3" is Facebook when
        // adcountADSBanner is odd (for example 5) and Google when it is even (for example 4). "1"
        // and "4" are Google, and any other value requests nothing.
        if (ads.equals("2") || (ads.equals("3") && adcountADSBanner % 2 == 1)) {
            final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(context,
                    context.getString(R.string.fb_full_screen));
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    // The Facebook ad is shown as soon as it loads and destroyed when dismissed or
                    // on error, so each request uses one ad object once.
                    interstitialAd.show();
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    interstitialAd.destroy();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Debug.e("Home", "Fb interstitial: " + adError.getErrorMessage());
                    interstitialAd.destroy();
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            }).build());
        } else if (ads.equals("1") || ads.equals("3") || ads.equals("4")) {
            InterstitialAd.load(context, context.getString(R.string.interstitial_full_screen),
                    new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            interstitialAd.show(activity);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Debug.e("Home", "Google interstitial: " + loadAdError.getMessage());
                        }
                    });
        }
    }
}
