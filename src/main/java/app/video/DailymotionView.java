/*
 * A WebView that plays one video from an embed template. loadVideo turns on JavaScript and
 * wide-viewport layout, reads the raw HTML template, puts in the URL-encoded video id and a fixed
 * player id, and loads the result with a dailymotion.com base URL. Any failure while reading loads
 * an empty page instead. Page console messages are passed to qm.a_2.a, and long presses are
 * consumed by LongPressListener. load only forwards to loadVideo.
 */
package app.video;

import android.content.Context;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.eltelor.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class DailymotionView extends WebView {
  public static final int defaultValue;

  static {
    defaultValue = 0;
  }

  public final void loadVideo(String videoId) {
    WebSettings settings = this.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
    // 2 is LOAD_NO_CACHE, so the page is always fetched from the network.
    settings.setCacheMode(2);
    settings.setAllowContentAccess(true);
    settings.setAllowFileAccess(true);

    // 0 is LAYER_TYPE_NONE, so no offscreen layer is used for this view.
    this.setLayerType(0, null);
    String html;

    try {
      InputStream stream = getResources().openRawResource(R.raw.embed_dailymotion);
      if (stream != null) {
        InputStreamReader streamReader = new InputStreamReader(stream, StandardCharsets.UTF_8);
        BufferedReader reader = new BufferedReader(streamReader);
        StringBuilder stringBuilder = new StringBuilder();

        String line;
        // readLine strips line endings, so a newline is added back after each line.
        while ((line = reader.readLine()) != null) {
          stringBuilder.append(line).append("\n");
        }

        stream.close();
        // Fill the embed template with the video and player ids.
        String encodedVideoId = URLEncoder.encode(videoId, StandardCharsets.UTF_8.name());
        html = stringBuilder.toString().replace("{videoId}", encodedVideoId).replace("{playerId}", "PLAYER_ID");
        qm.a_2.a(html);
      } else {
        html = "";
      }
    } catch (Exception e) {
      qm.a_2.b(e);
      html = "";
    }

    // The base URL gives the page that origin, so relative links and scripts in the template
    // resolve against it.
    this.loadDataWithBaseURL("http://dailymotion.com", html, "text/html", "utf-8", null);
    this.setLongClickable(true);
    this.setOnLongClickListener(new LongPressListener());
    this.setWebChromeClient(new ConsoleLogChromeClient());
  }
  public DailymotionView(Context context) {
    super(context);
  }

  public static final class ConsoleLogChromeClient extends WebChromeClient {
    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
      qm.a_2.a(consoleMessage.message());
      // Returns the default result after logging, so normal console handling is unchanged.
      return super.onConsoleMessage(consoleMessage);
    }
  }

  /** The form the reels list calls. */
  public final void load(String videoId) {
    loadVideo(videoId);
  }
}
