/*
 * Runs as a WorkManager job that deletes cached posts older than an age limit, taking the limit
 * from Firebase Remote Config or falling back to a fixed default.
 */
package com.eltelor.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.ads.PostStore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import log.Logger;

/**
 * Deletes old cached posts. The age comes from the remote value "eltelor_foryou_cache_expiration"
 * when it is non-empty.
 */
public class ClearForYouCacheWorker extends Worker {

    public ClearForYouCacheWorker(@NonNull Context ctx, @NonNull WorkerParameters params) {
        super(ctx, params);
    }

    @NonNull
    @Override
    public final Result doWork() {
        try {
            // The default age is 60*60*24*3 = 259200, the number of seconds in three days.
            String value = String.valueOf(60 * 60 * 24 * 3);
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            try {
                FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(60 * 30)
                        .build();
                remoteConfig.setConfigSettingsAsync(configSettings);
                // The returned task is not awaited, so getString reads the values active at this
                // moment; a value fetched now takes effect on a later run.
                remoteConfig.fetchAndActivate();
                String s = remoteConfig.getString("eltelor_foryou_cache_expiration");
                if (!s.isEmpty()) {
                    value = s;
                }
            } catch (Exception ignored) { }
            // A non-numeric remote value makes parseLong throw; the outer catch logs it and no
            // posts are deleted.
            PostStore.deleteOldPosts(Long.parseLong(value));
        } catch (Exception e) {
            // Errors are only logged; the worker still returns success, so WorkManager does not
            // retry it.
            Logger.logException(e);
        }
        // Indicate whether the work finished successfully with the Result
        return Result.success();
    }
}
