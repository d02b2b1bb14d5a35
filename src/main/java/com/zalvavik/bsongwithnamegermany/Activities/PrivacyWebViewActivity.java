/*
 * Reads the two extras once in onCreate: one titles the toolbar, and the other is loaded into the
 * embedded WebView. Back, from either the toolbar image or the system, goes to the default
 * handling, which closes the screen.
 */
package com.zalvavik.bsongwithnamegermany.Activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvavik.bsongwithnamegermany.R;

/**
 * Shows the page of the "loadurl" extra under the title of the "toolbartitle" extra.
 */
public class PrivacyWebViewActivity extends AppCompatActivity {

    public WebView webView;
    public TextView toolbarTitle;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_web_view);

        toolbarTitle = findViewById(R.id.toolbartitle);
        // A missing extra gives null, which leaves the title empty.
        toolbarTitle.setText(getIntent().getStringExtra("toolbartitle"));
        toolbarTitle.setTypeface(SplashActivity.regularFont);

        backButton = findViewById(R.id.img_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed is not overridden, so back closes the screen instead of stepping
                // back through visited pages.
                onBackPressed();
            }
        });

        webView = findViewById(R.id.webview);
        // Pages that need scripts render only with JavaScript enabled.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this view rather than in another browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("loadurl"));
    }
}
