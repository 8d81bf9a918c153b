/*
 * Shows one web page inside a WebView, taking its address from an intent extra. onCreate binds the
 * views and listeners, configures the WebView settings, shows the progress bar and starts
 * ResolveUrlTask. That task resolves the address off the main thread and hands the result, or the
 * original address if the result is empty, to navigateTo. navigateTo checks the address against
 * PatternsCompat.WEB_URL, refreshes the address bar and lock icon through updateUrlDisplay, and
 * only then loads it. The url field is shared by all of these steps and holds the most recent
 * address.
 */
package com.eltelor.presentation.browser;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.util.PatternsCompat;

import app.analytics.AppNavigator;

import app.dispatch.ClickDispatcher;

import app.listeners.ActionClickListener;
import app.listeners.BrowserWebViewClient;
import app.listeners.ClickListener;
import app.listeners.UrlLongClickListener;

import app.utils.UrlUtils;
import app.utils.ViewUtils;

import app.ui.BaseActivity;

import com.eltelor.R;

import logging.Logger2;

public class BrowserActivity extends BaseActivity implements View.OnTouchListener {
    public static final int DEFAULT_STATE = 0;
    public WebView webView;
    public TextView urlText;
    /**
     * Starts empty, is replaced in onCreate by the intent extra (null if the extra is absent), and
     * is overwritten again by ResolveUrlTask and navigateTo.
     */
    public String url = "";
    public ImageView backButton, refreshButton, chromeButton, lockIcon;
    public ProgressBar progressBar;


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves every touch unconsumed, so the touched view still handles it
        // normally.
        return false;
    }

    /**
     * Stores the address even when it is then rejected, but loads it only if it is non-null,
     * non-empty and matches PatternsCompat.WEB_URL; a rejected address leaves the page, address
     * bar and lock icon as they were.
     */
    public static void navigateTo(BrowserActivity companion, String url) {
        companion.url = url;

        if (url != null) {
            if (!url.isEmpty()) {
                if (PatternsCompat.WEB_URL.matcher(companion.url).matches()) {
                    companion.updateUrlDisplay(companion.url);
                    companion.url = url;

                    companion.webView.loadUrl(companion.url);
                }
            }
        }
    }


    /**
     * Chooses the lock icon from UrlUtils.getSecurityState: 1 shows the closed lock and any other
     * value the open one, and a thrown exception is treated as 1.
     */
    public void updateUrlDisplay(String url) {
        int level;
        try {
            level = UrlUtils.getSecurityState(url);
        } catch (Exception e) {
            Logger2.logError(e);
            level = 1;
        }
        if (level != 1) {
            lockIcon.setImageResource(R.drawable.ic_lock_open);
        } else {
            lockIcon.setImageResource(R.drawable.ic_lock);
        }
        try {
            String displayUrl;
            if ((url == null) || url.isEmpty() || url.equals("null")) {
                displayUrl = "";
            } else {
                // drop the scheme and a trailing slash
                displayUrl = url;
                if (url.contains("://")) {
                    displayUrl = url.substring(url.indexOf(":") + 3);
                }
                // Removes only one trailing slash, because lastIndexOf finds that final character;
                // "host/" becomes "host", and a bare "host" is left alone.
                if (displayUrl.contains("/") && displayUrl.charAt(displayUrl.length() - 1) == '/') {
                    displayUrl = displayUrl.substring(0, displayUrl.lastIndexOf("/"));
                }
            }
            urlText.setText(displayUrl);
        } catch (Exception e) {
            // If the trimming throws, the unmodified argument is shown instead.
            urlText.setText(url);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppNavigator.applySlideOutTransition(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        url = getIntent().getStringExtra("com.example.hmo.bns.KEY_URL");

        webView = findViewById(R.id.webview);
        urlText = findViewById(R.id.textViewUrl);
        backButton = findViewById(R.id.buttonBack);
        refreshButton = findViewById(R.id.imageViewRefresh);
        chromeButton = findViewById(R.id.imageViewChrome);
        lockIcon = findViewById(R.id.imageViewLock);
        progressBar = findViewById(R.id.progressBar);

        // Set up navigation buttons
        backButton.setOnClickListener(new ClickListener(0, this));
        chromeButton.setOnClickListener(new ClickDispatcher(1, this));
        refreshButton.setOnClickListener(new ActionClickListener(0, this));
        urlText.setOnLongClickListener(new UrlLongClickListener(this));

        progressBar.setIndeterminate(true);
        webView.setWebViewClient(new BrowserWebViewClient(this));
        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);

        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setUseWideViewPort(true);
        settings.setTextZoom(100);
        settings.setLoadWithOverviewMode(true);

        // Allow file access
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        // Pages may still read files, but scripts in file: pages cannot read other files or reach
        // other origins.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setBlockNetworkLoads(false);

        // Pop-ups are refused: scripts cannot open windows by themselves, and the WebView does not
        // support multiple windows.
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setSupportMultipleWindows(false);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        ViewUtils.show(progressBar);
        String url1 = url;

        // Loading does not start here; it happens in ResolveUrlTask.onPostExecute through
        // navigateTo, once the address has been resolved.
        new ResolveUrlTask(url1).execute();
    }

    /**
     * Resolves the address on a background thread with UrlUtils.resolveUrl, then loads the result
     * on the main thread.
     */
    public final class ResolveUrlTask extends AsyncTask<Void, Void, String> {

        public final String url;

        public ResolveUrlTask(String url) {
            this.url = url;
        }

        @Override
        public String doInBackground(Void... v) {
            return UrlUtils.resolveUrl(url);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Logger2.log("result: " + result);

            // An empty resolution falls back to the address the task was created with; in both
            // branches navigateTo still checks the address before it loads.
            if (!result.isEmpty()) {
                BrowserActivity.this.url = result;
                navigateTo(BrowserActivity.this, result);
            } else {
                navigateTo(BrowserActivity.this, url);
            }

        }
    }
}
