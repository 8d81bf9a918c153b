package app.chat.model;

import java.io.Serializable;

/**
 * The newest message of a conversation as its row shows it: text and time (epoch seconds, as
 * AnalyticsTracker.formatTime reads it).
 */
public class LastMessage implements Serializable {
    public String text = "";
    public long time;
}
