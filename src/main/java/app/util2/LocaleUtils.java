/*
 * Switches the app's language. It saves the language id, builds a Locale from that language's
 * code, makes it the JVM default and applies it to a configuration, then returns the context that
 * callers should use from then on.
 */
package app.util2;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

import app.model2.Language;
import app.settings.AppPreferences;

public final class LocaleUtils
{
    public static Context applyLocale(Context context, int tempLanguageId)
    {
        // The id is saved before the locale is built, so it is stored even if a later step fails.
        AppPreferences.getInstance(context).setLanguageId(tempLanguageId);
        
        String localeStr;
        Locale locale;
        Locale localeLayout;
        
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N )
        {
            localeStr = Language.fromId(tempLanguageId).code.toLowerCase();
            locale = new Locale(localeStr);
            localeLayout = new Locale(localeStr);
            
            // Arabic gets the country MA for text while layout direction uses the bare language
            // locale; a code AR lowercases to ar, giving ar_MA for text and ar for direction.
            if ( "ar".equals(localeStr) )
            {
                locale = new Locale("ar", "MA");
            }
            
            Locale.setDefault(locale);
            Configuration configuration = context.getResources().getConfiguration();
            configuration.setLocale(locale);
            configuration.setLayoutDirection(localeLayout);
            
            // From API 24 the configuration is applied through a newly created context, so callers
            // must switch to the returned context to see the language.
            return context.createConfigurationContext(configuration);
        }
        else
        {
            localeStr = Language.fromId(tempLanguageId).code.toLowerCase();
            locale = new Locale(localeStr);
            localeLayout = new Locale(localeStr);
            
            if ( "ar".equals(localeStr) )
            {
                locale = new Locale("ar", "MA");
            }
            
            Locale.setDefault(locale);
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.locale = locale;
            configuration.setLayoutDirection(localeLayout);
            // Below API 24 the passed context's resources are updated in place and that same
            // context is returned.
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            
            return context;
        }
    }
}
