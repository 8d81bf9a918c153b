/*
 * Shows a city's current weather, an optional alert and a horizontal forecast of days, with
 * details for the selected day. onCreate reads the start mode and City from the intent, binds the
 * views, sets up the day list and the detail list, and starts LoadWeatherTask. That task fetches
 * the weather off the main thread, fills the views, selects the first forecast day and passes it
 * to showDayDetails. The activity also serves as the WeatherMenuListener, so a share from the menu
 * dialog ends in onShareWeather, and the back press depends on how the screen was started.
 */
package com.eltelor.presentation.city.weather;

import androidx.recyclerview.widget.LinearLayoutManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import app.listeners.ActionClickListener;

import api.SocialApi;

import app.ui.BaseActivity;

import analytics.AnalyticsTracker;

import app.dispatch.CallbackDispatcher;
import app.dispatch.ClickDispatcher;
import app.dispatch.RunnableDispatcher;

import app.weather.WeatherDay;
import app.weather.WeatherDayDetail;
import app.weather.WeatherDetailAdapter;

import app.model.ElteLorResponse;
import app.model.City;
import app.model.CityWeather;
import app.model.StartType;
import app.model.WeatherInfo;

import app.analytics.AppNavigator;


import app.utils.AppUtils;
import app.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeatherActivity extends BaseActivity implements WeatherMenuDialog.WeatherMenuListener {
    public static final int DEFAULT_MODE = 0;
    public City city;
    public View contentView;
    public TextView dateView;
    public TextView tempView;
    public ImageView weatherIconView;
    // The same view under the name the icon loader uses; set with weatherIconView.
    public ImageView weatherImageView;
    public TextView cityNameView;
    public TextView alertView;
    public TextView windView;
    public TextView rainView;
    /**
     * Stays START when the intent has the VIEW action or carries no matching start code.
     */
    public StartType mode = StartType.START;
    public TextView monthView;
    public RecyclerView daysRecycler;
    public RecyclerView dayDetailRecycler;
    public View stateLayout;
    public TextView stateTitleView;
    public TextView stateSubtitleView;
    public ImageView stateImageView;
    public View menuButton;
    public View backButton;
    public ProgressBar progressBar;
    public WeatherDayAdapter dayAdapter;
    public WeatherDetailAdapter dayDetailAdapter;
    public CityWeather weather;
    public View alertLayout;

    /**
     * Adds a row only for values that are not zero, so zero counts as missing. For example,
     * feelsLike 0.0 and rain 2.5 give a single rain row reading "2.5". Rows keep the order
     * feels-like, rain, sunset, sunrise, and a null day leaves the list as it was.
     */
    public final void showDayDetails(WeatherDay weatherDay) {
        if (weatherDay != null) {
            ArrayList arrayList = new ArrayList();
            if (weatherDay.feelsLike != 0.0d) {
                arrayList.add(new WeatherDayDetail(getString(R.string.feelslike), new StringBuilder("").append(weatherDay.feelsLike).append("°").toString(), R.drawable.ic_feels_like));
            }
            if (weatherDay.rain != 0.0d) {
                arrayList.add(new WeatherDayDetail(getString(R.string.rain), new StringBuilder("").append(weatherDay.rain).toString(), R.drawable.ic_rain));
            }
            if (weatherDay.sunsetAt != 0) {
                arrayList.add(new WeatherDayDetail(getString(R.string.sunset), AnalyticsTracker.formatTime(weatherDay.sunsetAt), R.drawable.ic_sunset));
            }
            if (weatherDay.sunriseAt != 0) {
                arrayList.add(new WeatherDayDetail(getString(R.string.sunrise), AnalyticsTracker.formatTime(weatherDay.sunriseAt), R.drawable.ic_sunrise));
            }
            WeatherDetailAdapter weatherDetailAdapter = dayDetailAdapter;
            // Removals are reported before the new rows are added, so the range insert starts at 0
            // on an empty list.
            weatherDetailAdapter.items.clear();
            weatherDetailAdapter.notifyDataSetChanged();
            weatherDetailAdapter.items.addAll(arrayList);
            weatherDetailAdapter.notifyItemRangeInserted(0, weatherDetailAdapter.items.size());
        }
    }

    @Override
    public final void onBackPressed() {
        // When opened from outside the app, back opens the city screen for this city and closes
        // this one instead of the normal back handling; the slide-out transition is applied in
        // both cases.
        if (mode == StartType.START_FROM_OUTSIDE) {
            AppNavigator.startCityFromOutside(this, city.id);
            finish();
        } else {
            super.onBackPressed();
        }
        AppNavigator.applySlideOutTransition(this);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_weather);
        Intent intent = getIntent();
        // Mode and city are read from the extras only when the action is not VIEW.
        if (!"android.intent.action.VIEW".equals(intent.getAction())) {
            int intExtra = intent.getIntExtra("com.example.hmo.bns.KEY_START", 0);
            StartType startType = StartType.START;
            StartType[] values = StartType.values();
            int length = values.length;
            int i = 0;
            // A linear search over StartType.values() for the first value whose code equals the
            // extra. A missing extra reads as 0, and a code that matches no value leaves START.
            while (true) {
                if (i < length) {
                    StartType candidate = values[i];
                    if (candidate.code == intExtra) {
                        startType = candidate;
                        break;
                    }
                    i++;
                } else {
                    break;
                }
            }
            mode = startType;
            city = (City) intent.getSerializableExtra("com.example.hmo.bns.KEY_CITY");
        }
        dateView = (TextView) findViewById(R.id.vTxtDate);
        cityNameView = (TextView) findViewById(R.id.vTxtCityName);
        alertView = (TextView) findViewById(R.id.vTxtAlert);
        tempView = (TextView) findViewById(R.id.vTxtTemp);
        windView = (TextView) findViewById(R.id.vTxtWind);
        rainView = (TextView) findViewById(R.id.vTxtRain);
        weatherIconView = (ImageView) findViewById(R.id.vImgWeather);
        // Both fields point at the same ImageView.
        weatherImageView = weatherIconView;
        daysRecycler = (RecyclerView) findViewById(R.id.rvDays);
        dayDetailRecycler = (RecyclerView) findViewById(R.id.rvDayDetail);
        stateLayout = findViewById(R.id.vState);
        stateTitleView = (TextView) findViewById(R.id.vStateTitle);
        stateSubtitleView = (TextView) findViewById(R.id.vStateSubTitle);
        stateImageView = (ImageView) findViewById(R.id.vStateImage);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        contentView = findViewById(R.id.vContent);
        alertLayout = findViewById(R.id.vAlert);
        monthView = (TextView) findViewById(R.id.vDay2);
        menuButton = findViewById(R.id.vMenu);
        backButton = findViewById(R.id.vBack);
        dayAdapter = new WeatherDayAdapter(new CallbackDispatcher(this));
        // A horizontal, non-reversed layout, so the days scroll sideways in list order.
        daysRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        daysRecycler.setAdapter(dayAdapter);
        dayDetailAdapter = new WeatherDetailAdapter();
        dayDetailRecycler.setLayoutManager(new LinearLayoutManager(this));
        dayDetailRecycler.setAdapter(dayDetailAdapter);
        backButton.setOnClickListener(new ClickDispatcher(2, this));
        menuButton.setOnClickListener(new ActionClickListener(1, this));
        // Started last, because onPostExecute writes into the views and adapters bound above.
        new LoadWeatherTask().execute(new Void[0]);
    }

    @Override
    public final void onShareWeather(City sharedCity) {
        String url = "https://www.share.example/weather/" + sharedCity.id;
        String shareText = getString(R.string.text_share_weather) + " " + url;
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.SUBJECT", shareText);
            intent.putExtra("android.intent.extra.TEXT", shareText);
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_weather)));
        } catch (Exception e) {
        }
    }

    public final class LoadWeatherTask extends AsyncTask<Void, Void, ElteLorResponse> {
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Content and error state are hidden while loading, so only the progress bar shows.
            ViewUtils.hide(contentView, stateLayout);
            ViewUtils.show(progressBar);
        }

        @Override
        public final ElteLorResponse doInBackground(Void... voids) {
            return SocialApi.getWeatherCity(WeatherActivity.this, city.id, true);
        }

        @Override
        public final void onPostExecute(ElteLorResponse eltelorResponse) {
            super.onPostExecute(eltelorResponse);
            ViewUtils.hide(progressBar);
            // A null response or status 0 only hides the progress bar. Status 2 shows the error
            // state. Any other status is treated as success.
            if (eltelorResponse != null) {
                int status = eltelorResponse.status;
                if (status != 0) {
                    if (status != 2) {
                        ViewUtils.show(contentView);
                        // The response data is cast to CityWeather; the views below read the
                        // weather field, not the response.
                        WeatherActivity.this.weather = (CityWeather) eltelorResponse.data;
                        Calendar instance = Calendar.getInstance();
                        // Both dates come from the device's current time, not from the weather
                        // data.
                        dateView.setText(AnalyticsTracker.formatDate(instance.getTimeInMillis(), "MMM dd, yyyy"));
                        monthView.setText(AnalyticsTracker.formatDate(instance.getTimeInMillis(), "MMM, yyyy"));
                        // Falls back to the city name in the weather data when the City has no
                        // name or an empty one.
                        if (city.name == null || city.name.isEmpty()) {
                            cityNameView.setText(weather.city);
                        } else {
                            cityNameView.setText(city.name);
                        }
                        tempView.setText(new StringBuilder("").append(weather.temp).toString());
                        windView.setText(new StringBuilder("").append(weather.windSpeed).toString());
                        rainView.setText(new StringBuilder("").append(weather.humidity).toString());
                        AppUtils.runSafely(new RunnableDispatcher(1, WeatherActivity.this));
                        WeatherInfo weatherInfo = weather.location;
                        // The alert is shown only when location is present and both its icon and
                        // description are non-empty.
                        if (weatherInfo == null || weatherInfo.icon.isEmpty() || weatherInfo.description.isEmpty()) {
                            ViewUtils.hide(alertLayout);
                        } else {
                            ViewUtils.show(alertLayout);
                            String formatDate = AnalyticsTracker.formatDate(weatherInfo.timestamp, "MMM dd, yyyy");
                            String formatDate2 = AnalyticsTracker.formatDate(weatherInfo.timestamp, "MMM dd, yyyy");
                            alertView.setText(weatherInfo.icon + " - " + weatherInfo.description + " " + getString(R.string.start) + ": " + formatDate + " " + getString(R.string.end) + ": " + formatDate2);
                        }
                        WeatherDayAdapter weatherDayAdapter = dayAdapter;
                        List<WeatherDay> list = weather.forecast;
                        // The forecast list must hold at least one day; get(0) throws
                        // IndexOutOfBoundsException on an empty list.
                        weatherDayAdapter.selectedDay = list.get(0);
                        weatherDayAdapter.selectedIndex = 0;
                        // The selection is set before the rows are rebound, because binding bolds
                        // the day whose date equals selectedDay.
                        weatherDayAdapter.days.clear();
                        weatherDayAdapter.notifyDataSetChanged();
                        weatherDayAdapter.days.addAll(list);
                        weatherDayAdapter.notifyItemRangeInserted(0, weatherDayAdapter.days.size());
                        // The detail list follows the newly selected first day.
                        showDayDetails(dayAdapter.selectedDay);
                    } else {
                        String message = eltelorResponse.message;
                        String string = getString(R.string.error_unknown);
                        // The progress bar and content are hidden again, so only the error state
                        // shows: a generic title, with the server message as the subtitle.
                        ViewUtils.hide(progressBar, contentView);
                        ViewUtils.show(stateLayout);
                        stateTitleView.setText(string);
                        stateSubtitleView.setText(message);
                        stateImageView.setImageResource(R.drawable.ic_warning_pop);
                    }
                }
            }
        }
    }
}
