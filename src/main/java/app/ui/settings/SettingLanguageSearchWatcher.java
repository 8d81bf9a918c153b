/*
 * Search-as-you-type for the settings-language screen. On every edit the trimmed text becomes the
 * activity's searchQuery and a new SearchLanguagesTask starts, one per change. beforeTextChanged
 * and afterTextChanged are empty.
 */
package app.ui.settings;

import android.text.Editable;
import android.text.TextWatcher;

import com.eltelor.presentation.settings.language.SettingLanguagesActivity;

public final class SettingLanguageSearchWatcher implements TextWatcher {
    public final SettingLanguagesActivity activity;

    public SettingLanguageSearchWatcher(final SettingLanguagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int start, final int count,
            final int after) {}

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        final SettingLanguagesActivity activity = this.activity;
        // getClass() dereferences activity, so a null activity fails here with
        // NullPointerException before the query is written.
        activity.getClass();
        activity.searchQuery = s.toString().trim();
        activity.new SearchLanguagesTask().execute();
    }

    @Override
    public void afterTextChanged(final Editable editable) {

    }
}
