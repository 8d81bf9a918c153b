/*
 * Adapter showing a list of weather detail rows, each with a title, a value and an icon. It
 * inflates one layout type and binds the row at each position from a single backing list. That
 * list is exposed under two names, and the adapter never notifies itself of changes, so code that
 * fills the list must also notify the adapter.
 */
package app.weather;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.utils.ViewUtils;

import com.eltelor.R;

import java.util.ArrayList;

import logging.Logger;

public final class WeatherDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<WeatherDayDetail> weatherDayDetails = new ArrayList<>();
    // The weather screen fills the rows under this name.
    public final ArrayList<WeatherDayDetail> items = weatherDayDetails;

    /**
     * Looks up the three views once per inflated row so that binding does not search the layout
     * again.
     */
    public final class DetailViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView valueView;
        public final ImageView iconView;

        public DetailViewHolder(View rootView) {
            super(rootView);
            titleView = rootView.findViewById(R.id.vTxtTitle);
            valueView = rootView.findViewById(R.id.vTxtValue);
            iconView = rootView.findViewById(R.id.vImgIcon);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DetailViewHolder holder = (DetailViewHolder) viewHolder;
        // The position indexes the shared list directly, so the list must not shrink without
        // notifying the adapter first.
        WeatherDayDetail detail = weatherDayDetails.get(position);
        Logger.log("detail: " + detail);

                // Every bind sets all three views, so a recycled row never keeps text or an icon
                // from a previous item.
                holder.titleView.setText(detail.title);
                holder.valueView.setText(detail.value);
                holder.iconView.setImageResource(detail.icon);
    }

    @Override
    public final int getItemCount() {
        return weatherDayDetails.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        // There is only one view type, so viewType is ignored and every row uses the day-section
        // layout.
        return new DetailViewHolder(ViewUtils.inflate(parent, R.layout.item_weather_day_section));
    }

}
