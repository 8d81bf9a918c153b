/*
 * Lets the user pick languages. onCreate wires the list, the search field and the buttons, then
 * starts LoadLanguagesTask, which fetches editions, fills LanguagesAdapter and saves each edition
 * through LanguageRepository. SignInTask sends the language ids the repository returns as selected
 * to SocialApi.updateLanguages while a loading dialog is shown. Depending on the result and on the
 * authAction read from the launching Intent, it then opens the sign-up, register or home screen.
 * Both tasks make their network call in the background and touch views only in onPreExecute and
 * onPostExecute.
 */
package com.eltelor.presentation.languages;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import api.SocialApi;

import app.analytics.AppNavigator;
import app.dispatch.ViewClickHandler;
import app.ui.handlers.ActionClickListener;
import app.model.ElteLorResponse;
import app.model.Edition;
import app.model.User;
import app.util2.DialogFactory;
import app.utils.ViewUtils;

import app.ui.BaseActivity;

import codes.ResultCodes;

import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.signup.RegisterActivity;
import com.eltelor.presentation.signup.SignUpActivity;
import com.google.android.material.textfield.TextInputLayout;

import repository.LanguageRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import languages.LanguageSearchWatcher;
import languages.LanguagesAdapter;
import app.listeners2.ClickDispatcher;

public class LanguagesActivity extends BaseActivity {
    public static final int DEFAULT_ACTION = 0;
    /**
     * Decides where navigateNext goes: 1 leads to home or register, 2 leads to register, and any
     * other value stays on this screen.
     */
    public int authAction;
    public View backButton;
    public RecyclerView languageList;
    public LanguagesAdapter languageAdapter;
    public View nextButton;
    public TextInputLayout searchLayout;
    public String searchQuery;
    public Dialog loadingDialog;
    public ProgressBar progressBar;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_languages);
        String object = this.getIntent().getStringExtra("com.example.hmo.bns.KEY_AUTH_ACTION");
        object = object == null ? "" : object;
        // Only an all-digit extra is parsed: "2" gives 2, while null, "" or "a1" give 0; a digit
        // string beyond int range makes parseInt throw NumberFormatException.
        this.authAction = object.matches("[0-9]+") ? Integer.parseInt(object) : 0;
        this.languageList = (RecyclerView) this.findViewById(R.id.rvLanguages);
        this.searchLayout = this.findViewById(R.id.edtLayoutSearch);
        this.searchLayout = (TextInputLayout) this.findViewById(R.id.edtLayoutSearch);
        this.nextButton = this.findViewById(R.id.viewNext);
        this.progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
        this.backButton = this.findViewById(R.id.vBack);
        this.languageAdapter = new LanguagesAdapter(this);
        this.languageList.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this.languageList.getContext()));
        this.languageList.setAdapter(this.languageAdapter);
        this.searchLayout.getEditText().addTextChangedListener(new LanguageSearchWatcher(this));
        this.backButton.setOnClickListener(new ActionClickListener(this, 0));
        this.nextButton.setOnClickListener(new ViewClickHandler(2, this));
        // On this first run searchQuery still holds its default of null.
        new LoadLanguagesTask().execute(new Void[0]);
    }

    public final class LoadLanguagesTask
            extends AsyncTask<Void, Void, List<Edition>> {

        @Override
        public final List<Edition> doInBackground(Void... voidArray) {
            return SocialApi.getLanguages(null, LanguagesActivity.this.searchQuery);
        }

        @Override
        public final void onPostExecute(List<Edition> object) {
            super.onPostExecute((List) object);
            ViewUtils.hide(LanguagesActivity.this.progressBar);
            ViewUtils.show(LanguagesActivity.this.languageList);
            LanguagesAdapter adapter = LanguagesActivity.this.languageAdapter;
            // The list is rebuilt from scratch, and each pass adds exactly one edition, so index
            // i2 is also the new item's slot in items.
            adapter.items.clear();
            for (int i2 = 0; i2 < object.size(); ++i2) {
                Edition edition = (Edition) object.get(i2);
                // A default, selected edition is swapped to the front and becomes both the
                // selected pair and the stored language id. Example: [A, B, C, D] with D default
                // and selected becomes [D, B, C, A]. If several editions qualify, the last one
                // ends up first and is the one kept.
                if (edition.isDefault && edition.isSelected) {
                    adapter.items.add(edition);
                    if (i2 != 0) {
                        Collections.swap(adapter.items, 0, i2);
                    }
                    adapter.selectedPair = new Pair<Integer, Edition>(0, edition);
                    adapter.preferences.setLanguageId(edition.id);
                    adapter.defaults.add(edition);
                    adapter.defaultIds.add(edition.id);
                } else if (!edition.isSelected) {
                    adapter.items.add(edition);
                } else {
                    // A selected edition that is not default stays in place but is recorded among
                    // the defaults and their ids.
                    adapter.items.add(edition);
                    adapter.defaults.add(edition);
                    adapter.defaultIds.add(edition.id);
                }
                // Every edition is stored, whichever branch handled it.
                LanguageRepository.saveLanguage(edition);
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            ViewUtils.hide(LanguagesActivity.this.languageList);
            ViewUtils.show(LanguagesActivity.this.progressBar);
        }
    }

    public final class SignInTask
            extends AsyncTask<Void, Void, ElteLorResponse> {

        public final void navigateNext() {
            LanguagesActivity activity = LanguagesActivity.this;
            switch (activity.authAction) {
                case 1: {
                    User user = User.loadUser(activity);
                    // Home is chosen when there is no saved user or when either name form is
                    // non-empty; only a user with both name forms empty goes to RegisterActivity.
                    if (user == null || !user.getTrimmedName().isEmpty() || !user.getNameWithoutSpaces().isEmpty())
                        AppNavigator.startActivityClearTop(activity, HomeActivity.class);
                    else
                        AppNavigator.startActivityWithTransition(activity, RegisterActivity.class);
                    return;
                }
                case 2: {
                    AppNavigator.startActivityWithTransition(activity, RegisterActivity.class);
                }
            }
        }

        @Override
        public final ElteLorResponse doInBackground(Void... voidArray) {
            // The selected ids come from LanguageRepository rather than from the adapter's lists.
            ArrayList savedLanguages = LanguageRepository.getSelectedLanguageIds();
            return SocialApi.updateLanguages(LanguagesActivity.this, savedLanguages);
        }

        @Override
        public final void onPostExecute(ElteLorResponse object) {
            ElteLorResponse responseWrapper = object;
            super.onPostExecute(responseWrapper);
            DialogFactory.dismissDialog(LanguagesActivity.this.loadingDialog);
            // A null response or status 0 only dismisses the dialog and stays on this screen.
            // Otherwise, classes 0 and 2 go on to navigateNext. Class 1 opens SignUpActivity when
            // error is 1 and otherwise also goes on to navigateNext. Any other class stops here.
            if (responseWrapper != null && responseWrapper.status != 0) {
                switch (ResultCodes.classify(responseWrapper.status)) {
                    case 0:
                    case 2: {
                        break;
                    }
                    case 1: {
                        if (responseWrapper.error != 1) break;
                        AppNavigator.startActivityWithTransition(LanguagesActivity.this, SignUpActivity.class);
                        return;
                    }
                    default: {
                        return;
                    }
                }
                this.navigateNext();
            }
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // The dialog is kept in a field so that onPostExecute can dismiss it.
            LanguagesActivity.this.loadingDialog = DialogFactory.createProgressDialog(LanguagesActivity.this, LanguagesActivity.this.getString(R.string.loading));
            DialogFactory.showDialog(LanguagesActivity.this.loadingDialog);
        }
    }
}
