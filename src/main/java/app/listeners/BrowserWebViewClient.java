/*
 * Keeps an in-app browser's progress bar and address in step with a WebView and filters what the
 * WebView loads. Each resource request is matched against a comma-separated host list from remote
 * config and gets an empty response on a match. Link navigations go through only when they stay on
 * the current page, or when they keep the same path on a related domain; in that case the
 * activity's url and address display are updated.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eltelor.presentation.browser.BrowserActivity;

import java.io.ByteArrayInputStream;

import app.util2.TopicManager;
import app.utils.UrlUtils;
import app.utils.ViewUtils;

import logging.Logger2;
import pi.a_2;

public final class BrowserWebViewClient extends WebViewClient {
    public final BrowserActivity activity;

    @Override
    public final void onPageFinished(WebView webView, String url) {
        ViewUtils.hideViews(this.activity.progressBar);
        super.onPageFinished(webView, url);
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        // The bar is shown on every page start and hidden again in onPageFinished, so it is
        // visible only while a page loads.
        ViewUtils.showViews(this.activity.progressBar);
        super.onPageStarted(webView, url, bitmap);
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        this.activity.getClass();
        // The list is read on every request rather than once per client.
        String remoteConfigString = TopicManager.getRemoteConfigString("ads_banned_webview_list");
        String message = "AD_HOSTS: " + remoteConfigString;
        Logger2.log(message);
        // Requests to any host on the comma-separated remote list get an empty response
        String[] split = remoteConfigString.split(",");
        boolean blocked = false;
        int i = 0;
        while (true) {
            if (i >= split.length) {
                break;
            }
            String host = split[i];
            // The empty check matters because contains of an empty string is always true. A list
            // such as "x.com,,y.com" splits into three entries with the middle one empty, and
            // without this check that entry would block every url.
            if (url.contains(host) && !host.isEmpty()) {
                blocked = true;
                break;
            }
            i++;
        }
        if (!blocked) {
            return super.shouldInterceptRequest(webView, url);
        }
        // A blocked request gets an empty plain-text body instead of the real resource.
        return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream("".getBytes()));
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Logger2.log(url);
        Logger2.log(this.activity.url);
        try {
            String domain = UrlUtils.getDomain(url);
            String currentDomain = UrlUtils.getDomain(this.activity.url);
            if (domain.contains("newsapp.example")) {
                return false;
            }
            int pathStart = url.indexOf(domain) + domain.length();
            int currentPathStart = this.activity.url.indexOf(currentDomain) + currentDomain.length();
            String path = url.substring(pathStart);
            String currentPath = this.activity.url.substring(currentPathStart);
            int lastIndexOf = url.lastIndexOf("?");
            String urlBeforeQuery;
            if (lastIndexOf != -1) {
                try {
                    urlBeforeQuery = url.substring(0, lastIndexOf);
                } catch (Exception e) {
                    urlBeforeQuery = url;
                }
            } else {
                urlBeforeQuery = url;
            }
            String currentUrlBeforeQuery = this.activity.url;
            int currentLastIndexOf = currentUrlBeforeQuery.lastIndexOf("?");
            if (currentLastIndexOf != -1) {
                try {
                    currentUrlBeforeQuery = this.activity.url.substring(0, currentLastIndexOf);
                } catch (Exception e) {
                }
            }
            Logger2.log("urlBeforeQuery: " + urlBeforeQuery);
            Logger2.log("currentUrlBeforeQuery: " + currentUrlBeforeQuery);
            // A reload of the same url, or a change in the query only, loads without updating the
            // stored url.
            if (url.equals(this.activity.url) || urlBeforeQuery.equals(currentUrlBeforeQuery)) {
                return false;
            }
            // Block navigation unless the path is unchanged on a related domain
            if (!path.equals(currentPath) || (!currentDomain.contains(domain) && !domain.contains(currentDomain))) {
                Logger2.log("No");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the path is unchanged and either domain contains the other, or when any
        // step above threw. The new url becomes the current one, so later comparisons use it.
        BrowserActivity browserActivity = this.activity;
        browserActivity.url = url;
        browserActivity.updateUrlDisplay(url);
        Logger2.log("Yes");
        return false;
    }

    public BrowserWebViewClient(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }
}
