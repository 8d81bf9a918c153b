package app.callbacks;

import app.model.Edition;

import com.eltelor.presentation.settings.language.LanguageAdapter;

import repository.LanguageRepository;

/**
 * The select button of a row of the language settings (LanguageAdapter), run once DialogHelper has
 * confirmed sign-in (kind 3). As the onboarding list's select button does: an edition other than
 * the default is selected or unselected and stored, then the selection is sent to the server.
 */
public final class SelectEditionAction implements Runnable {
    public final LanguageAdapter.LanguageViewHolder holder;
    public final Edition edition;
    public final int kind;

    public SelectEditionAction(LanguageAdapter.LanguageViewHolder holder, Edition edition, int kind) {
        this.holder = holder;
        this.edition = edition;
        this.kind = kind;
    }

    @Override
    public void run() {
        LanguageAdapter adapter = holder.adapter;
        // The default edition (selectedPair) stays selected; the selection is sent in every case.
        if (adapter.selectedPair != null && edition.id != adapter.selectedPair.second.id) {
            edition.isSelected = !edition.isSelected;
            LanguageRepository.saveLanguage(edition);
            if (edition.isSelected) {
                if (!adapter.selectedLanguages.contains(edition.id)) {
                    adapter.selectedLanguages.add(edition.id);
                }
            } else {
                adapter.selectedLanguages.remove(Integer.valueOf(edition.id));
            }
            adapter.notifyItemChanged(holder.getBindingAdapterPosition());
        }
        adapter.new SignUpCheckTask().execute();
    }
}
