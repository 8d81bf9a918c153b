/*
 * Switches the app's language: saves the language id in AppSettings, sets the process-wide default
 * locale, and applies the locale to a context's configuration. Use the returned context. On API 24
 * and up the change lives only in a new configuration context. On older versions the given
 * context's resources are updated in place and that same context is returned.
 */
package app.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

import app.settings3.AppSettings;
import app.model2.Language;

public final class LocaleHelper
{
    public static Context applyCurrentLocale(final Context context) {
        // The stored language is written back unchanged and then applied.
        return applyLocale(context, AppSettings.getInstance(context).getLanguage());
    }
    
    public static Context applyLocale(final Context context, final int language) {
        AppSettings.getInstance(context).setLanguage(language);
        if (Build.VERSION.SDK_INT >= 24) {
            final String code = Language.fromId(language).code.toLowerCase();
            Locale locale = new Locale(code);
            Locale locale2 = new Locale(code);
            // Arabic gets region MA for text and formats, while layout direction comes from the
            // plain ar locale; both are right to left.
            if ("ar".equals(code)) {
                locale = new Locale("ar", "MA");
            }
            // Locale.setDefault changes the default for the whole process, not just this context.
            Locale.setDefault(locale);
            final Configuration configuration = context.getResources().getConfiguration();
            configuration.setLocale(locale);
            configuration.setLayoutDirection(locale2);
            return context.createConfigurationContext(configuration);
        }
        final String code = Language.fromId(language).code.toLowerCase();
        Locale locale = new Locale(code);
        Locale locale2 = new Locale(code);
        if ("ar".equals(code)) {
            locale = new Locale("ar", "MA");
        }
        Locale.setDefault(locale);
        final Resources resources = context.getResources();
        final Configuration configuration2 = resources.getConfiguration();
        configuration2.locale = locale;
        configuration2.setLayoutDirection(locale2);
        resources.updateConfiguration(configuration2, resources.getDisplayMetrics());
        return context;
    }
}
