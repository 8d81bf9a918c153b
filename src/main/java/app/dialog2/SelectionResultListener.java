package app.dialog2;

import app.adapters.CountryAdapter;
import app.model2.CountryModel;

/**
 * One class serving two owners: country clicks need a CountriesDialog owner and result callbacks
 * need a ForYouFragment owner.
 * The result callback, of another app version, stands beside it as ForYouPostResultCallback.
 */
public final class SelectionResultListener

        implements CountryAdapter.OnCountryClickListener {

    public final Object owner;

    public SelectionResultListener( Object owner ) {

        super();

        this.owner = owner;
    }

    @Override
    public void onCountryClicked( CountryModel model, int position ) {

        CountriesDialog countriesDialog = ( CountriesDialog ) owner;

        // The listener hears the selection before p0 is called, and a listener left null by G
        // throws here.
        countriesDialog.listener.onCountrySelected(model);
        countriesDialog.dismiss();
    }
}
