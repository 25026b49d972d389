/*
 * Shows the PNG images saved by the app in a two-column staggered grid, or an empty-state view
 * when there are none. Loading starts with a banner ad: LoadBannerAD picks a Google or Facebook
 * banner from a stored preference, and LoadContent (which runs Init and then GetingFile) is called
 * either at once or from the ad listener, depending on a loader flag. GetingFile clears the shared
 * fileList, refills it on a background thread through getfile, and setData then builds the
 * adapter. Adapter callbacks open a pager, share or delete an image, and both a successful delete
 * and a "yes" result from the pager trigger a rescan.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import java.io.File;
import java.util.ArrayList;

import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.ChangeConstants;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Debug;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Utils;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.Adpter.Adapter_Image;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.R;

public class MyWorkAlbum extends LocalActivity implements Adapter_Image.VideoSelectListener {
    static String TAG = "MyWorkAlbum";
    /**
     * Absolute image paths shared by the background scan, the adapter and the pager intent; it is
     * cleared and refilled in place on every rescan.
     */
    ArrayList<String> fileList = new ArrayList<>();

    Adapter_Image adapterListOfVideo;
    RecyclerView recyclerView_video;
    StaggeredGridLayoutManager staggeredGridLayoutManager;
    LinearLayout ll_create;

    com.google.android.gms.ads.AdView mAdView;
//    Fb
    private AdView bannerAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_work);
        // mcontext is inherited from LocalActivity and is what ShareImage passes on.
        mcontext = getActivity();
        // Home.adcount is a static counter that LoadBannerAD increments; once it reaches
        // Home.adcountRepate, Home.loadAd is tried when online and the banner uses loader "0" (no
        // progress dialog), otherwise loader "1".
        if (Home.adcount >= Home.adcountRepate) {
            if (Utils.isInternetConnected(getActivity())) {
                Home.loadAd(this, getActivity());
            }
            LoadBannerAD("0");
        } else {
            LoadBannerAD("1");
        }
    }

    private void LoadContent() {
        // Closes the progress dialog that LoadBannerAD opens whenever the loader is not "0".
        Utils.progressDialogDismiss();
        findViewById(R.id.txt_ad).setVisibility(View.GONE);
        Init();
    }

    private void Init() {
        ((TextView) findViewById(R.id.header_name)).setText("My Album");
        LinearLayout ll_back =  findViewById(R.id.ll_back);
        LinearLayout ll_next = findViewById(R.id.ll_next);
        // The header's next button has no use on this screen, so it is hidden but keeps its space.
        ll_next.setVisibility(View.INVISIBLE);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recyclerView_video = findViewById(R.id.recyclerView_video);
        ll_create = findViewById(R.id.ll_create);
        GetingFile();
    }

    private void GetingFile() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the UI thread before the scan, so a rescan after a delete or pager
                // result does not append duplicates to the old entries.
                fileList.clear();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // A failure during the scan is only logged, and whatever was collected before it
                // is still shown.
                try {
                    File dir = new File(ChangeConstants.Dir_saved_path);
                    getfile(dir);

                } catch (Exception e) {
                    Debug.PrintException(e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Debug.e(TAG, "fileList@@@@" + fileList);
                // onPostExecute runs on the UI thread, so setData may touch views here.
                setData();
            }
        }.execute();
    }

    public void setData() {

        // With no files the ll_create view replaces the grid.
        if (fileList.size() == 0) {
            ll_create.setVisibility(View.VISIBLE);
            recyclerView_video.setVisibility(View.GONE);
        } else {
            ll_create.setVisibility(View.GONE);
            recyclerView_video.setVisibility(View.VISIBLE);
            // A new layout manager and adapter are built on each call instead of notifying the old
            // adapter.
            staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            recyclerView_video.setLayoutManager(staggeredGridLayoutManager);
            adapterListOfVideo = new Adapter_Image(fileList, getActivity(), this);
            recyclerView_video.setAdapter(adapterListOfVideo);
        }
    }


    @Override
    public void onVideoSelectListener(int position, int type) {
        String path = fileList.get(position);
        if (type == 1) {
            Intent myIntent = new Intent(getActivity(), ImageListPager.class);
            // The whole path list plus the tapped index lets the pager start at the chosen image;
            // tabtype 2 is passed along with them.
            myIntent.putExtra("imagepager", fileList);
            myIntent.putExtra("currentPos", position);
            myIntent.putExtra("tabtype", 2);
            // REQ_CODE_MYWORK is the one onActivityResult checks.
            startActivityForResult(myIntent, ChangeConstants.REQ_CODE_MYWORK);
        } else if (type == 2) {
            ShareImage(path);
        } else if (type == 4) {
            DeleteImage(path);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is rescanned only when the pager returns RESULT_OK and its result carries
        // mywork_flag set to "yes".
        if (requestCode == ChangeConstants.REQ_CODE_MYWORK && resultCode == RESULT_OK) {
            if (data != null && data.getExtras() != null && data.getExtras().containsKey(ChangeConstants.mywork_flag)) {
                if (data.getStringExtra(ChangeConstants.mywork_flag).equals("yes")) {
                    GetingFile();
                }
            }
        }
    }

    /**
     * Walks the directory depth-first and adds every file whose name ends with ".png"
     * (case-sensitive) and contains "KGF". For example, dir/a/KGF_1.png is added, while
     * dir/KGF_2.jpg and dir/b.png are skipped. listFiles returns null for a missing or unreadable
     * directory, which is then skipped. It returns the shared fileList, and the caller ignores the
     * return value.
     */
    public ArrayList<String> getfile(File dir) {
        File listFile[] = dir.listFiles();
        if (listFile != null && listFile.length > 0) {
            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].isDirectory()) {
                    getfile(listFile[i]);
                } else {
                    if (listFile[i].getName().endsWith(".png")) {
                        if (listFile[i].getName().contains("KGF")) {
                            fileList.add(listFile[i].getAbsolutePath());
                        }
                    }
                }
            }
        }
        return fileList;
    }

    public void DeleteImage(String path) {
        File fdelete = new File(path);
        // When delete returns false, only an error toast is shown and the list is not rescanned.
        if (fdelete.delete()) {
            Toast.makeText(getActivity(), "Successfully Deleted.", Toast.LENGTH_SHORT).show();
            // Stores REFRESH_FOLDER_LIST as 1 in preferences before rescanning this screen.
            Utils.setPref(getActivity(), ChangeConstants.REFRESH_FOLDER_LIST, 1);
            GetingFile();
        } else {
            Toast.makeText(getActivity(), "Something Went Wrong!", Toast.LENGTH_SHORT).show();
        }
    }

    public void ShareImage(String path) {
        ChangeConstants.ShareImage(mcontext, path);
    }

    ////////////////////////////////Connecting All Ads///////////////////////////////////////////////////////////////////////////////
    private void LoadBannerAD(String loader) {
        // The shared counter goes up on every call, whether or not the device is online.
        Home.adcount = Home.adcount + 1;
        if (Utils.isInternetConnected(getActivity())) {
            String DEFAULT_Loader = Utils.getPref(getActivity(), ChangeConstants.DEFAULT_Loader, ChangeConstants.DEFAULT_Loader_VAL);
            // Loader "0" is kept as is; any other value is replaced by the stored DEFAULT_Loader
            // preference, and a progress dialog is shown until LoadContent dismisses it.
            if (!loader.equals("0")) {
                Utils.progressDialog(getActivity());
                loader = DEFAULT_Loader;
            }
            String DEFAULT_ADS = Utils.getPref(getActivity(), ChangeConstants.DEFAULT_ADS, ChangeConstants.DEFAULT_ADS_VAL);
            // DEFAULT_ADS "1" and "4" load Google, "2" loads Facebook, "3" alternates between
            // them, and "5" shows no ad and loads the content straight away.
            if (DEFAULT_ADS.equals("1")) {
                Debug.e(TAG, "------LoadGoogleBanner---" + DEFAULT_ADS);
                LoadBanner(1, loader);
            } else if (DEFAULT_ADS.equals("2")) {
                Debug.e(TAG, "------LoadFbBanner---" + DEFAULT_ADS);
                LoadBanner(0, loader);
            }else if (DEFAULT_ADS.equals("3")) {
                Debug.e(TAG, "------ALTER---" + DEFAULT_ADS);
                Home.adcountADSBanner = Home.adcountADSBanner + 1;
                // The static counter is incremented first, so a value of 1 is odd and loads
                // Facebook, and the next value of 2 loads Google.
                if (Home.adcountADSBanner % 2 == 0) {
                    Debug.e(TAG, "------ALTERLoadGoolgleBanner---" + DEFAULT_ADS +"--adcountADS--"+ Home.adcountADSBanner);
                    LoadBanner(1, loader);
                } else {
                    Debug.e(TAG, "------ALTERLoadFbBanner---" + DEFAULT_ADS +"--adcountADS--"+ Home.adcountADSBanner);
                    LoadBanner(0, loader);
                }
            } else if (DEFAULT_ADS.equals("4")) {
                LoadBanner(1, loader);
            } else if (DEFAULT_ADS.equals("5")) {
                findViewById(R.id.ll_ad).setVisibility(View.GONE);
                LoadContent();
            }
        } else {
            findViewById(R.id.ll_ad).setVisibility(View.GONE);
            LoadContent();
        }
    }

    /**
     * adtype 0 loads a Facebook banner into banner_container; any other value goes to the Google
     * AdView.
     */
    private void LoadBanner(int adtype, String loader) {
        LinearLayout adContainer = findViewById(R.id.banner_container);
        if (adtype == 0) {
            // With loader "0" the content is shown at once; with "1" it waits until the ad
            // listener reports a load or an error.
            if (loader.equals("0")) {
                LoadContent();
            }
            // Any earlier Facebook banner is destroyed before a new one is created and added.
            if (bannerAdView != null) {
                bannerAdView.destroy();
                bannerAdView = null;
            }
            boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
            // The is_tablet resource chooses a 90 dp or a 50 dp banner height.
            AdSize adSize = isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50;
            // Create a banner's ad view with a unit ID.
            bannerAdView = new AdView(getActivity(), getResources().getString(R.string.fb_banner), adSize);
            adContainer.addView(bannerAdView);
            AdListener adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Debug.e(TAG, "Fb Banner Error " + adError.getErrorMessage());
                    if (loader.equals("1")) {
                        LoadContent();
                    }
                    // When Facebook fails, the Google banner is tried next with adtype 0, which is
                    // passed on to LoadGoogleBanner.
                    LoadGoogleBanner(adtype, adContainer);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (loader.equals("1")) {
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
            // The Google path does not wait for the ad; the content loads right after the request
            // is made.
            LoadGoogleBanner(0, adContainer);
            LoadContent();
        }
    }

    private void LoadGoogleBanner(int adtype, LinearLayout adContainer) {
        // Hides the Facebook container and shows the Google AdView in its place.
        adContainer.setVisibility(View.GONE);
        mAdView = findViewById(R.id.adView);
        mAdView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                // A failed Google banner is hidden so that it takes no space.
                mAdView.setVisibility(View.GONE);
                // Only adtype 1 puts a 50 dp Facebook banner into the container after a Google
                // failure; this view is kept in a local variable, not in the bannerAdView field.
                if (adtype == 1) {
                    adContainer.setVisibility(View.VISIBLE);
                    AdView bannerAdView = new AdView(getActivity(), getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
                    adContainer.addView(bannerAdView);
                    bannerAdView.loadAd();
                }
            }
        });
    }

    @Override
    public void onPause() {
        // Passes the activity's pause and resume on to the Google AdView, if one was created.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Both ad views are destroyed inside try, so an exception is only logged and
        // super.onDestroy still runs.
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
