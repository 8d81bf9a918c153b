package com.eltelor;

import android.media.session.MediaController;

import org.robolectric.annotation.Implements;

/**
 * Replaces Robolectric's MediaController shadow, which keeps its own state and drops the
 * session's, for a test on HostMediaSessions: the framework's controller then reads its session.
 */
@Implements(MediaController.class)
public class ShadowSessionMediaController {
}
