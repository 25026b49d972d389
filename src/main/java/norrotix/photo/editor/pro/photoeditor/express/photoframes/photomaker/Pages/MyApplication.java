/*
 * Shows an app open ad when the app returns to the foreground, on top of the most recently started
 * activity. Activity callbacks keep currentActivity, and the process lifecycle drives
 * onMoveToForeground, which calls showAdIfAvailable. At most one ad is held at a time: showing
 * clears it, and a close, a failed show or a missing ad each calls loadAd for the next one.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Debug;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.R;

public class MyApplication extends Application implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String TAG = "MyApplication";
    private AppOpenAd appOpenAd;
    /**
     * Set while a load is in flight so loadAd starts no second request; both load callbacks clear
     * it.
     */
    private boolean isLoadingAd;
    /**
     * The last started activity, dropped only when that same activity is destroyed; while it is
     * null, a foreground event shows nothing.
     */
    private Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        // MyApplication_LifecycleAdapter calls onMoveToForeground on the process ON_START.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * On the first foreground no ad is cached yet, so this only starts a load and a later
     * foreground shows it; the listener here does nothing.
     */
    void onMoveToForeground() {
        if (currentActivity != null) {
            showAdIfAvailable(currentActivity, () -> {
            });
        }
    }

    private void loadAd(Context context) {
        // Returns at once while loading or while an ad waits to be shown, so repeated calls make
        // at most one request.
        if (isLoadingAd || appOpenAd != null) return;
        isLoadingAd = true;
        AppOpenAd.load(context, getString(R.string.app_open_ad_unit), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        isLoadingAd = false;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        isLoadingAd = false;
                        Debug.e(TAG, "App open ad failed: " + loadAdError.getMessage());
                    }
                });
    }

    /**
     * Shows the loaded ad and calls the listener when it closes; with none loaded, calls it at once
     * and loads one for next time.
     */
    public void showAdIfAvailable(final Activity activity, final OnShowAdCompleteListener listener) {
        AppOpenAd ad = appOpenAd;
        if (ad == null) {
            listener.onShowAdComplete();
            loadAd(activity);
            return;
        }
        // The field is cleared before showing, so the same ad is never shown twice, even if
        // another foreground event arrives while it is on screen.
        appOpenAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                listener.onShowAdComplete();
                loadAd(activity);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // A failed show is handled as a dismissal, so the listener still runs and the next
                // ad is loaded.
                onAdDismissedFullScreenContent();
            }
        });
        ad.show(activity);
    }

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) currentActivity = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
