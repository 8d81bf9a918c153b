/*
 * Runs a language search as the user types: each text change saves the trimmed text as the
 * activity's searchQuery and starts a new LoadLanguagesTask, so a burst of typing starts several
 * tasks.
 */
package languages;

import android.text.Editable;
import android.text.TextWatcher;

import com.eltelor.presentation.languages.LanguagesActivity;

public final class LanguageSearchWatcher implements TextWatcher {

    public final LanguagesActivity activity;

    public LanguageSearchWatcher(LanguagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.searchQuery = s.toString().trim();
        activity.new LoadLanguagesTask().execute();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
