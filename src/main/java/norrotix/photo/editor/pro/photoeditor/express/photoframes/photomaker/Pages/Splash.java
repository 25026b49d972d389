/*
 * Shows a four-second countdown, then asks the application to show an ad if one is available and
 * opens Home once that completes. If the application object is not MyApplication, Home opens
 * directly after the countdown. The timer is the only shared state, and onDestroy cancels it.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.R;

public class Splash extends LocalActivity {
	/**
	 * Countdown length in seconds; createTimer multiplies it by 1000 for the timer.
	 */
	private static final long COUNTER_TIME = 4;
	private long secondsRemaining;
	private CountDownTimer countDownTimer;
	private static final String LOG_TAG = "Splash";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		createTimer(COUNTER_TIME);
	}
	private void createTimer(long seconds) {
		final TextView counterTextView = findViewById(R.id.timer);
		countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Rounds up to whole seconds, so 2400 ms left shows 3 and the label never reads 0
				// before onFinish.
				secondsRemaining = ((millisUntilFinished / 1000) + 1);
				counterTextView.setText("App is done loading in: " + secondsRemaining);
			}

			@Override
			public void onFinish() {
				secondsRemaining = 0;
				counterTextView.setText("Done.");
				Application application = getApplication();
				if (!(application instanceof MyApplication)) {
					Log.e(LOG_TAG, "Failed to cast application to MyApplication.");
					startMainActivity();
					return;
				}
				MyApplication myApplication = (MyApplication) application;
				// Home opens only from the completion callback that MyApplication invokes, not
				// directly from onFinish.
				myApplication.showAdIfAvailable(Splash.this, new MyApplication.OnShowAdCompleteListener() {
					@Override
					public void onShowAdComplete() {
						startMainActivity();
					}
				});
			}
		};
		countDownTimer.start();
	}

	@Override
	protected void onDestroy() {
		// A splash that is left or recreated neither shows the ad nor opens Home.
		countDownTimer.cancel();
		super.onDestroy();
	}
	public void startMainActivity() {
		// Starts Home without finishing this activity or setting any intent flags.
		Intent intent = new Intent(this, Home.class);
		startActivity(intent);
	}
}
