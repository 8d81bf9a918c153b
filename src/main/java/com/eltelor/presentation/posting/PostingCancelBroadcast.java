/*
 * Handles the cancel action of the upload notification by clearing PostingService.running and
 * sending the service its stop action, which cancels the running processing and upload tasks.
 */
package com.eltelor.presentation.posting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import logging.Logger2;

@SuppressWarnings("NullableProblems")
public class PostingCancelBroadcast extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {

        Logger2.log("intent: PostingCancelBroadcast");
        Intent intent2 = new Intent(context, PostingService.class);
        intent2.setAction("com.example.hmo.bns.ACTION_STOP_FOREGROUND_ACTION");
        PostingService.running = false;
        context.startService(intent2);
    }
}
