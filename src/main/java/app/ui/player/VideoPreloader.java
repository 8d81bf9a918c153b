package app.ui.player;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

/**
 * Builds the video players of the lists and the reels and fills a shared disk cache ahead of
 * playback: preload writes the first bytes of a video into the cache that the players read from.
 */
public final class VideoPreloader {
    private static final long CACHE_BYTES = 100L * 1024 * 1024;
    private static final long PRELOAD_BYTES = 512L * 1024;

    private static SimpleCache cache;
    private static Context appContext;
    private static ExoPlayer sharedPlayer;

    private VideoPreloader() {
    }

    private static synchronized CacheDataSource.Factory dataSourceFactory(Context context) {
        if (cache == null) {
            appContext = context.getApplicationContext();
            File dir = new File(appContext.getCacheDir(), "video_preload");
            cache = new SimpleCache(dir, new LeastRecentlyUsedCacheEvictor(CACHE_BYTES),
                    new StandaloneDatabaseProvider(appContext));
        }
        return new CacheDataSource.Factory().setCache(cache)
                .setUpstreamDataSourceFactory(new DefaultDataSource.Factory(appContext));
    }

    /** A new player that reads through the shared cache. */
    public static ExoPlayer createPlayer(Context context) {
        return new ExoPlayer.Builder(context)
                .setMediaSourceFactory(new DefaultMediaSourceFactory(dataSourceFactory(context)))
                .build();
    }

    /** The one player that the controllers of the reels share. */
    public static synchronized ExoPlayer getPlayer(Context context) {
        if (sharedPlayer == null) {
            sharedPlayer = createPlayer(context);
        }
        return sharedPlayer;
    }

    /** Starts caching the head of url; null when no player has set up the cache yet. */
    public static AsyncTask<Void, Void, Void> preload(String url) {
        if (url == null || url.isEmpty() || cache == null) {
            return null;
        }
        CacheDataSource dataSource = dataSourceFactory(appContext).createDataSource();
        DataSpec dataSpec = new DataSpec.Builder().setUri(Uri.parse(url)).setLength(PRELOAD_BYTES).build();
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    new CacheWriter(dataSource, dataSpec, null, null).cache();
                } catch (Exception e) {
                    qm.a_2.c(e);
                }
                return null;
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }
}
