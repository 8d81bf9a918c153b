package app.postvideo;

import logging.Logger2;

import j$.util.Map$_EL;

import java.util.HashMap;

import x9.k0_2;
import x9.q_2;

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
            return (int) Map$_EL.getOrDefault(progressMap, mediaId, 0);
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

    public final void saveCurrentProgress(long mediaId, q_2 player) {
        if (player != null) {
            setProgress(
                    (int) (((k0_2) player).Z()),
                    mediaId);
        }
    }
}
