/*
 * Checks that VideoProgressCache keeps one playback position per media id, returns 0 for unknown
 * ids, and drops an entry when its position is set to 0.
 */
package app.postvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoProgressCacheTest {

    @Test
    public void aVideoResumesWhereItStoppedUntilItsPositionIsCleared() {
        VideoProgressCache cache = new VideoProgressCache();
        cache.setProgress(4200, 7L);
        assertEquals(4200L, cache.getPosition(7L));
        assertEquals(0L, cache.getPosition(8L));

        // Position 0 removes the entry, and media id 0 is never stored.
        cache.setProgress(0, 7L);
        cache.setProgress(100, 0L);
        // The removal and the skipped id-0 write both leave progressMap empty, so getPosition
        // falls back to 0.
        assertEquals(0L, cache.getPosition(7L));
        assertTrue(cache.progressMap.isEmpty());
    }
}
