package app.ui;

import android.util.Patterns;

import java.util.regex.Pattern;

/** The web address pattern that LinkExtractor matches, as Linkify's web links use it. */
public final class LinkPatterns {
    public static final Pattern pattern = Patterns.WEB_URL;

    private LinkPatterns() {
    }
}
