package app.videoloader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView that plays a video of an embedded player page by its id, and reports the page's video
 * events (ready, playing, paused, ended) to a Listener.
 */
public class VideoLoader extends WebView {
    /** The embed page of a video id. */
    public static final String EMBED_URL = "https://rumble.com/embed/%s/";

    /** What the page's video reports. */
    public interface Listener {
        void onPrepared();

        void onStartPlaying();

        void onPaused();

        void onFinished();
    }

    /** Hooks the page's video element and reports its events through the bridge. */
    private static final String HOOK_SCRIPT = "(function(){var v=document.querySelector('video');"
            + "if(!v){return;}"
            + "v.addEventListener('canplay',function(){VideoLoaderBridge.onEvent('prepared');});"
            + "v.addEventListener('playing',function(){VideoLoaderBridge.onEvent('playing');});"
            + "v.addEventListener('pause',function(){VideoLoaderBridge.onEvent('paused');});"
            + "v.addEventListener('ended',function(){VideoLoaderBridge.onEvent('ended');});"
            + "v.play();})();";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Listener listener;

    public VideoLoader(Context context) {
        super(context);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void load(String videoId, Listener listener) {
        this.listener = listener;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        addJavascriptInterface(new Bridge(), "VideoLoaderBridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                evaluateJavascript(HOOK_SCRIPT, null);
            }
        });
        loadUrl(String.format(EMBED_URL, videoId));
    }

    /** Called from the page's script thread; the listener is told on the main thread. */
    private final class Bridge {
        @JavascriptInterface
        public void onEvent(String event) {
            mainHandler.post(() -> {
                Listener current = listener;
                if (current == null) {
                    return;
                }
                switch (event) {
                    case "prepared":
                        current.onPrepared();
                        break;
                    case "playing":
                        current.onStartPlaying();
                        break;
                    case "paused":
                        current.onPaused();
                        break;
                    case "ended":
                        current.onFinished();
                        break;
                    default:
                        break;
                }
            });
        }
    }
}
