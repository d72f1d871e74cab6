/*
 * Shows a full-screen WebView that loads the URL passed in the intent's "URL" extra;
 * MainActivityTest opens it from an account row's website button.
 */
package comm.ceesiz.passwordsaverfree.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

public class ActivityWebView extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
