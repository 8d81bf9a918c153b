package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Search box of the phone-code sheet: every change filters the region list with the whole text.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final PhoneCodesFragment fragment;

    public SearchTextWatcher(PhoneCodesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.countryAdapter.filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
