/*
 * Responds to a language choice in settings by applying the locale for the edition's id and
 * recreating the settings-language screen, so its text reloads in the new locale.
 */
package app.ui.settings;

import android.content.Intent;

import app.model2.Edition;
import app.utils.LocaleHelper;

import com.eltelor.presentation.settings.language.LanguageAdapter;
import com.eltelor.presentation.settings.language.SettingLanguagesActivity;

public final class LanguageSelectionListener
        implements LanguageAdapter.LanguageListener {
    public final SettingLanguagesActivity activity;

    public LanguageSelectionListener(final SettingLanguagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void selectLanguage(final Edition selected) {
        final SettingLanguagesActivity activity = this.activity;
        activity.getClass();
        LocaleHelper.applyLocale(activity, selected.editionId);
        // Finishes the current instance and starts a new one carrying the change extra.
        // overridePendingTransition(0, 0) removes the animation, so the swap looks like an
        // in-place refresh.
        activity.finish();
        final Intent intent = new Intent(activity, SettingLanguagesActivity.class);
        intent.putExtra("change", true);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
