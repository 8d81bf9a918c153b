package app.ui;

import android.support.v4.media.MediaBrowserCompat;

public final class BrowserConnectionCallback extends MediaBrowserCompat.k_2 {
    @Override
    public final void a() {
    }
}
