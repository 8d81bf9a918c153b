/*
 * Click listener for a settings-language row that does not act directly. It wraps the row's holder
 * and edition in a SettingLanguageRunnable of kind 0 and passes that, with the adapter's activity
 * and fragment manager, to SignOutHelper.runIfSignedIn.
 */
package app.ui.settings;

import android.view.View;

import app.model2.Edition;
import app.navigation.SignOutHelper;

import com.eltelor.presentation.settings.language.LanguageAdapter;

public final class SettingLanguageClickListener implements View.OnClickListener {
    public final LanguageAdapter.LanguageViewHolder holder;
    public final Edition language;

    public SettingLanguageClickListener(final LanguageAdapter.LanguageViewHolder holder,
            final Edition ed) {
        this.holder = holder;
        this.language = ed;
    }

    @Override
    public void onClick(final View v) {
        final LanguageAdapter.LanguageViewHolder holder = this.holder;
        final Edition ed = language;

        final LanguageAdapter adapter = holder.adapter;
        SignOutHelper.runIfSignedIn(adapter.activity, adapter.fragmentManager, new SettingLanguageRunnable(holder,
                0, ed));
    }
}
