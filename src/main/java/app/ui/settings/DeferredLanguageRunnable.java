/*
 * Runnable whose work is picked by kind at construction; target and argument are cast to the types
 * that kind needs. Kind 0 takes a settings-language row holder and an edition. If the edition
 * differs from the adapter's recorded one, it passes a BackgroundTaskRunnable to
 * AppUtils.runSafely, and in either case it starts the adapter's LanguagesLoadTask. Other kinds
 * fill a shared-preferences field on the target from the given context.
 */
package app.ui.settings;

import android.content.Context;

import app.feed.BackgroundTaskRunnable;
import app.model2.Edition;
import app.utils.AppUtils;

import com.eltelor.presentation.settings.language.LanguageAdapter;

import vi.v_2;

public final class DeferredLanguageRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DeferredLanguageRunnable(final Object target, final int kind, final Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final LanguageAdapter.LanguageViewHolder holder =
                        (LanguageAdapter.LanguageViewHolder) target;
                final Edition ed = (Edition) argument;

                if (holder.adapter.selectedPair != null
                        && ed.editionId != ((Edition) holder.adapter.selectedPair.second).editionId) {
                    AppUtils.runSafely(new BackgroundTaskRunnable(holder, 1, ed));
                }

                holder.adapter.new LanguagesLoadTask().execute();
                return;
            }
            default: {
                v_2 preferencesHolder = (v_2) target;
                Context context = (Context) argument;

                // Fills the field at most once: if the field is already set or the context is
                // null, nothing changes. Mode 0 is Context.MODE_PRIVATE.
                if (preferencesHolder.a != null || context == null) {
                    return;
                }

                preferencesHolder.a = context.getSharedPreferences("FirebasePerfSharedPrefs", 0);
            }
        }
    }
}
