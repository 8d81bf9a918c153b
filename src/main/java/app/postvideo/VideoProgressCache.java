package app.postvideo;

import app.logging.Logger2;

import java.util.HashMap;

import com.google.android.exoplayer2.Player;

/**
 * Keeps the last playback position of each video by media id.
 */
public final class VideoProgressCache {

    /**
     * Keys are boxed Long media ids and values are Integer positions. A missing key means position
     * 0.
     */
    public final HashMap progressMap = new HashMap();

    public final int getProgress(long mediaId) {
        try {
            // Any read failure yields 0, meaning start from the beginning.
            return (int) progressMap.getOrDefault(mediaId, 0);
        } catch (Exception ignored) {
            return 0;
        }
    }
    public final void setProgress(int progress, long mediaId) {
        // mediaId 0 is never stored. Progress 0 removes the entry, so the default 0 applies on the
        // next read.
        if (mediaId != 0) {
            if (progress == 0) {
                progressMap.remove(mediaId);
            } else {
                progressMap.put(mediaId, progress);
            }
        }
        Logger2.debug("videosIdProgress: %s", progressMap);
    }

    public final void saveCurrentProgress(long mediaId, Player player) {
        if (player != null) {
            setProgress(
                    (int) player.getCurrentPosition(),
                    mediaId);
        }
    }

    /** The form the players call: the stored position of mediaId, 0 when none. */
    public final long getPosition(long mediaId) {
        return getProgress(mediaId);
    }

    /** The form the players call: stores player's current position under mediaId. */
    public final void savePosition(long mediaId, Player player) {
        saveCurrentProgress(mediaId, player);
    }

    /** The form the YouTube player calls: stores a position in seconds under mediaId. */
    public final void savePosition(int progress, long mediaId) {
        setProgress(progress, mediaId);
    }

    /** The form the floating window and the notification controls call. */
    public final void put(long mediaId, Player player) {
        saveCurrentProgress(mediaId, player);
    }

    /** The form the feed's player listener calls. */
    public final void putPosition(int progress, long mediaId) {
        setProgress(progress, mediaId);
    }
}
