/*
 * Shows a list of countries in a RecyclerView, one row per CountryModel, labelled with the name
 * and the code in parentheses. The row whose id equals the country id stored in AppSettings is
 * highlighted. Outside code fills the public items list. onCreateViewHolder inflates item_country.
 * onBindViewHolder fills the row and attaches a RowClickListener of type 0, which reaches back
 * through CountryViewHolder.adapter to call listener.onCountryClicked with the item and its
 * current binding position.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import app.model2.CountryModel;
import app.settings3.AppSettings;
import app.utils.AppUtils;
import app.utils.ColorUtils;

public final class CountryAdapter extends RecyclerView.Adapter {
    public final OnCountryClickListener listener;
    public final ArrayList items = new ArrayList<>();
    /**
     * Binding position of the highlighted row, -1 until a row matching the saved country is bound;
     * binding a non-matching row later leaves it unchanged.
     */
    public int selectedPosition = -1;

    public CountryAdapter(OnCountryClickListener onCountryClickListener) {
        listener = onCountryClickListener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CountryViewHolder countryViewHolder = (CountryViewHolder) holder;
        CountryModel country = (CountryModel) items.get(position);
        int rowType = CountryViewHolder.ROW_TYPE;
        // Type 0 makes RowClickListener cast the holder to CountryViewHolder and the payload to
        // CountryModel; it reads the position at click time, so the reported position follows
        // later moves of the row.
        countryViewHolder.itemView.setOnClickListener(new RowClickListener(countryViewHolder, country, 0));
        // For a name of Chile and a code of CL the row reads Chile(CL), with no space before the
        // parenthesis.
        countryViewHolder.nameView.setText(country.name + "(" + country.code + ")");
        AppUtils.runSafely(new FlagLoadRunnable(countryViewHolder, country));
        // Highlight the row of the country stored in the settings
        if (country.id == countryViewHolder.localization.getCountryId()) {
            selectedPosition = countryViewHolder.getBindingAdapterPosition();
            countryViewHolder.itemView.setBackgroundColor(ContextCompat.getColor(countryViewHolder.context, R.color.pink));
        } else {
            // Rows are recycled, so a non-matching row must be reset to the surface color, or a
            // holder that earlier showed the saved country would stay pink.
            countryViewHolder.itemView.setBackgroundColor(ColorUtils.getThemeColor(countryViewHolder.context, R.attr.colorSurface));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CountryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false));
    }

    public interface OnCountryClickListener {
        void onCountryClicked(CountryModel item, int position);
    }

    public final class CountryViewHolder extends RecyclerView.ViewHolder {
        public static final int ROW_TYPE = 0;
        public final CountryAdapter adapter = CountryAdapter.this;
        public final Context context;
        public final ImageView flagView;
        /**
         * Fetched once per holder but read again on every bind, so a changed country id shows once
         * rows are rebound.
         */
        public final AppSettings localization;
        public final TextView nameView;

        public CountryViewHolder(View view) {
            super(view);
            context = view.getContext();
            localization = AppSettings.getInstance(context);
            nameView = view.findViewById(R.id.textViewCountry);
            flagView = view.findViewById(R.id.imageViewFlag);
        }
    }
}
