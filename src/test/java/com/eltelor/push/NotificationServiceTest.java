/*
 * Feeds RemoteMessage pushes straight into a NotificationService built by Robolectric, then checks
 * what the shadow NotificationManager shows and what the test backend records once an action
 * button's broadcast is sent. Each test signs a user in first, because the like, reply and chat
 * calls run as that user. The reply and chat helpers stand in for the system: reply fills a
 * button's remote input and sends its PendingIntent, and chat sends one chat push and reads back
 * the shown conversation lines. awaitBackend and AppHost.idleUntil poll, because the receivers'
 * backend calls finish off the test thread.
 */
package com.eltelor.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.eltelor.AppHost;
import com.eltelor.broadcast.BroadcastNotifConversationActions;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastPendingResult;

/**
 * Job 43: a push reaches the FCM service as the platform hands it over (a RemoteMessage), the
 * service shows it with its action buttons, and a button's broadcast acts on the backend (a chat's
 * reply keeps its broadcast alive until the reply is sent).
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    /**
     * Each test reads from this rule's server, through backend.server(), both to sign in and to
     * query the backend afterwards.
     */
    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void aCommentPushsButtonsLikeAndReplyAndAChatPushIsShownOutsideTheChat() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The private key from sign-in is later sent as "me" when asking for the conversation's
        // messages.
        String me = AppHost.signIn(backend.server(), "ada@mail.example").privateKey;
        // Bruno's comment 1 on post 1, as the backend pushes it.
        JSONObject comment = new JSONObject().put("id", 1).put("type", 1).put("origin", 1)
                .put("text", "Finally, a place to walk the dog!");
        // notif_id 41 is the id the notification is later looked up by; the settings value is a
        // JSON object with an id, a name, an importance and a vibration pattern.
        RemoteMessage push = new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("destination_activity", "COMMENT").addData("notif_id", "41").addData("type", "0")
                .addData("title", "Bruno Writer").addData("message", "Finally, a place to walk the dog!")
                .addData("extra_data", comment.toString())
                .addData("settings", new JSONObject().put("id", "comments").put("name", "Comments")
                        .put("importance", 3).put("vibration", "[100,200]").toString())
                .build();

        // Creating the service through Robolectric lets the test call onMessageReceived directly,
        // in place of FCM delivery.
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        service.onMessageReceived(push);
        // Running posted main-looper work first means the notification is already posted when it
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(41);
        assertEquals("Bruno Writer", shown.extras.getString(Notification.EXTRA_TITLE));
        // The later steps rely on this order: actions[0] is the like button and actions[1] is the
        // reply button.
        assertEquals(2, shown.actions.length);

        // Like: the first button's broadcast.
        shown.actions[0].actionIntent.send();
        // The like is done once get_liked_comment for comment 1 lists the signed-in user.
        awaitBackend(() -> backend.server().api().call("get_liked_comment", "{\"post_comment\":1}").contains("Ada Reader"));

        // Reply: the second button with the typed text, as the system fills the remote input.
        reply(shown.actions[1], "Mine too ");
        // The reply is stored as a subcomment of comment 1 on post 1; contains is used because the
        // typed text ends in a space.
        awaitBackend(() -> backend.server().api().call("get_post_comments", "{\"news\":1,\"subcomment\":1}").contains("Mine too"));

        // A chat push while the user is elsewhere in the app is shown under its conversation id.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("destination_activity", "CONVERSATION").addData("notif_id", "42").addData("type", "2")
                .addData("title", "Bruno Writer").addData("message", "Hi Ada")
                .addData("extra_data", new JSONObject().put("conversation_id", "7").put("publicKey", "bruno").toString())
                .addData("settings", new JSONObject().put("id", "messages").put("name", "Messages").toString())
                .build());
        // The chat notification is posted under conversation_id 7, not under notif_id 42.
        AppHost.idleUntil(() -> shadowOf(manager).getNotification(7) != null);

        // Its reply button sends the typed text to Bruno; the broadcast stays pending until then.
        Notification chat = shadowOf(manager).getNotification(7);
        // A chat notification has its reply button first.
        reply(chat.actions[0], "See you at six");
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver is found among the dynamically registered ones; if several match, the last
        // one is kept.
        BroadcastReceiver receiver = null;
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof BroadcastNotifConversationActions) {
                receiver = wrapper.broadcastReceiver;
            }
        }
        // wentAsync is true only if the receiver called goAsync, which keeps the broadcast open
        // after onReceive returns.
        assertTrue(shadowOf(receiver).wentAsync());
        // The original pending result's future completes only when the receiver calls finish().
        ShadowBroadcastPendingResult pending = Shadow.extract(shadowOf(receiver).getOriginalPendingResult());
        // "he" is the publicKey that the chat push's extra_data carried.
        String asked = new JSONObject().put("me", me).put("he", "bruno").toString();
        // Waiting for both conditions shows that the message reached the backend and that the
        // broadcast was finished.
        awaitBackend(() -> backend.server().api().call("get_conversation_messages", asked).contains("See you at six")
                && pending.getFuture().isDone());
    }

    /**
     * With two comment pushes on screen, the first push's reply button must still answer comment 1
     * and not comment 2.
     */
    @Test
    public void aCommentPushsReplyStaysWithItsCommentWhenThePushOfTheNextCommentCame() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppHost.signIn(backend.server(), "ada@mail.example");
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        // Bruno's comment 1 and then a push for the next comment, 2, on the same post.
        for (int id = 1; id <= 2; id++) {
            // For id 1 and 2 this sends notif_id 41 and 42, both for comments on post 1.
            service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                    .addData("destination_activity", "COMMENT").addData("notif_id", String.valueOf(40 + id)).addData("type", "0")
                    .addData("title", "Bruno Writer").addData("message", "Comment " + id)
                    .addData("extra_data", new JSONObject().put("id", id).put("type", 1).put("origin", 1).put("text", "Comment " + id).toString())
                    .addData("settings", new JSONObject().put("id", "comments").put("name", "Comments").toString())
                    .build());
            // Idling after each push lets the first notification be shown before the second push
            // arrives.
            shadowOf(Looper.getMainLooper()).idle();
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 41 is the first push's notification; its reply must still carry comment 1's
        // data after the second push.
        Notification first = shadowOf(manager).getNotification(41);

        // The first push's reply button with the typed text answers comment 1.
        reply(first.actions[1], "Mine too ");
        // Subcomment 1 in the query checks that the reply went to comment 1.
        awaitBackend(() -> backend.server().api().call("get_post_comments", "{\"news\":1,\"subcomment\":1}").contains("Mine too"));
    }

    @Test
    public void aPushOpeningAUsersProfileIsShown() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppHost.signIn(backend.server(), "ada@mail.example");
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        // A PROFILE_USER push of type 1 names the user by publicKey in extra_data.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("destination_activity", "PROFILE_USER").addData("notif_id", "44").addData("type", "1")
                .addData("title", "Bruno Writer").addData("message", "Bruno Writer follows you")
                .addData("extra_data", new JSONObject().put("publicKey", "pk-bruno").toString())
                .addData("settings", new JSONObject().put("id", "profiles").put("name", "Profiles").toString())
                .build());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is polled for because it may be posted after onMessageReceived returns.
        AppHost.idleUntil(() -> shadowOf(manager).getNotification(44) != null);
        // The push's message becomes the notification's text.
        assertEquals("Bruno Writer follows you", shadowOf(manager).getNotification(44).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void cancellingOneChatsPushKeepsTheMessagesOfAnother() throws Exception {
        // Two conversations are opened, chat 18 is cancelled by a DELETE_NOTIFICATION push, and a
        // new message then arrives in chat 17.
        AppHost.signIn(backend.server(), "ada@mail.example");
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        chat(service, 17, "Lunch today?");
        chat(service, 18, "Hello");
        // The backend cancels chat 18's notification (its messages were read elsewhere).
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("destination_activity", "DELETE_NOTIFICATION").addData("conversation_id", "18").build());
        // chat 17 must still show its first message, so the result reads "...Lunch today?|At
        // noon|".
        String lines = chat(service, 17, "At noon");
        // Passing lines as the message shows the actual history if the assertion fails.
        assertTrue(lines, lines.endsWith("Lunch today?|At noon|"));
    }

    /** Sends a reply button's broadcast with this text typed, as the system fills the remote input. */
    private static void reply(Notification.Action button, String text) throws PendingIntent.CanceledException {
        Intent typed = new Intent();
        Bundle results = new Bundle();
        // The key must match the key of the button's RemoteInput, because the receiver reads the
        // typed text under that key.
        results.putCharSequence("com.eltelor.KEY_TEXT_REPLY", text);
        android.app.RemoteInput.addResultsToIntent(button.getRemoteInputs(), typed, results);
        // Sending with a fill-in intent merges the remote-input results into the PendingIntent's
        // intent.
        button.actionIntent.send(RuntimeEnvironment.getApplication(), 0, typed);
    }

    /** A chat push as the backend sends it; returns its conversation's shown lines once they end with the text. */
    private static String chat(NotificationService service, int conversation, String text) throws Exception {
        // notif_id is "5" followed by the conversation, for example "517" for 17, but the
        // notification is looked up by the conversation id.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("destination_activity", "CONVERSATION").addData("notif_id", "5" + conversation).addData("type", "2")
                .addData("title", "Bruno Writer").addData("message", text)
                .addData("extra_data", new JSONObject().put("conversation_id", String.valueOf(conversation)).put("publicKey", "bruno").toString())
                .addData("settings", new JSONObject().put("id", "messages").put("name", "Messages").toString())
                .build());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        StringBuilder lines = new StringBuilder();
        // Each poll rebuilds the lines from scratch, so text from an earlier poll never piles up.
        AppHost.idleUntil(() -> {
            lines.setLength(0);
            Notification shown = shadowOf(manager).getNotification(conversation);
            if (shown != null) {
                // The messaging-style history is joined with '|', so the messages "Hi" and "At
                // noon" give "Hi|At noon|".
                for (NotificationCompat.MessagingStyle.Message m : NotificationCompat.MessagingStyle
                        .extractMessagingStyleFromNotification(shown).getMessages()) {
                    lines.append(m.getText()).append('|');
                }
            }
            // The poll succeeds only once the newest shown message is this text.
            return lines.toString().endsWith(text + "|");
        });
        return lines.toString();
    }

    /**
     * Unlike Supplier, this check may throw, so it can call the backend API directly.
     */
    interface Check {
        boolean holds() throws Exception;
    }

    /**
     * Polls up to 400 times with a 25 ms sleep, about 10 seconds in all, and runs main-looper work
     * before each check so that posted callbacks happen.
     */
    static void awaitBackend(Check check) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (check.holds()) {
                return;
            }
            Thread.sleep(25);
        }
        // Reached only if the check never held within the 400 tries.
        throw new AssertionError("the backend never saw it");
    }
}
