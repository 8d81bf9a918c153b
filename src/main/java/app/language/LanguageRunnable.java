package app.language;

import android.util.Pair;

import app.model.Edition;

import com.eltelor.presentation.settings.language.LanguageAdapter;

import repository.LanguageRepository;

/**
 * The default buttons of a row of the language settings (LanguageAdapter), run once DialogHelper
 * has confirmed sign-in (kind 0). As the onboarding list's setDefault does: the edition becomes the
 * default in place of the one in selectedPair, both rows are stored and redrawn, then the selection
 * is sent to the server.
 */
public final class LanguageRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public LanguageRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        LanguageAdapter.LanguageViewHolder holder = (LanguageAdapter.LanguageViewHolder) target;
        Edition edition = (Edition) argument;
        LanguageAdapter adapter = holder.adapter;
        if (adapter.selectedPair != null && edition.id != adapter.selectedPair.second.id) {
            Edition previous = adapter.selectedPair.second;
            previous.setIsDefault(false);
            LanguageRepository.saveLanguage(previous);
            adapter.notifyItemChanged(adapter.selectedPair.first);
            // As the screen's load marks it, the default language is also a selected one.
            edition.isSelected = true;
            edition.setIsDefault(true);
            LanguageRepository.saveLanguage(edition);
            if (!adapter.selectedLanguages.contains(edition.id)) {
                adapter.selectedLanguages.add(edition.id);
            }
            adapter.languageStore.setLanguageId(edition.id);
            int index = LanguageAdapter.indexOfLanguage(adapter, edition.id);
            adapter.selectedPair = new Pair<>(index, edition);
            adapter.notifyItemChanged(index);
        }
        adapter.new SignUpCheckTask().execute();
    }
}
