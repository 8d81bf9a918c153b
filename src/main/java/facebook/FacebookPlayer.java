/*
 * Wraps a WebView around Facebook's video embed page: the three flags are set first, then load()
 * turns them into query parameters, enables JavaScript and reports through the Callback once the
 * page finishes. The flags are read only inside load(), so changing them afterwards has no effect
 * until load() runs again.
 */
package facebook;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView that plays a public Facebook video through Facebook's embedded video player page.
 */
public class FacebookPlayer extends WebView {
    /** Told when the player page has loaded. */
    public interface Callback {
        void onPlayerReady(FacebookPlayer player);
    }

    public boolean autoPlay;
    public boolean showCaptions;
    public boolean showText;

    public FacebookPlayer(Context context) {
        super(context);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setShowCaptions(boolean showCaptions) {
        this.showCaptions = showCaptions;
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
    }

    /**
     * Loads the embedded player for the video at videoUrl, under the app id appId.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void load(String appId, String videoUrl, Callback callback) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // With autoplay on, playback may start without a tap; otherwise the WebView waits for a
        // user gesture.
        settings.setMediaPlaybackRequiresUserGesture(!autoPlay);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // A null callback is allowed; the page then loads without anyone being told.
                if (callback != null) {
                    callback.onPlayerReady(FacebookPlayer.this);
                }
            }
        });
        // The booleans go in as "true" or "false" text, and appendQueryParameter encodes the video
        // URL, so a link with its own query string stays one href value.
        String embedUrl = Uri.parse("https://www.facebook.com/plugins/video.php").buildUpon()
                .appendQueryParameter("href", videoUrl)
                .appendQueryParameter("show_text", String.valueOf(showText))
                .appendQueryParameter("show_captions", String.valueOf(showCaptions))
                .appendQueryParameter("autoplay", String.valueOf(autoPlay))
                .appendQueryParameter("appId", appId)
                .build().toString();
        loadUrl(embedUrl);
    }
}
