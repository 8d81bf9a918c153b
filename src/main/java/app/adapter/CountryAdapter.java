/*
 * Shows a list of countries, each row labelled with its title and code and highlighted when its id
 * equals the country id read from AppPreferences. Each row gets an ActionClickListener with action
 * 0, which reports the tapped CountryModel and its position to the OnCountryClickListener given to
 * the constructor.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import app.click.ActionRunnable;
import androidx.core.content.ContextCompat;
import app.model.CountryModel;
import app.settings.AppPreferences;
import app.util2.ThemeUtils;
import app.utils.AppUtils;

import java.util.ArrayList;

public final class CountryAdapter
  extends RecyclerView.Adapter {
  public final CountryAdapter.OnCountryClickListener listener;
  /**
   * Holds CountryModel items; onBindViewHolder casts each entry, and getItemCount reports its
   * size.
   */
  public final ArrayList data;
  /**
   * Stays -1 until a bind meets the saved country; it is then overwritten with that row's position
   * and never reset here.
   */
  public int selectedPosition;
  
  public CountryAdapter(CountryAdapter.OnCountryClickListener listener) {
    this.data = new ArrayList();
    this.selectedPosition = -1;
    this.listener = listener;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    CountryViewHolder holder = (CountryViewHolder) viewHolder;
    CountryModel country = (CountryModel) this.data.get(position);
    // A new listener is attached on each bind, so a recycled row never reports the country it
    // showed before.
    holder.itemView.setOnClickListener(new ActionClickListener(holder, country, 0));
    TextView nameView = holder.nameView;
    StringBuilder sb = new StringBuilder();
    sb.append(country.title);
    sb.append("(");
    sb.append(country.code);
    sb.append(")");
    // For a title "Chile" and code "CL" the label reads "Chile(CL)", with no space before the
    // parenthesis.
    nameView.setText(sb.toString());
    AppUtils.execute(new ActionRunnable(1, holder, country));
    // the country stored in the preferences is highlighted as the selected one
    if (country.id == holder.flagLoader.getCountryId()) {
      holder.adapter.selectedPosition = holder.getAdapterPosition();
      View view1 = holder.itemView;
      view1.setBackgroundColor(ContextCompat.getColor(holder.context, R.color.pink));
    } else {
      // Recycled rows keep their last background, so rows that do not match must be reset to the
      // theme's surface colour.
      View view2 = holder.itemView;
      int i = ThemeUtils.getThemeColor(holder.context, R.attr.colorSurface);
      view2.setBackgroundColor(i);
    }
  }
  
  @Override
  public int getItemCount() {
    return this.data.size();
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new CountryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false));
  }
  
  public interface OnCountryClickListener {
    void onCountryClick(CountryModel country, int position);
  }
  
  public final class CountryViewHolder extends RecyclerView.ViewHolder {
    public final CountryAdapter adapter = CountryAdapter.this;
    public final Context context;
    public final AppPreferences flagLoader;
    public final ImageView flagView;
    public final TextView nameView;

    public CountryViewHolder(View view) {
      super(view);
      this.context = view.getContext();
      this.flagLoader = AppPreferences.getInstance(this.context);
      this.nameView = (TextView)view.findViewById(R.id.textViewCountry);
      this.flagView = (ImageView)view.findViewById(R.id.imageViewFlag);
    }
  }
}
