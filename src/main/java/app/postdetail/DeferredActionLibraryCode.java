package app.postdetail;

import app.media.SeekInfo;
import app.player.LoaderSource;
import app.player.MediaLoader;
import app.state.StateObserver;

/**
 * Library code that R8 merged into DeferredAction: mode 1 (an ExoPlayer progressive media loader
 * taking its seek information) and the default branch (a state read under a lock and handed to a
 * listener). No app code runs them; they are kept here as they were, out of the build, so that
 * DeferredAction compiles.
 */
final class DeferredActionLibraryCode {
    Object target;
    int mode;
    Object argument;

    void run() {
        // Each mode casts target and argument. Mode 0 needs a NotInterestedViewHolder, mode 1 a
        // MediaLoader with a SeekInfo, and any other mode a StateObserver with its Listener.
        switch (mode) {
            case 1:
                MediaLoader loader = (MediaLoader) target;
                SeekInfo seekInfo = (SeekInfo) argument;
                // -9223372036854775807L is used as the unset duration
                loader.seekInfo = loader.metadata == null ? seekInfo : new SeekInfo.NotSeekable(
                        -9223372036854775807L);
                loader.duration = seekInfo.getDuration();
                // Live only when length is unknown and the duration is unset. dataType is then 7,
                // otherwise 1.
                loader.live =
                        !loader.lengthKnown
                                &&
                                seekInfo.getDuration() == -9223372036854775807L;
                loader.dataType = loader.live ? 7 : 1;
                MediaLoader.Listener sourceListener = loader.listener;
                long duration = loader.duration;
                boolean seekable = seekInfo.isSeekable();
                boolean live = loader.live;
                LoaderSource source = (LoaderSource) sourceListener;
                source.onInfoRefreshed(duration, seekable, live);
                // finishPrepare runs only while prepared is false.
                if (!loader.prepared) {
                    loader.finishPrepare();
                }
                return;
            default:
                StateObserver callback = (StateObserver) target;
                StateObserver.Listener listener = (StateObserver.Listener) argument;
                int state;
                // The state is read under the lock, but the listener is called after the lock is
                // released.
                synchronized (callback.lock) {
                    state = callback.state;
                }
                listener.onStateChanged(state);
                return;
        }
    }
}
