/*
 * Loads a country's flag with Glide into a country list row's flag view, using the row's context;
 * run() does not read kind.
 */
package app.click;

import com.bumptech.glide.Glide;

import app.adapter.CountryAdapter;
import app.model.CountryModel;

/**
 * Kind 1: loads a country's flag into its row of the country list.
 */
public final class ItemRunnable implements Runnable {
    public final int kind;
    public final Object holder;
    public final Object item;

    public ItemRunnable(int kind, Object holder, Object item) {
        this.kind = kind;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void run() {
        // Both casts throw ClassCastException unless holder and item are a CountryViewHolder and a
        // CountryModel.
        CountryAdapter.CountryViewHolder row = (CountryAdapter.CountryViewHolder) holder;
        CountryModel country = (CountryModel) item;
        Glide.with(row.context).load(country.imageCountry).into(row.flagView);
    }
}
