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

                // The dispatch runs only when something is selected and ed differs from it. The
                // reload below runs in every case.
                if (holder.adapter.selectedPair != null
                        && ed.editionId != ((Edition) holder.adapter.selectedPair.second).editionId) {
                    AppUtils.runSafely(new BackgroundTaskRunnable(holder, 1, ed));
                }

                holder.adapter.new LanguagesLoadTask().execute();
                return;
            }
        }
    }
}
