package com.eltelor.push;

import android.os.BaseBundle;
import android.os.Build;

import androidx.collection.ArrayMap;
import androidx.core.app.NotificationManagerCompat;

import api.SocialApi;
import com.eltelor.app.model.UserSession;
import app.notification2.BnNotification;
import app.notification2.NotificationChannels;
import app.notification2.NotificationHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import e0.v_2;

import java.util.TreeMap;

import log.Logger;

import stats.NotificationStats;

import util.ResultCodes;

/**
 * Handles incoming push messages. A "destination_activity" that matches type 7 cancels a shown
 * notification. Any other message is built into a BnNotification and routed by its own type.
 */
public class NotificationService extends FirebaseMessagingService {

    public NotificationHelper dispatcher;

    @Override
    public final void onMessageReceived(RemoteMessage message) {
        Logger.log("onMessageReceived: %s", message);
        // Build the data map from the bundle, skipping the messaging service's own keys
        if (message.data == null) {
            BaseBundle bundle = message.bundle;
            ArrayMap map = new ArrayMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                // Only String values are kept. Keys starting with "google." or "gcm.", and the
                // "from", "message_type" and "collapse_key" keys, are left out of the map.
                if (value instanceof String) {
                    String text = (String) value;
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                            && !key.equals("message_type") && !key.equals("collapse_key")) {
                        map.put(key, text);
                    }
                }
            }
            message.data = map;
        }
        ArrayMap data = message.data;
        Logger.log("onMessageReceived - data: %s", data);
        // This is null when the key is absent.
        String destination = (String) data.getOrDefault("destination_activity", null);
        // Falls back to type 4 when no destination matches
        int type = 4;
        // The first matching type wins because of the break. Type stays 4 when nothing matches.
        for (int t : ResultCodes.values(7)) {
            if (androidx.recyclerview.widget.b_2.a(t).equals(destination)) {
                type = t;
                break;
            }
        }
        // Type 7 cancels an already shown notification
        if (type == 7) {
            // Both ids stay 0 when their key is missing or not an integer, because parseInt throws
            // on null and on non-numeric text.
            int cid = 0;
            try {
                cid = Integer.parseInt((String) data.getOrDefault("conversation_id", null));
            } catch (Exception ignored) { }
            int nid = 0;
            try {
                nid = Integer.parseInt((String) data.getOrDefault("notifId", null));
            } catch (Exception ignored) { }
            try {
                // A non-zero conversation id takes priority, and "notifId" is then ignored. With
                // both ids at 0, notification id 0 is cancelled.
                if (cid != 0) {
                    TreeMap p = NotificationHelper.pendingNotifications;
                    v_2 group = (v_2) p.get(cid);
                    // The conversation's notification is cancelled only when its group holds
                    // exactly one entry.
                    if (group != null && group.b.size() == 1) {
                        NotificationManagerCompat nc = new NotificationManagerCompat(NotificationService.this);
                        nc.cancel(cid);
                    }
                    // This empties every pending group, not just this conversation's, even when no
                    // group was found.
                    p.clear();
                } else {
                    NotificationManagerCompat nc = new NotificationManagerCompat(NotificationService.this);
                    nc.cancel(nid);
                }
            } catch (Exception ignored) { }
        } else {
            NotificationHelper helper = dispatcher;
            try {
                BnNotification notification = BnNotification.fromData(helper.context, data);
                // Notification channels only exist from API 26.
                if (Build.VERSION.SDK_INT >= 26) {
                    NotificationChannels.ensureChannel(helper.context, notification.channel);
                }
                // Cases 0, 4 and 5 require canShow. Case 2 shows without that check. Case 6 is
                // dropped. Only cases that break, not return, reach NotificationStats.record.
                switch (ResultCodes.ordinal(notification.type)) {
                    case 0:
                        if (!helper.canShow(notification)) {
                            return;
                        }
                        helper.showPrimary(notification);
                        break;
                    case 1: {
                        if (!helper.canShow(notification)) {
                            return;
                        }
                        // A zero id never matches, so a message without ids is dropped unless
                        // targetType is 7.
                        int targetId = notification.targetId;
                        int subTargetId = notification.subTargetId;
                        if (notification.targetType != 7) {
                            // Otherwise only shown when both ids match the current ones
                            if (targetId == 0 || targetId != helper.current.getTargetId()
                                    || subTargetId == 0 || subTargetId != helper.current.getSubTargetId()) {
                                return;
                            }
                        }
                        helper.showTargeted(notification);
                        break;
                    }
                    case 2:
                        helper.showUntracked(notification);
                        return;
                    case 4:
                        if (!helper.canShow(notification)) {
                            return;
                        }
                        helper.showAlternate(notification);
                        break;
                    case 5:
                        if (!helper.canShow(notification)) {
                            return;
                        }
                        helper.showSecondary(notification);
                        break;
                    case 6:
                        return;
                    default:
                        helper.showDefault(notification);
                        return;
                }
                NotificationStats.record(notification);
            } catch (Exception e) {
                // Failures in parsing, channel setup or display are reported and never rethrown.
                Logger.reportException(e);
            }
        }
    }

    @Override
    public final void onNewToken(String token) {
        Logger.log("onNewToken: %s", token);
        UserSession session = UserSession.loadUser(this);
        // The token is sent only when a stored session has a non-empty private key.
        if (session != null && !session.privateKey.isEmpty()) {
            SocialApi.saveFcmToken(this, token);
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // onMessageReceived relies on this being set before any message arrives.
        dispatcher = new NotificationHelper(NotificationService.this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // pendingNotifications is static, so it is cleared here so it does not outlive the
        // service.
        NotificationHelper.pendingNotifications.clear();
    }
}
