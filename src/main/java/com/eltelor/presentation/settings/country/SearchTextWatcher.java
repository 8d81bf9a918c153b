/*
 * Starts a new country search with the trimmed text each time the search field changes.
 */
package com.eltelor.presentation.settings.country;

import android.text.Editable;
import android.text.TextWatcher;

public final class SearchTextWatcher implements TextWatcher {
    public final SettingCountriesActivity activity;

    public SearchTextWatcher(SettingCountriesActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.searchQuery = s.toString().trim();
        // Each keystroke starts another task, and a task reads searchQuery only when it runs, so a
        // task that waits uses the latest text.
        activity.new LoadCountriesTask().execute();
    }

    public void afterTextChanged(Editable s) {
    }
}
