/*
 * Shows the privacy policy web page in a WebView with JavaScript enabled. A progress dialog stays
 * up until the page finishes loading. The header reads "Privacy Policy", back closes the screen,
 * and the next button is hidden.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Utils;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.R;

public class Privacy_policy extends LocalActivity {

    private WebView mWebView;
    
    LinearLayout ll_next, ll_back;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);

        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.header_name)).setText("Privacy Policy");
        ll_next = findViewById(R.id.ll_next);
        // INVISIBLE hides the button but keeps its space in the header layout.
        ll_next.setVisibility(View.INVISIBLE);

        Utils.progressDialog(getActivity());
        mWebView = findViewById(R.id.mWebView);
        mWebView.loadUrl("https://policy.example/privacy-policy.html");

        mWebView.getSettings().setJavaScriptEnabled(true);

        // Closing the dialog in onPageFinished pairs with the progressDialog call made before
        // loading starts.
        mWebView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                Utils.progressDialogDismiss();
            }
        });
    }

}
