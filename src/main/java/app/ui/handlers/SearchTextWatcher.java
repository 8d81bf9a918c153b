/*
 * Provides live search for the languages screen. Each text change stores the trimmed text as the
 * activity's searchQuery and starts a fresh SearchLanguagesTask, so one task is launched per
 * change. The before and after callbacks do nothing.
 */
package app.ui.handlers;

import android.text.Editable;
import android.text.TextWatcher;

import com.eltelor.presentation.languages.LanguagesActivity;

public final class SearchTextWatcher implements TextWatcher {
    public final LanguagesActivity activity;

    public SearchTextWatcher(final LanguagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count,
            final int after) {}

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before,
            final int count) {
        final LanguagesActivity activity = this.activity;
        activity.getClass();
        activity.searchQuery = s.toString().trim();
        activity.new SearchLanguagesTask().execute();
    }

    @Override
    public void afterTextChanged(final Editable s) {}
}
