/*
 * Each text change passes the search field's whole current text to the countryFilter of the owning
 * PhoneCodesDialogFragment's adapter; the before and after callbacks do nothing.
 */
package app.dialog2;

import android.text.Editable;
import android.text.TextWatcher;

public final class CountryFilterWatcher implements TextWatcher {
  public final PhoneCodesDialogFragment owner;

  @Override
  public final void onTextChanged(CharSequence argument1, int argument2, int argument3, int argument4) {
    // The adapter must already exist here, which holds because PhoneCodesDialogFragment creates it
    // before attaching this watcher.
    this.owner.adapter.countryFilter.filter(argument1);
  }

  public CountryFilterWatcher(PhoneCodesDialogFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public final void afterTextChanged(Editable s) {
  }
}
