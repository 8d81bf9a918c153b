/*
 * Receives Firebase Cloud Messaging pushes and turns each data map into either a cancellation or a
 * shown notification. onCreate builds the NotificationDisplay kept in dispatcher.
 * onMessageReceived then uses it to parse the data, create channels, filter and show the
 * notification, and records a condition for some destinations. Cancellations consult the static
 * pendingNotifs map of conversation groups, which onDestroy empties. onNewToken uploads a
 * refreshed messaging token only when a user with a private key is stored.
 */
package com.eltelor.push;

import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import api.SocialApi;
import app.core.NotificationConditions;
import app.model.User;
import app.notification2.BnNotification;
import app.notification2.NotificationChannels;
import app.notification2.NotificationDisplay;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import constants.ConstantsList;

import java.util.Map;
import java.util.TreeMap;

import log.Logger;
import util.ResultCodes;

public class NotificationService extends FirebaseMessagingService {

    /**
     * Set in onCreate and read by onMessageReceived for every message that is not a cancellation.
     */
    public NotificationDisplay dispatcher;

    @Override
    public final void onMessageReceived(RemoteMessage message) {
        Logger.log("onMessageReceived: %s", message);
        // The data map leaves out the messaging service's own keys ("google.", "gcm.", "from",
        // "message_type", "collapse_key").
        Map<String, String> data = message.getData();
        Logger.log("onMessageReceived - data: %s", data);
        // A missing key gives null, which equals no non-null entry of DESTINATIONS, so the type
        // stays 4.
        String destination = data.getOrDefault("destination_activity", null);
        // Falls back to type 4 when no destination matches
        int type = 4;
        // Each t is turned back into an array index with ConstantsList.ordinal, and the first
        // entry equal to destination wins.
        for (int t : ConstantsList.values(BnNotification.DESTINATIONS.length)) {
            if (BnNotification.DESTINATIONS[ConstantsList.ordinal(t)].equals(destination)) {
                type = t;
                break;
            }
        }
        // Type 7 cancels an already shown notification
        if (type == 7) {
            // A missing or non-numeric id makes parseInt throw; the catch keeps 0, which below
            // means no conversation was given.
            int cid = 0;
            try {
                cid = Integer.parseInt(data.getOrDefault("conversation_id", null));
            } catch (Exception ignored) { }
            int nid = 0;
            try {
                nid = Integer.parseInt(data.getOrDefault("notifId", null));
            } catch (Exception ignored) { }
            try {
                if (cid != 0) {
                    TreeMap<Integer, NotificationCompat.MessagingStyle> p = NotificationDisplay.pendingNotifs;
                    NotificationCompat.MessagingStyle group = p.get(cid);
                    // The notification posted under the conversation id is cancelled only when its
                    // group holds exactly one message; with more messages it stays on screen.
                    if (group != null && group.getMessages().size() == 1) {
                        NotificationManagerCompat nc = NotificationManagerCompat.from(NotificationService.this);
                        nc.cancel(cid);
                    }
                    // This drops only this conversation's pending group, and nothing when no
                    // group was found.
                    p.remove(cid);
                } else {
                    // Without a conversation id the notifId is cancelled directly; when both ids
                    // are missing this cancels id 0.
                    NotificationManagerCompat nc = NotificationManagerCompat.from(NotificationService.this);
                    nc.cancel(nid);
                }
            } catch (Exception ignored) { }
        } else {
            NotificationDisplay helper = dispatcher;
            try {
                // fromData sets the destination that the switch below uses, apart from the type
                // worked out above.
                BnNotification notification = BnNotification.fromData(helper.context, data);
                // Notification channels exist only from API 26, so older versions skip creating
                // them.
                if (Build.VERSION.SDK_INT >= 26) {
                    NotificationChannels.createChannels(helper.context, notification.options);
                }
                // Cases 0, 1, 4 and 5 require shouldShow. Case 2 (conversation) shows without that
                // check. Case 6 is dropped. Only cases that break, not return, record the
                // notification's condition.
                switch (ConstantsList.ordinal(notification.destination)) {
                    case 0:
                        if (!helper.shouldShow(notification)) {
                            return;
                        }
                        helper.showCommentNotification(notification);
                        break;
                    case 1: {
                        if (!helper.shouldShow(notification)) {
                            return;
                        }
                        // A zero language or country never matches, so a post without them is
                        // dropped unless its type is 7.
                        int language = notification.language;
                        int country = notification.country;
                        if (notification.type != 7) {
                            // Otherwise only shown when both match the user's edition
                            if (language == 0 || language != helper.database.getLanguage()
                                    || country == 0 || country != helper.database.getCountryId()) {
                                return;
                            }
                        }
                        helper.showPostNotification(notification);
                        break;
                    }
                    case 2:
                        // Returns, so conversation notifications never reach insertCondition.
                        helper.showConversationNotification(notification);
                        return;
                    case 4:
                        if (!helper.shouldShow(notification)) {
                            return;
                        }
                        helper.showProfileUserNotification(notification);
                        break;
                    case 5:
                        if (!helper.shouldShow(notification)) {
                            return;
                        }
                        helper.showProfileSourceNotification(notification);
                        break;
                    case 6:
                        return;
                    // Destination 3 and any other unlisted ordinal land here, and they also skip
                    // insertCondition.
                    default:
                        helper.showHomeNotification(notification);
                        return;
                }
                NotificationConditions.insertCondition(notification);
            } catch (Exception e) {
                // A failure in parsing, channel creation or showing is reported, and nothing is
                // recorded for this message.
                Logger.reportException(e);
            }
        }
    }

    @Override
    public final void onNewToken(String token) {
        Logger.log("onNewToken: %s", token);
        User session = User.loadUser(this);
        // The token is uploaded only for a stored user with a non-empty privateKey; otherwise it
        // is not sent from here and nothing here retries it.
        if (session != null && !session.privateKey.isEmpty()) {
            SocialApi.saveFcmToken(this, token);
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        dispatcher = new NotificationDisplay(NotificationService.this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // pendingNotifs is static, so this drops every conversation group; a later cancel for a
        // conversation then finds no group and leaves its notification on screen.
        NotificationDisplay.pendingNotifs.clear();
    }
}
