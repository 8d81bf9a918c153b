package com.eltelor.presentation.common.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebView that plays an embedded Facebook video. The post screen fills the player page from the
 * raw template with the flags below and loads it into this view.
 */
public class FacebookPlayer extends WebView {

    public static int initMarker = 0;

    /**
     * Told about the player of one post row.
     */
    public interface Callback {
    }

    /**
     * Exposed to the player page as window.FacebookInterface.
     */
    public static final class JsInterface {
    }

    /**
     * Chrome client of the player page, so that the page may run its video element.
     */
    public static final class ChromeClient extends WebChromeClient {
    }

    public Boolean autoPlay;
    public Boolean showText;
    public Boolean showCaptions;
    public Callback listener;
    public final JsInterface javascriptInterface = new JsInterface();

    public FacebookPlayer(Context context) {
        super(context);
    }

    public FacebookPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
    }

    public void setShowCaptions(boolean showCaptions) {
        this.showCaptions = showCaptions;
    }

    /**
     * Gives the player the 16:9 height of the screen's width.
     */
    public void setAutoPlayerHeight(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = dm.widthPixels * 9 / 16;
            setLayoutParams(params);
        }
    }
}
