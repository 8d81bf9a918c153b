package app.profile2;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Posted from an ad row's report click, so the reason sheet opens after the click has been
 * dispatched.
 */
public final class PostOptionsRunnable implements Runnable {

    public final ProfilePostsFragment.ProfileItemListener listener;
    public final NativeAd post;
    public final int page;

    public PostOptionsRunnable(ProfilePostsFragment.ProfileItemListener listener, NativeAd post, int page) {
        this.listener = listener;
        this.post = post;
        this.page = page;
    }

    @Override
    public void run() {
        listener.launchReportSheet(post, page);
    }
}
