/*
 * Forwards a tap on a row's default button to the holder's setDefaultLanguage. It logs and passes
 * the edition that was fixed when the listener was created at bind time.
 */
package app.ui.handlers;

import android.view.View;

import app.model2.Edition;

import logging.Logger2;

public final class LanguageDefaultClickListener implements View.OnClickListener {
    public final LanguageAdapter.LanguageViewHolder holder;
    public final Edition language;

    public LanguageDefaultClickListener(
            final LanguageAdapter.LanguageViewHolder holder, final Edition ed) {
        this.holder = holder;
        this.language = ed;
    }

    @Override
    public void onClick(final View v) {
        final LanguageAdapter.LanguageViewHolder holder = this.holder;
        final Edition ed = language;

        Logger2.log("btnDefault:" + ed);

        holder.setDefaultLanguage(ed);
    }
}
