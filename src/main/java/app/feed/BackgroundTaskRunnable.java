package app.feed;

import android.database.SQLException;
import android.util.Log;
import android.util.Pair;

import app.core.DatabaseHelper;
import app.model2.Edition;

import com.eltelor.presentation.settings.language.LanguageAdapter;

import java.util.concurrent.CountDownLatch;
import uh.b0_2;

/**
 * Background work picked by kind: 1 toggles a language edition, and any
 * other value forces a transport send and releases a latch.
 * Kind 0, the link image of the post-detail holder that stays out, is LinkImageLoadRunnable.
 */
public final class BackgroundTaskRunnable implements Runnable {

    public final int kind;

    public final Object target;

    public final Object payload;

    public BackgroundTaskRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                LanguageAdapter.LanguageViewHolder languageHolder = (LanguageAdapter.LanguageViewHolder) target;
                Edition edition = (Edition) payload;
                // Only reads the static field; the value is not used.
                int marker = LanguageAdapter.LanguageViewHolder.INIT_MARKER;

                // The selection is flipped and saved before the adapter lists change.
                edition.isSelected = !edition.isSelected;
                DatabaseHelper.saveLanguage(edition);
                if (edition.isSelected) {
                    // The contains check keeps defaultLanguages free of duplicates.
                    if (!languageHolder.adapter.defaultLanguages.contains(edition)) {
                        languageHolder.adapter.defaultLanguages.add(edition);
                    }
                } else {
                    languageHolder.adapter.defaultLanguages.remove(edition);
                    // Integer.valueOf makes this call remove(Object) by edition id rather than
                    // remove(int) by index.
                    languageHolder.adapter.selectedLanguages.remove(Integer.valueOf(edition.editionId));

                    DatabaseHelper.saveLanguage(edition);
                }

                languageHolder.adapter.g(languageHolder.q());
                // If the toggled edition was the default and other entries remain, the default
                // moves to the last entry. For example, with [A, B, C] left, C is selected, made
                // default, saved, and its id stored as the default edition. With the list empty,
                // the default is left on this edition.
                if (edition.isDefault && !languageHolder.adapter.defaultLanguages.isEmpty()) {
                    edition.setDefault(false);
                    DatabaseHelper.saveLanguage(edition);

                    Edition lastEdition = (Edition) languageHolder.adapter.defaultLanguages
                            .get(languageHolder.adapter.defaultLanguages.size() - 1);

                    lastEdition.isSelected = true;
                    lastEdition.setDefault(true);
                    DatabaseHelper.saveLanguage(lastEdition);
                    languageHolder.adapter.preferences.saveDefaultEdition(lastEdition.editionId);
                    int index = LanguageAdapter.indexOfLanguage(
                            languageHolder.adapter, lastEdition.editionId);

                    // selectedPair keeps the row index and edition together, so row g(index) can
                    // be refreshed.
                    languageHolder.adapter.selectedPair = new Pair<>(index, lastEdition);
                    languageHolder.adapter.g(index);
                }
                break;
        }
    }
}
