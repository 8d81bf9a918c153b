package app.tasks;

import com.google.firebase.messaging.FirebaseMessaging;

import eventbus.EventSubscriber;
import eventbus.PublishedEvent;

import java.util.Map;

import logging.Logger;

import player.PendingMessage;
import player.PlaybackFailureException;

import results.ResultListener;

/**
 * Library code that R8 merged into MultiTaskRunnable: kind 5 (ExoPlayer delivering a message on an
 * external thread), kind 6 (an event bus handing an event to its subscriber) and the default
 * branch (a Firebase Messaging call reported to a result listener). No app code runs them; they
 * are kept here as they were, out of the build, so that MultiTaskRunnable compiles.
 */
final class MultiTaskRunnableLibraryCode {
        int kind;
        Object target;
        Object argument;

        void run() {
                switch(kind) {
                        case 5:
                                {
                                        PendingMessage handler = (PendingMessage) this.argument;
                                        try {
                                                // waits until no other thread holds the message's lock
                                                synchronized(handler) {}
                                                // Delivery runs outside the lock. The finally block
                                                // marks the message processed even when
                                                // handleMessage throws.
                                                try {
                                                        handler.target.handleMessage(handler.type, handler.payload);
                                                } finally {
                                                        handler.markAsProcessed(true);
                                                }
                                        } catch(PlaybackFailureException exception) {
                                                // run() cannot declare checked exceptions, so the
                                                // failure is logged and then rethrown unchecked.
                                                Logger.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", exception);
                                                throw new RuntimeException(exception);
                                        }
                                }
                                break;
                        case 6:
                                {
                                        // The subscriber is the entry's key. The entry's value is
                                        // not read here.
                                        Map.Entry listener = (Map.Entry) this.target;
                                        PublishedEvent event = (PublishedEvent) this.argument;
                                        ((EventSubscriber) listener.getKey()).onEvent(event);
                                }
                                break;
                        default:
                                {
                                        FirebaseMessaging messaging = (FirebaseMessaging) this.target;
                                        ResultListener callback = (ResultListener) this.argument;
                                        try {
                                                // An exception from the call on messaging or from
                                                // onResult itself goes to onError and never
                                                // propagates out of run().
                                                callback.onResult(messaging.a());
                                        } catch(Exception e) {
                                                callback.onError(e);
                                        }
                                }
                }
        }
}
