/*
 * Contract exposing the app's database, context, preferences, settings and analytics objects.
 */
package app.core;

import android.content.Context;

import ads.context.x9_2;

public interface AppComponent {

    DataStore getDatabase();

    Context getContext();

    x9_2 getPreferences();

    Settings getSettings();

    fd.c_2 getAnalytics();
}
