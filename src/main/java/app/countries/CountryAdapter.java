package app.countries;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltelor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.model.Identity;

/**
 * Rows of the phone-code sheet: each Identity is a region (first = name, second = calling code,
 * third = region code, fourth = flag image address). allItems holds every region and items the
 * ones that match the search text; a tapped row goes to the listener.
 */
public final class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {
    public final OnCountryClickListener listener;
    public final List<Identity> allItems = new ArrayList<>();
    public final List<Identity> items = new ArrayList<>();

    public CountryAdapter(OnCountryClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the regions whose name contains the text, ignoring case, or whose calling code starts
     * with it; an empty text shows them all.
     */
    public void filter(CharSequence text) {
        String query = text.toString().trim().toLowerCase(Locale.ROOT);
        items.clear();
        for (Identity identity : allItems) {
            if (identity.first.toLowerCase(Locale.ROOT).contains(query) || identity.second.startsWith(query.replace("+", ""))) {
                items.add(identity);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CountryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false));
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        Identity identity = items.get(position);
        holder.nameView.setText(identity.first + " (+" + identity.second + ")");
        Glide.with(holder.flagView).load(identity.fourth).into(holder.flagView);
        holder.itemView.setOnClickListener(view -> listener.onCountryClick(identity));
    }

    public interface OnCountryClickListener {
        void onCountryClick(Identity country);
    }

    public static final class CountryViewHolder extends RecyclerView.ViewHolder {
        public final ImageView flagView;
        public final TextView nameView;

        public CountryViewHolder(View view) {
            super(view);
            flagView = view.findViewById(R.id.imageViewFlag);
            nameView = view.findViewById(R.id.textViewCountry);
        }
    }
}
