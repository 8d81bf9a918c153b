/*
 * Lists the forecast days in a row, each showing its weekday in upper case and its minimum and
 * maximum temperatures, with the selected day set in a heavier font. The owner fills days,
 * selectedDay and selectedIndex directly and then notifies. Each row's click goes to a
 * ClickListener built from the holder and that row's day.
 */
package com.eltelor.presentation.city.weather;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import app.dispatch.CallbackDispatcher;

import app.weather.ClickListener;
import app.weather.WeatherDay;

import log.Logger;

import androidx.core.content.res.ResourcesCompat;

import app.utils.ViewUtils;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public final class WeatherDayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public final DayListener listener;
	/**
	 * selectedDay must be set before any row is bound, since binding compares each day's date with
	 * it.
	 */
	public int selectedIndex;
	public WeatherDay selectedDay;
	public final ArrayList<WeatherDay> days = new ArrayList<>();

	@Override
	public final int getItemCount() {
		return days.size();
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
		return new DayViewHolder(ViewUtils.inflate(parent, R.layout.item_weather_day));
	}

	/**
	 * Inner, so that the click listener can reach the adapter through outer.
	 */
	public final class DayViewHolder extends RecyclerView.ViewHolder {
	    // The enclosing WeatherDayAdapter, reached by the click and task classes under this name.
	    public final WeatherDayAdapter outer = WeatherDayAdapter.this;
		public final Context context;
		public final TextView dayNameView;
		public final TextView dayNumberView;

		public DayViewHolder(View view) {
			super(view);
			context = view.getContext();
			dayNameView = (TextView) view.findViewById(R.id.vTxtDay);
			dayNumberView = (TextView) view.findViewById(R.id.vTxtDayNumber);
		}
	}

	public WeatherDayAdapter(CallbackDispatcher callbackDispatcher) {
		listener = callbackDispatcher;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		DayViewHolder dayViewHolder = (DayViewHolder) viewHolder;
		WeatherDay day = days.get(i);
		Logger.log("WeatherDay: " + day);
		Calendar.getInstance();
		Calendar instance = Calendar.getInstance();
		instance.setTimeInMillis(day.date);
		// Index 7 is Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7. It indexes
		// getShortWeekdays() directly, since that array leaves index 0 empty; for a Monday, 2
		// gives "Mon", shown as "MON" in an English locale.
		int dayOfWeek = instance.get(7);
		String str = new DateFormatSymbols().getShortWeekdays()[dayOfWeek];
		dayViewHolder.dayNameView.setText(str.toUpperCase(Locale.ROOT));
		// The minimum comes first, then the maximum, each followed by a degree sign.
		dayViewHolder.dayNumberView.setText(day.tempMin + "°/" + day.tempMax + "°");
		// A day counts as selected when its date equals selectedDay's date; index and identity are
		// not compared.
		Typeface font = ResourcesCompat.getFont(dayViewHolder.context, day.date == selectedDay.date ? R.font.roboto_black : R.font.roboto);
		dayViewHolder.dayNameView.setTypeface(font);
		dayViewHolder.dayNumberView.setTypeface(font);
		dayViewHolder.itemView.setOnClickListener(new ClickListener(dayViewHolder, day, 0));
	}

	public interface DayListener {
	}

	// The listener type the dispatchers implement.
	public interface Listener extends DayListener {
	}
}
