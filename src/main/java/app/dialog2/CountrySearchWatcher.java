/*
 * Turns each edit of the country search field into a new search run by its CountriesDialog.
 */
package app.dialog2;

import android.text.Editable;
import android.text.TextWatcher;

public final class CountrySearchWatcher implements TextWatcher {

    public final CountriesDialog owner;

    public CountrySearchWatcher( CountriesDialog owner ) {

        super();

        this.owner = owner;
    }

    @Override
    public void beforeTextChanged( CharSequence text, int start, int count, int after) {}

    @Override
    public void onTextChanged( CharSequence text, int start, int before, int count) {

        CountriesDialog countriesDialog = owner;

        // Every change starts a task, even one that only adds spaces and so leaves the trimmed
        // query unchanged; typing fr starts two, one for f and one for fr.
        countriesDialog.query = text.toString().trim();

        countriesDialog.new LoadCountriesTask().execute(new Void[0]);
    }

    @Override
    public void afterTextChanged( Editable editable ) {}
}
