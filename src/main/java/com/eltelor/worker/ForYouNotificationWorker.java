/*
 * Runs as a WorkManager job that posts an empty JSON body to the push-news endpoint and passes the
 * JSON reply to ResponseParser.parseForYouNews.
 */
package com.eltelor.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import api.ApiClient;
import app.model.ElteLorResponse;

import com.facebook.login.o_2;

import org.json.JSONObject;

import log.Logger;

import parser.ResponseParser;

public class ForYouNotificationWorker extends Worker {

    public ForYouNotificationWorker(@NonNull Context ctx, @NonNull WorkerParameters params) {
        super(ctx, params);
    }

    @NonNull
    @Override
    public final Result doWork() {
        Logger.log("ForYouNotificationWorker: doWork");
        Context context = getApplicationContext();
        ElteLorResponse result = new ElteLorResponse<>();
        // Builds the endpoint URL from a scheme, a host and a path.
        String url = o_2.j("https", "api.example", "data/social/v01/generate_push_news_for_me.php");
        try {
            JSONObject json = new JSONObject();
            // A reply that is not valid JSON makes the JSONObject constructor on the next line
            // throw into the catch.
            String _resp = ApiClient.request(context, url, json, 5);
            JSONObject response = new JSONObject(_resp);
            ResponseParser.parseForYouNews(response);
        } catch (Exception e) {
            result.status = 2;
            // Network and parse errors are only printed; the worker still returns success, so
            // WorkManager does not retry.
            e.printStackTrace();
        }

        // Indicate whether the work finished successfully with the Result
        return Result.success();
    }
}
