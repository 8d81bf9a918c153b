/*
 * Handles an inline reply typed into a conversation notification. onReceive reads the
 * BnNotification from the intent, takes the recipient's public key from its extra data and starts
 * a ReplyTask. That task keeps the broadcast open with goAsync(), sends the text through SocialApi
 * and, on success, redraws the conversation notification with the reply shown as sent by "You".
 * The NotificationDisplay made in onReceive is kept in the store field and used again in
 * onPostExecute, so onReceive must run first. An exception before the task starts is swallowed,
 * and then nothing is sent.
 */
package com.eltelor.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import api.SocialApi;

import androidx.core.app.RemoteInput;

import app.ui.inbox.MessageContent;

import app.model.ElteLorResponse;
import app.model.User;

import app.notification2.BnNotification;
import app.notification2.NotificationDisplay;

import util.ResultCodes;

import java.util.Map;

public class BroadcastNotifConversationActions extends BroadcastReceiver {


    public static final int DEFAULT_VALUE = 0;
    /**
     * Set in onReceive and read in ReplyTask.onPostExecute to redraw the conversation.
     */
    public NotificationDisplay store;


    @Override
    public final void onReceive(Context context, Intent intent) {

        try {
            store = new NotificationDisplay(context);
            BnNotification bnNotification = (BnNotification) intent.getSerializableExtra("com.example.hmo.bns.KEY_BN_NOTIFICATION");
            // An extraData that is not a Map throws here and ends onReceive through the outer
            // catch. A null map or a non-String value leaves publicKey as the empty string, while
            // a missing key makes it null.
            Map<?, ?> data = (Map<?, ?>) bnNotification.extraData;
            String publicKey = "";
            try {
                publicKey = (String) data.get("publicKey");
            } catch (Exception ignored) {
            }

            // execute() uses AsyncTask's default serial executor, unlike the thread-pool executor
            // used by the other receivers.
            new ReplyTask(publicKey, intent, context).execute();

        } catch (Exception ignored) {
        }
    }


    public final class ReplyTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final String publicKey;
        public final Intent intent;
        public final Context context;
        // ReplyTask is made in onReceive: the broadcast is kept alive until the reply is sent and
        // the notification redrawn.
        public final PendingResult pendingResult = goAsync();

        public ReplyTask(String publicKey, Intent intent, Context context) {
            this.publicKey = publicKey;
            this.intent = intent;
            this.context = context;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final ElteLorResponse doInBackground(Void... voids) {
            MessageContent messageContent = new MessageContent();
            Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
            // When there is no RemoteInput bundle, an empty text is sent.
            messageContent.text = (remoteInput != null ? remoteInput.getCharSequence("com.eltelor.KEY_TEXT_REPLY") : "").toString();
            // The recipient travels in the thumbnail field, which the request sends as "he".
            messageContent.thumbnail = publicKey;
            return SocialApi.sendConversationMessage(context, messageContent);
        }

        @Override
        public final void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);
            // A null response or status 0 ends the broadcast here, and the returns below then skip
            // the redraw.
            if (response == null || response.status == 0) {
                pendingResult.finish();
            }

            if (response == null)
                return;

            if (response.status == 0)
                return;

            // Only ordinals 0 and 2 redraw the notification; any other status goes straight to
            // finish() with no change.
            switch (ResultCodes.ordinal(response.status)) {
                case 0:
                case 2:
                    try {
                        // The conversation notification is rebuilt from the intent's copy, with
                        // the title "You" and the reply text as its message.
                        BnNotification bnNotification = (BnNotification) intent.getSerializableExtra("com.example.hmo.bns.KEY_BN_NOTIFICATION");
                        bnNotification.title = "You";
                        Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
                        bnNotification.message = (remoteInput != null ? remoteInput.getCharSequence("com.eltelor.KEY_TEXT_REPLY") : "").toString();
                        String icon = "";
                        try {
                            // The current user's photo becomes both the icon and the photo. If
                            // loading it throws, both are set to the empty string.
                            icon = User.loadUser(context).photo;
                        } catch (Exception ignored) {
                        }
                        bnNotification.icon = icon;
                        bnNotification.photo = icon;
                        store.showConversationNotification(bnNotification);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
            // Releases the broadcast held open by goAsync(). Every path past the early return
            // reaches this call, and the printStackTrace catch above keeps a failed redraw from
            // skipping it.
            pendingResult.finish();
        }
    }
}
