/*
 * Reads the twenty most recently shown notifications and the hourly visit entries of the three
 * latest visit days, groups each set by calendar day, and posts both, with the current local time
 * and time zone id, to a remote endpoint. doWork gathers the notifications itself and calls
 * getLatest3DaysVisits for the visits, then builds one JSON body from the two day-keyed maps. A
 * parsed reply is handed to NotificationDisplay to show, while a failed request or parse only
 * prints its stack trace. The worker returns success either way, so WorkManager does not retry it.
 */
package com.eltelor.worker;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import analytics.Analytics2;

import constants.ConstantsList;

import app.ui.ResponseHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import logging.Logger2;

import app.model2.ElteLorResponse;
import app.model2.DisplayedNotification;
import app.model2.HourVisit;
import app.model2.LaunchSourceMapper;

import app.net.ApiClient;

import app.notification2.BnNotification;
import app.notification2.NotificationDisplay;

import notificationstore.NotificationDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

public class GenerateNotificationForMeWorker extends Worker {

    public GenerateNotificationForMeWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /**
     * Works in two passes: database rows first become a map from local-midnight millis to entries,
     * then each map entry becomes one JSON object holding a yyyy-MM-dd date. HashMap order is
     * kept, so days reach the server unsorted.
     */
    @NonNull
    @Override
    public Result doWork() {
        HashMap<Long, List<DisplayedNotification>> result = new HashMap<>();
        String tabel = "displayed_notification";
        String[] columns = new String[]{"*"};
        String orderBy = "showedAt DESC";
        String limit = "20";
        // Distinct query over all columns, newest showedAt first, capped at 20 rows, so at most 20
        // notifications feed the request, spread over however many days they fall on.
        Cursor cursor = NotificationDatabase.database.query
                (true, tabel, columns, null, null, null, null, orderBy, limit);

        // try-with-resources closes the cursor even when getColumnIndexOrThrow throws because a
        // column is missing.
        try (cursor) {
            while (cursor.moveToNext()) {
                DisplayedNotification model = new DisplayedNotification();
                long showedAt = cursor.getLong(cursor.getColumnIndexOrThrow("showedAt"));

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(showedAt);
                // The key is showedAt truncated to midnight in the device time zone, so
                // notifications from one local calendar day share a list. For example, a display
                // at 14:35 gives that day's 00:00 millis as key, 14 as hour and 35 as minute.
                Calendar dayCal = Calendar.getInstance();
                dayCal.setTimeInMillis(showedAt);
                dayCal.set(Calendar.HOUR_OF_DAY, 0);
                dayCal.set(Calendar.MINUTE, 0);
                dayCal.set(Calendar.SECOND, 0);
                dayCal.set(Calendar.MILLISECOND, 0);
                long day = dayCal.getTimeInMillis();

                model.sourceId = cursor.getLong(cursor.getColumnIndexOrThrow("sourceId"));
                model.newsId = cursor.getLong(cursor.getColumnIndexOrThrow("newsId"));
                // Here priority carries the hour of display and badgeCount the minute; the JSON
                // below reads them back as "hour" and "minute".
                model.priority = calendar.get(Calendar.HOUR_OF_DAY);
                model.badgeCount = calendar.get(Calendar.MINUTE);

                if (result.containsKey(day)) {
                    List<DisplayedNotification> objects = result.get(day);
                    if (objects != null) {
                        objects.add(model);
                    }
                } else {
                    List<DisplayedNotification> objects = new ArrayList<>();
                    objects.add(model);
                    result.put(day, objects);
                }
            }
        }
        Logger2.d("result: " + result);

        HashMap<Long, List<HourVisit>> visits = getLatest3DaysVisits();
        Logger2.d("displayedNotification: %s", result);
        Logger2.d("visits: %s", visits);

        Context context = getApplicationContext();

        ElteLorResponse<BnNotification> response = new ElteLorResponse<>();
        String link = ResponseHelper.buildUrl("https", "api.service.example", "data/social/v01/generate_push_news_for_me.php");
        try {
            JSONArray notifArray = new JSONArray();
            for (long day : result.keySet()) {
                List<DisplayedNotification> objects = result.get(day);

                JSONObject object = new JSONObject();
                Calendar dayCal = Calendar.getInstance();
                dayCal.setTimeInMillis(day);
                // The formatter uses the default time zone, the same one used to build the key, so
                // it prints the calendar day the key was truncated to.
                object.put("day_millis", new SimpleDateFormat("yyyy-MM-dd").format(new Date(dayCal.getTimeInMillis())));
                JSONArray array = new JSONArray();
                if (objects != null) {
                    for (DisplayedNotification notif : objects) {
                        JSONObject subObj = new JSONObject();
                        subObj.put("news_id", notif.newsId);
                        subObj.put("source_id", notif.sourceId);
                        subObj.put("hour", notif.priority);
                        subObj.put("minute", notif.badgeCount);
                        array.put(subObj);
                    }
                }
                object.put("notifs", array);
                notifArray.put(object);
            }

            JSONArray visitsArray = new JSONArray();
            for (long day : visits.keySet()) {
                List<HourVisit> vs = visits.get(day);

                JSONObject object = new JSONObject();
                Calendar dayCal = Calendar.getInstance();
                dayCal.setTimeInMillis(day);
                object.put("day_millis", new SimpleDateFormat("yyyy-MM-dd").format(new Date(dayCal.getTimeInMillis())));
                JSONArray array = new JSONArray();
                if (vs != null) {
                    for (HourVisit visit : vs) {
                        JSONObject subObj = new JSONObject();
                        subObj.put("hour", visit.hour);
                        // The HourVisit was built from the row's hour and minute in
                        // getLatest3DaysVisits, and this field is sent as "minute"; the numeric
                        // source is turned back into its label.
                        subObj.put("minute", visit.visits);
                        subObj.put("entry_point", LaunchSourceMapper.toLabel(visit.type));
                        array.put(subObj);
                    }
                }
                object.put("visit_hours", array);
                visitsArray.put(object);
            }

            JSONObject toSend = new JSONObject();
            // Both arrays go in as JSON strings nested inside the body, not as arrays, so the
            // receiver must parse them a second time.
            toSend.put("last_20_displayed_notifs", notifArray.toString());
            toSend.put("last_3_days_visits", visitsArray.toString());
            // Current hour, minute and zone id go with the local day dates and times, which carry
            // no zone of their own.
            toSend.put("current_hour", Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
            toSend.put("current_minute", Calendar.getInstance().get(Calendar.MINUTE));
            toSend.put("timezone", Calendar.getInstance().getTimeZone().getID());

            // Any exception from building the JSON, the request or parsing the reply lands in the
            // catch and sets status 2, skipping display.
            String resultStr = ApiClient.request(context, link, toSend, 10);
            response.status = 1;
            response.data = BnNotification.parse(context, resultStr);
        } catch (Exception ex) {
            response.status = 2;
            ex.printStackTrace();
        }

        // Only status 1 reaches here, set after BnNotification.parse, so data is cast to
        // BnNotification.
        if (response.status != 2) {
            Logger2.d("notif: %s", response.data);
            NotificationDisplay notificationDisplay = new NotificationDisplay(getApplicationContext());
            notificationDisplay.showPostNotification((BnNotification) response.data);
        }
        // Success is returned even when the request failed, so this run is not retried.
        return Result.success();
    }

    /**
     * Returns a map from day_in_millis to every hour entry of the latest three distinct days; an
     * empty table yields an empty map, sent as an empty array.
     */
    private HashMap<Long, List<HourVisit>> getLatest3DaysVisits() {
        HashMap<Long, List<HourVisit>> result = new HashMap<>();
        String tabel = "user_day_visit_hour";
        String[] columns = new String[]{"*"};
        String orderBy = "day_in_millis DESC";
        // The limit counts days, so every hour entry of the three latest days is read. They are grouped by
        // day_in_millis.
        String limit = "3";
        String selection = "day_in_millis IN (SELECT DISTINCT day_in_millis FROM " + tabel
                + " ORDER BY day_in_millis DESC LIMIT ?)";
        // The limit is bound as the argument of the subquery's LIMIT ?, and the outer query has no
        // limit, so no hour row of those days is cut off.
        Cursor cursor = Analytics2.database.query(tabel, columns, selection, new String[]{limit}, null, null, orderBy, null);
        try (cursor) {
            while (cursor.moveToNext()) {
                long day = cursor.getLong(cursor.getColumnIndexOrThrow("day_in_millis"));
                int hour = cursor.getInt(cursor.getColumnIndexOrThrow("hour"));
                int minute = cursor.getInt(cursor.getColumnIndexOrThrow("minute"));
                String type = cursor.getString(cursor.getColumnIndexOrThrow("visit_from"));
                // sources are numbered 1..4, an unknown one falls back to 4
                int typeValue = 4;
                for (int i : ConstantsList.allOf(4)) {
                    if (type.equals(LaunchSourceMapper.toLabel(i))) {
                        typeValue = i;
                        break;
                    }
                }

                // The first row of a day creates its list; later rows append to it, and putting
                // the same list back leaves the map unchanged.
                List<HourVisit> visits = result.get(day);
                if (visits == null) {
                    visits = new ArrayList<>();
                }
                visits.add(new HourVisit(hour, minute, typeValue));
                result.put(day, visits);
            }
        }
        Logger2.d("getLatest3DaysVisits: " + result);
        return result;
    }

}
