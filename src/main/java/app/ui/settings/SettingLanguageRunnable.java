/*
 * Runnable that carries the settings-language default swap, with the work selected by kind. Kind 0
 * mirrors the handlers adapter's setDefaultLanguage on the settings adapter. It moves the default
 * flag to the chosen edition, saves through AppDatabase, stores the id in the adapter's
 * preferences and updates selectedPair and the two adapter lists. It then reports the edition to
 * the adapter's listener and starts LanguagesLoadTask. The listener must be a
 * LanguageSelectionListener, which applies the locale and recreates the screen, so the load task
 * starts after that recreation has been requested.
 */
package app.ui.settings;

import android.util.Pair;

import app.core.AppDatabase;
import app.model2.Edition;

import com.eltelor.presentation.settings.language.LanguageAdapter;

import logging.Logger2;

public final class SettingLanguageRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object language;

    public SettingLanguageRunnable(final Object target, final int kind, final Object language) {
        this.kind = kind;
        this.target = target;
        this.language = language;
    }

    public void run() {
        switch (this.kind) {
            case 0: {
                final LanguageAdapter.LanguageViewHolder holder =
                        (LanguageAdapter.LanguageViewHolder) this.target;
                final Edition ed = (Edition) this.language;

                // Nothing changes unless a current default is recorded with a different id; the
                // load task below still runs.
                if (holder.adapter.selectedPair != null && ed.editionId != ((Edition) holder
                        .adapter.selectedPair.second).editionId) {
                    Logger2.log("Ed: " + holder.adapter.selectedPair);

                    final Edition tempEd = (Edition) holder.adapter.selectedPair.second;
                    int tempPosition = (Integer) holder.adapter.selectedPair.first;

                    // Promotes the last entry of defaultLanguages and drops the last entry of both
                    // adapter lists.
                    if (ed.editionId == tempEd.editionId && !holder.adapter.defaultLanguages
                            .isEmpty()) {
                        ed.setDefault(false);
                        AppDatabase.saveLanguage(ed); // remove edition from default list
                        holder.adapter.g(tempPosition);

                        final Edition defEd =
                                (Edition) holder.adapter.defaultLanguages
                                        .get(holder.adapter.defaultLanguages.size() - 1);
                        defEd.setDefault(true);
                        AppDatabase.saveLanguage(defEd);
                        holder.adapter.preferences.setLanguage(defEd.editionId);
                        // set default language as selected language
                        tempPosition = LanguageAdapter.indexOfLanguage(holder.adapter, defEd.editionId);
                        holder.adapter.selectedPair = new Pair<>(tempPosition, defEd);
                        // remove default from list
                        holder.adapter.defaultLanguages
                                .remove(holder.adapter.defaultLanguages.size() - 1);
                        if (!holder.adapter.selectedLanguages.isEmpty()) {
                            holder.adapter.selectedLanguages
                                    .remove(holder.adapter.selectedLanguages.size() - 1);
                        }

                        holder.adapter.g(tempPosition);
                        ((LanguageSelectionListener) holder.adapter.listener)
                                .selectLanguage(ed);

                        Logger2.log("onDefault: " + defEd.editionId);
                    } else if (ed.editionId != tempEd.editionId) {
                        tempEd.setDefault(false);
                        AppDatabase.saveLanguage(tempEd);
                        holder.adapter.g(tempPosition);

                        ed.setDefault(true);
                        AppDatabase.saveLanguage(ed);
                        holder.adapter.preferences.setLanguage(ed.editionId);
                        holder.adapter.selectedPair = new Pair<>(holder.q(), ed);
                        holder.adapter.defaultLanguages.remove(ed);
                        // The Integer cast calls remove(Object), so the id value is removed rather
                        // than the element at that index.
                        holder.adapter.selectedLanguages.remove((Integer) ed.editionId);

                        holder.adapter.g(LanguageAdapter.indexOfLanguage(holder.adapter, ed.editionId));
                        ((LanguageSelectionListener) holder.adapter.listener)
                                .selectLanguage(ed);

                        Logger2.log("onDefault: " + ed.editionId);
                    }
                }

                holder.adapter.new LanguagesLoadTask().execute();
                return;
            }
            default: {
                // Any other kind ends in an exception: requireNull throws ClassCastException for a
                // non-null target, and otherwise throw null raises NullPointerException.
                UserActivitiesCallbacks.requireNull(this.target);
                throw null;
            }
        }
    }
}
