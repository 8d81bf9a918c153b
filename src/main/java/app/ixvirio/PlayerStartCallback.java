/*
 * Receives VideoLoader events for a RunmbleVideoController and, when playback starts, posts a
 * PostRunnable2 built from itself and the loader to the main thread; the other callbacks do
 * nothing.
 */
package app.ixvirio;

import android.os.Handler;
import android.os.Looper;

import app.feed2.PostRunnable2;
import app.videoloader.VideoLoader;

public final class PlayerStartCallback implements VideoLoader.Listener {

    public final RunmbleVideoController owner;
    public final VideoLoader loader;

    @Override
    public void onPrepared() {
    }

    public PlayerStartCallback(RunmbleVideoController owner, VideoLoader loader) {
        this.owner = owner;
        this.loader = loader;
    }

    @Override
    public void onStartPlaying() {
        qm.a_2.a("onStartPlaying: ");
        // The handler and runnable are stored on owner so that its release can remove the runnable
        // if it has not run yet.
        owner.handler = new Handler(Looper.getMainLooper());
        owner.removeRunnable = new PostRunnable2(this, 1, loader);
        owner.handler.post(owner.removeRunnable);
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onFinished() {
    }
}
