package app.search.adapter;

import k8.DecoderCounters;

import x9.Util;

import y9.VideoRendererListener;

/**
 * ExoPlayer's "video renderer disabled" event for its listener dispatcher, library code that R8 had
 * merged into DispatchRunnable (app.search.adapter) as the branch of every kind other than 0.
 * Nothing of the app builds it; it stays out of the build with the other library internals.
 */
public final class VideoDisabledEventRunnable implements Runnable {
    public final Object target;
    public final Object argument;

    public VideoDisabledEventRunnable(Object obj, Object obj2) {
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        // Any kind other than 0 treats target as a VideoRendererListener.Dispatcher and
        // argument as DecoderCounters.
        VideoRendererListener.Dispatcher dispatcher = (VideoRendererListener.Dispatcher) this.target;
        DecoderCounters counters = (DecoderCounters) this.argument;
        dispatcher.getClass();
        // acquires the counters' monitor before they are handed to the listener
        synchronized (counters) {
        }
        VideoRendererListener listener = dispatcher.listener;
        int sdkInt = Util.SDK_INT;
        listener.onDisabled(counters);
        return;
    }
}
