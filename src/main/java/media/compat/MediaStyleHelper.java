/*
 * Static wrappers over the framework Notification.MediaStyle: one creates a style, buildStyle
 * fills in the compact actions and the session token, and setStyle attaches the result to a
 * Notification.Builder.
 */
package media.compat;

import android.app.Notification;
import android.media.session.MediaSession;
import android.support.v4.media.session.MediaSessionCompat;

public final class MediaStyleHelper {
    public static Notification.MediaStyle buildStyle(Notification.MediaStyle style, int[] actions, MediaSessionCompat.Token token) {
        // A null array or token leaves that setting untouched, so buildStyle with both null
        // returns the style unchanged.
        if (actions != null) {
            setCompactActions(style, actions);
        }
        if (token != null) {
            setMediaSession(style, (MediaSession.Token) token.z);
        }
        return style;
    }

    public static Notification.MediaStyle createStyle() {
        return new Notification.MediaStyle();
    }

    public static void setMediaSession(Notification.MediaStyle style, MediaSession.Token token) {
        style.setMediaSession(token);
    }

    public static void setStyle(Notification.Builder builder, Notification.MediaStyle style) {
        builder.setStyle(style);
    }

    public static void setCompactActions(Notification.MediaStyle style, int... actions) {
        style.setShowActionsInCompactView(actions);
    }
}
