package app.adapters;

import com.bumptech.glide.Glide;

import app.model2.CountryModel;

/**
 * Loads a country's flag (the reply's "flag" address) into its row of the country picker, as the
 * settings country list does for its rows.
 */
public final class FlagLoadRunnable implements Runnable {
    public final CountryAdapter.CountryViewHolder holder;
    public final CountryModel country;

    public FlagLoadRunnable(CountryAdapter.CountryViewHolder holder, CountryModel country) {
        this.holder = holder;
        this.country = country;
    }

    @Override
    public final void run() {
        Glide.with(holder.context).load(country.imageCountry).circleCrop().into(holder.flagView);
    }
}
