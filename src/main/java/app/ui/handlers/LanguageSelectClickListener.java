/*
 * Handles a tap on a row's select area for the handlers LanguageAdapter. If the adapter has a
 * recorded default whose id differs from the tapped edition, it hands a DispatchRunnable2 with
 * code 1 to AppUtils.runSafely. In either case it then starts a new LanguagesLoadTask on the
 * adapter.
 */
package app.ui.handlers;

import android.view.View;

import app.feed5.DispatchRunnable2;
import app.model2.Edition;
import app.utils.AppUtils;

public final class LanguageSelectClickListener implements View.OnClickListener {
    public final LanguageAdapter.LanguageViewHolder holder;
    public final Edition language;

    public LanguageSelectClickListener(final LanguageAdapter.LanguageViewHolder holder,
            final Edition ed) {
        this.holder = holder;
        this.language = ed;
    }

    @Override
    public void onClick(final View v) {
        final LanguageAdapter.LanguageViewHolder holder = this.holder;
        final Edition ed = language;

        if (holder.adapter.selectedPair != null && ed.editionId != holder.adapter.selectedPair
                .second.editionId) {
            AppUtils.runSafely(new DispatchRunnable2(holder, ed, 1));
        }

        holder.adapter.new LanguagesLoadTask().execute();
    }
}
