/*
 * Holds the views and YouTube player state for one reel whose video id is scraped from a web page.
 * VideoIdTask fetches the page off the main thread, derives the id from its alternate link and
 * hands any non-empty result to its callback, such as a ResolveVideoIdConsumer that starts a
 * VideoLoader. YouTubeStateListener fills youTubePlayer, sets resumed and attaches youTubeView
 * once the player is ready, and resume, pause and release then act on those fields. videoHeight is
 * fixed in the constructor and is the height used whenever the YouTube view is attached.
 */
package app.ixvirio;

import android.content.Context;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eltelor.R;
import com.eltelor.presentation.reels.ReelsAdapter;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.function.Consumer;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import app.utils.ViewUtils;

public final class RunmbleVideoController {

    public final Context context;
    /**
     * Kept so that release can cancel a pending id lookup; cancel(true) also interrupts the
     * background fetch.
     */
    public AsyncTask<?, ?, ?> idTask;

    public YouTubePlayerView youTubeView;
    public ConstraintLayout layout;
    public ViewGroup container;
    public com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer youTubePlayer;

    public Handler handler;
    public Runnable removeRunnable;
    /**
     * Set by resume and by YouTubeStateListener.onReady and never cleared here; pause acts only
     * once it is true.
     */
    public boolean resumed = false;

    public int videoHeight;

    public VideoViewHost host;

    public interface VideoViewHost {
    }

    public RunmbleVideoController(Context context) {
        this.context = context;
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Gives a 16:9 height for the display width using integer division: a display 1080 pixels
        // wide gives 1080 * 9 / 16 = 607.
        videoHeight = size.x * 9 / 16;
    }

    public final class VideoIdTask extends AsyncTask<Void, Object, String> {

        public final String url;
        public final Consumer<String> callback;

        public VideoIdTask(String url, ResolveVideoIdConsumer callback) {
            this.url = url;
            this.callback = callback;
        }

        @Override
        public String doInBackground(Void... voids) {
            try {
                String videoId;
                // Jsoup's get() is a blocking network fetch, which is why this runs in
                // doInBackground; only link elements with rel="alternate" are kept.
                org.jsoup.select.Elements kids = org.jsoup.Jsoup.connect(url).get().select("link[rel=\"alternate\"]");
                if (!kids.isEmpty()) {
                    String urlKey = "url=";
                    // attr reads the first matching element's href and keeps the text from "url="
                    // onward; if "url=" is absent, indexOf gives -1, substring throws, and the
                    // catch turns that into an empty result.
                    String href = kids.attr("href").substring(kids.attr("href").indexOf(urlKey));
                    // The text is URL-decoded as UTF-8 so that an encoded embed/ path can be
                    // found; the id is everything after embed/, including any parameters that
                    // follow it in the string.
                    videoId = URLDecoder.decode(href, StandardCharsets.UTF_8.name());
                    if (!videoId.contains("embed/")) {
                        throw new IllegalArgumentException("No embed/ in alternate link");
                    }
                    videoId = videoId.substring(videoId.indexOf("embed/") + 6);
                    return videoId;
                }
            } catch (Exception ex) {
                qm.a_2.b(ex);
            }
            // An empty string signals failure: no alternate link, no url= or embed/, or any
            // network or parse exception.
            return "";
        }

        @Override
        public void onPostExecute(String videoId) {
            super.onPostExecute(videoId);
            qm.a_2.a("TaskGetRunmbleVideoId: %s", videoId);
            // This runs on the main thread, and an empty id skips the callback, so nothing is
            // loaded.
            if (!videoId.isEmpty()) {
                callback.accept(videoId);
            }
        }
    }

    /**
     * Prepares and attach youtube player view to UI layout
     */
    public void attachView(ConstraintLayout constraintLayout, View view, int height) {
        // A null view is ignored; a non-null view gets a freshly generated id so that the
        // ConstraintSet below can address it.
        if (view != null) {
            view.setMinimumHeight(height);
            view.setId(View.generateViewId());
            view.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.black));
            view.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, height));
            // A view can have only one parent, so it is detached first; this is what lets resume
            // attach the same youTubeView again.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // The view goes into the layout field at index 0, while the constraints are cloned
            // from and applied to the constraintLayout argument; resume and YouTubeStateListener
            // pass layout for both.
            layout.addView(view, 0);
            androidx.constraintlayout.widget.ConstraintSet constraintSet = new androidx.constraintlayout.widget.ConstraintSet();
            constraintSet.clone(constraintLayout);
            // 3, 4, 6 and 7 are ConstraintSet's TOP, BOTTOM, START and END sides; pinning all four
            // to the parent centres the view at its fixed height.
            constraintSet.connect(view.getId(), 4, androidx.constraintlayout.widget.ConstraintSet.PARENT_ID, 4);
            constraintSet.connect(view.getId(), 7, androidx.constraintlayout.widget.ConstraintSet.PARENT_ID, 7);
            constraintSet.connect(view.getId(), 6, androidx.constraintlayout.widget.ConstraintSet.PARENT_ID, 6);
            constraintSet.connect(view.getId(), 3, androidx.constraintlayout.widget.ConstraintSet.PARENT_ID, 3);
            constraintSet.applyTo(constraintLayout);
        }
    }

    /**
     * Detaches youtube player view container view from actual view hierarchy
     */
    public void removeVideoView() {
        qm.a_2.a("removeVideoView");
        if (container == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) container.getParent();
        if (parent == null) {
            return;
        }

        int videoViewIndex = parent.indexOfChild(container);
        // Nothing is removed while host is null, even when container is attached.
        if (videoViewIndex < 0 || host == null) {
            return;
        }
        parent.removeViewAt(videoViewIndex);
    }

    /**
     * Resumes the youtube player
     */
    public void resume() {
        qm.a_2.a("resume");
        if (youTubePlayer != null) {
            resumed = true;
            attachView(layout, youTubeView, videoHeight);
            // host must be a ReelsAdapter.ReelViewHolder.ReactionCallback, or this cast throws
            // ClassCastException.
            ViewUtils.hideViewsGone(((ReelsAdapter.ReelViewHolder.ReactionCallback) host).holder.progressView, ((ReelsAdapter.ReelViewHolder.ReactionCallback) host).holder.iframeThumbnail);
            youTubePlayer.play();
        }
    }

    /**
     * Pauses the youtube player
     */
    public void pause() {
        qm.a_2.a("pause");
        // pause does nothing until the player has been readied or resumed.
        if (resumed && youTubePlayer != null) {
            youTubePlayer.pause();
        }
    }

    /**
     * Releases resources of controller.
     */
    public void release() {
        qm.a_2.a("release");
        if (idTask != null) {
            // Once the task is cancelled, AsyncTask calls onCancelled instead of onPostExecute, so
            // a late lookup cannot start a load.
            idTask.cancel(true);
        }

        if (handler != null) {
            handler.removeCallbacks(removeRunnable);
        }

        if (youTubeView != null) {
            // The view is nulled after release, and attachView skips null views, so the released
            // view is not attached again.
            youTubeView.release();
            youTubeView = null;
        }

        removeVideoView();
        container = null;
    }

    /** The form the reels list calls. */
    public void attachPlayerView(ConstraintLayout constraintLayout, View view, int height) {
        attachView(constraintLayout, view, height);
    }
}
