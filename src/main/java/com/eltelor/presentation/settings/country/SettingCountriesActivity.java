/*
 * Lets the user search a country list and save one country as theirs. onCreate shows a progress
 * bar and runs LoadCountriesTask with an empty query, and the search field's watcher reruns the
 * task with each new query. Each result either replaces the adapter's rows or shows a status view.
 * SelectCountryTask posts the chosen country id to the server; on a success status it stores the
 * id in AppPreferences, refreshes the affected rows and opens the home screen.
 */
package com.eltelor.presentation.settings.country;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import app.net.ApiClient;
import api.SocialApi;

import app.adapter.CountryAdapter;

import app.analytics.AppNavigator;

import app.ui.BaseActivity;

import app.dialog.ClickDispatcher;

import app.explore.adapter.ResultCallbackHandler;

import app.model.ElteLorResponse;
import app.model.CountryModel;
import app.status.StatusParser;

import app.settings.AppPreferences;

import app.utils.ViewUtils;

import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import org.json.JSONObject;

public class SettingCountriesActivity extends BaseActivity {
    /** The neutral value that the screen's click handlers read before acting. */
    public static final int REQUEST_CODE = 0;

    public static final int defaultValue = 0;
    public RecyclerView recyclerView;
    public TextInputLayout searchInput;
    public CountryAdapter countryAdapter;
    public AppPreferences countryHelper;
    /**
     * Starts as the empty string, so the first load sends an empty query; SearchTextWatcher later
     * overwrites it with trimmed text.
     */
    public String searchQuery = "";
    public ProgressBar progressBar;
    public View statusView;
    public View backButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_countries);

        countryHelper = AppPreferences.getInstance(this);
        statusView = findViewById(R.id.vStatus);
        recyclerView = findViewById(R.id.rv);
        searchInput = findViewById(R.id.textInputLayout);
        progressBar = findViewById(R.id.progressBar);
        backButton = findViewById(R.id.imageViewBack);

        countryAdapter = new CountryAdapter(new ResultCallbackHandler(this));
        recyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this));
        recyclerView.setAdapter(countryAdapter);
        searchInput.getEditText().addTextChangedListener(new SearchTextWatcher(this));

        backButton.setOnClickListener(new ClickDispatcher(4, this));

        // Only the spinner is visible until the first load finishes; onPostExecute then hides it
        // and reveals either the list or the status view.
        ViewUtils.hide(recyclerView, statusView);
        ViewUtils.show(progressBar);
        new LoadCountriesTask().execute();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        AppNavigator.applySlideOutTransition(this);
    }

    public final class LoadCountriesTask extends AsyncTask<Void, Void, List<CountryModel>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<CountryModel> doInBackground(Void... params) {
            return SocialApi.getCountries(searchQuery);
        }

        @Override
        protected void onPostExecute(List<CountryModel> models) {
            super.onPostExecute(models);
            ViewUtils.hide(progressBar);
            // A null result and an empty one are handled alike: the list is hidden and the status
            // view is shown, while the adapter keeps its previous rows.
            if (models != null && !models.isEmpty()) {
                ViewUtils.hide(statusView);
                ViewUtils.show(recyclerView);

                // Rows are replaced, not appended, so 3 results arriving after 10 leave exactly 3
                // rows.
                countryAdapter.data.clear();
                countryAdapter.data.addAll(models);
                countryAdapter.notifyDataSetChanged();
            } else {
                ViewUtils.hide(recyclerView);
                ViewUtils.show(statusView);
            }
        }
    }

    public final class SelectCountryTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final CountryModel country;
        public final int position;

        public SelectCountryTask(CountryModel country, int position) {
            this.country = country;
            this.position = position;
        }

        /**
         * For the other country list (app.adapters.CountryAdapter), whose rows carry the other
         * country model: the fields both models share are copied.
         */
        public SelectCountryTask(app.model2.CountryModel other, int position) {
            // Goes through the main constructor so the final country field is set once, then fills
            // that new model in place; fields other than these six keep whatever new
            // CountryModel() gives them.
            this(new CountryModel(), position);
            country.id = other.id;
            country.edition = other.edition;
            country.title = other.title;
            country.code = other.code;
            country.imageCountry = other.imageCountry;
            country.isDefault = other.isDefault;
        }

        @Override
        protected ElteLorResponse doInBackground(Void... voids) {
            SettingCountriesActivity activity = SettingCountriesActivity.this;
            int countryId = this.country.id;
            // The response is created before the request and returned even on failure, so
            // onPostExecute gets a non-null response whenever this method returns.
            ElteLorResponse response = new ElteLorResponse<>();
            String url = "https://api.example/data/social/v01/update_my_country.php";
            try {
                JSONObject params = new JSONObject();
                params.put("country", countryId);
                String result = ApiClient.post(activity, url, params, 5);
                JSONObject json = new JSONObject(result);
                String status = json.optString("status");
                String message = json.optString("message");
                // optString yields an empty string for a missing key, so a reply without a status
                // still reaches StatusParser.
                response.status = StatusParser.parse(status);
                response.message = message;
            } catch (Exception e) {
                // Any failure in the request or in parsing the reply leaves status 2, a value
                // onPostExecute rejects.
                response.status = 2;
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);
            // Only a status other than 0 and 2 counts as success; on 0 or 2 nothing on screen
            // changes and no message is shown.
            if (response.status != 0 && response.status != 2) {
                // The preference is written before the rows are redrawn; both the tapped row and
                // the row at the adapter's selectedPosition are rebound.
                countryHelper.setCountryId(country.id);
                countryAdapter.notifyItemChanged(position);
                countryAdapter.notifyItemChanged(countryAdapter.selectedPosition);
                try{
                    // Any exception from opening the home screen is swallowed, so the saved
                    // country stands even if navigation fails.
                    AppNavigator.startHome(SettingCountriesActivity.this);
                }catch (Exception e){

                }
            }
        }
    }
}
