/*
 * Holds two push switches, sound and vibration, both off by default.
 */
package app.model;

import java.io.Serializable;

/**
 * Pushnotifications settings
 */
public final class NotificationSettings implements Serializable {

    public boolean sound = false;
    public boolean vibration = false;

}
