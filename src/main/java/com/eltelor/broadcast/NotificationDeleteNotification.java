/*
 * Drops the conversation id carried by a received broadcast from NotificationDisplay's shared
 * static pendingNotifs collection.
 */
package com.eltelor.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.notification2.NotificationDisplay;

public class NotificationDeleteNotification extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing extra yields -1, which is still passed to remove.
        int id = intent.getIntExtra("com.example.hmo.bns.KEY_CONVERSATION", (-1));
        // Boxing passes the id as an object, so it is removed by value.
        NotificationDisplay.pendingNotifs.remove(Integer.valueOf(id));
    }

}
