/*
 * Shows a finished image with buttons that pass it to sharing helpers, with banner and full-screen
 * ads around it. Startup runs LoadBannerAD, which either skips ads when offline or starts a banner
 * request, and then calls LoadContent. LoadContent closes the progress dialog and runs Init, which
 * reads the image_uri extra and wires the views, so no button responds before that point. The more
 * button loads a full-screen ad and, whether the ad is dismissed or fails, opens MoreEffect with
 * the same image and closes this screen. Ad objects are kept in fields so onPause, onResume and
 * onDestroy can pause, resume and release them.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.ChangeConstants;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Debug;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Utils;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.R;

public class ShareImage extends LocalActivity implements View.OnClickListener {
	/**
	 * Facebook banner built in LoadBanner; a later LoadBanner call or onDestroy destroys it.
	 */
	private AdView bannerAdView;
	/**
	 * Path string from the image_uri extra, passed to Glide, to each share helper and on to
	 * MoreEffect.
	 */
	private String image_path;
	ImageView share_facebook, share_whatup, share_instagram, share_gplus, share_twitter, share_other;
	ImageView img_share, img_right;
	LinearLayout ll_back, ll_next, ll_more;
	/**
	 * Full-screen ad from the latest LoadFullADFace call; each call replaces it with a new
	 * instance, and onDestroy destroys whichever is current.
	 */
	public InterstitialAd interstitialAd;
	/**
	 * Google banner view from the layout, bound only when LoadGoogleBanner runs; until then the
	 * lifecycle methods skip it because it is null.
	 */
	com.google.android.gms.ads.AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_photo);
		mcontext = getActivity();
		// Content setup is not done here: LoadBannerAD decides when LoadContent runs, either at
		// once when offline or around the banner request.
		LoadBannerAD();
		Home.loadAd(this, getActivity());
	}
	/**
	 * Every banner path reaches this once. It runs directly when offline, right after the Google
	 * request for adtype 1, and for adtype 0 either before the request (loader "0") or from the
	 * Facebook listener (loader "1").
	 */
	private void LoadContent() {
		Utils.progressDialogDismiss();
		findViewById(R.id.txt_ad).setVisibility(View.GONE);
		Init();
	}
	private void Init() {
		if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("image_uri")) {
			image_path = getIntent().getExtras().getString("image_uri");
		} else {
			finish();
		}
		((TextView) findViewById(R.id.header_name)).setText("Share Photo");
		ll_back = findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);

		ll_next = findViewById(R.id.ll_next);
		ll_next.setVisibility(View.GONE);
		ll_more = findViewById(R.id.ll_more);
		ll_more.setOnClickListener(this);
		img_right = findViewById(R.id.img_right);
		img_right.setImageDrawable(getResources().getDrawable(R.drawable.ic_home));

		img_share = findViewById(R.id.img_share);
		// Glide loads the preview asynchronously; the share buttons use the same path string.
		Glide.with(getActivity()).load(image_path).into(img_share);
		share_facebook = findViewById(R.id.share_facebook);
		share_whatup = findViewById(R.id.share_whatup);
		share_instagram = findViewById(R.id.share_instagram);
		share_gplus = findViewById(R.id.share_gplus);
		share_twitter = findViewById(R.id.share_twitter);
		share_other = findViewById(R.id.share_other);
		share_facebook.setOnClickListener(this);
		share_whatup.setOnClickListener(this);
		share_instagram.setOnClickListener(this);
		share_gplus.setOnClickListener(this);
		share_twitter.setOnClickListener(this);
		share_other.setOnClickListener(this);
	}
	@Override
	public void onBackPressed() {
		finish();
	}
	@Override
	public void onClick(View v) {
		// Every click, including back, bumps the shared Home.adcount counter, which LoadBannerAD
		// also increments.
		Home.adcount++;
		switch (v.getId()) {
		case R.id.ll_back:
			onBackPressed();
			break;
		case R.id.ll_next:
			Intent i = new Intent(getApplicationContext(), Splash.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
			break;
		case R.id.ll_more:
			// The next screen opens only from the interstitial listener, after the ad is dismissed
			// or fails to load.
			LoadFullADFace();
			break;
		case R.id.share_facebook:
			// Each share button passes the image path plus a target app package name to the same
			// helper; share_other instead calls ChangeConstants.ShareImage without a package.
			ChangeConstants.shareImageDialog(getActivity(), image_path, "com.facebook.katana");
			break;
		case R.id.share_whatup:
			ChangeConstants.shareImageDialog(getActivity(), image_path, "com.whatsapp");
			break;
		case R.id.share_instagram:
			ChangeConstants.shareImageDialog(getActivity(), image_path, "com.instagram.android");
			break;
		case R.id.share_gplus:
			ChangeConstants.shareImageDialog(getActivity(), image_path, "com.google.android.apps.plus");
			break;
		case R.id.share_twitter:
			ChangeConstants.shareImageDialog(getActivity(), image_path, "com.twitter.android");
			break;
		case R.id.share_other:
			ChangeConstants.ShareImage(getActivity(), image_path);
			break;
		}
	}
	//FB FULL SCREEN AD
	public void LoadFullADFace() {
		// The progress dialog stays up until the ad either loads or fails.
		Utils.progressDialog(getActivity());
		interstitialAd = new InterstitialAd(mcontext, mcontext.getResources().getString(R.string.fb_full_screen));
		InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {
			}
			@Override
			public void onInterstitialDismissed(Ad ad) {
				// Dismissal is the normal exit after a shown ad: MoreEffect gets the same
				// image_uri extra this screen received, and this screen finishes.
				Intent i = new Intent(getApplicationContext(), MoreEffect.class);
				i.putExtra("image_uri", image_path);
				startActivity(i);
				finish();
			}
			@Override
			public void onError(Ad ad, AdError adError) {
				// A failed load still moves on to MoreEffect, so the more button works without an
				// ad. The log call sits after the try, so it runs even if navigation throws.
				try {
					Utils.progressDialogDismiss();
					Intent i = new Intent(getApplicationContext(), MoreEffect.class);
					i.putExtra("image_uri", image_path);
					startActivity(i);
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
				Debug.e("ShareImage", "@@@FB ERROR:" + adError.getErrorMessage());
			}
			@Override
			public void onAdLoaded(Ad ad) {
				try {
					Utils.progressDialogDismiss();
					// The ad is shown as soon as it loads, and the dialog is dismissed first so it
					// does not stay over the ad.
					interstitialAd.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onAdClicked(Ad ad) {
			}
			@Override
			public void onLoggingImpression(Ad ad) {
			}
		};
		interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
	}
	@Override
	protected void onDestroy() {
		try {
			// Each ad is released on its own, and the try keeps a failing destroy from skipping
			// super.onDestroy().
			if (interstitialAd != null) interstitialAd.destroy();
			if (mAdView != null) mAdView.destroy();
			if (bannerAdView != null) {
				bannerAdView.destroy();
				bannerAdView = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	private void LoadBannerAD() {
		// Counted once per screen start, on top of the per-click counts in onClick.
		Home.adcount++;
		if (Utils.isInternetConnected(getActivity())) {
			Utils.progressDialog(getActivity());
			Debug.e(TAG, "------LoadGoogleBanner---" + "1");
			// adtype 1 takes the Google-first branch of LoadBanner; the loader argument is only
			// checked on the Facebook-first branch.
			LoadBanner(1, "0");
		} else {
			findViewById(R.id.ll_ad).setVisibility(View.GONE);
			LoadContent();
		}
	}
	private void LoadBanner(final int adtype, final String loader) {
		final LinearLayout adContainer = this.findViewById(R.id.banner_container);
		// adtype 0 means Facebook first with Google as fallback; any other value means Google
		// only, with content loaded right away. On this branch loader "0" loads content before the
		// ad request, while "1" waits for the Facebook result.
		if (adtype == 0) {
			if (loader.equals("0")) LoadContent();
			// An earlier Facebook banner is destroyed and dropped before its replacement is built.
			if (bannerAdView != null) {
				bannerAdView.destroy();
				bannerAdView = null;
			}
			final boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
			// Tablets, as set by the is_tablet resource, get the 90 dp banner height and other
			// devices get 50 dp.
			bannerAdView = new AdView(getActivity(), getResources().getString(R.string.fb_banner), isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
			adContainer.addView(bannerAdView);
			AdListener mAdListener = new AdListener() {
				@Override
				public void onError(Ad ad, AdError e) {
					Debug.e(TAG, "Fb Banner Error " + e.getErrorMessage());
					if (loader.equals("1")) LoadContent();
					// Falls back to Google with the same adtype, 0 on this branch, so a later
					// Google failure does not add another Facebook banner.
					LoadGoogleBanner(adtype, adContainer);
				}
				@Override
				public void onAdLoaded(Ad ad) {
					if (loader.equals("1")) LoadContent();
				}
				@Override
				public void onAdClicked(Ad ad) { }
				@Override
				public void onLoggingImpression(Ad ad) {}
			};
			bannerAdView.loadAd(bannerAdView.buildLoadAdConfig().withAdListener(mAdListener).build());
		} else {
			// Passing 0 means a Google failure only hides the Google view, with no Facebook retry,
			// and content is not held back for the ad.
			LoadGoogleBanner(0, adContainer);
			LoadContent();
		}
	}
	private void LoadGoogleBanner(final int adtype, final LinearLayout adContainer) {
		// The Facebook container is hidden while the Google view is tried.
		adContainer.setVisibility(View.GONE);
		mAdView = findViewById(R.id.adView);
		mAdView.setVisibility(View.VISIBLE);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// The listener is attached after loadAd and acts only on failure.
		mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
			@Override
			public void onAdFailedToLoad(LoadAdError adError) {
				super.onAdFailedToLoad(adError);
				mAdView.setVisibility(View.GONE);
				// With adtype 1, a failed Google load adds a new 50 dp Facebook banner to the
				// container. That banner is loaded without a listener and is not stored in
				// bannerAdView.
				if (adtype == 1) {
					//Google fail then load facebook ads
					adContainer.setVisibility(View.VISIBLE);
					AdView adView = new AdView(getActivity(), getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
					adContainer.addView(adView);
					adView.loadAd();
				}
			}
		});
	}
	//AD METHOD ONLY
	@Override
	public void onPause() {
		// Pause runs before super and resume runs after it, so the Google view is idle while the
		// activity is not in the foreground.
		if (mAdView != null) mAdView.pause();
		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) mAdView.resume();
	}
}
