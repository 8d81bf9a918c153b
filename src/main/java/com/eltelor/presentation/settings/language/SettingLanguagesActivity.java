/*
 * Lists the available languages in a LanguageAdapter so the user can pick. onCreate sets up the
 * views, shows the progress bar and starts SearchLanguagesTask, whose result replaces the
 * adapter's items. While the result is loaded, each edition is marked selected if its id is in the
 * adapter's selectedLanguages. The edition matching the stored language id becomes the default,
 * moves to the top and is saved. The "change" intent extra decides whether back leads home or just
 * closes the screen.
 */
package com.eltelor.presentation.settings.language;

import repository.LanguageRepository;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import api.SocialApi;

import app.analytics.AppNavigator;

import com.eltelor.R;
import com.google.android.material.textfield.TextInputLayout;

import app.model.Edition;

import java.util.Collections;
import java.util.List;

import app.comment3.SearchTextWatcher;

import app.utils.ViewUtils;

import app.input.ActionCallback;

import app.ui.BaseActivity;

public class SettingLanguagesActivity extends BaseActivity {
    /** The neutral value that the screen's click handlers read before acting. */
    public static final int DEFAULT_INDEX = 0;
    public static final int DEFAULT_VALUE = 0;

    public RecyclerView languageList;

    public LanguageAdapter adapter;
    public ProgressBar progressBar;
    public View statusView;
    public View backView;
    /**
     * True when the screen was opened with the boolean extra "change"; back then starts the home
     * screen instead of returning.
     */
    public boolean changeMode = false;
    /**
     * Passed as the filter to SocialApi.getLanguages, and stays null until something assigns it.
     */
    public String searchQuery;
    public TextInputLayout searchLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_setting_languages);

        changeMode = getIntent().getBooleanExtra ("change",false);

        languageList = findViewById (R.id.rvLanguages);
        searchLayout = findViewById (R.id.edtLayoutSearch);

        searchLayout = findViewById (R.id.edtLayoutSearch);

        progressBar = findViewById (R.id.progressBar);
        backView = findViewById (R.id.vBack);
        statusView = findViewById (R.id.vStatus);

        adapter = new LanguageAdapter (this,getSupportFragmentManager (),new ActionCallback (8, this));

        languageList.setLayoutManager (new androidx.recyclerview.widget.LinearLayoutManager (this));
        languageList.setAdapter (adapter);

        searchLayout.getEditText ().addTextChangedListener (new SearchTextWatcher (1, this));
        backView.setOnClickListener (v-> onBackPressed ());
        // The list stays hidden behind the progress bar until onPostExecute swaps them back.
        ViewUtils.hide(languageList);
        ViewUtils.show (progressBar);
        new SearchLanguagesTask ().execute ();
    }

    @SuppressLint("StaticFieldLeak")
    public final class SearchLanguagesTask extends AsyncTask<Void, Void, List<Edition>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute ();
        }

        @Override
        protected List<Edition> doInBackground(Void... params) {
            return SocialApi.getLanguages (SettingLanguagesActivity.this,searchQuery);
        }

        @Override
        protected void onPostExecute(List<Edition> result) {
            super.onPostExecute (result);
            ViewUtils.hide(progressBar);
            // A null or empty result shows the status view and leaves the adapter's items as they
            // were.
            if (result!=null && !result.isEmpty ()) {
                ViewUtils.hide(statusView);
                ViewUtils.show(languageList);
                LanguageAdapter languageAdapter = adapter;
                languageAdapter.items.clear ();
                for (int i = 0; i < result.size (); i++) {
                    Edition edition = result.get (i);
                    // Both flags are reset, so each edition's state comes only from the checks
                    // below.
                    edition.setIsDefault (false);
                    edition.isSelected = false;
                    if (languageAdapter.selectedLanguages.contains (edition.id)) {
                        edition.isSelected = true;
                    }
                    // An edition with an empty code never becomes the default, even when its id
                    // matches the stored one.
                    if (!edition.code.isEmpty () && edition.id == languageAdapter.languageStore.getLanguageId ()) {
                        edition.isSelected = true;
                        edition.setIsDefault (true);
                        languageAdapter.items.add (edition);
                        // The default language is moved to the top of the list
                        if (i != 0) {
                            // The edition was just added at index i, so the swap moves the edition
                            // that was first to index i. Example: finding the default at i = 3 in
                            // [A, B, C, D] gives [D, B, C, A].
                            Collections.swap (languageAdapter.items, 0, i);
                        }
                        // Always position 0, because of the swap above.
                        languageAdapter.selectedPair = new Pair<> (0, edition);
                        LanguageRepository.saveLanguage(edition);
                        // Saves the default edition in the repository and writes its id back to
                        // preferences.
                        languageAdapter.languageStore.setLanguageId (edition.id);
                    } else {
                        languageAdapter.items.add (edition);
                    }
                }
                // One full refresh after the loop, because every row may have changed.
                languageAdapter.notifyDataSetChanged ();
            } else {
                ViewUtils.hide(languageList);
                ViewUtils.show(statusView);
            }

        }

    }

    @Override
    public void onBackPressed() {
        // In change mode back starts home and finishes this screen, otherwise it is the normal
        // back; the slide-out transition runs in both cases.
        if (changeMode) {
            AppNavigator.startHome (SettingLanguagesActivity.this);
            finish ();
        } else {
            super.onBackPressed ();
        }
        AppNavigator.applySlideOutTransition (SettingLanguagesActivity.this);
    }
}
