/*
 * Reacts to each edit of a search field by saving the trimmed text as the activity's search query,
 * then starting a new country-loading task on that activity.
 */
package com.eltelor.presentation.settings.country;

import android.text.Editable;
import android.text.TextWatcher;

public final class CountrySearchWatcher implements TextWatcher {

  public final SettingCountriesActivity activity;


  public CountrySearchWatcher(SettingCountriesActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    // Trimming makes input of only spaces an empty query.
    activity.searchQuery = s.toString().trim();
    activity.new LoadCountriesTask().execute();
  }

  @Override
  public final void afterTextChanged(Editable s) {

  }
}
